/*
 * Shows one expert's details and their user evaluations in a pull-to-refresh, load-more list.
 * setExpert must be called before initData, which builds the adapter from that expert and enables
 * load-more only when at least 10 evaluations are present. Refresh requests page 1 and load-more
 * requests the page counter, each with its own callback class. The attention button opens a dialog
 * through ExpertAttentionTask, and attentionOrNot sends the follow or unfollow request. handlePage
 * compares the returned evaluation count with page times 10 to decide whether more pages remain.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.ExpertDetailAdapter;
import com.yolanda.cs10.airhealth.adapter.ExpertDetailListener;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView.IXListViewListener;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

public class ExpertDetailFragment extends BaseFragment implements ExpertDetailListener, IXListViewListener {

    @ViewInject(id = R.id.userEvaluationLv)
    RefreshAndLoadListView expertDetailLv;

    /**
     * Next page to request on load-more; starts at 2 because the expert passed in already supplies
     * the first page of 10.
     */
    int page = 2;

    ExpertDetailAdapter adapter;

    Expert expert;

    private int status;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_health_expert_detail_title);
    }

    @Override
    public int getResId() {
        return R.layout.arihealth_expert_detail;
    }

    @Override
    protected void initData() {
        // Dereferences expert, so setExpert must have run first.
        adapter = new ExpertDetailAdapter(getActivity(), expert, this);
        expertDetailLv.setAdapter(adapter);
        // With fewer than 10 evaluations, e.g. 7, there is no second page and load-more stays off.
        expertDetailLv.setPullLoadEnable(expert.evaluations.size() >= 10);
        expertDetailLv.setXListViewListener(this);
    }

    @Override
    public void onClickAttention(Button btn) {
        DialogFactory.showCustomDialog(getActivity(), new ExpertAttentionTask(this, btn));
    }

    @Override
    public void onClickImage(String imageUrl) {
        turnTo(new ShowBigImageFragment().setRemoteUrl(imageUrl));
    }

    final void attentionOrNot(int btnStatus, Button btn) {
        // Toggles the relation: button status 0 sends type 1, any other status sends 0.
        long attentType = btnStatus == 0 ? 1 : 0;
        AirhealthRequests.attentUser(this, attentType, expert.getServerId(), 0, new ExpertAttentionCallback(this, btn, btnStatus));
    }

    public ExpertDetailFragment setExpert(Expert expert) {
        this.expert = expert;
        status = expert.expertRelationStatus;
        return this;
    }

    @Override
    public void onRefresh() {
        // Always page 1, handled by a different callback from load-more.
        AirhealthRequests.loadExpertDetail(this, expert.getServerId(), 1, new ExpertDetailDataCallback(this));
    }

    @Override
    public void onLoadMore() {
        AirhealthRequests.loadExpertDetail(this, expert.getServerId(), page, new ExpertDetailPageCallback(this));
    }

    /**
     * 处理分页
     */
    private void handlePage(Expert expert) {
        // The count is the expert's whole evaluation list, so it is compared with page times 10,
        // e.g. 20 items when page is 2.
        int newDataLength = expert.getEvaluations().size();
        // An exact multiple, e.g. 20 with page 2, is treated as the end: a toast shows, load-more
        // is turned off and the stored expert is kept.
        if (newDataLength == page * 10) {
            ToastUtils.showToast(R.string.air_health_load_end_but_no_more_data);
            expertDetailLv.setPullLoadEnable(false);
        } else if (newDataLength > page * 10 && newDataLength < page++
                * 10) {
            // page++ runs only when the first comparison is true, because && skips its right side
            // after a false left side.
            this.expert = expert;
            expertDetailLv.setPullLoadEnable(false);
        } else {
            this.expert = expert;
        }
        // The list is redrawn and the load-more spinner stopped on every branch.
        adapter.notifyDataSetChanged();
        expertDetailLv.stopLoadMore();
    }
}
