/*
 * Collects a new local user's nickname, avatar, birthday, height, sex, optional waist and hip, and
 * a normal or baby mode, then either saves the profile or passes it on to a further registration
 * step. The date, height and waist-hip pickers open on tap or focus and report back through
 * setBirthDay, onHeight and waistHip, which validate each value before storing it in the birthday,
 * height, waist and hip fields. onClickAddUser saves at once through UserApi.saveProfile, while
 * onClickRegOtherUser builds a User and hands it to OtherUserRegFragment; each first checks that
 * the nickname is unique and that birthday, sex and height are set. hasFocusPicker records that a
 * picker overlay is open so that back closes the overlay first. isDeleteImage decides whether
 * onDestroy asks MainActivity to delete the picked image.
 */
package com.yolanda.cs10.user.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.common.photo.AvatarImageOptions;
import com.yolanda.cs10.common.photo.ImagePickOptions;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.user.view.DatePicker.BirthdayListener;
import com.yolanda.cs10.user.view.HeightPicker;
import com.yolanda.cs10.user.view.HeightPicker.HeightListener;
import com.yolanda.cs10.user.view.WaistHipCirPicker;
import com.yolanda.cs10.user.view.WaistHipCirPicker.OnWaistHipCallBack;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 新增用户
 *
 */
public class AddFragment extends BaseFragment implements View.OnFocusChangeListener, BirthdayListener, HeightListener, OnWaistHipCallBack {

    /**
     * Tapping the avatar, or giving it focus through onFocusChange, opens photo selection through
     * mAvatarSelectPhotoTaskAdapter.
     */
    @ViewInject(id = R.id.user_head, click = "onClickSelectHead")
    ImageView headIv;//头像显示
    @ViewInject(id = R.id.nameEd)
    EditText nameEd;//昵称
    @ViewInject(id = R.id.ageTv, click = "onClickShowDatePicker")
    TextView ageTv;//生日

    @ViewInject(id = R.id.heightTv, click = "onClickShowHeightPicker")
    TextView heightTv;//身高

    @ViewInject(id = R.id.modleOneTv, click = "onClickNormalModel")
    TextView normlModel;//普通用户
    @ViewInject(id = R.id.modleTwoTv, click = "onClickBabyModel")
    TextView babyModel;//婴幼模式
    @ViewInject(id = R.id.l_man, click = "onClickSelectSexMan")
    View manView;//男
    @ViewInject(id = R.id.mantv)
    TextView manTv;//男性
    @ViewInject(id = R.id.femanTv)
    TextView femaleTv;//女性
  
    @ViewInject(id = R.id.l_feman, click = "onClickSelectSexFemale")
    View female;//女
    @ViewInject(id = R.id.AddBtn, click = "onClickAddUser")
    Button addBtn;//添加用户
    @ViewInject(id = R.id.l_reg, click = "onClickRegOtherUser")
    View regView;//下一步-注册其他信息
    @ViewInject(id = R.id.datePicker)
    DatePicker datePicker;

    /**
     * Set through setNewUser before the views are initialised; when non-null, initData prefills
     * the form from it, and onClickAddUser replaces it with the newly built User.
     */
    private User user;
    private InputMethodManager imm;

    @ViewInject(id = R.id.heightPicker)
    HeightPicker heightPicker;
    
    // 全屏标识
    private boolean hasFocusPicker;
    @ViewInject(id = R.id.promptView)
    ImageView promptView;
    //btn选中模式
    private int model = -1;
    //性别
    private int sex = -1;
    /**
     * Created in initData; its outputFile is the chosen avatar, which is passed to saveProfile or
     * stored as the avatar path for the next step.
     */
    private ImagePickOptions mAvatarSelectPhotoTaskAdapter;
    //身高
    private int height = -1;
    //生辰
    private String birthday = "";
    /**
     * Quick add sets this to true and the next-step flow sets it to false, so the picked image is
     * only kept alive for OtherUserRegFragment.
     */
    private boolean isDeleteImage = true;

    @ViewInject(id = R.id.l_Waisthip)
    View waistHip;
    @ViewInject(id = R.id.waistHipTv, click = "onClickWaistHip")
    TextView waistHipTv;
    @ViewInject(id = R.id.waistView, click = "onClickHintWaistHip")
    ImageView waistView;
    @ViewInject(id = R.id.whPicker)
    WaistHipCirPicker whPicker;
    @ViewInject(id = R.id.l_hint, click = "onClickLookInfo")
    View l_hint;
    /**
     * Set in onResume only when ageTv already holds focus; the l_hint branch of onFocusChange
     * needs it, so a plain focus change does not open the mode hint.
     */
    private boolean isFocus = false;
    /**
     * Zero means the waist-hip picker was never confirmed; both values are stored on the User as
     * they are.
     */
    private int waist = 0;
    private int hip = 0;
    @ViewInject(id = R.id.userTypeName)
    TextView userTypeName;
    
