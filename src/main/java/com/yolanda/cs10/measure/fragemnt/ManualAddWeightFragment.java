/*
 * Form for entering a weight by hand for the current user, then saving, charting and syncing it.
 * initData loads the user record and copies waist, hip and birthday into fields. The date, height
 * and waist/hip pickers and the gender buttons write their choices back into that same User
 * object, so the measurement built in onManualAddClick uses the edited profile. Limits depend on
 * CurrentUser.isNotTrial(): when it is false, birthdays are limited to the last three years,
 * heights to 30-120 cm, and clothing weights are subtracted. hasFocusPicker tracks an open picker
 * so that back closes it before leaving the screen.
 */
package com.yolanda.cs10.measure.fragemnt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.calc.BodyMetrics;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.chart.ChartStore;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.user.view.DatePicker;
import com.yolanda.cs10.user.view.DatePicker.BirthdayListener;
import com.yolanda.cs10.user.view.EditTextWithClear;
import com.yolanda.cs10.user.view.HeightPicker;
import com.yolanda.cs10.user.view.HeightPicker.HeightListener;
import com.yolanda.cs10.user.view.WaistHipCirPicker;
import com.yolanda.cs10.user.view.WaistHipCirPicker.OnWaistHipCallBack;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.annotation.view.ViewInject;

public class ManualAddWeightFragment extends BaseFragment implements BirthdayListener, HeightListener, OnWaistHipCallBack
{
    @ViewInject(id = R.id.datePicker)
    DatePicker datePicker;
    @ViewInject(id = R.id.heightPicker)
    HeightPicker heightPicker;
    @ViewInject(id = R.id.whPicker)
    WaistHipCirPicker whPicker;
    @ViewInject(click = "onManualAddClick", id = R.id.addBtn)
    Button addBtn;
    @ViewInject(click = "onClickWaistHipClick", id = R.id.musunalWaistHip)
    EditText manualWaistHip;
    @ViewInject(click = "onClickHeightClick", id = R.id.masunalHeight)
    EditText manualHeight;
    @ViewInject(click = "onBirthdayClick", id = R.id.masunalBirEd)
    EditText manualBirEd;
    @ViewInject(id = R.id.musunalWeight)
    EditTextWithClear manualWeight;
    @ViewInject(click = "onSelectManClick", id = R.id.manLy)
    View manLy;
    @ViewInject(click = "onSelectFemaleClick", id = R.id.femanLy)
    View female;
    @ViewInject(click = "onClickSynUserInfo", id = R.id.synUserInfo)
    View synUserInfo;
    @ViewInject(id = R.id.manTv)
    TextView manTv;
    @ViewInject(id = R.id.femanTv)
    TextView womanTv;
    @ViewInject(id = R.id.synTv)
    TextView synTv;
    @ViewInject(id = R.id.synIv)
    ImageView synIv;

    /**
     * True while a picker opened by a field click is showing; each opener sets it, and the
     * matching picker callback or goBack clears it.
     */
    private boolean hasFocusPicker;
    /**
     * Set in initData; hideInput uses it, so hideInput must not run before initData.
     */
    private InputMethodManager imm;
    /**
     * Sync choice, restored from AppPreferences in initData, toggled by onClickSynUserInfo and
     * passed to MeasureHelper.manualSync as 1 or 0.
     */
    boolean syn;
    /**
     * Profile loaded in initData and edited in place by the pickers and gender buttons;
     * BodyMetrics.buildMeasurement reads these edits.
     */
    User user;
    /**
     * Working copies checked by onManualAddClick; waist and hip change only when waistHip accepts
     * the ratio, and birthday changes only when setBirthDay accepts the date.
     */
    private int waist;
    private int hip;
    private Date birthday;

    @Override
    public String getCaption()
    {
        return "手动添加";
    }

    @Override
    public int getResId()
    {
        return R.layout.activity_masunal_add_fragment;
    }

    @Override
    public boolean goBack()
    {
        hideInput();
        // While a picker is open, the back press is consumed by returning true after hiding each
        // picker whose window has focus, so the fragment stays.
        if (hasFocusPicker)
        {
            hasFocusPicker = false;
            if (datePicker.hasWindowFocus())
                datePicker.setVisibility(View.GONE);
            if (heightPicker.hasWindowFocus())
                heightPicker.setVisibility(View.GONE);
            if (whPicker.hasWindowFocus())
                whPicker.setVisibility(View.GONE);
            return true;
        }
        else
        {
            return super.goBack();
        }
    }

    @Override
    public void hideInput()
    {
        // Skips the call until view injection has set manualWeight.
        if (manualWeight != null)
            imm.hideSoftInputFromWindow(this.manualWeight.getApplicationWindowToken(), 0);
    }

