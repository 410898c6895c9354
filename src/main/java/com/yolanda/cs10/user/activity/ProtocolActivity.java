/*
 * Shows the agreement text in the default typeface. The agreement button and the back action both
 * call exit, and the title bar shows the agreement caption with "注册" as the back label.
 */
package com.yolanda.cs10.user.activity;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseActivity;

import net.tsz.afinal.annotation.view.ViewInject;

public class ProtocolActivity extends BaseActivity {
	@ViewInject(id = R.id.protocolTv)
	TextView protocolTv;

	@ViewInject(id = R.id.yolandaBtn, click = "onClickYolandaAgreement")
	Button yolandaBtn;

	@Override
	protected int getResId() {
		return R.layout.activity_protocol;
	}

	@Override
	protected void initData() {
		
	}
	
	@Override
	protected void initListener() {
		// The typeface is applied in initListener because initData is left empty.
		protocolTv.setTypeface(Typeface.DEFAULT);
	}

	
	public void onClickYolandaAgreement(View view) {
		exit();
	}
	
	@Override
	public boolean goBack() {
		exit();
		return true;
	}

	@Override
	public String getBackString() {
		return "注册";
	}

	@Override
	public String getCaption() {
		return "云康宝协议";
	}

}
