/*
 * A dialog that collects the weights of a baby's top, trousers and shoes. The constructor inflates
 * the layout and binds the annotated fields and their click handlers by method name. It also tints
 * the title with the theme colour and pre-fills each field from AppPreferences. onClickOk checks
 * each non-empty field against the range 0 to 5 and passes the three values to the callback set by
 * setBabyClothCallBack. That callback must be set before OK is pressed, because onClickOk calls it
 * directly.
 */
package com.yolanda.cs10.measure.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ToastUtils;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.service.food.view.BottomLineEditText;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

public class InputBabyClothDialog extends Dialog{
	BabyClothWeightCallBack badyColthCallBack;
	
	@ViewInject(id = R.id.dialogtitleTv)
	TextView dialogTitleTv;
	@ViewInject(id = R.id.colthEd)
	BottomLineEditText colthEd;
	@ViewInject(id = R.id.trousersEd)
	BottomLineEditText trousersEd;
	@ViewInject(id = R.id.shoesEd)
	BottomLineEditText shoesEd;
	@ViewInject(id = R.id.positiveButton,click = "onClickOk")
	Button positiveBtn;
	@ViewInject(id = R.id.negativeButton,click = "onClickCancle")
	Button negativeBtn;
	
	public InputBabyClothDialog(Context context) {
		super(context, R.style.myDialogTheme);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.bady_cloth_dialog, null);
		setContentView(view);
		// Injection must come before the next line, which uses dialogTitleTv. It also wires
		// onClickOk and onClickCancle to the buttons.
		FinalActivity.initInjectedView(this, view);
		((GradientDrawable) dialogTitleTv.getBackground()).setColor(BaseApp.getThemeColor());
		setCanceledOnTouchOutside(false);
		
		float babyCloth = AppPreferences.getBabyCloth();
		float babyTrousers = AppPreferences.getBabyTrousers();
		float babyShoes = AppPreferences.getBabyShoes();
		// A stored 0 is treated as no value, so the field stays empty. Only the top field moves
		// its cursor to the end of the text.
		if(babyCloth!=0){//有值
			String text = babyCloth+"";
			colthEd.setText(text);
			colthEd.setSelection(text.length());
		}
		if(babyTrousers!=0){//有值
			trousersEd.setText(babyTrousers+"");
		}
		if(babyShoes!=0){//有值
			shoesEd.setText(babyShoes+"");
		}
	}
	
	public void onClickCancle(View view){
		dismiss();
	}
	
	public void onClickOk(View view){
		String colth = colthEd.getText().toString();
		String trousers = trousersEd.getText().toString();
		String shoes = shoesEd.getText().toString();
		
		// An empty field keeps its value at 0 and skips validation.
		float colthF = 0,trousersF = 0,shoesF = 0;
		
		if(TextUtils.isEmpty(colth)||colth.equals("")){
			
		}else{
			// Text that cannot be parsed becomes -1 so the range check below rejects it. For
			// example, "abc" becomes -1 and shows the toast, while "5" passes and "5.5" fails.
			try { colthF = Float.parseFloat(colth); } catch (NumberFormatException e) { colthF = -1; }
			if(colthF>5||colthF<0)
			{
				ToastUtils.showToast("您输入的上衣重量不符合");
				// Returning here keeps the dialog open and leaves the later fields unchecked.
				return ;
			}
		}
		
		if(TextUtils.isEmpty(trousers)||trousers.equals("")){
			
		}else{
			try { trousersF = Float.parseFloat(trousers); } catch (NumberFormatException e) { trousersF = -1; }
			if(trousersF>5||trousersF<0)
			{
				ToastUtils.showToast("您输入的裤子重量不符合");
				return ;
			}
		}
		if(TextUtils.isEmpty(shoes)||shoes.equals("")){
			
		}else{
			try { shoesF = Float.parseFloat(shoes); } catch (NumberFormatException e) { shoesF = -1; }
			if(shoesF>5||shoesF<0)
			{
				ToastUtils.showToast("您输入的鞋子重量不符合");
				return ;
			}
		}
		// Values are passed in the order top, trousers, shoes, with any empty field sent as 0.
		badyColthCallBack.babyCloth(colthF, trousersF, shoesF);
		dismiss();
	}
	
	public void setBabyClothCallBack(BabyClothWeightCallBack badyColthCallBack){
		this.badyColthCallBack = badyColthCallBack;
	}

	public interface BabyClothWeightCallBack {
		public void babyCloth(float cloth,float trousers,float shoes);
	}
}
