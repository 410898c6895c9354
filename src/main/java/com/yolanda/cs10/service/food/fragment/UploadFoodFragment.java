/*
 * Edits a Food record and either saves it as a local draft or uploads it. setFood must be called
 * before the fragment shows, since initData, the click handlers and both list setters read or
 * write that Food. initData fills the form from the record, and food.type chooses between the food
 * layout, with the dish section hidden, and the dish layout; it also picks which category list and
 * which upload endpoint are used. setNutrientsData and setRawMaterialsData store new lists and
 * raise change flags, and initBackData consumes those flags by rebuilding the matching list view.
 */
package com.yolanda.cs10.service.food.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.model.FoodItem;
import com.yolanda.cs10.model.FoodMaterial;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodMaterialAdapter;
import com.yolanda.cs10.service.food.adapter.QuickRawMaterialAdapter;
import com.yolanda.cs10.service.food.view.CategoryDialog;
import com.yolanda.cs10.service.view.FixedHeightListView;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 *
 * 食物上传界面**
 */
public class UploadFoodFragment extends BaseFragment {
    /**
     * The ordinal is what food.type stores and compares against: FOOD is 0, DISH 1, SPORT 2, so
     * reordering the constants changes the meaning of saved records.
     */
    public enum FoodType {
        FOOD("食物"), DISH("菜肴"), SPORT("运动");
        String info;

        FoodType(String info) {
            this.info = info;
        }
    }

    @ViewInject(id = R.id.dishLy)
    View dishLy;

    @ViewInject(id = R.id.uploadFoodIv, click = "onUploadImageClick")
    CircleImageView head;

    @ViewInject(id = R.id.foodNameEt)
    EditText name;

    @ViewInject(id = R.id.foodSortTv, click = "onFoodSortClick")
    EditText foodSortEt;

    @ViewInject(click = "onFoodSortClick", id = R.id.foodCategoryLy)
    View fcView;

    @ViewInject(id = R.id.fullCaloriesEt)
    EditText fullCalories;

    @ViewInject(click = "onFoodGradeLyClick", id = R.id.foodGradeLy)
    View fgView;

    @ViewInject(id = R.id.gradeIv, click = "onFoodGradeLyClick")
    ImageView gradeIv;

    @ViewInject(id = R.id.gradeTv, click = "onFoodGradeLyClick")
    EditText gradeTv;

    @ViewInject(id = R.id.nutritionLv)
    FixedHeightListView nutritionLv;

    @ViewInject(id = R.id.nutritionIv)
    ImageView nutritionIv;

    @ViewInject(id = R.id.nutritionTv)
    TextView nutritionTv;

    @ViewInject(id = R.id.rawMaterialLv)
    FixedHeightListView rawMaterialLv;

    @ViewInject(click = "onDisplayRawMaterialsClick", id = R.id.rawMaterialsLy)
    View rawLy;

    @ViewInject(id = R.id.describeFoodEt)
    EditText describeFood;

    @ViewInject(id = R.id.displayApproachEt)
    EditText displayApproach;
    @ViewInject(click = "onUploadClick", id = R.id.uploadBtn)
    Button uploadBtn;

    @ViewInject(click = "onSaveFoodClick", id = R.id.saveBtn)
    Button saveBtn;

    @ViewInject(id = R.id.switchBtn)
    SwitchButton switchBtn;

    @ViewInject(id = R.id.dishTv, click = "onDishBgClick")
    TextView dishBg;

    @ViewInject(id = R.id.rawMaterialsTv, click = "onRawMaterialsBgClick")
    TextView rawMaterialsBg;

    @ViewInject(click = "onNutrientsClick", id = R.id.nutrientsLy)
    View nutrientsView;

    /**
     * Cached food category list for the category dialog; while it is null or empty, foodSortUnit
     * fetches it instead of opening the dialog.
     */
    List<Food> rawMaterialsUnit;
    /**
     * Theme color with alpha 51 of 255 (about 20%), set in initData and used to highlight the
     * selected type tab.
     */
    int selectColor;
    /**
     * Raised by the two public list setters; initBackData rebuilds the matching list view, and the
     * adapter setters clear the flag again.
     */
    boolean isChangeRawRawMaterials, isChangeNutrients;

    /**
     * Created at the end of initData and passed to selectPhoto by onUploadImageClick, so it is
     * null until initData has run.
     */
    ImagePickOptions photoTaskAdapter;

