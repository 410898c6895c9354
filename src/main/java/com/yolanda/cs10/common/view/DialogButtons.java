package com.yolanda.cs10.common.view;

import com.yolanda.cs10.common.photo.DialogPage;

/**
 * Which button of a CustomDialog or BottomDialog confirms: the last one, as in "取消, 确认" or the
 * default "否, 是"; a page with a cancel button only has none.
 */
final class DialogButtons {

    private DialogButtons() {
    }

    static boolean isConfirm(DialogPage page, int index) {
        if (page.getItems() != null) {
            return index == page.getItems().length - 1;
        }
        if (page.isConfirmOnly()) {
            return true;
        }
        return !page.isCancelOnly() && index == page.getButtonLabels().length - 1;
    }
}
