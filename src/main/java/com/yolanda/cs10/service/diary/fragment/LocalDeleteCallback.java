/*
 * When the operation completes, reaches the fragment through the presenter's fragment field and
 * runs its local delete.
 */
package com.yolanda.cs10.service.diary.fragment;

import com.yolanda.cs10.service.diary.OnCompleteListener;

class LocalDeleteCallback implements OnCompleteListener {
    final DiaryEditPresenter deleteLocalDiary;

    LocalDeleteCallback(DiaryEditPresenter presenter) {
        this.deleteLocalDiary = presenter;
    }

    @Override
    public void onComplete() {
        this.deleteLocalDiary.fragment.doLocalDelete();
    }
}