    List<FoodMaterial> foodMaterials;

    List<FoodItem> nutrientsData;

    /**
     * Cached dish category list; while it is null or empty, dishSortUnit fetches it instead of
     * opening the dialog.
     */
    List<Food> dishUnit;

    QuickRawMaterialAdapter nutrientsAdapter;
    FoodMaterialAdapter materialAdapter;

    Food food;
    int position;

    @Override
    public String getCaption() {
        return "新食物";
    }

    @Override
    public int getResId() {
        return R.layout.food_upload_food_fragment;
    }

    /**
     * Redraws only a list whose flag is set, using the list returned by the FoodApi limit call
     * with false, so an unchanged list keeps its current adapter.
     */
    @Override
    public void initBackData() {
        if (isChangeRawRawMaterials) {
            List<FoodMaterial> extralMFData = FoodApi.limitMaterials(foodMaterials, false);
            setMaterialsAdapter(0, extralMFData);
        }

        if (isChangeNutrients) {
            List<FoodItem> extralFiData = FoodApi.limitFoodItems(nutrientsData, false);
            setNutrientsAdapter(0, extralFiData);
        }
    }


    /**
     * Switching from another type clears the chosen category, because food and dish categories
     * come from different lists; tapping the tab that is already selected keeps it.
     */
    public void onDishBgClick() {
        if (food.type != FoodType.DISH.ordinal()) {
            foodSortEt.setText("");
            food.foodSort = -1;
        }
        food.type = FoodType.DISH.ordinal();
        setChooseBackground(false);
    }

    public void onDisplayRawMaterialsClick() {
        turnTo(new RawMaterialsFragment().setData(foodMaterials));
    }

    /**
     * Opens the grade list with the current food.grade preselected; GradeListener is given the
     * same array that fills the dialog.
     */
    public void onFoodGradeLyClick() {
        String[] grades = BaseApp.loadStringArray(R.array.food_quick_sport_grade);
        CategoryDialog dialog = new CategoryDialog(getActivity());
        dialog.initData(grades, food.grade);
        dialog.setListener(new GradeListener(this, grades));
        dialog.show();
    }

    /**
     * FOOD uses the food category list, and every other type, DISH included, uses the dish
     * category list.
     */
    public void onFoodSortClick() {
        if (food.type == FoodType.FOOD.ordinal()) {
            foodSortUnit();
        } else {
            dishSortUnit();
        }
    }

    public void onNutrientsClick() {
        turnTo(new NutrientsFragment().setNutrientsData(nutrientsData));
    }

    /**
     * Mirror of onDishBgClick for the FOOD type; passing true hides the dish-only section.
     */
    public void onRawMaterialsBgClick() {
        if (food.type != FoodType.FOOD.ordinal()) {
            foodSortEt.setText("");
            food.foodSort = -1;
        }
        food.type = FoodType.FOOD.ordinal();
        setChooseBackground(true);
    }

    /**
     * Saves the form as a draft with no checks: blank calories keep the previous caloriesUnit,
     * while description and cookery are always overwritten, even with empty text.
     */
    public void onSaveFoodClick() {
        food.name = name.getText().toString().trim();
        String data = fullCalories.getText().toString().trim();
        if (!StringUtils.isBlank(data)) {
            // Integer.parseInt accepts only an optional sign and decimal digits; text such as 12.5
            // raises NumberFormatException.
            int caloire = Integer.parseInt(data);
            food.caloriesUnit = caloire;
        }
        String desc = describeFood.getText().toString().trim();
        food.desc = desc;
        data = displayApproach.getText().toString().trim();
        food.cookery = data;
        ToastUtils.showToast("草稿保存成功");
        DataAccess.saveFood(food);
        goBack();
    }

