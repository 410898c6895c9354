/*
 * Supplies the tiles for a list or grid of circles. Each tile is 56dp tall, shows a name and a
 * people count in parentheses, and takes a background color that cycles through six colors. In
 * view mode 0 an add tile is appended after the circles while there are fewer than six of them;
 * other modes show only the circles. getCount, getItemViewType, getItem and getView all treat
 * position circles.size() as that add tile.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.util.DensityUtil;

import java.util.List;

public class CircleGridAdapter extends BaseAdapter {

    public CircleGridAdapter(Context context, List<Circle> circles, int viewMode) {
        this.context = context;
        this.circles = circles;
        this.viewMode = viewMode;
    }


    Context context;

    List<Circle> circles;

    int viewMode;

    /**
     * Tile colors are indexed by position % 6, so position 7 gets the second color.
     */
    int colors[] = new int[]{R.color.air_health_circle_bg_1, R.color.air_health_circle_bg_2, R.color.air_health_circle_bg_3,
            R.color.air_health_circle_bg_4, R.color.air_health_circle_bg_5, R.color.air_health_circle_bg_6};

    @Override
    public int getViewTypeCount() {
        // Mode 0 mixes circle tiles (type 1) with the add tile (type 0), so it reports two types;
        // other modes report one.
        return viewMode == 0 ? 2 : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Position circles.size() is the add tile, and every other position in mode 0 is a circle
        // tile.
        return viewMode == 0 && position != circles.size() ? 1 : 0;
    }

    @Override
    public int getCount() {
        // Example: in mode 0, 4 circles give 5 positions with the add tile last, while 6 or more
        // circles give exactly the circle count and no add tile.
        return viewMode == 0 ? (circles.size() < 6 ? circles.size() + 1 : circles.size()) : circles.size();
    }


    @Override
    public Object getItem(int position) {
        // The add tile position has no Circle behind it, so it yields null.
        return position >= circles.size() ? null : circles.get(position);
    }


    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The add tile is inflated anew on every call and never reuses convertView.
        if (position >= circles.size()) {
            // 添加圈子项
            int height = DensityUtil.dpToPx(56);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            convertView = LayoutInflater.from(context).inflate(R.layout.my_circle_item_add_view, null);
            convertView.setLayoutParams(params);
            convertView.setBackgroundColor(context.getResources().getColor(colors[position % 6]));
        } else {
            // Size and background are applied only when a circle tile is first inflated; the name
            // and count below are rebound on every call.
            if (convertView == null) {
                int height = DensityUtil.dpToPx(56);
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                convertView = LayoutInflater.from(context).inflate(R.layout.my_circle_item_view, null);
                convertView.setLayoutParams(params);
                convertView.setBackgroundColor(context.getResources().getColor(colors[position % 6]));
            }

            TextView name = (TextView) convertView.findViewById(R.id.nameTv);
            TextView numberTV = (TextView) convertView.findViewById(R.id.numberTv);

            Circle circle = circles.get(position);
            name.setText(circle.getName());
            numberTV.setText("(" + circle.getPeopleNumber() + ")");
        }
        return convertView;
    }
}
