package com.yolanda.cs10.service.diary.fragment;

/**
 * Holds the diary edit page for callbacks that act on it after a request completes.
 */
class DiaryEditPresenter {
    final EditDiaryFragment fragment;

    DiaryEditPresenter(EditDiaryFragment fragment) {
        this.fragment = fragment;
    }
}
