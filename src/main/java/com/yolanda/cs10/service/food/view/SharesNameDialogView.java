/*
 * A frame that inflates a message layout into itself and shows the text passed to setMsg in its
 * one injected TextView.
 */
package com.yolanda.cs10.service.food.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class SharesNameDialogView extends FrameLayout {

	@ViewInject(id = R.id.sharesNameTv)
	TextView sharesNameTv;

	public SharesNameDialogView(Context context) {
		super(context);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.quick_add_record_name_shares_msg,
				this, true);
		// Binds the annotated field from the inflated view; sharesNameTv is null until this runs.
		FinalActivity.initInjectedView(this, view);
	}

	public void setMsg(String msg) {
		sharesNameTv.setText(msg);

	}
}
