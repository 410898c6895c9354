/*
 * Confirmation dialog for deleting a food record. isCancelable sends the delete request for the
 * owner's food at its position and passes a DeleteFoodDoneTask as the completion task.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.service.food.FoodApi;

class DeleteFoodAction extends DialogPage {

    final AddOrDelFoodFragment owner;

    DeleteFoodAction(AddOrDelFoodFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCancelable() {
        // The delete_food endpoint path marks this as a food record rather than a sport record.
        FoodApi.deleteFoodRecord(owner.getBaseActivity(), owner.food,
                "v5/foods_and_sports/delete_food.json", owner.position,
                new DeleteFoodDoneTask(this));
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "您是确定要删除该食物";
    }
}
