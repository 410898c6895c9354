/*
 * On a successful delete request, removes each listed record from local storage, with its cascade,
 * and from owner.recordFoods. It then drops every true entry from owner.checks and rebuilds the
 * adapter.
 */
package com.yolanda.cs10.service.food.fragment;

import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.util.DataAccess;

import java.util.Iterator;
import java.util.List;

class DeleteFoodsCallback extends SimpleCallback{

    final QuickAddFragment owner;
    final List list;

    DeleteFoodsCallback(QuickAddFragment quickAddFragment, List list1) {
        owner = quickAddFragment;
        list = list1;
    }


    @Override
    public void onSuccess(Object o) {
        for (int i = 0; i < list.size(); i++) {
            DataAccess.deleteCascade(list.get(i));
            owner.recordFoods.remove(list.get(i));
        }
        // An Iterator is used so entries can be removed while walking the list. Removing inside a
        // for-each loop would throw ConcurrentModificationException.
        Iterator<Boolean> iterator = owner.checks.iterator();
        while (iterator.hasNext()) {
            Boolean isCheck = iterator.next();
            if (isCheck) {
                iterator.remove();
            }
        }
        owner.setAdapter();
    }
}