    @Override
    protected void initData()
    {
        // imm must be set before the hideInput call just below, which uses it.
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        hideInput();
        user = UserDao.getUserByServerId(CurrentUser.getCurrentUserId());
        waist = user.getWaistline();
        hip = user.getHip();
        birthday = user.getBirthday();
        manualBirEd.setText(DateUtils.formatDay(birthday));
        manualHeight.setText(user.getHeight() + "cm");
        // The waist/hip text is filled only when both values are nonzero; otherwise the field
        // stays empty and the isNotTrial() save path refuses to save.
        if (waist != 0 && hip != 0)
        {
            manualWaistHip.setText(user.getWaistline() + "/" + user.getHip());
        }
        // Reuses the click handlers with a null view to highlight the matching label; any gender
        // other than 1 is rewritten to 0 on the user by onSelectFemaleClick.
        if (user.getGender() == 1)
        {
            onSelectManClick(null);
        }
        else
        {
            onSelectFemaleClick(null);
        }
        if (AppPreferences.isManualSynState())
        {
            syn = true;
            synIv.setImageResource(R.drawable.register_agreement);
        }
        else
        {
            syn = false;
            synIv.setImageResource(R.drawable.register_agrement2);
        }
        // For a user of type 1, sync is forced off and greyed whatever the stored preference says,
        // and onClickSynUserInfo refuses to toggle it.
        if (user.getUserType() == 1)
        {
            syn = false;
            synIv.setImageResource(R.drawable.register_agrement2);
            synTv.setTextColor(Color.GRAY);
        }
    }

    @Override
    protected void initListener()
    {
        datePicker.setBirthdayListener(this);
        heightPicker.setHeightListener(this);
        whPicker.setWaistHipCallBack(this);
    }

    @Override
    public void initThemeColor(int color)
    {
        EditText[] items = new EditText[]{manualBirEd, manualHeight, manualWaistHip};
        // The weight field background must be a GradientDrawable; it gets a 1 dp stroke in the
        // theme color.
        GradientDrawable drawable = (GradientDrawable) manualWeight.getBackground();
        drawable.setStroke(DensityUtil.dpToPx(1.0F), color);
        synIv.setBackgroundColor(color);
        synTv.setTextColor(color);

        EditText e;
        GradientDrawable d;
        for (int i = 0; i < items.length; i++)
        {
            e = items[i];

            // Index 2 is the waist/hip field; when isNotTrial() is false it is disabled and drawn
            // light grey. Reassigning color affects only that field because it is the last entry
            // in the array.
            if (i == 2 && !CurrentUser.isNotTrial())
            {
                e.setEnabled(false);
                e.setFocusableInTouchMode(false);
                color = Color.LTGRAY;
            }
            d = (GradientDrawable) e.getBackground();
            d.setStroke(DensityUtil.dpToPx(1.0F), color);

            // The start (index 0) and end (index 2) relative compound drawables are cast to
            // BitmapDrawable, so the layout must give each field bitmap drawables in both slots.
            Drawable[] ds = e.getCompoundDrawablesRelative();
            BitmapDrawable d1 = (BitmapDrawable) ds[0];
            BitmapDrawable d2 = (BitmapDrawable) ds[2];

            Bitmap b1, b2;
            if (i == 2 && !CurrentUser.isNotTrial())
            {
                b1 = ImageUtils2.tintBitmap(d1.getBitmap(), Color.LTGRAY);
                b2 = ImageUtils2.tintBitmap(d2.getBitmap(), Color.LTGRAY);
            }
            else
            {
                b1 = ImageUtils2.tintWithAppColor(d1.getBitmap());
                b2 = ImageUtils2.tintWithAppColor(d2.getBitmap());
            }
            BitmapDrawable r1 = new BitmapDrawable(getResources(), b1);
            // setCompoundDrawablesRelative uses each drawable's own bounds, so every recoloured
            // bitmap gets bounds equal to its pixel size; without bounds it would draw nothing.
            r1.setBounds(0, 0, b1.getWidth(), b1.getHeight());

            BitmapDrawable r2 = new BitmapDrawable(getResources(), b2);
            r2.setBounds(0, 0, b2.getWidth(), b2.getHeight());

            e.setCompoundDrawablesRelative(r1, null, r2, null);
        }
    }

