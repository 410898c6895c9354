/*
 * Turns a string array into list rows, each a single full-width TextView 40 dp tall, 18 sp, in the
 * theme color. A row's style is set only when it is first created. On reuse only its text changes,
 * which works because showArrow is fixed for the adapter's lifetime.
 */
package com.yolanda.cs10.common.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.DensityUtil;

public class StringListAdapter extends BaseAdapter {
    private Context context;
    private boolean showArrow;
    private String[] items;

    public StringListAdapter(String[] items, Context context, boolean showArrow) {
        this.items = items;
        this.context = context;
        this.showArrow = showArrow;
    }

    public int getCount() {
        // An empty array gives no rows, and a null array throws here.
        return items.length;
    }

    public Object getItem(int position) {
        // Returns the position itself, not the string, so callers must index items themselves.
        return position;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup container) {
        TextView textView;
        if (convertView != null) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            textView.setTextSize(18.0F);
            textView.setTextColor(BaseApp.getThemeColor());
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(new AbsListView.LayoutParams(
                    -1, DensityUtil.dpToPx(40.0F)));
            // With an arrow, the text is vertically centered at the start side, and the arrow
            // bitmap sits at the end side. The bounds must be set because
            // setCompoundDrawablesRelative draws with the drawable's own bounds.
            if (showArrow) {
                textView.setGravity(Gravity.CENTER_VERTICAL);
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.system_setting_arrow);
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                textView.setCompoundDrawablesRelative(null, null, drawable, null);
            } else {
                textView.setGravity(Gravity.CENTER);
            }
        }
        textView.setText(items[position]);
        return textView;
    }
}
