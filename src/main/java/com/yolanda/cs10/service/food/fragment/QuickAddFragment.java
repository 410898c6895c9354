/*
 * Shows the user's recent food or sport records with a checkbox each, so several can be submitted
 * or deleted at once, and offers dialogs to add or edit a single record. setFirstData must be
 * called first, because its type chooses food or sport and update reads firstData.index. The first
 * time for each type, the history is fetched from the server; once a preference flag is true,
 * local DataAccess lists are used instead. recordFoods and checks are parallel lists indexed by
 * row, and FoodCheckAdapter shares both. Network results and dialog buttons are handled by small
 * callback and action classes that receive this fragment.
 */
package com.yolanda.cs10.service.food.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.calc.EnergyUtil;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.DailyFoodRecord;
import com.yolanda.cs10.service.food.FoodApi;
import com.yolanda.cs10.service.food.adapter.FoodCheckAdapter;
import com.yolanda.cs10.service.food.fragment.UploadFoodFragment.FoodType;
import com.yolanda.cs10.service.food.view.FoodQuickChooseView;
import com.yolanda.cs10.service.food.view.SharesNameDialogView;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 快速添加的fragment界面
 * 
 */
public class QuickAddFragment extends BaseFragment {

    /**
     * Preference flags; when the one for the current type is true, initData loads local records
     * instead of requesting history.
     */
    public static final String SP_KEY_HAS_REQUEST_FOOD_RECORD = "first_request_food_record";

    public static final String SP_KEY_HAS_REQUEST_SPORT_RECORD = "first_request_sport_record";

    // 记录列表
    @ViewInject(id = R.id.foodLv)
    ListView lv;

    // 添加按钮
    @ViewInject(id = R.id.addRecordIv, click = "onAddRecordClick")
    ImageView addRecordIv;

    // 增加按钮
    @ViewInject(id = R.id.addBtn, click = "onAddRecordCommitClick")
    Button addBtn;

    // 删除按钮
    @ViewInject(id = R.id.deleteBtn, click = "onAddRecordDeleteClick")
    Button deleteBtn;

    // 传递过来的数据
    DailyFoodRecord firstData;

    // 是否改变和修改的食物
    boolean isChange;

    /**
     * Record currently being edited, set from the tapped row in upDateFoodDialog.
     */
    Food upDateFood;

    // 类型
    FoodType type;

    // 食物或者是need加载的最新数据
    List<Food> recordFoods = new ArrayList<Food>();

    /**
     * One flag per row of recordFoods, at the same index, marking whether that row is checked.
     */
    List<Boolean> checks;

    // 适配器
    FoodCheckAdapter mAdapter;

    CustomDialog customDialog;

    @Override
    public int getResId() {
        return R.layout.food_quick_add_fragment;
    }

    @Override
    public String getCaption() {

        return "快速添加";
    }

    @Override
    protected void initData() {
        // Created only once, so flags added earlier survive a repeated initData.
        if (checks == null) {
            checks = new ArrayList<Boolean>();
        }

        // A type that is neither FOOD nor SPORT, including null, loads nothing.
        if (type == FoodType.FOOD) {
            if (AppPreferences.getBoolean(SP_KEY_HAS_REQUEST_FOOD_RECORD)) {
                initLocalData(DataAccess.getNormalFoods());
            } else {
                FoodApi.fetchFoodsByPage(this, 1, "v5/foods_and_sports/get_history_for_food.json",
                        new RecordListCallback(this));
            }
        } else if (type == FoodType.SPORT) {
            if (AppPreferences.getBoolean(SP_KEY_HAS_REQUEST_SPORT_RECORD)) {
                initLocalData(DataAccess.getSpecialFoods());
            } else {
                FoodApi.fetchFoodsByPage(this, 1, "v5/foods_and_sports/get_history_for_sport.json",
                        new SportRecordLoadCallback(this));
            }
        }

    }

    @Override
    public void initBackData() {
        if (isChange) {
            setAdapter();
        }
    }