    /**
     * Checks the category, then the calories, then the description, stopping at the first failure
     * with a toast; caloriesUnit and desc are already written to food before the description
     * check.
     */
    public void onUploadClick() {
        // -1 means no category is chosen; it is also set whenever the type tab changes.
        if (food.foodSort == -1) {
            ToastUtils.showToast("您还没有选择上传食物的类别");
            return;
        }
        String data = fullCalories.getText().toString().trim();
        if (StringUtils.isBlank(data)) {
            ToastUtils.showToast("您还没有填写上传食物热量呢");
            return;
        }
        int caloire = Integer.parseInt(data);
        food.caloriesUnit = caloire;
        String desc = describeFood.getText().toString().trim();
        food.desc = desc;
        if (StringUtils.isBlank(desc)) {
            ToastUtils.showToast("您还没有填写上传食物的说明呢");
            return;
        }
        // Dishes carry raw materials and cookery text; for every other type both are cleared
        // before sending.
        food.nutritionTable = nutrientsData;
        if (food.type == FoodType.DISH.ordinal()) {
            food.setFoodMaterials(foodMaterials);
            data = displayApproach.getText().toString().trim();
            food.cookery = data;
        } else {
            food.setFoodMaterials(null);
            food.cookery = "";
        }
        // FOOD posts to the food endpoint with FoodSubmitCallback; DISH and any other type post to
        // the menu endpoint with FoodUploadCallback.
        if (food.type == FoodType.FOOD.ordinal()) {
            FoodApi.uploadFoodRecord(this, "v5/foods_and_sports/upload_food.json", food, new FoodSubmitCallback(this));
        } else {
            FoodApi.uploadFoodRecord(this, "v5/foods_and_sports/upload_menu.json", food, new FoodUploadCallback(this));

        }

    }

    public void onUploadImageClick() {
        getMainActivity().selectPhoto(photoTaskAdapter);
    }

    /**
     * true selects the food tab, hiding dishLy and highlighting the raw-materials tab; false shows
     * dishLy and highlights the dish tab.
     */
    void setChooseBackground(boolean isRawMaterial) {
        dishLy.setVisibility(isRawMaterial ? View.GONE : View.VISIBLE);
        dishBg.setBackgroundColor(isRawMaterial ? Color.TRANSPARENT : selectColor);
        rawMaterialsBg.setBackgroundColor(isRawMaterial ? selectColor : Color.TRANSPARENT);
    }

    /**
     * Must run before the fragment is shown and before setNutrientsData or setRawMaterialsData,
     * which both write to this Food.
     */
    public UploadFoodFragment setFood(Food food, int position) {
        this.food = food;
        this.position = position;
        return this;
    }

    /**
     * mode becomes the adapter's expandState, and the full foodMaterials size is passed along with
     * the list to show, so foodMaterials must be non-null here; clearing the flag stops
     * initBackData from rebuilding again.
     */
    void setMaterialsAdapter(int mode, List<FoodMaterial> data) {
        rawMaterialLv.setVisibility(View.VISIBLE);
        materialAdapter = new FoodMaterialAdapter(getActivity(), data, foodMaterials.size());
        materialAdapter.expandState = mode;
        rawMaterialLv.setAdapter(materialAdapter);
        materialAdapter.setListener(new MaterialsTabListener(this));
        isChangeRawRawMaterials = false;
    }

    /**
     * Same pattern as setMaterialsAdapter: the adapter receives the list to show plus the full
     * nutrientsData size, so nutrientsData must be non-null.
     */
    void setNutrientsAdapter(int mode, List<FoodItem> data) {
        nutritionLv.setVisibility(View.VISIBLE);
        nutrientsAdapter = new QuickRawMaterialAdapter(getActivity(), data, nutrientsData.size());
        nutrientsAdapter.expandState = mode;
        nutritionLv.setAdapter(nutrientsAdapter);
        nutrientsAdapter.setListener(new NutrientsTabListener(this));
        isChangeNutrients = false;
    }

    /**
     * Stores the list on this fragment and on the Food; isHasIntake becomes the change flag, so
     * true makes the next initBackData redraw the nutrient list.
     */
    public UploadFoodFragment setNutrientsData(List<FoodItem> nutrientsData, boolean isHasIntake) {
        this.nutrientsData = nutrientsData;
        this.isChangeNutrients = isHasIntake;
        food.setNutritionTable(nutrientsData);
        return this;
    }

    /**
     * Stores the list on this fragment and on the Food; isHasIntake true makes the next
     * initBackData redraw the raw-material list.
     */
    public UploadFoodFragment setRawMaterialsData(List<FoodMaterial> foodMaterials, boolean isHasIntake) {
        this.foodMaterials = foodMaterials;
        food.setFoodMaterials(foodMaterials);
        this.isChangeRawRawMaterials = isHasIntake;
        return this;
    }

    /**
     * Fetches the dish categories through DishCallback only when none are cached; otherwise it
     * opens the dialog at once.
     */
    void dishSortUnit() {
        if (dishUnit == null || dishUnit.isEmpty()) {
            FoodApi.fetchFoodList(this, "v5/foods_and_sports/select_menu_category.json", new DishCallback(this));
        } else {
            showCategoryDialog();
        }
    }

