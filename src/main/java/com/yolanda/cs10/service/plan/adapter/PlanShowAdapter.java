/*
 * Builds the plan screen's middle list: a calorie summary row, hint rows for measurement, food and
 * exercise, and step rows drawn from PlanStepItem entries. actualValues carries four figures.
 * Indexes 2 and 3 are the intake and burn totals shown in the food and exercise rows. Indexes 0
 * and 1 are the figures those totals are subtracted from for the summary's progress and labels.
 * Rows are built once per position and cached, and tapping a step row highlights it and clears the
 * previous one.
 */
package com.yolanda.cs10.service.plan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.service.plan.PlanStepItem;
import com.yolanda.cs10.service.plan.PlanUtils;
import com.yolanda.cs10.service.plan.view.PlanHintView;
import com.yolanda.cs10.service.plan.view.PlanKcalView;
import com.yolanda.cs10.service.plan.view.PlanShowItemView;
import com.yolanda.cs10.util.NumberUtil;

import java.util.List;

/**
 * 计划界面的中间界面数据适配器
 * 
 *
 */
public class PlanShowAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {
    private Context context;
    private double[] actualValues, targetValues;
    private List<PlanStepItem> items;
    private View[] itemViews = null;
    private PlanShowItemView selectedView;
    
    private int mealIndex;

    public PlanShowAdapter(Context context, List<PlanStepItem> items, ListView listView, double[] actualVs, double[] targetVs, int mealIndex) {
        this.context = context;
        this.items = items;
        this.actualValues = actualVs;
        this.targetValues = targetVs;
        this.mealIndex = mealIndex;
        // The cache is sized from getCount at construction, so items must not change size
        // afterwards.
        itemViews = new View[getCount()];
        listView.setOnItemClickListener(this);
    }

    /**
     * 计算摄入和消耗的进度
     */
    private double[] computeProgressPercents() {
        double[] percents = new double[2];

        double extraKcal = actualValues[0] - actualValues[2];
        double extraBurn = actualValues[1] - actualValues[3];
        // Intake progress: a zero total gives 100, and an exact match gives 0. With
        // actualValues[0] = 2000, a total of 1500 leaves 500 and gives 25. A total of 1990 leaves
        // 0.5% and is raised to 1. A total of 2100 gives −100 / 2000 × 100 = −5, keeping the sign.
        // A total of 4500 overshoots by at least 2000 and is capped at 100.
        if (actualValues[2] == 0.0) {
            // 没有摄入的热量
            percents[0] = 100;
        } else {
            if (extraKcal == 0.0) {
                // 摄入热量刚好达到计划
                percents[0] = 0.0;
            } else {
                if (extraKcal> 0.0) {
                    if (extraKcal/ actualValues[0] * 100 < 1.0) {
                        // 没有超标，剩余的热量低于1%
                        percents[0] = 1.0;
                    } else {
                        percents[0] = extraKcal / actualValues[0] * 100;
                    }
                } else {
                    // 摄入超标了
                    if (Math.abs(extraKcal) >= actualValues[0]) {
                        percents[0] = 100.0;
                    } else {
                        percents[0] = extraKcal / actualValues[0] * 100.0;
                    }
                }
            }
        }

        // Burn progress follows the same steps, except that an overshoot below the cap uses the
        // absolute value. With actualValues[1] = 500 and a burn of 600, the result is 100 / 500 ×
        // 100 = 20.
        if (actualValues[3] == 0.0) {
            // 没有消耗的热量
            percents[1] = 100.0;
        } else {
            if (extraBurn == 0.0) {
                // 消耗热量刚好达到计划
                percents[1] = 0.0;
            } else {
                if (extraBurn > 0.0) {
                    if (extraBurn/ actualValues[1] * 100 < 1.0) {
                        // 没有超标，剩余的热量低于1%
                        percents[1] = 1.0;
                    } else {
                        percents[1] = extraBurn / actualValues[1] * 100;
                    }
                } else {
                    // 消耗超标了
                    if (Math.abs(extraBurn) >= actualValues[1]) {
                        percents[1] = 100.0;
                    } else {
                        percents[1] = Math.abs(extraBurn) / actualValues[1] * 100.0;
                    }
                }
            }
        }

        return percents;
    }

    public String getStatusText(PlanStepItem item) {
        // values[0] is compared as text, so only the exact string "0" counts as unmeasured; "0.0"
        // reads as completed.
        return !item.getValues()[0].equals("0") ? "已完成" : "未测量";
    }

    public String getCompareText(double[] testValues) {
        // Equal values take the second, fewer-than-last-time text.
        return testValues[0] > testValues[1] ? "，比上次多" : "，比上次少";
    }

