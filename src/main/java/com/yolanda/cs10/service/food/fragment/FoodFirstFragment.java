/*
 * Shows one day's calorie record: base, intake and consumed totals, the remaining balance, and a
 * list of meal and sport categories with their calorie sums. setData must run before initData,
 * because it stores the DailyFoodRecord, publishes it as FoodApi.session and fills the category
 * sums that initShow draws. Picking a category slides in a side panel listing that category's
 * foods. From there an item opens an edit screen, a quick-edit dialog or QuickAddFragment. On
 * return, initBackData rebuilds the view when the record is dirty, and the day arrows switch to a
 * cached neighbour record or fetch one.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.FoodCategory;
import com.yolanda.cs10.service.food.adapter.FoodCategoryAdapter;
import com.yolanda.cs10.service.food.adapter.FoodListAdapter;
import com.yolanda.cs10.service.food.view.FoodCaloryShow;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.service.food.view.InScrollListView;
import com.yolanda.cs10.service.fragment.ServiceFragment;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 饮食翻一翻 主界面
 */
public class FoodFirstFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    @ViewInject(id = R.id.scroll)
    ScrollView scroll;

    @ViewInject(id = R.id.baseTv)
    TextView baseTv;
    @ViewInject(id = R.id.baseUnitTv)
    TextView baseUnitTv;
    @ViewInject(id = R.id.intakeTv)
    TextView intakeTv;
    @ViewInject(id = R.id.intakeUnitTv)
    TextView intakeUnitTv;
    @ViewInject(id = R.id.consumeTv)
    TextView consumeTv;
    @ViewInject(id = R.id.consumeUnitTv)
    TextView consumeUnitTv;
    @ViewInject(id = R.id.foodIv)
    ImageView foodIv;
    @ViewInject(id = R.id.caloryShow)
    FoodCaloryShow caloryShow;
    @ViewInject(id = R.id.dateTitle)
    TextView dateTitle;

    @ViewInject(click = "onPrevClicked", id = R.id.prevBtn)
    ImageView prevBtn;
    @ViewInject(click = "onNextClicked", id = R.id.nextBtn)
    ImageView nextBtn;

    @ViewInject(id = R.id.categoryList)
    ListView categoryList;

    @ViewInject(id = R.id.rightTv)
    TextView rightTv;
    @ViewInject(id = R.id.leftTv)
    TextView leftTv;
    @ViewInject(id = R.id.detailList)
    InScrollListView detailList;
    @ViewInject(click = "onRightFrameClicked", id = R.id.rightFrame)
    View rightFrame;

    @ViewInject(click = "onCategoryRightClicked", id = R.id.categoryRightBtn)
    ImageView categoryRightBtn;

    @ViewInject(click = "onEncourageClicked", id = R.id.logoutBtn)
    Button encourageBtn;
    @ViewInject(click = "onQuickAddClicked", id = R.id.quickAddBtn)
    TextView quickAddBtn;

    /**
     * Dialog opened for a food whose serverId is 0, built with a QuickAddAction listener.
     */
    CustomDialog custom;
    Date today;
    Date firstDate;

    /**
     * Created on the first calendar click and then kept, so later visits reuse the same calendar
     * fragment.
     */
    FoodCalendarFragment calendarFragment;

    //基础数据
    DailyFoodRecord data;
    //餐数页数据
    List<FoodCategory> categoryDatas;
    //当前餐详情数据
    List<Food> foodDatas;
    //当前修改的是哪些道吃的
    Food foodDia;

    /**
     * Base minus intake plus consumed; a negative value selects the overflow label in initShow and
     * is also what EncourageFragment receives.
     */
    int restCalory;

    FoodCategoryAdapter categoryAdapter;
    FoodListAdapter detailAdapter;

    Animation leftInAnim, rightOutAnim;

    @Override
    public int getResId() {
        return R.layout.food_first_fragment;
    }

    @Override
    public String getCaption() {
        return "饮食与运动";
    }

    @Override
    public String getBackString() {
        // The back label reads "日历" when this screen was opened from the calendar.
        if (this.lastFragment instanceof FoodCalendarFragment) {
            return "日历";
        } else {
            return super.getBackString();
        }
    }

    @Override
    public int getRightImageResId() {
        // No right image when reached from the calendar; otherwise the calendar icon, whose click
        // goes to onRightClick.
        if (this.lastFragment instanceof FoodCalendarFragment) {
            return 0;
        } else {
            return R.drawable.diary_calendar_logo;
        }
    }

    @Override
    public boolean goBack() {
        // Leaving this screen clears the shared session record and stored flags held in FoodApi.
        FoodApi.session = null;
        FoodApi.storedFlags.clear();
        return super.goBack();
    }

    @Override
    public void initBackData() {
        // Only a dirty record is rebuilt; otherwise the view is just redrawn from the current
        // figures.
        if (data.dirty) {
            foodDatas = data.foodsByDay.get(data.index);

            // Reopens the side panel on the category that was being edited and moves the arrow
            // next to it.
            if (rightFrame.getVisibility() == View.GONE) {
                slideLeft();
            }
            categoryRightBtn.setY(getRightPos(data.index));
            data.dirty = false;
            detailAdapter = new FoodListAdapter(getActivity(), foodDatas);
            detailList.setAdapter(detailAdapter);

            initFirstData();

            // When reached from ServiceFragment the category list gets a fresh adapter so the new
            // sums show.
            if (this.lastFragment instanceof ServiceFragment) {
                categoryAdapter = new FoodCategoryAdapter(getActivity(), categoryDatas);
                categoryList.setAdapter(categoryAdapter);
            }

            // Totals are rebuilt from the category sums initFirstData just wrote. Every entry
            // before the last two counts as intake, and entries 6 and 7 count as consumed. For
            // example, with eight entries the sums of entries 0 to 5 make the intake.
            data.totalIntakeCalorie = 0;
            data.totalConsumeCalorie = 0;
            for (int i = 0; i < categoryDatas.size() - 2; i++) {
                data.totalIntakeCalorie += categoryDatas.get(i).sortOrder;
            }
            data.totalConsumeCalorie = categoryDatas.get(6).sortOrder + categoryDatas.get(7).sortOrder;
            // initFirstData took the balance from the totals before they were summed again here.
            restCalory = data.baseCalorie - data.totalIntakeCalorie + data.totalConsumeCalorie;
        }
        initShow();
    }

    @Override
    public void onRightClick() {
        // Built once and pointed back at this fragment; later visits only set its back flag before
        // turning to it.
        if (calendarFragment == null) {
            calendarFragment = new FoodCalendarFragment();
            calendarFragment.setFirstFragment(FoodFirstFragment.this);
        } else {
            calendarFragment.setBackFlag();
        }

        turnTo(calendarFragment, -1);
    }

    public void setData(DailyFoodRecord data) {
        this.data = data;

        // Published through FoodApi.session, which goKBack-style clearing in goBack resets when
        // leaving.
        FoodApi.session = data;
        initFirstData();
    }

    /**
     * Writes each day slot's calorie sum into the matching category's sortOrder, which the
     * category adapter and initBackData read as that category's total. Slot i of foodsByDay maps
     * to category i. For example, foods of 250 and 150 in slot 1 set category 1 to 400. restCalory
     * then comes from the record's stored totals.
     */
    private void initFirstData() {
        if (categoryDatas == null) {
            // Built once; later calls only overwrite the sums.
            categoryDatas = FoodApi.buildMealCategories();
        }

        for (int i = 0; i < data.foodsByDay.size(); i++) {
            List<Food> foods = data.foodsByDay.get(i);
            int intake = 0;
            for (int j = 0; j < foods.size(); j++) {
                intake += foods.get(j).calories;
            }

            categoryDatas.get(i).sortOrder = intake;
        }

        restCalory = data.baseCalorie - data.totalIntakeCalorie + data.totalConsumeCalorie;
    }

    @Override
    protected void initData() {
        today = DateUtils.today();
        data.year = 0;
        // Hands the inner list its enclosing ScrollView.
        detailList.parentScrollView = scroll;

        leftInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_in);
        rightOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_out);
        // slideRight only starts this animation; what follows at its end is handled by
        // RightFrameAnimationListener.
        rightOutAnim.setAnimationListener(new RightFrameAnimationListener(this));

        //第一次赋数据
        initShow();
    }

    /**
     * Redraws everything from data and restCalory, so both must be current before it runs.
     */
    final void initShow() {
        caloryShow.initData(data.baseCalorie, data.totalIntakeCalorie, data.totalConsumeCalorie);
        baseTv.setText(data.baseCalorie + "");
        intakeTv.setText(data.totalIntakeCalorie + "");
        consumeTv.setText(data.totalConsumeCalorie + "");

        if (restCalory >= 0) {
            leftTv.setText(R.string.food_rest_calory);
        } else {
            leftTv.setText(R.string.food_rest_calory_overflow);
        }

        leftTv.setTextColor(caloryShow.getProgressColor());
        // The icon is chosen by the size of the balance, over or under alike. icon[0] is the
        // drawable and icon[1] the count shown as "≈Nx"; null hides both.
        int[] icon = PlanUtils.getPlanIcon((double) Math.abs(restCalory));
        if (icon == null) {
            rightTv.setVisibility(View.GONE);
            foodIv.setVisibility(View.GONE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
            foodIv.setVisibility(View.VISIBLE);

            rightTv.setText("≈" + icon[1] + "x");
            foodIv.setImageResource(icon[0]);
            rightTv.setTextColor(caloryShow.getProgressColor());
        }

        // A new adapter each time so the current sums are shown.
        categoryAdapter = new FoodCategoryAdapter(getActivity(), categoryDatas);
        categoryList.setAdapter(categoryAdapter);
        initDateTitle();
    }

    @Override
    protected void initListener() {
        categoryList.setOnItemClickListener(this);
        detailList.setOnItemClickListener(this);
    }

    @Override
    public void initThemeColor(int newColor) {
        dateTitle.setTextColor(newColor);
    }

    public void onNextClicked(View view) {
        // Stops at today; this compares exact millisecond values, so it holds only when data.date
        // and today carry identical times.
        if (data.date.getTime() == today.getTime()) return;
        // A cached neighbour is shown without fetching, and the side panel is closed because its
        // list belongs to the old day.
        if (data.nextRecord != null) {
            setData(data.nextRecord);
            initShow();
            if (rightFrame.getVisibility() == View.VISIBLE) {
                rightFrame.setVisibility(View.GONE);
            }
        } else {
            // With no cached record, fetches relative to data.date with 1, while onPrevClicked
            // passes 0.
            FoodApi.fetchDayStart(this, data.date, 1, new SecondFoodDataListener(this));
        }
    }

    public void onPrevClicked(View view) {
        // Nothing is shown before earliestDate.
        if (data.date.getTime() > data.earliestDate.getTime()) {
            if (data.prevRecord != null) {
                setData(data.prevRecord);
                initShow();
                if (rightFrame.getVisibility() == View.VISIBLE) {
                    rightFrame.setVisibility(View.GONE);
                }
            } else {
                FoodApi.fetchDayStart(this, data.date, 0, new FoodDataListener(this));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == categoryList) {
            // Rows 0 and 7 are ignored. Other rows map to day slots: positions 1 to 6 become index
            // 0 to 5, and positions above 7 lose 2. For example, position 8 becomes index 6, a
            // sport slot.
            if (position == 0 ||
                    position == 7) {
                return;
            }

            int index;
            if (position > 7) {
                index = position - 2;
            } else {
                index = position - 1;
            }

            // Clicking the category that is already open closes the panel instead.
            if (data.index == index && rightFrame.getVisibility() == View.VISIBLE) {
                slideRight();
            } else {
                if (rightFrame.getVisibility() == View.GONE) {
                    slideLeft();
                }

                categoryRightBtn.setY(getRightPos(index));
                data.index = index;

                foodDatas = data.foodsByDay.get(data.index);
                detailAdapter = new FoodListAdapter(getActivity(), foodDatas);
                detailList.setAdapter(detailAdapter);
                // Indexes below 6 are meals and indexes from 6 on are sports, which sets the
                // library button's label.
                if (index < 6) {//餐啦
                    quickAddBtn.setText("查找食物库");
                } else {//运动啦
                    quickAddBtn.setText("查找运动库");
                }
            }
        } else {
            // The row after the last food is the add row; it opens QuickAddFragment typed as sport
            // for indexes 6 and up.
            if (position == foodDatas.size()) {
                //快速添加
                UploadFoodFragment.FoodType type = UploadFoodFragment.FoodType.FOOD;
                if (data.index >= 6) {
                    type = UploadFoodFragment.FoodType.SPORT;
                }

                turnTo(new QuickAddFragment().setFirstData(data, type));
                return;
            }

            Food food = foodDatas.get(position);
            // A serverId of 0 opens an inline dialog prefilled with the name and calories, plus
            // calories in joules, instead of an edit screen. foodDia keeps the item being edited.
            if (food.serverId == 0) {
                FoodQuickChooseView foodQuickChooseView = new FoodQuickChooseView(getActivity());

                QuickAddAction listener = new QuickAddAction(this, foodQuickChooseView, position);

                foodDia = data.foodsByDay.get(data.index).get(position);
                foodQuickChooseView.nameEd.setText(foodDia.name);
                // Puts the cursor at the end of the prefilled text.
                foodQuickChooseView.nameEd.setSelection(foodDia.name.length());
                foodQuickChooseView.caloryEd.setText(foodDia.calories + "");
                foodQuickChooseView.caloryEd.setSelection((foodDia.calories + "").length());
                foodQuickChooseView.calorykjEd.setText(EnergyUtil.caloriesToJoules(foodDia.calories) + "");
                custom = DialogFactory.showCustomDialog(getActivity(), listener);
            } else {
                // Refreshes the stored flag before the edit screen opens; a type of 2 goes to the
                // sport screen.
                food.hasStored = FoodApi.isStoredFood(food);
                if (food.type == 2) {
                    AddOrDelSportFragment fragment = new AddOrDelSportFragment();
                    fragment.setPosition(position);
                    fragment.setFood(food);
                    turnTo(fragment);
                } else {
                    AddOrDelFoodFragment fragment = new AddOrDelFoodFragment();
                    fragment.setPosition(position);
                    fragment.setFood(food);
                    turnTo(fragment);
                }
            }
        }
    }

    private void slideLeft() {
        rightFrame.setVisibility(View.VISIBLE);
        rightFrame.startAnimation(leftInAnim);
    }

    public void onRightFrameClicked(View view) {
    }

    private void slideRight() {
        rightFrame.startAnimation(rightOutAnim);
    }

    public void onEncourageClicked(View view) {
        EncourageFragment fragment = new EncourageFragment();
        fragment.setRestCalorie(restCalory);
        fragment.setRealWeight(data.weight);
        turnTo(fragment);
    }

    public void onCategoryRightClicked(View view) {
        slideRight();
    }

    public void onQuickAddClicked(View view) {
        // Slots 6 and 7 are sports, so they load the sport library; the rest load the food
        // library.
        if (data.index == 6 ||
                data.index == 7) {
            FoodApi.fetchSportCategories(this, new SportListListener(this));
        } else {
            FoodApi.fetchFoodCategories(this, new FoodListListener(this));
        }
    }

    private void initDateTitle() {
        // Encourage works only on today's record. The next arrow is grey on today and in theme
        // colour otherwise, and the previous arrow turns grey at earliestDate.
        if (data.date.getTime() != today.getTime()) {
            encourageBtn.setEnabled(false);
            nextBtn.setBackgroundColor(BaseApp.getThemeColor());
        } else {
            nextBtn.setBackgroundColor(getResources().getColor(R.color.btn_gray));
            encourageBtn.setEnabled(true);
        }
        if (data.date.getTime() > data.earliestDate.getTime()) {
            prevBtn.setBackgroundColor(BaseApp.getThemeColor());
        } else {
            prevBtn.setBackgroundColor(getResources().getColor(R.color.btn_gray));
        }

        dateTitle.setText(DateUtils.relativeDay(data.date));
    }

    //计算箭头要显示的位置
    private float getRightPos(int index) {
        // Arrow Y is 45dp per index minus 5dp, plus 35dp, doubled to 70dp for sport indexes to
        // skip the ignored row 7. For example, index 2 gives 90-5+35=120dp and index 6 gives
        // 270-5+70=335dp, both converted to pixels.
        float f = DensityUtil.dpToPx(35.0F);
        if (index >= 6) {
            f = f * 2;
        }
        return DensityUtil.dpToPx(45.0F) * index - DensityUtil.dpToPx(5.0F) + f;
    }
}
