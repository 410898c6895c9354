/*
 * Edits a sport record, held as a Food, and either saves it as a local draft or uploads it.
 * setSport must run first, since initData, goBack and both button handlers use that Food. initData
 * fills the form, loads the category names into units and sets the uploader from checkFlag; the
 * category dialog offers those names, and upload checks the fields before posting. The isSave flag
 * links onSaveClick to goBack, which otherwise clears the category.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.common.view.SwitchButton;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.view.CategoryDialog;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 *
 * 运动上传界面**
 */
public class UploadSportFragment extends BaseFragment {

    @ViewInject(id = R.id.uploadSportIv, click = "onChooseUploadImageClick")
    CircleImageView head;

    @ViewInject(id = R.id.sportNameEt)
    EditText sportName;
    @ViewInject(id = R.id.SportSortTv, click = "onSportSortClick")
    EditText sportSort;

    @ViewInject(click = "onSportSortClick", id = R.id.sportCategoryLy)
    View categoryView;

    @ViewInject(id = R.id.describeSportEt)
    EditText describeSport;
    @ViewInject(id = R.id.fullCaloriesEt)
    EditText fullCalories;
    @ViewInject(click = "onUploadClick", id = R.id.uploadBtn)
    Button uploadBtn;

    @ViewInject(click = "onSaveClick", id = R.id.saveBtn)
    Button saveBtn;

    @ViewInject(id = R.id.switchBtn)
    SwitchButton switchBtn;

    View fullCalorieLy;
    /**
     * Category names from a string array, indexed by foodSort - 1.
     */
    String[] units;
    ImagePickOptions selectPhotoTaskAdapter;
    Food sport;
    int position;
    /**
     * Set by onSaveClick just before goBack, so goBack keeps the chosen category.
     */
    boolean isSave;

    public UploadSportFragment setSport(Food sport, int p) {
        this.sport = sport;
        this.position = p;
        return this;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.food_upload);
    }

    @Override
    public int getResId() {
        return R.layout.food_upload_sport_fragment;
    }

    /**
     * Leaving without a draft save resets foodSort to -1 on the Food passed to setSport, dropping
     * any category left on it.
     */
    @Override
    public boolean goBack() {
        if (!isSave) {
            sport.foodSort = -1;
            isSave = false;
        }
        return super.goBack();
    }

    @Override
    protected void initData() {
        if (!StringUtils.isBlank(sport.imageUrl)) {
            ImageUtils2.displayImageWithPlaceholder(ImageUtils2.cdnBaseUrl + sport.imageUrl, head, R.drawable.image_default);
        }
        units = BaseApp.getStringArray2(R.array.food_quick_sport_category);
        // checkFlag 0 leaves the uploader empty and the switch off; any other value credits the
        // current user's name.
        if (sport.checkFlag == 0) {
            sport.uploader = "";
            switchBtn.setChecked(false);
        } else {
            switchBtn.setChecked(true);
            sport.uploader = CurrentUser.getCurrentUser().getName();
        }

        if (!StringUtils.isBlank(sport.imageUrl)) {
            ImageUtils2.displayImageWithPlaceholder(ImageUtils2.cdnBaseUrl + sport.imageUrl, head, R.drawable.image_default);
        }
        // foodSort is 1-based, so foodSort 2 shows units[1]; -1 or a null units array leaves the
        // field empty.
        if (sport.foodSort != -1 && units != null) {
            sportSort.setText(units[sport.foodSort - 1]);
        }

        if (sport.caloriesUnit != 0) {
            fullCalories.setText("" + sport.caloriesUnit);
        }

        if (!StringUtils.isBlank(sport.desc)) {
            describeSport.setText(sport.desc);
        }

        // A record that already has a name keeps it read-only in light gray; a blank name stays
        // editable, and onUploadClick reads it back.
        if (!StringUtils.isBlank(sport.name)) {
            sportName.setText(sport.name);
            sportName.setFocusable(false);
            sportName.setFocusableInTouchMode(false);
            sportName.setTextColor(0xffcccccc);
        }

        switchBtn.setChangeListener(new SportUploaderSwitchListener(this));
        // The upload token scope is always sport on this screen.
        ImageUtils2.fetchUploadToken("sport");
        // Created last, so onChooseUploadImageClick depends on initData having run.
        selectPhotoTaskAdapter = new SportImageUploadTask(this);
    }

    public void onChooseUploadImageClick() {
        getMainActivity().selectPhoto(selectPhotoTaskAdapter);

    }


    /**
     * Marks the record as a draft (draftFlag 1) and stores it with DataAccess.update2 without
     * checks; blank calories keep the earlier caloriesUnit, while the description is always
     * overwritten.
     */
    public void onSaveClick() {
        sport.draftFlag = 1;
        String data = fullCalories.getText().toString().trim();
        if (!StringUtils.isBlank(data)) {
            int caloire = Integer.parseInt(data);
            sport.caloriesUnit = caloire;
        }
        String desc = describeSport.getText().toString().trim();
        sport.desc = desc;
        DataAccess.update2(sport);
        ToastUtils.showToast("草稿保存成功");
        // Must be set before goBack, or goBack would reset foodSort to -1.
        isSave = true;
        goBack();
    }

    /**
     * The dialog always opens at index 0, not at the current category.
     */
    public void onSportSortClick() {
        CategoryDialog dialog = new CategoryDialog(getActivity());
        dialog.initData(units, 0);
        dialog.setListener(new SportCategoryListener(this));

        dialog.show();
    }

    /**
     * Checks name, category, calories and description in that order; the first failure shows a
     * toast and stops, though earlier fields are already written to sport.
     */
    public void onUploadClick() {
        String data = sportName.getText().toString().trim();
        sport.name = data;
        if (StringUtils.isBlank(sport.name)) {
            ToastUtils.showToast("您还没有填写上传运动的名称");
            return;
        }

        if (sport.foodSort == -1) {
            ToastUtils.showToast("您还没有填写上传运动的类型");
            return;
        }

        data = fullCalories.getText().toString().trim();
        if (StringUtils.isBlank(data)) {
            ToastUtils.showToast("您还没有输入单位摄入消耗的热量");
            return;
        }
        // Integer.parseInt accepts only an optional sign and decimal digits; other text raises
        // NumberFormatException.
        int caloire = Integer.parseInt(data);
        sport.caloriesUnit = caloire;
        String desc = describeSport.getText().toString().trim();
        sport.desc = desc;
        if (StringUtils.isBlank(sport.desc)) {
            ToastUtils.showToast("您还没有填写上传运动说明呢");
            return;
        }

        FoodApi.uploadFoodRecord(this, "v5/foods_and_sports/upload_sport.json", sport, new SportSubmitCallback(this));
    }

}
