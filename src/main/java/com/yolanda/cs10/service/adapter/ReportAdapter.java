/*
 * Builds the report list. It has a score row and a summary hint, then the failed items, then the
 * passed items, with a second hint between the two groups when both exist, and a closing info row.
 * When the report has advanced items, advanced rows come before the hint. getCount and
 * getItemViewType choose one of three layouts from advancedCount and the internal scale type.
 * getView builds each row once from its type and caches it by position. Item clicks toggle
 * ReportNormalView rows and keep one of them selected, and taps on the failed or passed hint go
 * through onStand and onSubStand to the ReportStandListener.
 */
package com.yolanda.cs10.service.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.common.calc.ItemReport;
import com.yolanda.cs10.common.calc.ReportResult;
import com.yolanda.cs10.measure.MeasureHelper;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.service.view.ReportHintIView;
import com.yolanda.cs10.service.view.ReportNormalView;
import com.yolanda.cs10.service.view.ReportTitleView;
import com.yolanda.cs10.util.DensityUtil;

import java.util.List;

/**
 * 报告界面的适配器
 */
public class ReportAdapter extends BaseAdapter implements AdapterView.OnItemClickListener, ReportHintIView.ReportHitCallBack {

    private Context context;
    /**
     * 达标数据
     */
    private List<ItemReport> yesData;
    /**
     * 不达标数据
     */
    private List<ItemReport> noData;
    /**
     * 体型
     */
    private List<ItemReport> bodyShapeData;
    /**
     * 达标数量
     */
    private int yesCount;
    /**
     * 不达标数量
     */
    private int noCount;
    /**
     * 高级数量
     */
    private int advancedCount;
    /**
     * 评分
     */
    private double score;

    /**
     * Each fixed block, the score, the first hint and the info footer, takes exactly one row in
     * every layout.
     */
    private final int scoreRows = 1;
    private final int hintRows = 1;
    private final int infoRows = 1;
    /**
     * 性别
     */
    private int gender;
    /**
     * After MeasureHelper.toInternalScaleType, a value of 7 selects the advanced layout that has
     * no body-shape row.
     */
    private int measureType;
    /**
     * 选中条目
     */
    private ReportNormalView selectedItem;

    /**
     * Next unused entries of yesData and noData. Each data row takes the next entry the first time
     * it is built, so building rows top to bottom gives the i-th failed row noData entry i.
     */
    private int yesDataIndex = 0;
    private int noDataIndex = 0;
    public User user;
    /**
     * Bound to the Looper of the thread that constructs the adapter, so the adapter must be built
     * on a thread that has one; markSelected posts to it.
     */
    private Handler handler = new Handler();
    ListView listView;
    ReportStandListener standListener;
    private Runnable completionAction;
    /**
     * One cached view per position; getView does not use convertView, so each position keeps the
     * same view object.
     */
    private View[] itemViews;

    public ReportAdapter(Context context, ListView listView, ReportResult reportResult, User user) {
        this.context = context;
        this.listView = listView;
        this.yesData = reportResult.items;
        this.noData = reportResult.alerts;
        this.bodyShapeData = reportResult.extraItems;
        this.yesCount = reportResult.itemCount;
        this.noCount = reportResult.alertCount;
        this.advancedCount = reportResult.extraCount;
        this.score = reportResult.score;
        this.gender = reportResult.gender;
        this.measureType = reportResult.scaleType;
        this.user = user;
        // The counts read by getCount are assigned only in this constructor, so the array length
        // matches every later getCount result.
        itemViews = new View[getCount()];
    }

    public void setStandListener(ReportStandListener reportNotStand) {
        this.standListener = reportNotStand;
    }

    /**
     * 记录已选项
     *
     * @param item
     */
    public void markSelected(ReportNormalView item) {
        // Only one row stays highlighted: the previous selection is set back to state 0 before the
        // new one is stored.
        if (selectedItem != null && selectedItem != item) {
            selectedItem.setState(0);
        }
        selectedItem = item;
        int last = listView.getLastVisiblePosition();
        // When the tapped row is the last visible one, ScrollNextTask shifts the list down one row
        // 10 ms later.
        if (last == item.position) {// 需要自动滚动
            handler.postDelayed(new ScrollNextTask(this), 10);
        }
    }

    /**
     * 设置条目点击后执行的操作
     *
     * @param runnable 条目点击后执行
     */
    public void setCompletionAction(Runnable runnable) {
        this.completionAction = runnable;
    }

