/*
 * Dialog whose middle content, optional title, optional help line and button row all come from a
 * DialogPage. The constructor inflates the layout, and initView fills it once. The page's content
 * view goes in the middle, and one equal-width button per label goes in the bar with 1 dp dividers
 * between them. All buttons share one click listener and carry their index as a tag; the help line
 * gets its own listener.
 */
package com.yolanda.cs10.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.photo.DialogPage;
import com.yolanda.cs10.util.DensityUtil;

/**
 * 底部弹出对话框
 * 
 */
public class BottomDialog extends Dialog {
	Context context;
	LinearLayout dialogBtnBar;
	BottomDialog dialog = this;
	ViewGroup contentView;
	TextView tagTv,helpTv;
	/**
	 * Created during field initialization, before the constructor body runs, and shared by every
	 * button.
	 */
	View.OnClickListener onClickListener = new BottomDialogItemClickListener(this);
	DialogPage adapter;


	public BottomDialog(Context context, DialogPage adapter) {
		super(context, R.style.myDialogTheme);
		this.adapter = adapter;
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View main = inflater.inflate(R.layout.bottom_dialog, null);
		initView(main);
	}

	private void initView(View dialogContentView) {
		setContentView(dialogContentView);
		tagTv = (TextView) dialogContentView.findViewById(R.id.tagTv);
		helpTv = (TextView) dialogContentView.findViewById(R.id.helpTv);
		contentView = (ViewGroup) dialogContentView.findViewById(R.id.contentFly);
		dialogBtnBar = (LinearLayout) dialogContentView.findViewById(R.id.btnBarLly);
		// getContentView must return a view without a parent, or addView throws
		// IllegalStateException.
		contentView.addView(adapter.getContentView());
		// Title and help line are each filled and shown only when the page returns non-null text;
		// otherwise their views keep the layout's visibility.
		if (adapter.getTitle() != null) {
			tagTv.setVisibility(View.VISIBLE);
			tagTv.setText(adapter.getTitle());
			tagTv.setTextSize(16);
			tagTv.setGravity(Gravity.START);
			tagTv.setPadding(DensityUtil.dpToPx(15.0F), DensityUtil.dpToPx(10.0F), 0, 0);
		}
		 if(adapter.getHelpText()!=null){
		         helpTv.setVisibility(View.VISIBLE);
		         helpTv.setText(adapter.getHelpText());
		         helpTv.setTextSize(16);
		         helpTv.setTextColor(BaseApp.getThemeColor());
		         // The help icon is drawn at the bitmap's own pixel size, at the start side, with
		         // 5 dp spacing.
		         Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.bind_device_help);
		         BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
		         drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		         helpTv.setCompoundDrawablesRelative(drawable, null, null, null);
		         helpTv.setCompoundDrawablePadding(DensityUtil.dpToPx(5.0F));
		         helpTv.setPaddingRelative(DensityUtil.dpToPx(180.0F), DensityUtil.dpToPx(20.0F), 0, 0);
		         helpTv.setGravity(Gravity.CENTER);
		         helpTv.setOnClickListener(new BottomDialogCancelListener(this));
		 }
		int count = 0;
		// getItems takes priority over getButtonLabels. When getItems is null, getButtonLabels
		// must not be null or reading its length throws.
		if (adapter.getItems() != null) {
			count = adapter.getItems().length;
		} else {
			count = adapter.getButtonLabels().length;
		}
		for (int i = 0; i < count; i++) {
			Button item = createBtn(context);
			if (adapter.getItems() != null) {
				item.setText(adapter.getItems()[i]);
			} else {
				item.setText(adapter.getButtonLabels()[i]);
			}
			// The tag holds position i in the label array; it is the only per-button data the
			// shared listener receives with the clicked view.
			item.setTag(i);
			item.setOnClickListener(onClickListener);
			dialogBtnBar.addView(item);
		}
	}

	public Button createBtn(Context context) {
		// A divider goes before every button except one added to an empty bar, so n buttons get
		// n-1 dividers when the bar starts empty.
		if (dialogBtnBar.getChildCount() > 0) {
			dialogBtnBar.addView(createDividerView(context));
		}
		Button button = new Button(context);
		button.setBackground(null);
		button.setTextColor(BaseApp.getThemeColor());
		button.setTextSize(18);
		// Zero width with weight 1 makes the buttons split the bar equally, while dividers keep a
		// fixed 1 dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight=1;
		button.setLayoutParams(params);
		return button;
	}

	public View createDividerView(Context context) {
		View v = new View(context);
		v.setBackgroundColor(context.getResources().getColor(R.color.divider_line));
		v.setLayoutParams(new ViewGroup.LayoutParams(DensityUtil.dpToPx(1.0F), ViewGroup.LayoutParams.MATCH_PARENT));
		return v;
	}

}
