/*
 * Accepts a waist and hip pair from the picker only when their ratio is between 0.5 and 1.5. An
 * accepted pair is stored on the activity's user, shown as text and the picker hidden. Otherwise
 * only a hint appears.
 */
package com.yolanda.cs10.user.activity;

import android.view.View;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.user.view.WaistHipCirPicker.OnWaistHipCallBack;

class WaistHipPickListener implements OnWaistHipCallBack {
    final RegisterBindQQActivity activity;

    WaistHipPickListener(RegisterBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void waistHip(int waist, int hip) {
        // The ratio uses float division rounded to two places. Waist 80 and hip 100 give 0.8,
        // which is accepted, while 40 and 100 give 0.4, which is rejected. The bounds 0.5 and 1.5
        // themselves pass.
        double wh = NumberUtil.round((float) waist / hip, 2);
        if (wh < 0.5 || wh > 1.5) {
            ToastUtils.showToast(activity.getResources().getString(R.string.waist_hip_hint));
        } else {
            activity.user.setWaistline(waist);
            activity.user.setHip(hip);
            activity.whEt.setText(waist + "cm /" + hip + "cm");
            activity.whPicker.setVisibility(View.GONE);
        }
    }
}