    void initLocalData(List<Food> list) {
        // Replaces the record list, adds a false flag for each record, then shows them.
        recordFoods = list;
        initChecks();
        setAdapter();
    }

    void initChecks() {
        // Appends one false per record without clearing, so checks lines up with recordFoods only
        // if it started empty.
        if (!recordFoods.isEmpty()) {
            for (int i = 0; i < recordFoods.size(); i++) {
                checks.add(false);
            }
        }
    }

    void deleteDialog(List<Food> deleteFoodsNames) {
        String url;
        // FOOD uses the food history delete endpoint, and any other type uses the sport one;
        // DeleteFoodsCallback keeps the chosen records.
        if (type == FoodType.FOOD) {
            url = "v5/foods_and_sports/delete_food_history.json";
        } else {
            url = "v5/foods_and_sports/delete_sport_history.json";
        }
        FoodApi.checkFoodNames(this, url, deleteFoodsNames, new DeleteFoodsCallback(this, deleteFoodsNames));
    }

    /** 打开快速添加对话框 */
    public void onAddRecordClick() {
        FoodQuickChooseView quickView = new FoodQuickChooseView(getActivity());
        AddFoodAction ok = new AddFoodAction(this, quickView);
        // The dialog is kept in customDialog; AddFoodAction reads the user's input from quickView.
        customDialog = DialogFactory.showCustomDialog(getActivity(), ok);
    }

    /** 提交选择的数据 */
    public void onAddRecordCommitClick(View v) {
        List<Food> checkFoods = new ArrayList<Food>();
        if (!checks.isEmpty()) {
            // Collects the records whose flag is true; for example checks [false, true, true]
            // selects records 1 and 2.
            for (int i = 0; i < checks.size(); i++) {
                if (checks.get(i)) {
                    checkFoods.add(recordFoods.get(i));
                }
            }
        } else {
            // Empty checks means no records were loaded, so a toast is shown and nothing is sent.
            ToastUtils.showToast("您还没有选择需要提交的记录选项");
            return;
        }
        if (checkFoods.isEmpty()) {
            ToastUtils.showToast("您还没有添加需要提交的记录选项");
        } else { // 提交选择的条目
            // SPORT sends the checked items as sports; any other type sends them as foods.
            if (type == FoodType.SPORT) {
                FoodApi.addMultipleSports(this, checkFoods, new SportAddSuccessCallback(this));
            } else {
                FoodApi.addMultipleFoods(this, checkFoods, new FoodAddSuccessCallback(this));
            }

        }
    }

    /** 删除选中的数据 */
    public void onAddRecordDeleteClick() {
        List<Food> deleteFoodsNames = new ArrayList<Food>();
        // Rows are selected exactly as in onAddRecordCommitClick, and deletion waits for the
        // confirm dialog's DeleteFoodsAction.
        if (!checks.isEmpty()) {
            for (int i = 0; i < checks.size(); i++) {
                if (checks.get(i)) {
                    deleteFoodsNames.add(recordFoods.get(i));
                }
            }
        } else {
            ToastUtils.showToast("您还没有添加需要删除的记录选项");
            return;
        }
        if (deleteFoodsNames.isEmpty()) {
            ToastUtils.showToast("您还没有选中需要删除的记录选项");
        } else { // 确认删除
            SharesNameDialogView view = new SharesNameDialogView(getActivity());
            view.setMsg("您确定要删除吗");
            DeleteFoodsAction deleteFoodsAction = new DeleteFoodsAction(this, view, deleteFoodsNames);
            DialogFactory.showCustomDialog(getActivity(), deleteFoodsAction);
        }

    }