    /**
     * Each array is ordered maximum, minimum, default: years 1900 to the current year with default
     * 1990, months 1 to 12 with the current month as default, and days over the current month's
     * actual range with today as default.
     */
    private void initDate() {
    	
    	// 最大 最小 缺省
    	Calendar cal = Calendar.getInstance();
    	int[] yearData = new int[]{cal.get(Calendar.YEAR), 1900, 1990};
    	int[] mouthData = new int[]{12, 1, cal.get(Calendar.MONTH)+1};
    	int[] dayData = new int[]{cal.getActualMaximum(Calendar.DAY_OF_MONTH), cal.getActualMinimum(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_MONTH)};    	
		datePicker.initData(yearData, mouthData, dayData);
		
		// initData calls this, so normal mode is selected from the start, and each later call
		// selects it again.
		model = 0;
		//默认显示 普通模式
		normlModel.setBackground(getResources().getDrawable(R.drawable.baby_model_select1));
		// The baby_model_select1 drawable is used as a GradientDrawable, so setColor replaces its
		// fill with the theme colour at alpha 127 out of 255.
		GradientDrawable married = (GradientDrawable) normlModel.getBackground();
		int themeColor = BaseApp.getThemeColor();
		married.setColor(Color.argb(127, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
		babyModel.setBackgroundColor(getResources().getColor(R.color.r_all_white));
	}
    

    @Override
    public String getCaption() {
        return "新用户";
    }

    /**
     * 获取焦点后，出现相应的视图
     * @param view
     */
    public void getFocus(View view) {

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.requestFocusFromTouch();
    }

    @Override
    public int getResId() {
        return R.layout.user_new;
    }

    @Override
    public boolean goBack() {
        // The keyboard is hidden first, whichever path back then takes.
        if ((imm != null) && (imm.isActive(nameEd))) {
            hideInput();
        }
        // 未全屏时，关闭此fragment
        if (hasFocusPicker) {
            hasFocusPicker = false;
            if (datePicker.hasWindowFocus()) {
                datePicker.setVisibility(View.GONE);
            }
            if (heightPicker.hasWindowFocus()) {
                heightPicker.setVisibility(View.GONE);
            }

            if (whPicker.hasWindowFocus()){
                whPicker.setVisibility(View.GONE);
            }
            return true;
        } else {
            return super.goBack();
        }
    }

    @Override
    protected void initData() {
        // imm is fetched here; onBackClick calls imm.isActive() without a null check, so it relies
        // on initData having run.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Edit mode: gender 0 is shown as female and any other value as male (sex 1), and height
        // and birthday are copied into the fields so validation passes without reopening the
        // pickers.
        if (user != null) {
            // 编辑用户
            nameEd.setText(user.getName());
            ageTv.setText(DateUtils.formatDay(user.getBirthday()));
            heightTv.setText(user.getHeight() + "cm");
            //加载本地头像
            ImageUtils2.displayLocalImage(user.getAvatar(), headIv);
            if (user.getGender() == 0) {//性别
                sex = 0;
                femaleTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
            } else {
                sex = 1;
                manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
            }
            height = user.getHeight();//身高
            birthday = DateUtils.formatDay(user.getBirthday());//生辰
        }
        hasFocusPicker = false;
        userTypeName.setText("昵称" );
        initDate();
        // Built after the views are injected because it draws the chosen photo into headIv.
        mAvatarSelectPhotoTaskAdapter = new AvatarImageOptions(headIv);
    }

    @Override
    protected void initListener() {
        // Focus listeners on the same views let focus navigation trigger the same actions as
        // clicks, routed through onFocusChange.
        heightPicker.setHeightListener(this);
        datePicker.setBirthdayListener(this);
        whPicker.setWaistHipCallBack(this);
        ageTv.setOnFocusChangeListener(this);
        heightTv.setOnFocusChangeListener(this);
        headIv.setOnFocusChangeListener(this);
        normlModel.setOnFocusChangeListener(this);
        babyModel.setOnFocusChangeListener(this);
        l_hint.setOnFocusChangeListener(this);
    }

    @Override
    public void initThemeColor(int color) {
        promptView.setBackgroundColor(color);

        waistView.setBackgroundColor(color);
    }

    @Override
    public void onBackClick() {
        if (imm.isActive()) {
            hideInput();
        }
        super.goBack();
    }

    /**
     * 新用户 快速添加
     * @param view
     */
    public void onClickAddUser(View view) {


        // Marks the picked image for deletion in onDestroy, since saveProfile has already been
        // given the file.
        isDeleteImage = true;
        //是否输入昵称
        final String nickName = nameEd.getText().toString();
        if (!TextUtils.isEmpty(nickName)) {
            //已经存在的昵称
            List<String> userNameList = UserDao.getOtherUserNames(-1L);
            //重复检测
            for (String userName : userNameList) {
                if (nickName.equalsIgnoreCase(userName)) {//重复
                	ToastUtils.showToast("亲,您填写的昵称已经被使用了");
                    return;
                }
            }

            // Checks run in order mode, birthday, height, sex; the first one that fails shows its
            // toast and nothing is saved.
            if (model == -1) {
                ToastUtils.showToast("亲,您还没有选择模式哦!");
                return;
            }
            if (TextUtils.isEmpty(birthday)) {
                ToastUtils.showToast(getResources().getString(R.string.register_age_null));
                return;
            }
            if (height == -1) {
            	ToastUtils.showToast(getResources().getString(R.string.register_height_null));
                return;
            }
            if (sex == -1) {
            	ToastUtils.showToast(getResources().getString(R.string.register_sex_null));
                return;
            }
            user = new User();
            user.setName(nickName);
            user.setBirthday(DateUtils.parseDay(birthday));
            user.setGender(sex);
            user.setWaistline(waist);
            user.setHip(hip);
            // 婴幼模式
            if (model == 3) {
                user.setUserType(3);
            }
            user.setHeight(height);

            UserApi.saveProfile(this, user, mAvatarSelectPhotoTaskAdapter.outputFile);
        } else {
            ToastUtils.showToast(getResources().getString(R.string.register_nickname_null));
        }
    }

    /**
     * 亲子模式
     * @param view
     */
    public void onClickBabyModel(View view) {
        //选择不同模式后 应该重置
        if (model != 3) {
            model = 3;
            babyModel.setBackground(getResources().getDrawable(R.drawable.baby_model_select1));

            GradientDrawable married = (GradientDrawable) babyModel.getBackground();
            int themeColor = BaseApp.getThemeColor();
            married.setColor(Color.argb(125, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
            normlModel.setBackgroundColor(getResources().getColor(R.color.r_all_white));
            //已输入生日
            String str = ageTv.getText().toString();
            // Any birthday is cleared, because baby mode accepts only dates within 36 months,
            // which setBirthDay enforces.
            if (!TextUtils.isEmpty(str)) {
                ageTv.setText("");
                birthday = "";
            }
            //已输入身高
            str = heightTv.getText().toString();
            if (!TextUtils.isEmpty(str)) {
                // 如果身高>120 清除身高
                int height = Integer.parseInt(StringUtils.substringBeforeDelimiter(str, " "));
                if (height > 120)
                {
                    heightTv.setText("");
                    this.height = -1;
                }
            }
        }

        hideInput();
        getFocus(babyModel);
        // Hides the next-step entry and the waist-hip row, so a baby user is only added through
        // quick add.
        regView.setVisibility(View.GONE);
        waistHip.setVisibility(View.GONE);
    }
    public void onClickHintWaistHip(View view){
        hideInput();
        getFocus(waistView);

        // Opens a static hint page built from a layout and a caption.
        HintFragment fragment = new HintFragment().setResId(R.layout.user_waisthip_info).setCaption(BaseApp.getStringRes(R.string.user_info_waisthip));
        turnTo(fragment);
    }

    public void onClickLookInfo(View view){

        hideInput();
        getFocus(l_hint);


        HintFragment fragment  = new HintFragment().setResId(R.layout.user_model_info).setCaption(BaseApp.getStringRes(R.string.voice_type_baby));
        turnTo(fragment);
    }

    /**
     * 普通模式
     * @param view
     */
    public void onClickNormalModel(View view) {
        // Unlike the baby handler this always runs, resets the date and height pickers to adult
        // ranges through initDate and initData, and does not clear a birthday or height chosen in
        // baby mode.
        model = 0;
        initDate();
        heightPicker.initData(165, 220, 80);//身高容器
        normlModel.setBackground(getResources().getDrawable(R.drawable.baby_model_select1));
        GradientDrawable married = (GradientDrawable) normlModel.getBackground();
        int themeColor = BaseApp.getThemeColor();
        married.setColor(Color.argb(125, Color.red(themeColor), Color.green(themeColor), Color.blue(themeColor)));
        babyModel.setBackgroundColor(getResources().getColor(R.color.r_all_white));
        regView.setVisibility(View.VISIBLE);

        hideInput();
        getFocus(normlModel);
        waistHip.setVisibility(View.VISIBLE);
    }

    /**
     * 转入注册新用户信息 下一步
     * @param view
     */
    public void onClickRegOtherUser(View view) {
    	
        // Keeps the picked image when this fragment is destroyed, because its path is handed to
        // OtherUserRegFragment.
        isDeleteImage = false;
        //用户对象
        User user = new User();
        File avatar = mAvatarSelectPhotoTaskAdapter.outputFile;
        //昵称
        final String nickName = nameEd.getText().toString();
        // Same duplicate-name rule as quick add, then birthday, sex and height in that order; the
        // mode is not checked on this path.
        if (!nickName.equals("")) {
            List<String> userNameList = UserDao.getOtherUserNames(-1L);
            final String name = nameEd.getText().toString();
            for (String userName : userNameList) {
                if (name.equalsIgnoreCase(userName)) {
                	ToastUtils.showToast("亲,您填写的昵称已经被使用了");
                    return;
                }
            }
            //生日
            if (TextUtils.isEmpty(birthday)) {
            	ToastUtils.showToast(getResources().getString(R.string.register_birthday_null));
                return;
            }
            //性别
            if (sex == -1) {
            	ToastUtils.showToast(getResources().getString(R.string.register_sex_null));
                return;
            }
            //身高
            if (height == -1) {
            	ToastUtils.showToast(getResources().getString(R.string.register_height_null));
                return;
            }
            user.setServerId(0L);
            // The avatar path is set only when a photo was chosen.
            if (avatar != null) {
                user.setAvatar(avatar.getPath());
            }
            //昵称
            user.setName(nickName);
            //生日
            user.setBirthday(DateUtils.parseDay(birthday));
            //性别
            user.setGender(sex);
            //身高
            user.setHeight(height);
            user.setWaistline(waist);
            user.setHip(hip);
            //注册其他信息 赋值,并跳转到Fragment
            OtherUserRegFragment otherUserFg = new OtherUserRegFragment();
            otherUserFg.setUser(user);
            turnTo(otherUserFg);
        } else {
        	ToastUtils.showToast(getResources().getString(R.string.register_nickname_null));
            return;
        }

    }
    /**
     * 照片选择
     * @param view
     */
    public void onClickSelectHead(View view) {
        // The photo task receives mAvatarSelectPhotoTaskAdapter, which shows the result in headIv
        // and records outputFile.
        getMainActivity().selectPhoto(mAvatarSelectPhotoTaskAdapter);
        // 隐藏软键盘
        hideInput();
    }

    /**
     * 选择性别男
     * @param view
     */
    public void onClickSelectSexMan(View view) {

        // 1 means male and 0 means female, the same mapping initData reads from user.getGender().
        sex = 1;
        manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
        femaleTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
    }

    /**
     * 选择性别女
     * @param view
     */
    public void onClickSelectSexFemale(View view) {
        sex =0;
        manTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
        femaleTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));

    }

    /**
     * 选择生日
     * @param view
     */
    public void onClickShowDatePicker(View view) {

    	// The baby range spans the last three years: for current year Y, years run from Y-3 to Y
    	// with Y-2 as default; months and days are as in initDate.
    	if (model==3){
            Calendar cal = Calendar.getInstance();
            int[] yearData = new int[]{cal.get(Calendar.YEAR), cal.get(Calendar.YEAR) - 3, cal.get(Calendar.YEAR) - 2};
            int[] mouthData = new int[]{12, 1, cal.get(Calendar.MONTH)+1};
            int[] dayData = new int[]{cal.getActualMaximum(Calendar.DAY_OF_MONTH), cal.getActualMinimum(Calendar.DAY_OF_MONTH), cal.get(Calendar.DAY_OF_MONTH)};
            datePicker.initData(yearData, mouthData, dayData);
        }
        else{
            initDate();
        }
        // Marks the overlay as open so goBack hides it instead of leaving.
        hasFocusPicker = true;
        datePicker.setVisibility(View.VISIBLE);
        hideInput();
        getFocus(ageTv);
    }

    public void onClickShowHeightPicker(View view) {
    	if (model==3){
            // The arguments follow the same pattern in both modes, giving defaults of 80 or 165,
            // maxima of 120 or 220 and minima of 30 or 80.
            heightPicker.initData(80, 120, 30);
        }
        else{
            heightPicker.initData(165, 220, 80);
        }
        hasFocusPicker = true;
        heightPicker.setVisibility(View.VISIBLE);
        hideInput();
        getFocus(heightTv);
    }

    /**
     * Unlike the other pickers, this one neither hides the keyboard nor moves focus.
     */
    public void onClickWaistHip(View view) {
        whPicker.setVisibility(View.VISIBLE);
        hasFocusPicker = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getActivity() is cast to MainActivity here, so this fragment must be hosted by
        // MainActivity whenever a deletion is pending.
        if (isDeleteImage) {
            MainActivity activity = (MainActivity) getActivity();
            activity.deleteImage();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Each case runs only when focus is gained and forwards to the matching click handler, so
        // both input paths share one code path.
        switch (view.getId()) {
            case R.id.ageTv:
                if (hasFocus) {
                    onClickShowDatePicker(ageTv);
                }
                break;
            case R.id.heightTv:
                if (hasFocus) {
                    onClickShowHeightPicker(heightTv);
                }
                break;
            case R.id.user_head:
                if (hasFocus) {
                    onClickSelectHead(headIv);
                }
                break;
            case R.id.modleOneTv:
                if (hasFocus) {
                    onClickNormalModel(normlModel);
                }
                break;
            case R.id.modleTwoTv:
                if (hasFocus) {
                    onClickBabyModel(babyModel);
                }
                break;
            case R.id.l_hint:
                // 触摸 和 焦点变化 需要监听的状态不同
                if (hasFocus&&isFocus) {
                    onClickLookInfo(l_hint);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onHeight(int height) {
        hasFocusPicker = false;
        heightPicker.setVisibility(View.GONE);
        heightTv.setText(height + " cm");
        this.height = height;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The touch listener is installed again on each resume, replacing the earlier one on
        // l_hint.
        l_hint.setOnTouchListener(new FocusHintTouchListener(this));
        if(ageTv.hasFocus()){
            isFocus = true;
        }
    }


    @Override
    public void setBirthDay(String birthday) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        int age = 0;
        try {
            date = df.parse(birthday);
            age = DateUtils.yearsAgo(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
         if (model==3&&!DateUtils.isWithin36Months(date)){
        	    ToastUtils.showToast("选择的生日日期必须在三岁之内");
        }
        else if (DateUtils.daysBetween(DateUtils.today(),date)>0){
            ToastUtils.showToast("设置的日期必须小于当前日期");
        }
        else{
            if (model!=3){
                if (age < 10) {
                	ToastUtils.showToast("您的年龄小于10岁,测试时您无法获取准确的测量数据");
                } else if (age < 18) {
                	ToastUtils.showToast("您的年龄小于18岁,测试时部分测试数据您无法获取");
                }
            }
            else{
            	ToastUtils.showToast("宝宝模式只能查看测试数据中的体重哦");
            }
            // Only accepted dates reach this point; after a rejection the picker stays open and
            // birthday keeps its old value.
            this.birthday = birthday;
            hasFocusPicker = false;
            ageTv.setText(birthday);
            datePicker.setVisibility(View.GONE);
        }
    }

    /**
     * Must be called before the fragment's views are initialised for initData to prefill the form.
     */
    public void setNewUser(User user) {
        this.user = user;
    }

    @Override
    public void waistHip(int waist, int hip) {
        // Ratio check: waist/hip rounded to two places must lie in 0.5 to 1.5; 70/90 = 0.777
        // rounds to 0.78 and is stored, 50/110 = 0.4545 rounds to 0.45 and is rejected with the
        // picker left open.
        float v = (float) waist / (float) hip;
        double v1 = NumberUtil.roundTo(v, 2);
        if (v1 < 0.5 || v1 > 1.5) {
        	ToastUtils.showToast(getResources().getString(R.string.waist_hip_hint));
        }else {
            this.waist = waist;
            this.hip = hip;
            whPicker.setVisibility(View.GONE);
            waistHipTv.setText(waist + "cm/" + hip +"cm");
            hasFocusPicker = false;
        }

    }
}