    public void onBirthdayClick(View v)
    {
        hasFocusPicker = true;
        datePicker.setVisibility(View.VISIBLE);
        String birth = DateUtils.formatDay(user.getBirthday());
        // The stored birthday is split on hyphens into year, month and day strings, matching the
        // yyyy-MM-dd pattern that setBirthDay parses.
        String[] birthDay = birth.split("\\-");
        Calendar c = Calendar.getInstance();
        if (!CurrentUser.isNotTrial())
        {
            // When isNotTrial() is false, each picker column gets {max, min, initial}. With
            // current year Y the year array is {Y, Y-3, birth year}, months run 12 down to 1, and
            // the day bounds come from the current calendar month.
            int minYear = c.get(Calendar.YEAR) - 3;
            int[] year = {c.get(Calendar.YEAR), minYear, Integer.parseInt(birthDay[0])};

            int[] month = {12, 1, Integer.parseInt(birthDay[1])};
            int[] day = {c.getActualMaximum(Calendar.DAY_OF_MONTH), c.getActualMinimum(Calendar.DAY_OF_MONTH),
                    Integer.parseInt(birthDay[2])};
            datePicker.initData(year, month, day);
        }
        else
        {
            datePicker.initData(Integer.parseInt(birthDay[0]), Integer.parseInt(birthDay[1]), Integer.parseInt(birthDay[2]));
        }
        hideInput();
    }

    public void onClickHeightClick(View v)
    {
        hasFocusPicker = true;
        heightPicker.setVisibility(View.VISIBLE);
        // Heights run 80-220 cm by default and 30-120 cm when isNotTrial() is false. Arguments go
        // in the order current, max, min, and the start value comes from CurrentUser.getHeight(),
        // not the edited user height.
        int minHeight = 80;
        int maxHeight = 220;
        if (!CurrentUser.isNotTrial())
        {
            minHeight = 30;
            maxHeight = 120;
        }
        heightPicker.initData(CurrentUser.getHeight(), maxHeight, minHeight);
        hideInput();
    }

    public void onClickSynUserInfo(View v)
    {
        if (user.getUserType() == 1)
        {
            ToastUtils.showToast("不能修改已注册的从用户的资料");
        }
        else
        {
            if (syn)
            {
                syn = false;
                synIv.setImageResource(R.drawable.register_agrement2);
            }
            else
            {
                syn = true;
                synIv.setImageResource(R.drawable.register_agreement);
            }
            // Persisted and committed at once so initData restores the choice on the next visit.
            AppPreferences.setManualSynState(syn);
            AppPreferences.commitEdits();
            hideInput();
        }
    }

    public void onClickWaistHipClick(View v)
    {
        hasFocusPicker = true;
        whPicker.setVisibility(View.VISIBLE);
        // The picker is preset only when a waistline is stored; hip is passed along without its
        // own check.
        if (user.getWaistline() != 0)
        {
            whPicker.setCurWaistHip(user.getWaistline(), user.getHip());
        }
        hideInput();
    }

    @Override
    public void onHeight(int height)
    {
        heightPicker.setVisibility(View.GONE);
        manualHeight.setText(height + "cm");
        user.setHeight(height);
        hasFocusPicker = false;
    }