    /**
     * 选中当前的item
     */
    public void selectItem(PlanShowItemView currentView) {
        if (selectedView != null && selectedView != currentView) {
            // The previously selected row gets setState(1). Tapping the same row again skips this.
            selectedView.setState(1);
        }
        selectedView = currentView;
    }

    public String[] getHintTexts() {
        String[] result = new String[2];
        result[0] = "可摄入热量";
        result[1] = "需消耗热量";
        double extraKcal = actualValues[0] - actualValues[2];
        double extraBurn = actualValues[1] - actualValues[3];
        // Only a negative difference switches a label; a difference of exactly zero keeps the
        // default text.
        if (extraKcal < 0) {
            result[0] = "摄入热量超标";
        }
        if (extraBurn < 0) {
            result[1] = "多消耗热量";
        }
        return result;
    }

    @Override
    public int getCount() {
        // Ten items get three extra rows, and any other count gets two. Positions 0, 1, 3 and 10
        // are header rows whenever the list is that long.
        if (items.size() == 10) {
            return items.size() + 3;
        } else {
            return items.size() + 2;
        }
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
    public int getItemViewType(int position) {
        if (position == 0) {
            // kcal item
            return 0;
        } else if (position == 1) {
            // 测量数据
            return 1;
        } else if (position == 3) {
            // 食物
            return 2;
        } else if (position == 10) {
            // 运动
            return 3;
        } else {
            return 4;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = itemViews[position];
        int type = getItemViewType(position);
        // convertView is ignored, and a cached view is returned as first built, so later changes
        // to the value arrays are not redrawn.
        if (view == null) {
            switch (type) {
                case 0:
                    // kcal
                    PlanKcalView pKcalView = new PlanKcalView(context);
                    view = pKcalView;
                    // The summary row gets colours from PlanUtils.getPlanColors for the meal
                    // index, together with the progress percentages and hint labels computed
                    // above.
                    pKcalView.initData(actualValues, PlanUtils.getPlanColors(mealIndex, actualValues), mealIndex, computeProgressPercents(), getHintTexts());
                    break;
                case 1:
                    // hintitem
                    PlanHintView pHintView = new PlanHintView(context);
                    view = pHintView;
                    // Shows targetValues[0] as the weight, then the comparison text, then the
                    // absolute difference from targetValues[1] after NumberUtil.round to one
                    // decimal.
                    pHintView.initData(R.drawable.plan_exam, "测量", new String[] { "体重为", NumberUtil.format(targetValues[0]) + "", "kg", getCompareText(targetValues),
                            Math.abs(NumberUtil.round(targetValues[0] - targetValues[1], 1)) + "", "kg" });
                    break;
                case 2:
                    // hintitem
                    PlanHintView pEatHintView = new PlanHintView(context);
                    view = pEatHintView;
                    // intValue truncates, so a total of 1499.9 kcal is shown as 1499.
                    pEatHintView.initData(R.drawable.plan_food, "食物", new String[] { "总共摄入的卡路里为", Double.valueOf(actualValues[2]).intValue() + "",
                            "kcal" });
                    break;
                case 3:
                    // hintitem
                    PlanHintView pRunHintView = new PlanHintView(context);
                    view = pRunHintView;
                    pRunHintView.initData(R.drawable.plan_sport, "运动", new String[] { "总共消耗的卡路里为", Double.valueOf(actualValues[3]).intValue() + "",
                            "kcal" });
                    break;
                case 4:
                    // bodyitem
                    PlanShowItemView pItemView = new PlanShowItemView(context);
                    // Step rows take items by position, skipping the header rows before them.
                    int itemIndex = position - 2 - (position > 3 ? 1 : 0) - (position > 10 ? 1 : 0);
                    // Worked mapping: position 2 gives item 0, position 4 gives 4 − 2 − 1 = 1, and
                    // position 12 gives 12 − 2 − 1 − 1 = 8. Item 0 shows a measured or unmeasured
                    // status, and every other item shows its first value.
                    if (itemIndex == 0) {
                        // 测量
                        PlanStepItem measureItem = items.get(itemIndex);
                        pItemView.initData(
                                new String[] { measureItem.getDayText(), measureItem.getTitle(), getStatusText(measureItem) }, true);
                    } else {
                        PlanStepItem bodyItem = items.get(itemIndex);
                        String content = bodyItem.getValues()[0];
                        pItemView.initData(
                                new String[] { bodyItem.getDayText(), bodyItem.getTitle(), content },
                                true);
                    }
                    view = pItemView;
                    break;

                default:
                    break;
            }
            itemViews[position] = view;
        }
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only step rows react to taps; taps on header and summary rows are ignored.
        if (view instanceof PlanShowItemView) {
            PlanShowItemView plan = (PlanShowItemView) view;
            plan.onClickItem();
            selectItem(plan);
        }
    }
}