    @Override
    public int getCount() {
        // Example without advanced items, 2 failed and 3 passed: 1 score + 1 hint + 5 items + 1
        // separator + 1 info = 9 rows. When either count is zero the separator is dropped, and
        // when both are zero only score, hint and info remain.
        int count = 0;
        if (advancedCount == 0) {
            // 普通版：评分 标题 条目 信息项
            count += scoreRows;
            count += hintRows;
            count += (noCount + yesCount);
            if (noCount == 0 || yesCount == 0) {
                // 信息项
                count += infoRows;
            } else {
                // 分隔项 + 信息项
                count += 1 + infoRows;
            }
        } else if (MeasureHelper.toInternalScaleType(measureType) == 7) {
            // 评分 高级标题 ffm 标题 条目 信息项
            count += scoreRows;
            // Adds the advanced hint and FFM rows, so items start at position 4.
            count += hintRows + 2;
            count += (noCount + yesCount);
            if (noCount == 0 || yesCount == 0) {
                // 信息项
                count += infoRows;
            } else {
                // 分隔项 + 信息项
                count += 1 + infoRows;
            }
        } else {
            // 评分 高级标题 体型 ffm 标题 条目 信息项
            count += scoreRows;
            // Adds the advanced hint, body-shape and FFM rows, so items start at position 5.
            count += hintRows + 3;
            count += (noCount + yesCount);
            if (noCount == 0 || yesCount == 0) {
                // 信息项
                count += infoRows;
            } else {
                // 分隔项 + 信息项
                count += 1 + infoRows;
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Must choose the same layout branch as getCount, because each type method treats
        // getCount() - 1 as the info row.
        int type;
        if (advancedCount == 0) {
            type = typeForLayoutA(position);
        } else if (MeasureHelper.toInternalScaleType(measureType) == 7) {
            type = typeForLayoutC(position);
        } else {
            type = typeForLayoutB(position);
        }
        return type;
    }

    /**
     * Traced with 2 failed and 3 passed: 0 score, 1 failed hint, 2 and 3 failed items, 4 = 2 +
     * noCount passed hint, 5 to 7 passed items, 8 info. With no failures, row 1 is the passed hint
     * and there is no separator.
     */
    private int typeForLayoutA(int position) {
        int type = 0;
        if (position == 0) {
            type = ReportItemType.TYPE_SCORE.code;
        } else if (position == 1) {
            if (noCount == 0) {
                type = ReportItemType.TYPE_HINT_YES.code;
            } else {
                type = ReportItemType.TYPE_HINT_NO.code;
            }
        } else {
            if (position == getCount() - 1) {
                type = ReportItemType.TYPE_HINT_INFO.code;
            } else if (noCount == 0 || yesCount == 0) {
                if (noCount == 0) {
                    type = ReportItemType.TYPE_YES_DATA.code;
                } else {
                    type = ReportItemType.TYPE_NO_DATA.code;
                }
            } else {
                if (position == 2 + noCount) {
                    type = ReportItemType.TYPE_HINT_YES.code;
                } else if (position > 2 + noCount) {
                    type = ReportItemType.TYPE_YES_DATA.code;
                } else {
                    type = ReportItemType.TYPE_NO_DATA.code;
                }
            }
        }
        return type;
    }

    /**
     * Rows 1 to 3 are the advanced hint, body shape and FFM, so the separator falls at 5 +
     * noCount.
     */
    private int typeForLayoutB(int position) {
        int type = 0;
        if (position == 0) {
            type = ReportItemType.TYPE_SCORE.code;
        } else if (position == 1) {
            type = ReportItemType.TYPE_HINT_HEIGHT.code;
        } else if (position == 2) {
            type = ReportItemType.TYPE_BODY_SHAPE.code;
        } else if (position == 3) {
            type = ReportItemType.TYPE_FFM.code;
        } else if (position == 4) {
            if (noCount == 0) {
                type = ReportItemType.TYPE_HINT_YES.code;
            } else {
                type = ReportItemType.TYPE_HINT_NO.code;
            }
        } else {
            if (position == getCount() - 1) {
                type = ReportItemType.TYPE_HINT_INFO.code;
            } else if (noCount == 0 || yesCount == 0) {
                if (noCount == 0) {
                    type = ReportItemType.TYPE_YES_DATA.code;
                } else {
                    type = ReportItemType.TYPE_NO_DATA.code;
                }
            } else {
                if (position == 5 + noCount) {
                    type = ReportItemType.TYPE_HINT_YES.code;
                } else if (position > 5 + noCount) {
                    type = ReportItemType.TYPE_YES_DATA.code;
                } else {
                    type = ReportItemType.TYPE_NO_DATA.code;
                }
            }
        }
        return type;
    }

    /**
     * Same as layout B without the body-shape row, so the first hint is row 3 and the separator is
     * at 4 + noCount.
     */
    private int typeForLayoutC(int position) {
        int type = 0;
        if (position == 0) {
            type = ReportItemType.TYPE_SCORE.code;
        } else if (position == 1) {
            // 高级指标
            type = ReportItemType.TYPE_HINT_HEIGHT.code;
        } else if (position == 2) {
            type = ReportItemType.TYPE_FFM.code;
        } else if (position == 3) {
            if (noCount == 0) {
                type = ReportItemType.TYPE_HINT_YES.code;
            } else {
                type = ReportItemType.TYPE_HINT_NO.code;
            }
        } else {
            if (position == getCount() - 1) {
                type = ReportItemType.TYPE_HINT_INFO.code;
            } else if (noCount == 0 || yesCount == 0) {
                if (noCount == 0) {
                    type = ReportItemType.TYPE_YES_DATA.code;
                } else {
                    type = ReportItemType.TYPE_NO_DATA.code;
                }
            } else {
                if (position == 4 + noCount) {
                    type = ReportItemType.TYPE_HINT_YES.code;
                } else if (position > 4 + noCount) {
                    type = ReportItemType.TYPE_YES_DATA.code;
                } else {
                    type = ReportItemType.TYPE_NO_DATA.code;
                }
            }
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cached row is returned unchanged, so the data indices advance only the first time a
        // position is built.
        View result = itemViews[position];
        if (result == null) {
            // Indexing values() with the view type works because each ReportItemType code equals
            // its ordinal.
            switch (ReportItemType.values()[getItemViewType(position)]) {
                case TYPE_SCORE:
                    ReportTitleView titleView = new ReportTitleView(context).setUser(user);
                    // The given user's gender takes precedence over the report's gender.
                    titleView.initData(score, user == null ? gender : user.getGender());
                    result = titleView;
                    break;
                case TYPE_HINT_NO:
                    ReportHintIView reportHintIView = new ReportHintIView(context);
                    result = reportHintIView;
                    reportHintIView.initData(R.drawable.report_n, "本次测试不达标的有 ", noCount, Color.parseColor("#FFA33D"));
                    // The failed and passed hint rows send taps back to onStand and onSubStand;
                    // the advanced hint row gets no callback.
                    reportHintIView.setReportHitCallBack(this);
                    break;
                case TYPE_HINT_YES:
                    reportHintIView = new ReportHintIView(context);
                    result = reportHintIView;
                    // With no failures the perfect-shape text is set first, then the passed count.
                    if (noCount == 0) {
                        reportHintIView.initData(BaseApp.getStringRes(R.string.prefect_shape));
                    }
                    reportHintIView.initData(R.drawable.report_y, "本次测试达标的有 ", yesCount, Color.argb(255, 99, 201, 23));
                    reportHintIView.setReportHitCallBack(this);
                    break;
                case TYPE_HINT_HEIGHT:
                    reportHintIView = new ReportHintIView(context);
                    result = reportHintIView;
                    reportHintIView.initData(R.drawable.report_advancedptions, "高级指标 ", advancedCount, Color.RED);
                    break;
                case TYPE_BODY_SHAPE:
                    ReportNormalView normalItemView = new ReportNormalView(context);
                    // Body shape comes from the first extra item and FFM from the entry at
                    // advancedCount - 1, so extraItems must hold at least advancedCount entries.
                    normalItemView.initData(bodyShapeData.get(0), true);
                    result = normalItemView;
                    break;
                case TYPE_FFM:
                    normalItemView = new ReportNormalView(context);
                    normalItemView.initData(bodyShapeData.get(advancedCount - 1), false);
                    result = normalItemView;
                    break;
                case TYPE_YES_DATA:
                    normalItemView = new ReportNormalView(context);
                    normalItemView.initData(yesData.get(yesDataIndex));
                    yesDataIndex++;
                    result = normalItemView;
                    break;
                case TYPE_NO_DATA:
                    normalItemView = new ReportNormalView(context);
                    normalItemView.initData(noData.get(noDataIndex));
                    noDataIndex++;
                    result = normalItemView;
                    break;
                case TYPE_HINT_INFO:
                    // The footer holds a 1 dp line and the padded info text in one FrameLayout,
                    // sized to fit its content.
                    FrameLayout root = new FrameLayout(context);
                    result = root;
                    root.setLayoutParams(new AbsListView.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    int padding;
                    View lineView = new View(context);
                    lineView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(1.0F)));
                    lineView.setTop(DensityUtil.dp2px(1.0F));
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.air_line_middle_color));
                    root.addView(lineView);
                    TextView tv = new TextView(context);
                    tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                    padding = DensityUtil.dp2px(10.0F);
                    tv.setPaddingRelative(padding, padding, padding, padding);
                    tv.setLineSpacing(1.0f, 1.3f);
                    tv.setTextSize(16);
                    tv.setText(BaseApp.getStringRes(R.string.report_hint_info));
                    root.addView(tv);
                default:
                    break;
            }
            itemViews[position] = result;
        }
        return result;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only item rows toggle and become the selected row, while completionAction runs after
        // every click, header rows included.
        if (view instanceof ReportNormalView) {
            ((ReportNormalView) view).onclick();
            markSelected((ReportNormalView) view);
        }

        if (completionAction != null) {
            completionAction.run();
        }
    }

    @Override
    public void onStand() {
        // onStand is forwarded only when nothing failed and onSubStand only when something did, so
        // standListener must be set before a hint tap.
        if (noCount == 0) {
            standListener.onRecommendedExperts();
        }
    }

    @Override
    public void onSubStand() {
        if (noCount != 0) {
            standListener.onMoreStandItem();
        }
    }
}
