/*
 * Search bar with a text field and a button. The constructor inflates food_search, injects both
 * views and listens to the button. A press reads the trimmed text and passes it to
 * OnSearchCallBack.
 */
package com.yolanda.cs10.service.food.view.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yolanda.cs10.R;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 搜索View, 公共类。
 */
public class FoodSearchView extends LinearLayout implements View.OnClickListener {
    @ViewInject(id = R.id.searchBtn)
    Button searchBtn;


    /**
     * The field is public, so callers can read or prefill it directly.
     */
    @ViewInject(id = R.id.searchEd)
    public EditText searchEd;

    OnSearchCallBack searchCallBack;

    public FoodSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = LayoutInflater.from(context).inflate(R.layout.food_search, this, true);
        FinalActivity.initInjectedView(this, view);
        searchBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Surrounding whitespace is trimmed, and an empty field yields an empty string that is
        // still passed on.
        String searchWord = searchEd.getText().toString().trim();

        // The callback must be set before the button is pressed, because it is called without a
        // null check.
        searchCallBack.onSearch(searchWord);
    }

    /**
     * 搜索回调
     *
     * @param searchCallBack 搜索回调的接口
     */
    public void setSearchCallBack(OnSearchCallBack searchCallBack) {
        this.searchCallBack = searchCallBack;
    }

    /**
     * 搜索的回调
     */
    public interface OnSearchCallBack {
        void onSearch(String keyword);
    }
}
