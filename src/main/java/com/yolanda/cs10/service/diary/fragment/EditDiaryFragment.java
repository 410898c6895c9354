/*
 * Shows one diary at a time from a list shared with the caller and lets the user edit its text,
 * upload it, delete it, swipe to neighbouring diaries and open its linked measurement. setDiarys
 * and setDiaryIndex must be called before initData, because initData reads diarys.get(diaryIndex).
 * Two text views take turns: curTv shows the current diary and otherTv is the one sliding out.
 * status switches between STATUS_SHOW and STATUS_EDIT, and this drives the title bar buttons, back
 * handling and whether flings are accepted. Every save writes the whole list through
 * DiaryHelper.saveDiaries. Cloud changes go through DiaryHelper.updateDiary or deleteDiary, and
 * local saving happens in their completion callbacks.
 */
package com.yolanda.cs10.service.diary.fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.measure.MeasuredDataDao;
import com.yolanda.cs10.model.Diary;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.diary.DiaryHelper;
import com.yolanda.cs10.service.diary.OnCompleteListener;
import com.yolanda.cs10.service.diary.view.DiaryBodyDataShowView;
import com.yolanda.cs10.service.diary.view.DiaryEditText;
import com.yolanda.cs10.service.diary.view.DisplayReportView;
import com.yolanda.cs10.service.diary.view.OperationView;
import com.yolanda.cs10.service.fragment.ReportFragment;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import java.lang.reflect.Field;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class EditDiaryFragment extends BaseFragment implements GestureDetector.OnGestureListener, Animation.AnimationListener, DiaryEditText.OnDiaryEditTextListener, OperationView.OperationGetObjectListener {

    /**
     * Null until the first swipe assigns it. Only the outgoing animations, which run on otherTv,
     * have this fragment as listener, so otherTv is set by the time onAnimationEnd uses it.
     */
    private TextView  otherTv;
    @ViewInject(id = R.id.diaryTv1)
    TextView          diaryTv1;
    @ViewInject(id = R.id.diaryTv2)
    TextView          diaryTv2;
    TextView          curTv;
    /**
     * Position in diarys. Lower values are reached by showNewData and higher ones by showOldData.
     */
    private int       diaryIndex        = 0;

    @ViewInject(id = R.id.editTvDiary)
    DiaryEditText     editDiaryEd;
    @ViewInject(id = R.id.editOperationView)
    private OperationView     edOperationView;

    /** 和界面对应，分别表示界面的 查看 和 编辑状态 */
    public static int STATUS_SHOW       = 0;
    public static int STATUS_EDIT       = 1;

    private int       status;
    Diary             diary;
    /**
     * 查看报告 View
     */
    @ViewInject(id = R.id.displayReportView, click = "onClickLookReport")
    DisplayReportView displayReportView;
    /**
     * 基础数据 View
     */
    @ViewInject(id = R.id.bodyDataView, click = "onClickShowBodyinfo")
    DiaryBodyDataShowView    bodyInfoView;
    /** 接收滑动手势的内容区域 */
    @ViewInject(id = R.id.content)
    View              contentView;
    /** 为了显示 Diary History */
    @ViewInject(id = R.id.l_addBodyInfo)
    View              addBodyInfo;

    @ViewInject(id = R.id.showbodyInfobg)
    ImageView         showBodyInfoBg;

    /**
     * Finger Y and text top recorded in onDown, so onScroll can move the text relative to where
     * the gesture began.
     */
    float             firstY;
    int               firstTop;
    List<Diary>       diarys;

    /** 这是为了判断是否是应用云端数据 */
    boolean           isInCloud         = false;
    private Animation[] animations;
    private InputMethodManager  imm;

    private Animation[] babyInfoAnimation;
    /**
     * Set while the latest scroll event was mostly vertical, so a fling at the end of that gesture
     * does not also change the diary.
     */
    private boolean               isScroll;

    GestureDetector               gesture;

    /**
     * Sets the cursor drawable by writing TextView's private mCursorDrawableRes field through
     * reflection; if the field is absent or inaccessible, the stack trace is printed and the
     * default cursor stays.
     */
    private void initCurSorEdit() {
        editDiaryEd.setCursorVisible(true);
        // 设置游标的颜色
        try {
            Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
            f.setAccessible(true);
            f.set(editDiaryEd, R.drawable.et_cursor_bg);

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getCaption() {
        String caption;
        // When front, builds the caption from the diary's date: month and day, then the weekday
        // name, then the time. For 5 March at 14:02:09 that is "3月5日 " + weekday + " 14:02:09".
        // Otherwise the caption is four spaces.
        if (isFront()) {
            Diary diary = diarys.get(diaryIndex);
            caption = DateUtils.format2(diary.getDate(), "M月d日 ") + DateUtils.weekdayName(diary.getDate()) +
                      DateUtils.format2(diary.getDate(), " HH:mm:ss");
        } else {
            caption = "    ";
        }
        return caption;
    }

    @Override
    public float getCaptionTextSize() {
        return 17;
    }

    public void setDiaryIndex(int diaryIndex) {
        this.diaryIndex = diaryIndex;
    }

    @Override
    public String getBackString() {
        return "    ";
    }

    @Override
    public boolean goBack() {
        // Any open body-data panel is closed first, whichever mode is active.
        if (bodyInfoView.isShown()) {
            bodyInfoView.setVisibility(View.GONE);
        }

        boolean result = true;
        // In edit mode result stays true, so back counts as handled. Unchanged text just returns
        // to show mode, and changed text asks whether to save.
        if (status == STATUS_SHOW) {
            result = super.goBack();
        } else {
            if (curTv.getText().toString().equals(editDiaryEd.getText().toString())) {
                // 未对原来的日记内容做任何修改
                turnShowStatus();
            } else {
                // 日记内容已经修改，是否保存
                DialogFactory.showCustomDialog(getActivity(), new DialogFactory.CustomDialogListener() {

                    @Override
                    public String getCustomTitle() {
                        return "日记内容已经修改，是否保存？";
                    }

                    @Override
                    public void sure() {
                        diary.setContent(editDiaryEd.getText().toString());
                        turnShowStatus();
                        DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                        curTv.setText(diary.getContent());
                        ToastUtils.showToast("日记修改成功");
                    }

                    @Override
                    public void cancle() {
                        turnShowStatus();
                        superGoBack();
                    }
                });
            }
        }
        return result;
    }

    /**
     * Unlike goBack, in edit mode this always leaves the page; the dialog only decides whether the
     * list is written first.
     */
    @Override
    public void onBackClick() {
        if (status == STATUS_EDIT) {
            if (curTv.getText().toString().equals(editDiaryEd.getText().toString())) {
                hintInput();
                superGoBack();
            } else {
                // 日记内容已经修改，是否保存
                DialogFactory.showCustomDialog(getActivity(), new DialogFactory.CustomDialogListener() {

                    @Override
                    public String getCustomTitle() {
                        return "日记内容已经修改，是否保存？";
                    }

                    @Override
                    public void sure() {
                        diary.setContent(editDiaryEd.getText().toString());
                        DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                        hintInput();
                        superGoBack();
                    }

                    @Override
                    public void cancle() {
                        hintInput();
                        superGoBack();
                    }
                });
            }
        } else {
            super.goBack();
        }
    }

    /**
     * Reaches BaseFragment's goBack and skips this class's override, so the dialog listeners can
     * leave the page without asking again.
     */
    public void superGoBack() {
        super.goBack();
    }

    @Override
    public String getRightText() {
        // Null in show mode, where the edit icon from getRightImageResId appears instead; in edit
        // mode that method returns 0 and the text is used.
        String rightText = null;
        if (status == STATUS_EDIT) {
            rightText = "保存";
        }
        return rightText;
    }

    @Override
    public void onRightClick() {
        if (status == STATUS_SHOW) {
            bodyInfoView.setVisibility(View.GONE);
            turnEditStatus();
        } else {
            // 保存修改的日记
            diary.setContent(editDiaryEd.getText().toString());
            // Empty text is refused with a toast and the fragment stays in edit mode.
            if (TextUtils.isEmpty(diary.getContent())) {
                ToastUtils.showToast("修改的日记内容不能为空");
            } else {
                // There are three paths. A diary already in the cloud is updated remotely, and
                // both the mode switch and the local save happen on completion. A local diary with
                // no upload chosen (isInCloud false) is saved locally at once. A local diary with
                // upload chosen switches mode now and is saved locally once the remote update
                // completes.
                if (diary.inCloud()) {
                    // 将保存后的日记同步到云端
                    DiaryHelper.updateDiary(this, diary, new OnCompleteListener() {

                        @Override
                        public void onComplete() {
                            turnShowStatus();
                            curTv.setText(diary.getContent());
                            DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                            ToastUtils.showToast("上传修改后日记成功");
                        }
                    }, diarys);

                } else {
                    turnShowStatus();
                    if (!isInCloud) {
                        // 将新修改的日记保存在本地
                        DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                        curTv.setText(diary.getContent());
                        ToastUtils.showToast("日记修改成功");
                    } else {
                        // 将保存后的日记同步到云端
                        DiaryHelper.updateDiary(this, diary, new OnCompleteListener() {

                            @Override
                            public void onComplete() {
                                curTv.setText(diary.getContent());
                                ToastUtils.showToast("上传修改后日记成功");
                                DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                            }
                        }, diarys);
                    }
                }
            }

        }
    }

    @Override
    public int getRightImageResId() {
        if (status == STATUS_SHOW) {
            return R.drawable.diary_logo_edit;
        }
        return 0;
    }

    public void openInput() {
        // Toggles the soft keyboard, so it is only called when entering edit mode.
        imm.toggleSoftInput(0, 0);
    }

    public void hintInput() {
        if (editDiaryEd != null)
            imm.hideSoftInputFromWindow(editDiaryEd.getApplicationWindowToken(), 0);
    }

    @Override
    public int getResId() {
        return R.layout.diary_edit;
    }

    @Override
    protected void initData() {
        initCurSorEdit();
        // When opened from AddDiaryFragment, back skips that screen and returns to the fragment
        // before it.
        if (lastFragment instanceof AddDiaryFragment)
            lastFragment = lastFragment.getLastFragment();
        status = STATUS_SHOW;
        gesture = new GestureDetector(getActivity(), this);
        // 初始化动画
        animations = new Animation[] { AnimationUtils.loadAnimation(getActivity(), R.anim.diary_left_in), AnimationUtils.loadAnimation(getActivity(), R.anim.diary_left_out),
                AnimationUtils.loadAnimation(getActivity(), R.anim.diary_right_in), AnimationUtils.loadAnimation(getActivity(), R.anim.diary_right_out), };
        // Array order is left-in, left-out, right-in, right-out. Only the two outgoing animations
        // report their end, and onAnimationEnd then hides the view that slid away.
        animations[1].setAnimationListener(this);
        animations[3].setAnimationListener(this);

        // Index 0 slides the body-data panel in and index 1 slides it out.
        babyInfoAnimation = new Animation[] { AnimationUtils.loadAnimation(getActivity(), R.anim.diary_baby_show), AnimationUtils.loadAnimation(getActivity(), R.anim.diary_baby_gone) };

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Requires diaryIndex to be inside diarys; the first diary is shown in diaryTv1.
        diary = diarys.get(diaryIndex);
        curTv = diaryTv1;
        initDiaryShow();
    }

    @Override
    protected void initListener() {
        edOperationView.setOperationGetObjectListener(this);
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // All touches on the content area go to the gesture detector, and its answer
                // decides whether the touch is consumed.
                return gesture.onTouchEvent(event);
            }
        });
    }

    @Override
    public void initThemeColor(int color) {
        // Uses alpha 66 of 255 over the theme colour; for 0xFF3399CC the background becomes
        // 0x423399CC.
        int argb = Color.argb(66, Color.red(color), Color.green(color), Color.blue(color));
        showBodyInfoBg.setBackgroundColor(argb);
    }

    private void turnEditStatus() {
        status = STATUS_EDIT;
        editDiaryEd.setVisibility(View.VISIBLE);
        // This copy is the baseline that goBack and onBackClick compare against to detect changes,
        // and the cursor is placed after the last character.
        editDiaryEd.setText(curTv.getText());
        editDiaryEd.requestFocus();
        editDiaryEd.setSelection(editDiaryEd.getText().length());
        openInput();
        curTv.setVisibility(View.GONE);
        initTitleBar();
    }

    /**
     * Does not copy the edited text back; callers set curTv themselves after saving.
     */
    public void turnShowStatus() {
        status = STATUS_SHOW;
        initTitleBar();
        editDiaryEd.setVisibility(View.GONE);
        hintInput();
        curTv.setVisibility(View.VISIBLE);
    }

    /**
     * Refreshes the page from the field diary, so it must run after every change of diary or
     * diaryIndex. The history section appears only when the diary has history data.
     */
    public void initDiaryShow() {
        if (diary.hasHistoryData()) {
            addBodyInfo.setVisibility(View.VISIBLE);
        } else {
            addBodyInfo.setVisibility(View.GONE);
        }
        curTv.setText(diary.getContent());
        edOperationView.initMoodData(DiaryHelper.getMoodResId(diary.getMoodType()));
        edOperationView.initWeatherData(DiaryHelper.getWeatherResId(diary.getWeatherType()));
        // 描述该日记是否为保存后的日记
        edOperationView.setSvaeAndDeletState(true);
        edOperationView.initSavalocationAndDeleData(R.drawable.diary_delete);
        // 描述数据是否在云端
        if (diary.inCloud()) {
            // Blue upload icon and saveOrUpload true mark a diary already in the cloud.
            edOperationView.saveOrUpload = true;
            edOperationView.initUploadData(R.drawable.diary_upload_blue);
        } else {
            edOperationView.saveOrUpload = false;
            // Clears any upload choice made on another diary, so it does not carry over to this
            // one.
            isInCloud = false;
            edOperationView.initUploadData(R.drawable.diary_upload_gray);
        }
        updateTitleBar();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs after an outgoing slide, so only the new curTv stays visible.
        otherTv.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public void goLeft() {
        // curTv plays the incoming half and otherTv the outgoing half of the left-hand pair.
        curTv.startAnimation(animations[0]);
        otherTv.startAnimation(animations[1]);
    }

    public void goRight() {
        curTv.startAnimation(animations[2]);
        otherTv.startAnimation(animations[3]);
    }

    public EditDiaryFragment setDiarys(List<Diary> diarys) {
        // Keeps the caller's list object itself, so removals and content edits made here are seen
        // by the fragment that passed it in.
        this.diarys = diarys;
        return this;
    }

    @Override
    public void operationMood() {
        // Mood and weather are fixed for saved diaries; both taps only show a toast.
        ToastUtils.showToast("已保存的日记不能修改心情");
    }

    @Override
    public void operationWeather() {
        ToastUtils.showToast("已保存的日记不能修改天气");
    }

    @Override
    public void operationUploadIv(final boolean isInCloud) {
        if (!isNetWork()) {// 没有网络时恢复该按钮的状态值
            ToastUtils.showToast("请检查您的网络...");
            // With no network, saveOrUpload is set back to the opposite of the requested state.
            edOperationView.saveOrUpload = !isInCloud;
            return;
        }
        // A local diary in edit mode only records the choice and recolours the icon; the upload
        // itself happens when onRightClick saves.
        if (!diary.inCloud() && status == STATUS_EDIT) {// 状态为编辑状态，不上传只改变按钮的颜色
            this.isInCloud = isInCloud;
            hintInput(); // 让输入法消失
            if (isInCloud) {
                edOperationView.initUploadData(R.drawable.diary_upload_blue);
            } else {
                edOperationView.initUploadData(R.drawable.diary_upload_gray);
            }
        } else if (!diary.inCloud()) {// 状态为，保存状态，上传数据
            this.isInCloud = isInCloud;
            // 先更改按钮图片
            edOperationView.initUploadData(R.drawable.diary_upload_blue);
            // 上传该日记
            DiaryHelper.updateDiary(this, diary, new OnCompleteListener() {

                @Override
                public void onComplete() {
                    curTv.setText(diary.getContent());
                    DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                    ToastUtils.showToast("上传修改后日记成功");
                    turnShowStatus();
                }
            }, diarys);

        } else {// 日记已在云端，不能取消上传
            ToastUtils.showToast("数据已上传云端不能取消上传");
            // A diary already in the cloud cannot be un-uploaded, so the control's state is
            // reverted.
            edOperationView.saveOrUpload = !isInCloud;
        }
    }

    @Override
    public void operationSaveLocationAndDelete(final boolean isInCloud) {
        DialogFactory.showCustomDialog(getActivity(), new DialogFactory.CustomDialogListener() {

            @Override
            public String getCustomTitle() {
                return "是否保存该日记？选择否将删除该日记";
            }

            @Override
            public void sure() {
                // 判断本地是否存在，该日记
                List<Diary> tempDiarys = DiaryHelper.loadDiaries(CurrentUser.getCurrentUserId());
                // Writes the list only when the stored list is null or non-empty; an empty stored
                // list means nothing is written.
                if (tempDiarys == null || tempDiarys.size() != 0) {
                    DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
                    curTv.setText(diary.getContent());
                    ToastUtils.showToast("日记修改成功");
                }
            }

            @Override
            public void cancle() {
                // Cloud diaries are deleted remotely through a LocalDeleteCallback wrapping a
                // DiaryEditPresenter for this fragment; local diaries are removed at once.
                if (diary.inCloud()) {
                    DiaryHelper.deleteDiary(EditDiaryFragment.this, diary, new LocalDeleteCallback(new DiaryEditPresenter(EditDiaryFragment.this)));
                } else {
                    doLocalDelete();
                }

            }
        });
    }

    /**
     * Removes the current diary and saves. An emptied list leaves the page; otherwise the index is
     * kept in range. With 3 diaries, deleting index 2 leaves size 2, so the index drops to 1;
     * deleting index 0 keeps index 0, which now holds the former second diary.
     */
    public void doLocalDelete() {
        diarys.remove(diaryIndex);
        DiaryHelper.saveDiaries(CurrentUser.getCurrentUserId(), diarys);
        if (diarys.size() == 0) {
            goBack();
        } else {
            if (diaryIndex == diarys.size())
                diaryIndex--;
            diary = diarys.get(diaryIndex);
            // The edit text belonged to the removed diary, so edit mode is dropped.
            if (status == STATUS_EDIT) {
                turnShowStatus();
            }
            initDiaryShow();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {
        firstY = e.getY();
        isScroll = false;
        firstTop = curTv.getTop();
        // Returning true lets the touch listener claim the gesture, so later events reach the
        // detector.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (status == STATUS_EDIT) {
            return false;
        }
        // Flings covering less than 50 dp sideways are ignored. A rightward fling (velocityX > 0)
        // moves to the next index and a leftward one to the previous index.
        if (Math.abs(e1.getX() - e2.getX()) < DensityUtil.dpToPx(50)) {
            // 横向滑动距离太短
            return false;
        }
        if (isScroll) {
            // 此次手势由上下滑动判定
            return false;
        }
        if (velocityX > 0) {
            showOldData();
        } else {
            showNewData();
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (Math.abs(distanceY) > (Math.abs(distanceX))) {
            // A mostly vertical drag moves the text by the finger's offset from onDown, with top
            // clamped at 0 so the text only moves up. With firstTop 0 and firstY 500, a finger at
            // 380 gives top -120, and a finger at 600 gives 100, clamped to 0.
            int top = (int) (firstTop + e2.getY() - firstY);
            isScroll = true;
            if (top > 0) {
                top = 0;
            }
            curTv.setTop(top);
            return true;
        }
        // A mostly horizontal scroll clears the flag, so the last scroll event before a fling
        // decides whether that fling counts.
        isScroll = false;
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    public void showNewData() {

        if (bodyInfoView.isShown()) {
            bodyInfoView.setVisibility(View.GONE);
        }

        // Index 0 is the end in this direction. Otherwise the two text views swap roles, the new
        // curTv is reset to top 0 and filled, and the left slide starts.
        if (diaryIndex == 0) {
            ToastUtils.showToast("这已经是最新的日记了");
        } else {
            diaryIndex--;
            diary = diarys.get(diaryIndex);
            otherTv = curTv;
            if (curTv == diaryTv1) {
                curTv = diaryTv2;
            } else {
                curTv = diaryTv1;
            }
            curTv.setVisibility(View.VISIBLE);
            curTv.setTop(0);
            initDiaryShow();
            goLeft();
        }
    }

    public void showOldData() {

        if (bodyInfoView.isShown()) {
            bodyInfoView.setVisibility(View.GONE);
        }

        // The last index is the end in this direction; otherwise the swap mirrors showNewData and
        // ends with the right-hand slide.
        if (diaryIndex == diarys.size() - 1) {
            ToastUtils.showToast("下面已经没有日记了");
        } else {
            diaryIndex++;
            diary = diarys.get(diaryIndex);
            otherTv = curTv;
            if (curTv == diaryTv1) {
                curTv = diaryTv2;
            } else {
                curTv = diaryTv1;
            }
            initDiaryShow();
            curTv.setTop(0);
            curTv.setVisibility(View.VISIBLE);
            goRight();
        }
    }

    /**
     * 展示历史数据：用户类型为 1 时在当前界面显示身体数据，否则跳转到查看报告界面
     */
    public void showHistory(MeasuredData hd) {
        // For user type 1, the panel is filled from the record and the current user, then slides
        // in with the show animation.
        if (hd.getUserType() == 1) {
            bodyInfoView.initData(hd,CurrentUser.getCurrentUser());
            bodyInfoView.setVisibility(View.VISIBLE);
            bodyInfoView.startAnimation(babyInfoAnimation[0]);
        } else {
            ReportFragment fragment = new ReportFragment();
            fragment.setHd(hd);
            turnTo(fragment);
        }
    }

    /**
     * check whether it will connect to network
     */
    public boolean isNetWork() {

        // Returns true whenever an active network exists, without checking whether it is
        // connected.
        ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null;
    }

    public void onClickShowBodyinfo(View view) {
        // Starts the slide-out animation and hides the panel at the same time.
        bodyInfoView.startAnimation(babyInfoAnimation[1]);
        bodyInfoView.setVisibility(View.GONE);
    }

    public void onClickLookReport(View view) {
        // Taps toggle: an open panel is closed. Otherwise the linked record is looked up locally
        // by server id and fetched through HistoryDataCallback when it is not stored locally.
        if (bodyInfoView != null && bodyInfoView.isShown()) {
            bodyInfoView.setVisibility(View.GONE);
        } else {
            if (diary.hasHistoryData()) {
                MeasuredData hd = MeasuredDataDao.findByServerId(diary.getHistoryDataId());

                if (hd != null) {
                    showHistory(hd);
                } else {
                    MeasureHelper.fetchSingle(getBaseActivity(), diary.getHistoryDataId(), new HistoryDataCallback(this));

                }
            }
        }
    }

    @Override
    public void onDiaryEditText() {
        // Called by DiaryEditText when the text passes its length limit; it only shows a toast.
        ToastUtils.showToast("您的日记字数超出了...");
    }

}
