/*
 * Confirmation dialog for deleting a sport record. isCancelable sends the delete request for the
 * owner's sport at its position and passes a DeleteSportDoneTask as the completion task.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.FoodApi;

class DeleteSportAction extends DialogPage {
    final AddOrDelSportFragment owner;

    DeleteSportAction(AddOrDelSportFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCancelable() {
        // The delete_sport endpoint path marks this as a sport record, unlike the food path used
        // in DeleteFoodAction.
        FoodApi.deleteFoodRecord(owner.getBaseActivity(), owner.food, "v5/foods_and_sports/delete_sport.json", owner.position,
                new DeleteSportDoneTask(this));
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "您是确定要删除该运动";
    }
}
