package com.yolanda.cs10.service.diary.fragment;

import com.yolanda.cs10.common.photo.DialogPage;

/**
 * Asks whether to leave the diary page without saving what was written. Confirming leaves the
 * page and drops the text; the other button stays on the page.
 */
class ExitConfirmListener extends DialogPage {
    final AddDiaryFragment fragment;

    ExitConfirmListener(AddDiaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public String getCustomTitle() {
        return "日记还没有保存，确定要离开吗？";
    }

    @Override
    public boolean isCancelable() {
        fragment.savedFlag = true;
        fragment.goBack();
        return true;
    }
}
