/*
 * Handles taps in the share grid. It converts the tapped position into a channel number, reports
 * it to the owner's ShareCallback through the method chosen by the source type, and then closes
 * the dialog. For source type 2 the four-entry grid has no circle icon, so positions map directly;
 * every other type has the circle entry first, which shifts the rest by one.
 */
package com.yolanda.cs10.common;

import android.view.View;
import android.widget.AdapterView;

import com.yolanda.cs10.common.view.BottomDialog;

class ShareTargetClickListener implements AdapterView.OnItemClickListener {
    final ShareHelper owner;
    /**
     * Holds the sourceType given to showShareDialog, not a channel.
     */
    final int shareType;
    final BottomDialog dialog;

    ShareTargetClickListener(ShareHelper shareHelpers, int sourceType, BottomDialog bottomDialogs) {
        super();
        this.owner = shareHelpers;
        this.shareType = sourceType;
        this.dialog = bottomDialogs;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int shareTarget = 0;

        // 将列表位置换算为分享渠道
        if (shareType != 2) {
            switch (position) {
                case 0:
                    shareTarget = 4;
                    break;
                case 1:
                    shareTarget = 0;
                    break;
                case 2:
                    shareTarget = 2;
                    break;
                case 3:
                    shareTarget = 1;
                    break;
                case 4:
                    shareTarget = 3;
                    break;
                default:
                    shareTarget = -1;
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    shareTarget = 0;
                    break;
                case 1:
                    shareTarget = 2;
                    break;
                case 2:
                    shareTarget = 1;
                    break;
                case 3:
                    shareTarget = 3;
                    break;
                default:
                    shareTarget = -1;
                    break;
            }
        }

        // Source types 0 and 3 share one callback. Any type outside 0 to 3 notifies nobody but
        // still dismisses the dialog.
        switch (shareType) {
            case 0:
            case 3:
                // The owner's callback must have been set, because it is called without a null
                // check.
                owner.callback.onPrimaryChoice(shareTarget);
                break;
            case 1:
                owner.callback.onSecondaryChoice(shareTarget);
                break;
            case 2:
                owner.callback.onTertiaryChoice(shareTarget);
                break;
        }

        dialog.dismiss();
    }
}