    /**
     * Fetches the food categories through RawMaterialsCallback only when none are cached;
     * otherwise it opens the dialog at once.
     */
    void foodSortUnit() {
        if (rawMaterialsUnit == null || rawMaterialsUnit.isEmpty()) {
            FoodApi.fetchFoodList(this, "v5/foods_and_sports/select_food_category.json", new RawMaterialsCallback(this));
        } else {
            showCategoryDialog();
        }
    }

    /**
     * Builds the dialog from whichever cached list matches food.type, always starting at index 0,
     * and gives FoodSortListener that same list.
     */
    void showCategoryDialog() {
        CategoryDialog dialog = new CategoryDialog(getActivity());
        List<Food> foods = food.type == FoodType.FOOD.ordinal() ? rawMaterialsUnit : dishUnit;
        dialog.initData(FoodApi.toNameArray(foods), 0);
        dialog.setListener(new FoodSortListener(this, foods));
        dialog.show();
    }

    /**
     * The upload token scope depends on food.getType(): FOOD selects "food", any other value
     * selects "menu".
     */
    @Override
    protected void initData() {
        if (food.getType() == FoodType.FOOD.ordinal()) {
            ImageUtils2.fetchUploadToken("food");
        } else {
            ImageUtils2.fetchUploadToken("menu");
        }
        if (!StringUtils.isBlank(food.imageUrl)) {
            ImageUtils2.displayImageWithPlaceholder(ImageUtils2.cdnBaseUrl + food.imageUrl, head, R.drawable.image_default);
        }
        name.setText(food.name);
        // The name is shown read-only in light gray (0xffcccccc), so onSaveFoodClick reads back
        // the value set here.
        name.setFocusable(false);
        name.setFocusableInTouchMode(false);
        name.setTextColor(0xffcccccc);
        selectColor = BaseApp.getThemeColor();
        // Keeps the theme's RGB and sets alpha to 51, so an opaque 0xff2196f3 becomes 0x332196f3.
        selectColor = Color.argb(51, Color.red(selectColor), Color.green(selectColor), Color.blue(selectColor));
        // A type of 0 (FOOD) or below selects the food tab, and any positive type selects the dish
        // tab.
        setChooseBackground(food.type <= 0);
        if (food.foodSort != -1) {
            // foodSort is 1-based while quickNameAt takes a 0-based index: foodSort 3 reads entry
            // 2.
            foodSortEt.setText(FoodApi.quickNameAt(food.foodSort - 1, food.type <= 0));
        }
        // -1 means no grade; otherwise both the grade name and its icon are shown.
        if (food.grade != -1) {
            gradeTv.setText(FoodApi.sportGradeName(food.grade));
            gradeIv.setVisibility(View.VISIBLE);
            gradeIv.setImageResource(FoodApi.gradeIconRes(food.grade));
        }

        // nutrientsData is assigned before the adapter is built, because setNutrientsAdapter reads
        // nutrientsData.size().
        if (food.nutritionTable != null && !food.nutritionTable.isEmpty()) {
            nutrientsData = food.nutritionTable;
            List<FoodItem> extralFiData = FoodApi.limitFoodItems(food.nutritionTable, false);
            setNutrientsAdapter(0, extralFiData);
        }

        if (food.caloriesUnit != 0) {
            fullCalories.setText("" + food.caloriesUnit);
        }

        // foodMaterials is assigned first for the same reason: setMaterialsAdapter reads
        // foodMaterials.size().
        if (food.getFoodMaterials() != null && !food.getFoodMaterials().isEmpty()) {
            foodMaterials = food.getFoodMaterials();
            List<FoodMaterial> extralMFData = FoodApi.limitMaterials(food.getFoodMaterials(), false);
            setMaterialsAdapter(0, extralMFData);
        }

        if (!StringUtils.isBlank(food.desc)) {
            describeFood.setText(food.desc);
        }
        // checkFlag 0 leaves the uploader empty and the switch off; any other value credits the
        // current user and turns the switch on.
        food.uploader = food.checkFlag == 0 ? "" : CurrentUser.getCurrentUser().getName();
        switchBtn.setChecked(food.checkFlag == 0 ? false : true);
        switchBtn.setChangeListener(new UploaderSwitchListener(this));
        photoTaskAdapter = new SaveFoodAction(this);
    }


}
