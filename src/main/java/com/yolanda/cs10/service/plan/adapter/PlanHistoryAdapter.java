/*
 * Shows measurement history as one title row followed by one FiveDataView row per MeasuredData, so
 * row p shows data index p − 1. Rows are built once and kept in itemViews, ignoring convertView,
 * so each row keeps its own view and state. A tap on a data row comes back through
 * onHistoryChoose, which moves the highlight and reports the index to the PlanHistoryListener.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.service.plan.view.FiveDataView;
import com.yolanda.cs10.service.plan.view.TiltleDataView;

import java.util.List;

/**
 * 计划历史数据显示数据
 * 
 *
 */
public class PlanHistoryAdapter extends BaseAdapter implements FiveDataView.OnHistoryClicked {

    private PlanHistoryListener mListener;
    private Context context;
    private int selectedPosition = 0;
    private List<MeasuredData> datas;
    private View[] itemViews = null;
    private FiveDataView fiveView;

    public PlanHistoryAdapter(Context context, List<MeasuredData> datas, int selectedPosition) {
        this.context = context;
        this.datas = datas;
        this.selectedPosition = selectedPosition;
        // The cache is sized from the count at construction, so datas must not grow later, or
        // getView would index past the array.
        itemViews = new View[getCount()];

    }

    public void setListener(PlanHistoryListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = itemViews[position];
        int type = getItemViewType(position);
        if (view == null) {
            switch (type) {
                case 0:
                    // 标题
                    view = new TiltleDataView(context);
                    break;
                case 1:
                    // 数据
                    FiveDataView dataView = new FiveDataView(context);
                    int pos = position - 1;
                    // A selectedPosition of -1 means no row starts selected. The selected row is
                    // kept in fiveView so the next choice can clear it.
                    if (selectedPosition != -1 && selectedPosition == pos) {
                        dataView.setPostion(pos);
                        dataView.initData(datas.get(pos), true);
                        dataView.setOnHistoryClick(this);
                        fiveView = dataView;
                    } else {
                        dataView.setPostion(pos);
                        dataView.initData(datas.get(pos), false);
                        dataView.setOnHistoryClick(this);
                    }
                    view = dataView;
                    break;

                default:
                    break;
            }
            itemViews[position] = view;
        }
        return view;

    }

    @Override
    public void onHistoryChoose(int pos) {
        // pos is a data index, so its row sits at pos + 1. That row must already have been built
        // by getView, or the lookup yields null.
        FiveDataView currentV = (FiveDataView) itemViews[pos + 1];
        if (fiveView != currentV) {
            if (fiveView != null) {
                fiveView.dataItemClick(false);
            }
            currentV.dataItemClick(true);
            fiveView = currentV;
            selectedPosition = pos;
            PlanHistoryAdapter.this.notifyDataSetChanged();
        }
        // The listener is told about every choice, even a repeat of the current one, and must be
        // set before any tap.
        mListener.OnHistoryData(pos);
    }

    @Override
    public void onReportClicked(int pos) {
        mListener.turnToReport(pos);
    }

}
