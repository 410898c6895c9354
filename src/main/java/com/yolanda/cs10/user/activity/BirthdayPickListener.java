/*
 * Handles a date chosen in the birthday picker on RegisterBindQQActivity: it shows the text and
 * hides the picker, then parses the text as yyyy-MM-dd to decide whether to warn about the user's
 * age.
 */
package com.yolanda.cs10.user.activity;

import android.view.View;

import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.user.view.DatePicker.BirthdayListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class BirthdayPickListener implements BirthdayListener {
    final RegisterBindQQActivity activity;

    BirthdayPickListener(RegisterBindQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setBirthDay(String birthday) {
        activity.birthday.setText(birthday);
        activity.datePicker.setVisibility(View.GONE);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = f.parse(birthday);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The under-10 check comes first, so a young child gets only that toast; an age from 10 to
        // 17 gets the second toast, and 18 or more gets none. For example, a birthday 15 years
        // back reaches only the second branch.
        if (DateUtils.yearsAgo(d) < 10)
            ToastUtils.showToast("您的年龄小于10岁,测试时您无法获取准确的测量数据");
        else if (DateUtils.yearsAgo(d) < 18) {
            ToastUtils.showToast("您的年龄小于18岁,测试时部分测试数据您无法获取");
        }
    }
}