    public void onManualAddClick(View v)
    {
        String w = manualWeight.getText().toString();
        // The isNotTrial() checks run first: the age from the accepted birthday must be at least
        // 10, and both waist and hip must be set.
        if (CurrentUser.isNotTrial())
        {
            int age = DateUtils.yearsAgo(this.birthday);
            if (age < 10)
            {
                ToastUtils.showToast("您的年龄小于10岁,测试您无法获取准确的测量数据");
                return;
            }
            if (waist == 0 || hip == 0)
            {
                ToastUtils.showToast("手动录入功能，腰臀围比不能为空");
                return;
            }
        }
        if (CurrentUser.isNotTrial())
        {
            // hip is nonzero here because the block above returned when it was 0. The ratio is
            // rounded to two places and must lie in 0.5-1.5: waist 80 over hip 100 gives 0.80 and
            // passes, while 40 over 100 gives 0.40 and is rejected.
            double ratio = NumberUtil.roundTo(waist / (float) hip, 2);
            if (ratio < 0.5 || ratio > 1.5)
            {
                ToastUtils.showToast(getResources().getString(R.string.waist_hip_hint));
                return;
            }
        }
        if (!TextUtils.isEmpty(w) && !w.equals(""))
        {
            double weight;
            // Text that fails to parse becomes 0 and is then rejected by the 1.8 lower bound.
            try { weight = NumberUtil.normalizeWeight(Double.parseDouble(w)); } catch (NumberFormatException e) { weight = 0; }
            // The accepted range is 1.8 to 150 inclusive, applied after normalizeWeight.
            if (weight < 1.8)
            {
                ToastUtils.showToast("输入的体重范围只能在1.8-150 千克之间");
                return;
            }
            if (weight > 150)
            {
                ToastUtils.showToast("输入的体重范围只能在1.8-150 千克之间");
                return;
            }
            if (!CurrentUser.isNotTrial())
            {
                // subtract the clothing weights from the entered weight
                weight = weight - AppPreferences.getBabyCloth() - AppPreferences.getBabyTrousers() - AppPreferences.getBabyShoes();
                // Example: 10.0 entered minus clothing of 0.3, 0.2 and 0.1 leaves 9.4. The net
                // weight must still reach 1.8, while the 150 limit was applied to the gross value.
                if (weight < 1.8)
                {
                    ToastUtils.showToast("您输入的体重减去衣物重量后，数值过小");
                    return;
                }
            }
            // Built from the edited user, then given scale type -1 and an empty MAC in place of
            // scale-supplied values.
            MeasuredData measuredData = BodyMetrics.buildMeasurement(user, weight);
            measuredData.setScaleType(-1);
            measuredData.setMac("");

            // The generated row id is copied back so the object charted and synced below refers to
            // the saved row.
            long id = DataAccess.saveAndGetId(measuredData);
            measuredData.setLocalId(id);


            // Stored in the chart data and made the current measurement before the sync call.
            ChartStore chartStore = new ChartStore(CurrentUser.getCurrentUserId());
            chartStore.saveData(measuredData);
            CurrentMeasureData.setCurrent(measuredData);

            MeasureHelper.manualSync(ManualAddWeightFragment.this, user, syn ? 1 : 0, new ManualRankCallback(this));
        }
        else
        {
            // Empty weight text ends here with a toast, before any parsing.
            ToastUtils.showToast("您的体重不能为零");
        }
    }

    public void onSelectFemaleClick(View v)
    {
        // Sets gender 0; v is unused, which lets initData pass null.
        user.setGender(0);
        manTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
        womanTv.setBackgroundColor(getResources().getColor(R.color.r_woman_color));
        hideInput();
    }

    public void onSelectManClick(View v)
    {
        user.setGender(1);
        manTv.setBackgroundColor(getResources().getColor(R.color.r_man_color));
        womanTv.setBackgroundColor(getResources().getColor(R.color.r_all_white));
        hideInput();
    }

    @Override
    public void setBirthDay(String date)
    {
        // If parsing throws, d stays null and still reaches the checks below.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try
        {
            d = format.parse(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();
        }

        // When isNotTrial() is true, an age under 10 is rejected and an age of 10 to 17 is
        // accepted with a warning.
        if (CurrentUser.isNotTrial())
        {
            int age = DateUtils.yearsAgo(d);
            if (age < 10)
            {
                ToastUtils.showToast("您的年龄小于10岁,测试您无法获取准确的测量数据");
                return;
            }
            if (age < 18)
            {
                ToastUtils.showToast("您的年龄小于18岁,测试时部分测试数据您无法获取");
            }
        }
        else
        {
            // Otherwise the date must fall before today and within the last 36 months; a rejected
            // date returns early and leaves the picker open.
            if (DateUtils.daysBetween(d, DateUtils.today()) <= 0)
            {
                ToastUtils.showToast("选择的生日日期必须小于当前日期");
                return;
            }
            boolean within360 = DateUtils.isWithin36Months(d);
            if (!within360)
            {
                ToastUtils.showToast("选择的生日日期必须在三岁之内");
                return;
            }
        }

        // An accepted date closes the picker and updates the text, the user profile and the
        // birthday field that onManualAddClick checks.
        datePicker.setVisibility(View.GONE);
        hasFocusPicker = false;
        manualBirEd.setText(date);
        this.user.setBirthday(d);
        this.birthday = d;
    }

    @Override
    public void waistHip(int waist, int hip)
    {
        // Same 0.5-1.5 rule as onManualAddClick: 70 over 95 is 0.7368, rounded to 0.74 and
        // accepted. A rejected pair leaves the picker open and changes nothing.
        double ratio = NumberUtil.roundTo(waist / (float) hip, 2);
        if ((ratio < 0.5 || ratio > 1.5))
        {
            ToastUtils.showToast(getResources().getString(R.string.waist_hip_hint));
        }
        else
        {
            this.waist = waist;
            this.hip = hip;
            whPicker.setVisibility(View.GONE);
            // Shown with cm units, unlike the unitless text set in initData.
            manualWaistHip.setText(waist + "cm" + "/" + hip + "cm");
            user.setWaistline(waist);
            user.setHip(hip);
            hasFocusPicker = false;
        }
    }
}
