/*
 * Builds a selection dialog entirely in code: a themed title bar above a single-choice ListView.
 * initData fills the list and may preselect a row, and it must run before the dialog is shown,
 * because the list has no adapter until then. A tap dismisses the dialog and passes the tapped
 * row's index to the listener, if one is set.
 */
package com.yolanda.cs10.service.food.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.base.BaseApp;

/**
 * 选择分类的对话框：一列选项，点一项即回调其下标并关闭
 */
public class CategoryDialog extends Dialog implements AdapterView.OnItemClickListener {

    TextView titleTv;
    ListView listView;
    CategoryListener listener;

    public CategoryDialog(Context context) {
        super(context);
        // This has to come before setContentView, which the constructor calls at the end.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        float density = context.getResources().getDisplayMetrics().density;
        titleTv = new TextView(context);
        titleTv.setText("请选择");
        titleTv.setGravity(Gravity.CENTER);
        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setBackgroundColor(BaseApp.getThemeColor());
        // The title bar is 45 dp tall; at density 2.0 that is 90 px.
        root.addView(titleTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (45 * density)));

        listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    /**
     * @param items   选项
     * @param current 预先选中的下标，不在范围内时不选
     */
    public void initData(String[] items, int current) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, items == null ? new String[0] : items);
        listView.setAdapter(adapter);
        // Bounds are checked against the adapter's count, so passing -1 leaves nothing checked.
        if (current >= 0 && current < adapter.getCount()) {
            listView.setItemChecked(current, true);
            // Scrolls the list so the preselected row is visible.
            listView.setSelection(current);
        }
    }

    public void setListener(CategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog closes before the listener runs; the position is the index into the array
        // passed to initData.
        dismiss();
        if (listener != null) {
            listener.curCategory(position);
        }
    }

    /**
     * 选中分类的回调
     */
    public interface CategoryListener {
        void curCategory(int category);
    }
}
