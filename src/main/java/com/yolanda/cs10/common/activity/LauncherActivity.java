/*
 * Splash screen that records third-party login data from the launch intent, shows an image, then
 * moves on to the login screen. onCreate saves a SystemMsg of type tencent whose code tells
 * whether the user must log in, bind or change account. onResume sends crash reports, then either
 * lets the holiday task show the image after 500 ms and leave 1500 ms later, or schedules the
 * login jump after 500 ms. The bitmap is shared with the image tasks and recycled in onDestroy.
 */
package com.yolanda.cs10.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.CrashHandler;
import com.yolanda.cs10.common.PathConstants;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ThreadUtils;

import java.io.File;
import java.util.Date;

/**
 * 启动页，用来检测用户信息，以及跳转页面
 */

public class LauncherActivity extends Activity {

    private String openId;
    private String token;
    private String accessTokenExpiresTime;
    private String from;

    ImageView holidayIv;
    Bitmap bitmap;

    // 初始化假日问候图片
    private boolean showHolidayImg() {
        // Any exception while reading the file, the preferences or the dates is caught and counts
        // as no holiday image, so onResume still schedules the move to login.
        try {
            if (new File(PathConstants.holidayImagePath).exists()) {
                bitmap = BitmapFactory.decodeFile(PathConstants.holidayImagePath);
                if (bitmap != null) {
                    String holidayStartDate = AppPreferences.getHolidayStartDate();
                    String holidayEndDate = AppPreferences.getHolidayEndDate();
                    // Both stored dates must be non-empty. The two daysBetween checks against
                    // today then decide whether the holiday range covers the current day.
                    if (!holidayStartDate.equals("") && !holidayEndDate.equals("")) {
                        //判断当前日期是否在时间区域
                        Date start = DateUtils.parseDay(holidayStartDate);
                        Date end = DateUtils.parseDay(holidayEndDate);
                        if (DateUtils.daysBetween(start, DateUtils.today()) >= 0 && DateUtils.daysBetween(end, DateUtils.today()) <= 0) {
                            //如果在，则显示假期画面
                            ThreadUtils.postToMainDelayed(new ShowHolidayImageTask(this), 500);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //非假期时，显示默认画面
    private void showSecondImg() {
        // Decodes the bundled default image into the shared bitmap and shows it after 500 ms,
        // using the same show-then-login task pattern as the holiday path.
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.second_health);
        ThreadUtils.postToMainDelayed(new ShowSecondImageTask(this), 500);
    }

    /**
     * Each call posts a new login jump. The holiday path waits 500 plus 1500 ms in total before
     * login, and the plain path waits 500 ms.
     */
    final void turnNext(long delay) {
        ThreadUtils.postToMainDelayed(new GoToLoginTask(this), delay);
    }

    /**
     * Empty override: the back key does nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher);//装载布局文件
        holidayIv = (ImageView) findViewById(R.id.holidayIv);
        // 作为中转，获取user信息
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // Only an intent carrying openid records a third-party login. The token, expiry and
            // from extras are optional and stay null when absent.
            if (bundle != null && bundle.containsKey("openid")) {
                openId = bundle.getString("openid");
                if (bundle.containsKey("accesstoken")) {
                    token = bundle.getString("accesstoken");
                }
                if (bundle.containsKey("accesstokenexpiretime")) {
                    accessTokenExpiresTime = bundle.getString("accesstokenexpiretime");
                }
                if (bundle.containsKey("from")) {
                    from = bundle.getString("from");
                }
                String localOpenId = AppPreferences.getString("openid");
                SystemMsg tencentMsg = new SystemMsg();
                tencentMsg.setType("tencent");
                tencentMsg.setDate(DateUtils.nowTruncated());
                tencentMsg.setContent(openId);
                // Token and expiry are joined with @@ into one extra string; by Java string
                // concatenation a missing value appears as the text null.
                tencentMsg.setExtra(token + "@@" + accessTokenExpiresTime);
                //存msg数据
                if (AppPreferences.isLoginFlag()) {
                    // When logged in, a blank stored openid gives need_bind and a different one
                    // gives need_change, while a matching openid leaves the code unset. When not
                    // logged in, the code is need_login.
                    if (StringUtils.isBlank(localOpenId)) { //未绑定
                        tencentMsg.setCode("need_bind");
                    } else if (!localOpenId.equals(openId)) {
                        tencentMsg.setCode("need_change");
                    }
                } else {
                    tencentMsg.setCode("need_login");
                }
                // The message is saved in every branch, including the logged-in case with a
                // matching openid and no code.
                SystemMsgService.saveMsg(tencentMsg);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles whichever image was decoded; the null check covers launches that never decoded
        // one.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(this);
        // Runs on every resume, before the image decision.
        CrashHandler.getInstance().sendCrashReportsToServer(true);
        boolean isShowHoliday = showHolidayImg();
        if (!isShowHoliday) {
            turnNext(500);
        }
    }

}
