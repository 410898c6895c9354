/*
 * Supplies a grid with nine body-type cells. Each cell shows the icon at index i of bodyTypeIcons
 * and the name BodyShapeCalc.shapeName(i) gives for that index. The cell whose index equals
 * selectedType gets the app theme color as its background. getView inflates a fresh cell on every
 * call and ignores convertView.
 */
package com.yolanda.cs10.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.BodyShapeCalc;

public class BodyTypeAdapter extends BaseAdapter {

    /**
     * The array index doubles as the shape index passed to BodyShapeCalc.shapeName, so reordering
     * it pairs icons with different names. Its length of nine sets getCount.
     */
    private final int[] bodyTypeIcons = new int[] {
        R.drawable.deep_report_body_type_first, R.drawable.deep_report_body_type_second,
        R.drawable.deep_report_body_type_third, R.drawable.deep_report_body_type_fourth,
        R.drawable.deep_report_body_type_fiftth, R.drawable.deep_report_body_type_sixth,
        R.drawable.deep_report_body_type_seventh, R.drawable.deep_report_body_type_eigth,
        R.drawable.deep_report_body_type_ninth
    };

    private Context context;
    /**
     * Index of the highlighted cell. A value outside 0..8, such as -1, leaves every cell
     * unhighlighted.
     */
    private int selectedType;

    public BodyTypeAdapter(Context context, int selectedType) {
        this.context = context;
        this.selectedType = selectedType;
    }

    @Override
    public int getCount() {
        return bodyTypeIcons.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.deep_report_body_type_sub_item, viewGroup, false);
        ViewGroup layout = (ViewGroup) view.findViewById(R.id.bodyTypeItemRly);
        ImageView iconView = (ImageView) view.findViewById(R.id.bodyTypeIv);
        TextView textView = (TextView) view.findViewById(R.id.bodyTypeTv);

        // Only the matching cell gets a background. Because each cell is freshly inflated, there
        // is no earlier highlight to clear.
        if (i == this.selectedType) {
            layout.setBackgroundColor(BaseApp.getThemeColor());
        }

        iconView.setImageResource(bodyTypeIcons[i]);
        textView.setText(BodyShapeCalc.shapeName(i));
        return view;
    }
}
