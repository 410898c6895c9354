/*
 * Routes adapter events to QuickAddFragment. A row tap opens the update dialog for that position.
 * A checkbox change replaces the owner's checks and refreshes the list. The add button either
 * opens an upload page or shows the upload-status dialog.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.model.Food;
import com.yolanda.cs10.service.food.adapter.FoodCheckListener;
import com.yolanda.cs10.util.DataAccess;

import java.util.List;

class RecordItemListener implements FoodCheckListener {

    final QuickAddFragment owner;

    RecordItemListener(QuickAddFragment quickAddFragment) {
        owner = quickAddFragment;
    }

    @Override
    public void onItemClicked(int position) {
        owner.upDateFoodDialog(position);
    }

    @Override
    public void onCheckChanged(List<Boolean> checks, boolean all) {
        // The adapter's list becomes the owner's checks, so both refer to the same list from here
        // on.
        owner.checks = checks;
        owner.mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClicked(int position) {
        Food food = owner.recordFoods.get(position);
        // upLoadStatus 0 opens the upload page for SPORT or FOOD, and any other status shows the
        // status dialog. A type that is neither case does nothing.
        switch (owner.type) {
            case SPORT:
                if (food.upLoadStatus == 0) {
                    owner.turnTo(new UploadSportFragment().setSport(food,position));
                } else {
                    owner.showObjectStatusInfoDialog(food,position);
                }
                break;

            case FOOD:
                if (food.upLoadStatus == 0) {
                    // The food page gets a Food reloaded from local storage by its local id, while
                    // the sport page gets the list entry itself.
                    owner.turnTo(new UploadFoodFragment().setFood(DataAccess.loadFood(food.getLocalId()),position));
                } else {
                    owner.showObjectStatusInfoDialog(food,position);
                }
                break;
        }
    }
}