    void setAdapter() {
        // With a null or empty list the list is only made invisible. The adapter is created once
        // and later just notified, and the row listener is set again on each call.
        if (recordFoods != null && !recordFoods.isEmpty()) {
            if (mAdapter == null) {
                mAdapter = new FoodCheckAdapter(getActivity(), recordFoods, checks);
                lv.setAdapter(mAdapter);
                lv.setVisibility(View.VISIBLE);
            } else {
                mAdapter.notifyDataSetChanged();
                if (recordFoods.isEmpty()) {
                    lv.setVisibility(View.INVISIBLE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.setListener(new RecordItemListener(this));
        } else {
            lv.setVisibility(View.INVISIBLE);
        }

    }

    void upDateFoodDialog(int address) {

        // The dialog fields are filled from the record: its name and calories, with the cursor at
        // the end of each, and the kJ field converted by EnergyUtil.
        upDateFood = recordFoods.get(address);
        FoodQuickChooseView quickView = new FoodQuickChooseView(getActivity());
        UpdateFoodAction ok = new UpdateFoodAction(this, quickView, address);
        upDateFood = recordFoods.get(address);
        quickView.nameEd.setText(upDateFood.name);
        quickView.nameEd.setSelection(upDateFood.name.length());
        quickView.caloryEd.setText(upDateFood.calories + "");
        quickView.caloryEd.setSelection((upDateFood.calories + "").length());
        quickView.calorykjEd.setText(EnergyUtil.caloriesToJoules(upDateFood.calories) + "");
        DialogFactory.showCustomDialog(getActivity(), ok);
    }

    boolean update(int address, Food newFood) {

        // firstData.index below 6 updates food history and 6 or above updates sport history; for
        // example index 5 goes to food and index 6 to sport. The method returns true once the
        // request is sent.
        if (firstData.index < 6) {
            FoodApi.addFoodHistoryById(this, newFood, new EditFoodUpdateCallback(this, newFood, address));
        } else {
            FoodApi.addSportHistoryById(this, newFood, new EditSportUpdateCallback(this, newFood, address));
        }
        return true;
    }

    void showEqualsNameDialog(int address, Food newFood) {
        SharesNameDialogView view = new SharesNameDialogView(getActivity());
        view.setMsg(newFood.name + " 已经存在了");
        // Warns that the entered name already exists; DuplicateFoodAction keeps the row and the
        // new record for the user's choice.
        DuplicateFoodAction duplicateFoodAction = new DuplicateFoodAction(this, view, address, newFood);
        DialogFactory.showCustomDialog(getActivity(), duplicateFoodAction);
    }

    /** 显示当前审核状态 */
    void showUploadStatusDialog(Food currentFood, int address) {
        // check_status 2 shows the failure reason from checkDemo with a retry action, 1 shows the
        // in-review message, and any other value shows the approved message.
        if (currentFood.check_status != 2) {
            SharesNameDialogView view = new SharesNameDialogView(getActivity());
            view.setMsg(currentFood.check_status == 1 ? "正在审核中,请耐心等候。" : "审核已通过");
            NameDialogOkAction moudifyFood = new NameDialogOkAction(this, view);
            DialogFactory.showCustomDialog(getActivity(), moudifyFood);
        } else { // 失败情况下
            SharesNameDialogView view = new SharesNameDialogView(getActivity());
            view.setMsg("审核失败了:" + currentFood.checkDemo);
            UploadFailDialogAction failAction = new UploadFailDialogAction(this, view, currentFood, address);
            DialogFactory.showCustomDialog(getActivity(), failAction);
        }
    }

    void showObjectStatusInfoDialog(Food currentFood, int address) {
        // Asks the server for the record's upload status; UploadResultCallback keeps the row
        // index.
        FoodApi.checkUploadStatus(this, currentFood, new UploadResultCallback(this, address));
    }

    /**
     * Returns this for chaining; must run before initData, which branches on type.
     */
    public QuickAddFragment setFirstData(DailyFoodRecord selectedRecord, FoodType type) {
        this.firstData = selectedRecord;
        this.type = type;
        return this;
    }

    public QuickAddFragment setRecordFoods(List<Food> recordFoods) {
        this.recordFoods = recordFoods;
        return this;
    }

    public QuickAddFragment setChange(boolean isChange, int address, Food newFood) {
        this.isChange = isChange;
        // Replaces the row at address in place, and the true isChange makes initBackData redraw
        // the list on return.
        recordFoods.set(address, newFood);
        return this;
    }

}
