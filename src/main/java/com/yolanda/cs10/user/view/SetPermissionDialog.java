/*
 * Modal dialog that lets the user pick permissions from a PermissionListView and hands back the
 * chosen set. The constructor inflates the layout and injects the views. It rounds the title's top
 * corners in the theme colour and loads the list. Confirming passes getPermission() to the
 * registered PermissionListener and closes the dialog, while cancelling only closes it.
 */
package com.yolanda.cs10.user.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.airhealth.view.PermissionListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.model.UserPermission;

import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SetPermissionDialog extends Dialog{

	@ViewInject(id = R.id.titleTv)
	TextView titleTv;

	@ViewInject(id = R.id.premissionListView)
	PermissionListView permissionListView;

	/**
	 * The click handler is bound by method name, so renaming onClickCancelBtn or onClickSureBtn
	 * silently unbinds the button.
	 */
	@ViewInject(click = "onClickCancelBtn", id = R.id.cancleBtn)
	Button cancelBtn;

	@ViewInject(click = "onClickSureBtn", id = R.id.sureBtn)
	Button sureBtn;

	PermissionListener listener;
	private int type;

	public SetPermissionDialog(Context context, int type, List<UserPermission> permissions) {
		super(context, R.style.myDialogTheme);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View shareView = inflater.inflate(R.layout.airhealth_set_permission_dialog,null);
		setContentView(shareView);
		// Injection must run after setContentView and before any annotated field is used, because
		// titleTv and permissionListView are dereferenced just below.
		FinalActivity.initInjectedView(this, shareView);
		this.type = type;

		GradientDrawable gradientDrawable = new GradientDrawable();
		int radius = DensityUtil.dp2px(10.0F);
		// The eight values are x/y radius pairs for top-left, top-right, bottom-right and
		// bottom-left, so only the two top corners are rounded by 10dp.
		gradientDrawable.setCornerRadii(new float[] { radius, radius, radius, radius, 0, 0, 0, 0 });
		gradientDrawable.setColor(BaseApp.getThemeColor());
		titleTv.setBackground(gradientDrawable);

		permissionListView.setDatas(0,permissions);
	}

	public void onClickCancelBtn(View view){
		dismiss();
	}

	public void onClickSureBtn(View view) {
		// setListener must have been called before the user can confirm, because listener is
		// dereferenced without a check.
		listener.onBackUserChoosePermissionListener(permissionListView.getPermission());
		dismiss();
	}

	public void setListener(PermissionListener listener) {
		this.listener = listener;
	}

	/**
	 * @description 选择权限的监听器
	 *
	 */
	public interface PermissionListener {

		public void onBackUserChoosePermissionListener(int[] permissions);
	}

}
