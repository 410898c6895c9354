/*
 * Builds rows of an icon and a white label in one of two modes. Mode 0 lists server-supplied
 * expert types whose icons load from URLs. Any other mode lists fixed names from a string array,
 * each with a bundled icon. Each row is built fresh in code rather than inflated or recycled.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.ExpertType;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;

import java.util.List;

public class ExpertTypeAdapter extends BaseAdapter {
    private int mode;
    private String[] typeNames = BaseApp.loadStringArray(R.array.add_user_type_name);
    /**
     * The icons are matched to typeNames by index, so outside mode 0 the string array may hold at
     * most three names.
     */
    private int[] typeIcons = new int[] {R.drawable.user_add_type_local_family, R.drawable.user_add_type_remote_family,
                    R.drawable.user_add_type_friend};

    List<ExpertType> types;

    Context context;

    public ExpertTypeAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public ExpertTypeAdapter setTypes(List<ExpertType> types) {
        this.types = types;
        return this;
    }

    @Override
    public int getCount() {
        // In mode 0, setTypes must run first, because the count comes from the types list.
        return mode == 0 ? types.size() : typeNames.length;
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new layout is built on every call, so no state carries over
        // from one row to another.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // The icon is 18 dp square. Mode 0 indents it 10 dp from the left and other modes 3 dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DensityUtil.dpToPx(18.0F), DensityUtil.dpToPx(18.0F));
        lp.rightMargin = DensityUtil.dpToPx(8.0F);
        if (mode == 0) {
            lp.leftMargin = DensityUtil.dpToPx(10.0F);
        } else {
            lp.leftMargin = DensityUtil.dpToPx(3.0F);
        }
        lp.topMargin = DensityUtil.dpToPx(5.0F);
        ImageView typeView = new ImageView(context);
        layout.addView(typeView, lp);

        LinearLayout.LayoutParams lpText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpText.bottomMargin = DensityUtil.dpToPx(8.0F);
        lpText.topMargin = DensityUtil.dpToPx(5.0F);
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        layout.addView(textView, lpText);

        if (mode == 0) {
            ExpertType type = types.get(position);
            textView.setText(type.expertName);
            // The first mode-0 entry shows a bundled all-types icon instead of loading its URL.
            if (position == 0) {
                typeView.setImageResource(R.drawable.airhealth_expert_all_type);
            } else {
                ImageUtils2.displayImage(type.imageViewUrl, typeView);
            }
        } else {
            textView.setText(typeNames[position]);
            typeView.setImageResource(typeIcons[position]);
        }
        return layout;
    }

}
