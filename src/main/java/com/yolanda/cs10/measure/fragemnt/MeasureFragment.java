/*
 * Drives the main measuring screen: it reacts to scale events, Bluetooth state and network state,
 * and turns each received measurement into the score circles, bottom values and message texts.
 * View changes from scale callbacks are posted through ThreadUtils.runOnMainThread runnables that
 * take this fragment. displayData is the central step: it makes the result current, redraws the
 * circles, and for registered users saves it, stores it for charts and starts a synchronize
 * request whose reply goes to a MeasureRankListener. currentData remembers what the circles last
 * showed, so repeated calls with the same measurement skip redrawing. The state receivers
 * registered in initListener are unregistered in onDestroy.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SoundPlayer;
import com.yolanda.cs10.common.calc.BmiReportBuilder;
import com.yolanda.cs10.common.calc.BodyFatCalc;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.common.calc.SoundLibrary;
import com.yolanda.cs10.common.calc.WeightEvaluator;
import com.yolanda.cs10.common.photo.DeviceSelectDialog;
import com.yolanda.cs10.common.view.TipBar;
import com.yolanda.cs10.measure.MeasureBaseFragment;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.MeasuredDataDao;
import com.yolanda.cs10.measure.RateListener;
import com.yolanda.cs10.measure.ble.BleConnection;
import com.yolanda.cs10.measure.ble.DeviceListener;
import com.yolanda.cs10.measure.connection.BluetoothStateListener;
import com.yolanda.cs10.measure.connection.BluetoothStateReceiver;
import com.yolanda.cs10.measure.connection.NetworkStateListener;
import com.yolanda.cs10.measure.connection.NetworkStateReceiver;
import com.yolanda.cs10.measure.view.ArcMenu;
import com.yolanda.cs10.measure.view.MeasureBottomInfoView;
import com.yolanda.cs10.measure.view.MeasureCircleView;
import com.yolanda.cs10.measure.view.StateWarnImage;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.service.fragment.ReportFragment;
import com.yolanda.cs10.user.fragment.EditUserFragment;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.LogUtil;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ResultMessages;
import com.yolanda.cs10.util.ThreadUtils;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class MeasureFragment extends MeasureBaseFragment implements DeviceListener,
        BluetoothStateListener, NetworkStateListener, MeasureCircleView.CenterClickListener {

    @ViewInject(id = R.id.examCircle)
    MeasureCircleView examCircle;

    @ViewInject(id = R.id.examBottomInfo)
    private MeasureBottomInfoView examBottomInfo;

    @ViewInject(id = R.id.arcMenu)
    private ArcMenu arcMenu;

    @ViewInject(id = R.id.radarImage)
    ImageView radarImage;

    @ViewInject(id = R.id.tipBar)
    protected TipBar tipBar;

    /**
     * The click attribute names showNetworkDesc, so that method's name and its View parameter must
     * stay as they are for the binding to keep working.
     */
    @ViewInject(click = "showNetworkDesc", id = R.id.networkDisconnectedImage)
    private ImageView networkDisconnectedImage;

    // 蓝牙未打开
    @ViewInject(click = "showBluetoothDesc", id = R.id.bluetoothCloseImage)
    private ImageView bluetoothCloseImage;

    // 蓝牙已连接提示
    @ViewInject(id = R.id.bluetoothConnectedImage)
    ImageView bluetoothConnectedImage;

    @ViewInject(id = R.id.networkDescImage)
    private StateWarnImage networkDescImage;

    /**
     * Clicks on the container are routed by name to onOtherClick(View), which forwards to the
     * no-argument onOtherClick.
     */
    @ViewInject(click = "onOtherClick", id = R.id.examContainer)
    private View examContainer;

    @ViewInject(id = R.id.bluetoothDescImage)
    private StateWarnImage bluetoothDescImage;

    @ViewInject(id = R.id.titleText)
    TextView titleText;

    @ViewInject(id = R.id.contentText)
    TextView contentText;

    // 网络状态接收类
    private NetworkStateReceiver networkStateReceiver;

    // 蓝牙状态接收类
    private BluetoothStateReceiver bluetoothStateReceiver;

    // 雷达旋转动画
    Animation radarAnim;

    /**
     * Measurement last drawn by initCircles; its timestamp is compared with the current one to
     * skip redraws, and it is the baseline for the trend arrows.
     */
    private MeasuredData currentData;

    /**
     * Request started by displayData for registered users; kept so onDestroy can cancel it, and
     * replaced by each new measurement.
     */
    private Http uploadHttp;

    /**
     * True from onResume until onPause.
     */
    public boolean visible = false;

    // 获取本人最近数据的请求
    private Http getLastHttp;

    /**
     * Created in initData and released in onDestroy; playSound needs it to exist first.
     */
    private SoundPlayer mediaHelper;

    /**
     * The user's name is the caption only while this fragment is in front.
     */
    @Override
    public String getCaption() {
        if (isFront()) {
            return CurrentUser.getName();
        } else {
            return "检测";
        }
    }

    @Override
    public double getFirstWeight() {
        return 0;
    }

    /**
     * Conditions are checked in order and the first match wins: no measurement, age under 10, age
     * under 18, scale type 3 without waist or hip, visitor, body fat at or below 5, and only then
     * the rank message. For example a 15 year old visitor gets the under-18 text, not the
     * registration prompt.
     */
    private CharSequence[] getShowTexts() {
        CharSequence[] msg = new CharSequence[2];
        MeasuredData data = CurrentMeasureData.getCurrent();
        if (CurrentMeasureData.getCurrent() == null) {
            msg[0] = "欢迎您的使用！";
            msg[1] = "请站上秤开始我们的健康之旅吧！";
        } else if (data.calcAge() < 10) {
            msg[0] = "温馨提示！";
            msg[1] = "长身体的时候\n无法准确测量身体数据哦！";
        } else if (data.calcAge() < 18) {
            msg[0] = "温馨提示！";
            msg[1] = "未满18岁，体年龄、内脏脂肪等无法测量！";
        } else if (data.getScaleType() == 3
                && (data.getWaistline() == 0 || data.getHip() == 0)) {
            msg[0] = "温馨提示！";
            msg[1] = "需要设置腰臀围才能估算脂肪率等指标请点击左上角头像设置您的腰臀围";
        } else if (!CurrentUser.isNotVisitor()) {
            msg[0] = "小宝提醒您！";
            msg[1] = "访客需要注册后才有排名哦\n快去注册吧！";
        } else if (data.getBodyfat() <= 5) {
            msg[0] = "温馨提示！";
            // At the fat lower limit, scale type code 1 gets a limit message, any other code a
            // hint about measuring correctly.
            if (MeasureHelper.getScaleTypeCode(data) == 1) {
                msg[1] = "您的脂肪率已超过最小限制\n无法显示！";
            } else {
                msg[1] = "需要采用正确的测量方式\n才能获得完整的身体数据哦！";
            }
        } else {
            // messagesForScore must return at least four parts: part 0 is the title and parts 1 to
            // 3 form the body.
            String[] msgs = ResultMessages.messagesForScore(CurrentUser.getRank());
            String text = msgs[1] + msgs[2] + msgs[3];
            SpannableStringBuilder ssb = new SpannableStringBuilder(text);
            int inverseColor = BaseApp.getThemeColorInverse();
            ForegroundColorSpan color = new ForegroundColorSpan(inverseColor);
            RelativeSizeSpan big = new RelativeSizeSpan(1.3f);
            // The span runs from the end of part 1 to the end of part 2, so it covers exactly part
            // 2; with parts 1, 2 and 3 of 5, 3 and 4 characters, it covers indices 5 to 8.
            String tob = msgs[1] + msgs[2];
            // 中间部分换色并放大
            ssb.setSpan(color, msgs[1].length(), tob.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(big, msgs[1].length(), tob.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            msg[0] = msgs[0];
            msg[1] = ssb;
        }
        return msg;
    }

    /**
     * Picks sound 0, 1 or 2 by exact comparison of the current weight with lastWeight: no
     * measurement or a lower weight plays 0, a higher one plays 1, an equal one plays 2. For
     * example 60.5 after 60.0 plays 1.
     */
    final void playSound(double lastWeight) {
        if (CurrentMeasureData.getCurrent() == null) {
            mediaHelper.play(0);
        } else {
            double weight = CurrentMeasureData.getCurrent().getWeight();
            if (weight < lastWeight) {
                mediaHelper.play(0);
            } else if (weight > lastWeight) {
                mediaHelper.play(1);
            } else {
                mediaHelper.play(2);
            }
        }
    }

    /**
     * The data is made current before initCircles, which reads it through CurrentMeasureData;
     * visitors only see the circles and texts, with nothing saved or uploaded.
     */
    public void displayData(MeasuredData data) {
        CurrentMeasureData.setCurrent(data);
        initCircles(true);
        if (CurrentUser.isNotVisitor()) {
            // The BMI is rounded before saveAndGetId, so the stored copy and later uses see the same
            // value. The returned local id is set on data before the chart and upload steps.
            data.setBmi(NumberUtil.round(data.getBmi()));
            data.setLocalId(DataAccess.saveAndGetId(data));
            new ChartStore(CurrentUser.getCurrentUserId()).saveData(data);
            uploadHttp = MeasureHelper.synchronize(this, new MeasureRankListener(this));
        }
        // The waiting text appears only when a rank reply is expected: registered user, age at
        // least 18 and body fat at least 5.0; otherwise getShowTexts picks the texts right away.
        if (CurrentUser.isNotVisitor() && CurrentUser.getAge() >= 18 && data.getBodyfat() >= 5.0) {
            initTexts("温馨提醒！", "正在请求排名...");
        } else {
            initTexts();
        }
    }

    @Override
    public int getResId() {
        return R.layout.main_exam_fragment;
    }

    @Override
    public int getRightImage2ResId() {
        // The second right-side image is offered only at log level 2; its click, onRightClick2,
        // uploads logs. Any other level returns 0.
        if (LogUtil.logLevel == 2) {
            return R.drawable.diary_logo_add;
        } else {
            return 0;
        }
    }

    @Override
    public int getRightImageResId() {
        return R.drawable.measure_set_device;
    }

    @Override
    public TipBar getTipBar() {
        return tipBar;
    }

    @Override
    public void initBackData() {
        super.initBackData();
        initCircles(false);
        initTexts();
    }

    public void initCircles(boolean animate) {
        MeasuredData now = CurrentMeasureData.getCurrent();
        // Without a current measurement the circles keep whatever they showed before.
        if (now == null) {
            return;
        }
        // 数据没有变化时不重新显示
        if (currentData == null || currentData.getDate().getTime() != now.getDate().getTime()) {
            // 本次测量结果和最近一次测量结果做比对判断方向
            MeasuredData oldData;
            // The trend baseline is the previously drawn measurement, or on the first draw the
            // user's second-latest stored record.
            if (currentData != null) {
                oldData = currentData;
            } else {
                oldData = MeasuredDataDao.findSecondLatestByUser(CurrentUser.getCurrentUserId());
            }
            currentData = now;

            boolean weightUp;
            boolean waterUp;
            boolean bodyfatUp;
            // No baseline: all three arrows point up.
            if (oldData == null) {
                weightUp = true;
                bodyfatUp = true;
                waterUp = true;
            } else {
                // Weight is always compared; water and fat only when both results pass
                // isValidResult, else their arrows default to up. Ties count as up, so 60.0 after
                // 60.0 shows an up arrow.
                weightUp = now.getWeight() >= oldData.getWeight();

                if (!MeasureHelper.isValidResult(now) || !MeasureHelper.isValidResult(oldData)) {
                    bodyfatUp = true;
                    waterUp = true;
                } else {
                    waterUp = now.getWater() >= oldData.getWater();
                    bodyfatUp = now.getBodyfat() >= oldData.getBodyfat();
                }
            }

            examBottomInfo.setArrowDirections(weightUp, waterUp, bodyfatUp);
            // The fourth argument is true for scale types 3 and -1; the fifth is the same validity
            // test that isMeasureValid uses below.
            examBottomInfo.setValues(now.getWeight(), now.getWater(), now.getBodyfat(),
                    now.getScaleType() == 3 || now.getScaleType() == -1,
                    MeasureHelper.isValidResult(now) && now.calcAge() > 10);

            double metricWeightScore = WeightEvaluator.weightScore(now.getWeight(), now.getGender(),
                    now.getHeight());
            // Water is passed as its raw value, while weight and body fat are converted to scores.
            double metricWaterScore = now.getWater();
            double metricBodyfatScore = BodyFatCalc.bodyFatScore(now.getBodyfat(), now.getGender());
            // 是否测量出有效的结果
            boolean isMeasureValid = MeasureHelper.isValidResult(now) && now.calcAge() > 10;
            examCircle.setValidData(isMeasureValid);
            // A valid result stored with score 0 gets the rounded BodyMetrics.average of the
            // weight, BMI and body fat scores, written back onto the current measurement so later
            // draws reuse it.
            if (MeasureHelper.isValidResult(now) && now.getScore() == 0) {
                // 总分为0时重新计算总分
                double[] scores = new double[]{metricWeightScore,
                        BmiReportBuilder.calcBmiScore(now.getWeight(), now.getHeight()), metricBodyfatScore};
                now.setScore(NumberUtil.round(BodyMetrics.average(scores)));
            }
            examCircle.setScores(now.getScore(), metricWeightScore, metricWaterScore,
                    metricBodyfatScore);

            // ready runs only after every value is set; animate is true for fresh results from
            // displayData and initShow and false for redisplays.
            examCircle.ready(animate);
            examBottomInfo.ready(animate);
        }
    }

    @Override
    protected void initData() {
        LogUtil.log("进入检测界面");
        super.initData();

        initCircles(false);
        initTexts();

        if (CurrentUser.isNotVisitor()) {
            getLastHttp = MeasureHelper.fetchLast(rankcallBack);
        }

        mediaHelper = new SoundPlayer(getActivity(), SoundLibrary.getShakeSounds());

        hiddenMenu();
    }

    private void hiddenMenu() {
        // 强制收起菜单
        if (arcMenu.mArcLayout.mExpanded) {
            arcMenu.itemDidDisappear();
        }
    }

    @Override
    protected void initListener() {
        radarAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.radar_rotate);// 正在检测的动画

        networkStateReceiver = new NetworkStateReceiver(this);// 网络状态接收类
        bluetoothStateReceiver = new BluetoothStateReceiver(this);// 蓝牙状态接收类

        // 网络状态变化receiver
        IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(networkStateReceiver, networkFilter);
        // 蓝牙打开状态receiver
        IntentFilter blueFilter = new IntentFilter();
        blueFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        getActivity().registerReceiver(bluetoothStateReceiver, blueFilter);

        examCircle.setListener(this);
        examBottomInfo.setListener(this);

        // 本地蓝牙状态检测
        if (!BluetoothStateReceiver.isBluetoothEnabled(getActivity())) {
            bluetoothCloseImage.setVisibility(View.VISIBLE);
        } else {
            bluetoothCloseImage.setVisibility(View.GONE);
        }

        bluetoothConnectedImage.setVisibility(View.GONE);// 连接成功之后才显示连接状态图标。
    }

    @Override
    public void initShow() {
        initTexts("温馨提醒！", "正在请求排名...");
        initCircles(true);
    }

    /**
     * Texts are chosen by getShowTexts from the current measurement, user and rank.
     */
    public void initTexts() {
        CharSequence[] msg = getShowTexts();
        initTexts(msg[0], msg[1]);
    }

    /**
     * Safe to call from any thread because the update is posted to the main thread; it is dropped
     * when the fragment has no activity.
     */
    public void initTexts(final CharSequence title, final CharSequence text) {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new MeasureTextUpdateRunnable(this, title, text));
        }
    }

    @Override
    public void initThemeColor(int color) {
        titleText.setTextColor(color);
        contentText.setTextColor(color);

        networkDescImage.setBackgroundColor(color);
        bluetoothDescImage.setBackgroundColor(color);
        bluetoothCloseImage.setBackgroundColor(color);
        bluetoothConnectedImage.setBackgroundColor(color);
        networkDisconnectedImage.setBackgroundColor(color);
    }

    @Override
    protected void initWhenCreated() {
        arcMenu.initArcViewData(this);
        Resources res = getResources();
        Bitmap temp = BitmapFactory.decodeResource(res, R.drawable.radar);
        Bitmap appTemp = ImageUtils2.tintWithAppColor(temp);
        radarImage.setImageBitmap(appTemp);
    }

    @Override
    public void onBackClick() {
        // 非访客跳转到用户编辑页面
        if (CurrentUser.isNotVisitor()) {
            turnTo(new EditUserFragment());
        }
    }

    @Override
    public void onBeginTransfer() {
        startRadar();
    }

    @Override
    public void onBluetoothDisable() {
        bluetoothCloseImage.setVisibility(View.VISIBLE);
        bluetoothConnectedImage.setVisibility(View.GONE);
        // 关闭蓝牙也得关闭监听
        bleHelper.stop();
    }

    @Override
    public void onBluetoothEnable() {
        bluetoothCloseImage.setVisibility(View.GONE);
        // Also closes the Bluetooth hint that showBluetoothDesc may have opened.
        bluetoothDescImage.hidden();
        // 打开蓝牙得启动监听
        bleHelper = BleConnection.create(this);
        bleHelper.start();
    }

    @Override
    public void onCenterClick() {
        hiddenMenu();

        if (!CurrentUser.isNotTrial()) {
            ToastUtils.showToast("宝宝模式用户无法查看分析报告哦！");
            return;
        }
        // 没有测量数据时提示
        if (CurrentMeasureData.getCurrent() == null) {
            ToastUtils.showToast("测量之后才可以查看分析报告！");
            return;
        }

        if (CurrentMeasureData.getCurrent().calcAge() < 10) {
            ToastUtils.showToast("小于10岁，无法查看分析报告");
            return;
        }

        if (CurrentMeasureData.getCurrent().getUserType() == 3) {
            ToastUtils.showToast("您当前的数据是在宝宝模式下所测试的，无法进入分析报告哦!");
            return;
        }

        if (!MeasureHelper.isValidResult(CurrentMeasureData.getCurrent())) {
            ToastUtils.showToast("需要正确测量才能看分析报告！");
        } else {
            turnTo(new ReportFragment());
        }
    }

    @Override
    public void onConnected() {
        if (getActivity() != null) {
            ThreadUtils.runOnMainThread(new MeasureConnectedShowRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        getActivity().unregisterReceiver(networkStateReceiver);
        getActivity().unregisterReceiver(bluetoothStateReceiver);

        // 释放资源
        mediaHelper.release();

        if (getLastHttp != null) {
            getLastHttp.cancelRequest();
        }

        if (uploadHttp != null) {
            uploadHttp.cancelRequest();
        }
    }

    @Override
    public void onDisconnected() {
        ThreadUtils.runOnMainThread(new MeasureConnectedHideRunnable(this));
        stopRadar();
        bleHelper.disconnect();
    }

    @Override
    public void onHeadClick() {
        hiddenMenu();

        if (!CurrentUser.isNotVisitor()) {
            return;
        }

        turnTo(new EditUserFragment());
    }

    @Override
    public void onLowPower() {
        stopRadar();
        initCircles(false);
        initTexts();
        ToastUtils.showToastOnUiThreadText("电子秤没有电了，请更换电池");
    }

    @Override
    public void onNetworkConnected() {
        networkDisconnectedImage.setVisibility(View.GONE);// 连接成功时隐藏断网提示
        networkDescImage.hidden();
    }

    @Override
    public void onNetworkDisconnected() {
        networkDisconnectedImage.setVisibility(View.VISIBLE);// 未连接成功时显示断网提示
        if (!NetworkStateReceiver.descShown) {
            networkDescImage.show();
            NetworkStateReceiver.descShown = true;
        }
    }

    @Override
    public void onNofatClick() {
        if (CurrentMeasureData.getCurrent() == null) {
            return;
        }
        // 只有脂肪率结果时，点击气泡进入购买页面
        if (MeasureHelper.toInternalScaleType(CurrentMeasureData.getCurrent().getScaleType()) == 1) {
            turnTo(new BuyYolandaFragment());
        }
    }

    public void onOtherClick(View view) {
        onOtherClick();
    }

    @Override
    public void onOtherClick() {
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log("退出检测界面");
        visible = false;
        examCircle.stopAnim();
        stopRadar();
    }

    @Override
    public void onReceiveData(MeasuredData data) {
        ThreadUtils.runOnMainThread(new MeasureResultRunnable(this, data));
    }

    @Override
    public void onResume() {
        visible = true;
        super.onResume();

        MeasureHelper.syncPending();

        ThreadUtils.runInNewThread(new MeasureBleRestartRunnable(this));
    }

    @Override
    public void onRightClick() {
        DeviceSelectDialog.showDeviceGrid(this, this);
    }

    @Override
    public void onRightClick2() {
        LogUtil.uploadLogs(this);
    }

    @Override
    public synchronized void onScanDevice(String mac) {
        if (bleHelper == null || bleHelper.isConnected()) {
            return;
        }

        if (showedMacs.contains(mac)) {
            return;
        }

        showedMacs.add(mac);
        String title;
        View.OnClickListener onClickListener;

        if (bindMacs.contains(mac)) {
            title = "检测到设备开机，是否需要选择此设备？";
            onClickListener = new MeasureRightClickListener(this);
        } else {
            title = "检测到设备，是否绑定？";
            onClickListener = new MeasureBindClickListener(this);
        }
        tipBar.showText(title, 4, onClickListener);
    }

    public void showBluetoothDesc(View view) {
        bluetoothDescImage.show();
    }

    @Override
    public boolean showHeadImage() {
        return true;
    }

    public void showNetworkDesc(View view) {
        networkDescImage.show();
    }

    @Override
    public boolean showTabs() {
        return true;
    }

    public void startRadar() {
        // Posts the start only while the radar image is GONE and the fragment has an activity;
        // stopRadar mirrors this and acts only while it is VISIBLE.
        if (radarImage.getVisibility() != View.GONE || getActivity() == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new MeasureRadarStartRunnable(this));
    }

    public void stopRadar() {
        if (radarImage.getVisibility() != View.VISIBLE || getActivity() == null) {
            return;
        }
        ThreadUtils.runOnMainThread(new MeasureRadarStopRunnable(this));
    }

    /**
     * Rank listener passed to fetchLast in initData and exposed through getRankCallBack.
     */
    RateListener rankcallBack = new MeasureNetworkListener(this);

    @Override
    public RateListener getRankCallBack() {
        return rankcallBack;
    }
}
