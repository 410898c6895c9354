/*
 * Lists ExercisePlanItem entries as PlanItemWorkView rows showing name and description, and keeps
 * at most one row highlighted. The constructor makes the adapter the ListView's item click
 * listener. A click highlights the tapped row, resets the previous one, and passes the position to
 * an optional ProfessionListener.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.service.plan.ExercisePlanItem;
import com.yolanda.cs10.service.plan.view.PlanItemWorkView;

import java.util.List;

public class PlanWorkAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private ProfessionListener listener;
    private Context context;
    private PlanItemWorkView selectedView;
    private List<ExercisePlanItem> items;

    private PlanItemWorkView[] workViews = null;

    public PlanWorkAdapter(Context context, List<ExercisePlanItem> items, ListView listView) {
        this.context = context;
        this.items = items;
        // Rows are built once per position and cached, ignoring convertView. The array size is
        // fixed here from items, so items must not grow later.
        workViews = new PlanItemWorkView[getCount()];
        listView.setOnItemClickListener(this);

    }

    private void selectItem(PlanItemWorkView currentView) {
        if (selectedView != null && selectedView != currentView) {
            // initWorkData(false) resets the previous row. Tapping the selected row again skips
            // the reset.
            selectedView.initWorkData(false);
        }
        selectedView = currentView;
    }

    public void setListener(ProfessionListener listener) {
        this.listener = listener;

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
        PlanItemWorkView workView = workViews[position];
        if (workView == null) {
            workView = new PlanItemWorkView(context);
            ExercisePlanItem execItem = items.get(position);
            workView.initWorkData(new String[] { execItem.getName(), execItem.getDescription() },
                    false);
            workViews[position] = workView;
        }
        return workView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view instanceof PlanItemWorkView) {
            PlanItemWorkView work = (PlanItemWorkView) view;
            work.workItemClick(true);
            selectItem(work);
        }
        if (listener != null) {
            // Called for every click, even on a view that is not a PlanItemWorkView, and skipped
            // while no listener is set.
            listener.professionGetPosition(position);
        }
    }
}
