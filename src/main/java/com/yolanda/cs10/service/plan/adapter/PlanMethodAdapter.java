/*
 * Lists PlanGoalItem entries as PlanItemMethodView rows, each labelled with the item's toString
 * text, and keeps at most one row highlighted. The constructor registers the adapter as the
 * ListView's item click listener. A click highlights the tapped row, clears the previous one
 * through selectView, and reports the position to an optional PlanPositionListener.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.service.plan.PlanGoalItem;
import com.yolanda.cs10.service.plan.view.PlanItemMethodView;

import java.util.List;

public class PlanMethodAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    private PlanPositionListener planListener;
    private Context context;
    private PlanItemMethodView selectedView;
    private List<PlanGoalItem> items;
    private PlanItemMethodView[] itemViews = null;

    public PlanMethodAdapter(Context context, List<PlanGoalItem> items, ListView listView) {
        this.context = context;
        this.items = items;
        // Rows are created once per position and cached, ignoring convertView. The array is sized
        // from items here, so items must not grow later.
        itemViews = new PlanItemMethodView[getCount()];
        listView.setOnItemClickListener(this);

    }

    public void setPlanListener(PlanPositionListener planListener) {
        this.planListener = planListener;

    }

    public void selectView(PlanItemMethodView itemView) {
        if (selectedView != null && selectedView != itemView) {
            // The previous row is reset with initData(false). Clicking the row that is already
            // selected skips this reset.
            selectedView.initData(false);
        }
        selectedView = itemView;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlanItemMethodView pMethodView = itemViews[position];
        if (pMethodView == null) {
            pMethodView = new PlanItemMethodView(context);
            pMethodView.initData(items.get(position).toString(), false);
            itemViews[position] = pMethodView;
        }
        return pMethodView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof PlanItemMethodView) {
            PlanItemMethodView planM = (PlanItemMethodView) view;
            planM.methodItemClick(true);
            selectView(planM);
        }
        // The position is reported even when the clicked view is not a PlanItemMethodView.
        if (planListener != null) {
            planListener.planPosition(position);
        }
    }
}
