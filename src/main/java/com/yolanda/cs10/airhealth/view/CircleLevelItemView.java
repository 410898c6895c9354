/*
 * One row of the circle list: it inflates airhealth_circle_level and binds its views through
 * ViewInject annotations. Clicks on the add and detail buttons go to a CircleLevelListener, picked
 * by the circle's status and permission codes. initData fills the row and labels the add button
 * from the status. Both click handlers read circle and itemClickListener, so initData and
 * setItemClickListener must run before either button is tapped.
 */
package com.yolanda.cs10.airhealth.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.LogUtil;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class CircleLevelItemView extends FrameLayout {

    @ViewInject(id = R.id.circleHeadIv)
    CircleImageView circleHeadIv;

    @ViewInject(id = R.id.circleNameTv)
    TextView titleTv;

    @ViewInject(id = R.id.peopleNumberTv)
    TextView peopleNumberTv;

    @ViewInject(id = R.id.introductionTv)
    TextView introductionTv;

    /**
     * The click attribute names the public method bound to the button, so addCircleBtn and
     * circleDetailBtn must keep their names and their View parameter.
     */
    @ViewInject(click = "addCircleBtn", id = R.id.addButton)
    Button addBtn;

    @ViewInject(click = "circleDetailBtn", id = R.id.detailButton)
    Button detailBtn;

    @ViewInject(id = R.id.circleTypeUrl)
    ImageView circleTypeUrl;

    Circle circle;

    CircleLevelListener itemClickListener;

    private int position;

    public CircleLevelItemView(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.airhealth_circle_level, this, true);
        FinalActivity.initInjectedView(this, view);
        initStyle();
    }

    private void initStyle() {
        circleTypeUrl.setImageResource(R.drawable.circle_samll_image);
    }

    public void addCircleBtn(View v) {
        LogUtil.debug("dev", "监听到按钮点击事件:" + circle.peopleNumber);
        // Status 1 with permission 1 or 2 asks to join, and with permission 3 reports that the
        // circle cannot be joined. Status 4 with permission 1 or 2 asks to leave. Any other status
        // or permission does nothing.
        if (circle.status == 1) {
            switch (circle.permission) {
                case 1:
                case 2:
                    itemClickListener.onAddClick(circle, position);
                    break;
                case 3:
                    itemClickListener.onCannotAddCircle(circle);
                    break;
            }
        } else if (circle.status == 4) {
            switch (circle.permission) {
                case 1:
                case 2:
                    itemClickListener.onExitCircle((Button) v, circle);
                    break;
            }
        }

    }

    public void circleDetailBtn(View v) {
        LogUtil.debug("dev", "监听到点击详情按钮：" + circle.getName());
        // Only permission 4 blocks the detail page; every other value, including 0, opens it.
        if (circle.permission != 4) {
            itemClickListener.onDetailClick(circle, position);
        } else {
            itemClickListener.onCannotLookDetail(circle);
        }
    }

    public void initData(Circle circle, int position) {
        this.position = position;

        // The circle is passed to displayUserAvatar as a User, so the cast requires Circle to be a
        // User at runtime.
        ImageUtils2.displayUserAvatar((User) circle, circleHeadIv);
        this.circle = circle;
        titleTv.setText(circle.getName());
        peopleNumberTv.setText(circle.peopleNumber + "");
        introductionTv.setText(circle.introductionString);

        // Statuses 2 and 3 share the requested label, and status 4 reuses that background with the
        // exit label. Any other status keeps the label and background the button already had.
        switch (circle.status) {
            case 1:
                addBtn.setText("加入");
                addBtn.setBackgroundResource(R.drawable.airhealth_add_circle_add);
                break;
            case 2:
            case 3:
                addBtn.setText("已请求");
                addBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
                break;
            case 4:
                addBtn.setText("退出");
                addBtn.setBackgroundResource(R.drawable.airhealth_add_circle_request);
                break;
        }
    }

    public void setItemClickListener(CircleLevelListener circleLevelListener) {
        this.itemClickListener = circleLevelListener;
    }

    /**
     * Each method matches one outcome of the two button handlers, and the add and detail callbacks
     * also receive the row position.
     */
    public interface CircleLevelListener {

        void onAddClick(Circle circle, int position);

        void onCannotAddCircle(Circle circle);

        void onCannotLookDetail(Circle circle);

        void onDetailClick(Circle circle, int position);

        void onExitCircle(Button button, Circle circle);

    }
}
