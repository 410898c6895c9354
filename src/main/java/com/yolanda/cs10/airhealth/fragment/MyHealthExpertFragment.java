/*
 * Shows a recommended health expert and lets the user view details, confirm the expert, or pick
 * another option. initData asks for recommendations through ExpertInfoLoader. The confirm button
 * loads a permission list with PermissionDialogCallback; openPermissionDialog shows the permission
 * dialog, and the choice returns in onBackUserChoosePermissionListener, which creates an expert
 * message with ChatOpenCallback. expert must be set, by setCircle or elsewhere, before the detail
 * or confirm buttons are used.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.photo.StringListAdapter;
import com.yolanda.cs10.common.view.CustomDialog;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.user.view.SetPermissionDialog;
import com.yolanda.cs10.user.view.SetPermissionDialog.PermissionListener;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 我的健康专家
 * 
 */
public class MyHealthExpertFragment extends BaseFragment implements PermissionListener {

    @ViewInject(id = R.id.avatarIv)
    ImageView avatarIv;
    @ViewInject(id = R.id.expertNameTv)
    TextView expertNameTv;
    @ViewInject(id = R.id.expertTypeIv)
    ImageView expertTypeIv;
    @ViewInject(id = R.id.expertStarView)
    ExpertStarView expertStarView;
    @ViewInject(id = R.id.expertTip)
    TextView expertTip;
    @ViewInject(id = R.id.expertExplain)
    TextView expertExplain;
    @ViewInject(id = R.id.detailBtn, click = "onClickDetailBtn")
    Button detailBtn;
    @ViewInject(id = R.id.sureBtn, click = "onClickSureBtn")
    Button sureBtn;
    @ViewInject(id = R.id.chooseOtherBtn, click = "onClickChooseOtherBtn")
    Button chooseOtherBtn;

    /**
     * Expert whose server id is used by the detail, confirm and message requests.
     */
    Expert expert;

    /**
     * Kept from openPermissionDialog so the choice callback can label each chosen value by index.
     */
    private List<UserPermission> datas;

    private final int CHOOSE_HEALTH_EXPERT = 0;
    private final int CHOOSE_HEALTH_CIRCLE = 1;

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.analyse_my_health_expert_title);
    }

    @Override
    protected void initData() {
        AirhealthRequests.loadRecommendExperts(this, new ExpertInfoLoader(this));
    }

    public void onClickDetailBtn(View view) {
        AirhealthRequests.loadExpertDetailById(this, Long.valueOf(expert.getServerId()));
    }

    public void onClickSureBtn(View view) {
        // The permission list comes back through PermissionDialogCallback, which is handed this
        // fragment.
        AirhealthRequests.loadPurviewList(this, 1, new PermissionDialogCallback(this));

    }

    @Override
    public int getResId() {
        return R.layout.air_health_my_health_expert;
    }

    public MyHealthExpertFragment setCircle(Expert expert) {
        this.expert = expert;
        return this;
    }

    @Override
    public void onBackUserChoosePermissionListener(int[] choicePermissions) {
        // Logs each choice with its permission label. Index i reads datas, so choicePermissions
        // must not be longer than that list.
        for (int i = 0; i < choicePermissions.length; i++) {
            LogUtil.debug("TAG", datas.get(i).getPermissionString() + choicePermissions[i]);
        }
        AirhealthRequests.createExpertMessage(this, expert.getServerId(), 0, new ChatOpenCallback(this));
    }

    final void openPermissionDialog(List<UserPermission> datas) {

        // 修改权限
        this.datas = new ArrayList<UserPermission>();
        this.datas = datas;
        // The dialog gets the same list stored in the field, and this fragment as its listener.
        SetPermissionDialog dialog = new SetPermissionDialog(getActivity(), 1, this.datas);
        dialog.setListener(MyHealthExpertFragment.this);
        dialog.show();
    }

    public void onClickChooseOtherBtn(View view) {
        String[] arrayStrings = BaseApp.loadStringArray(R.array.analyse_my_health_expert_choose_other_btn_list);
        ListView listView = new ListView(getActivity());
        // A divider height of 0 dp removes visible separators between options.
        listView.setDividerHeight(DensityUtil.dpToPx(0.0F));
        listView.setSelector(R.color.chart_navegate_bg);
        StringListAdapter mAdapter = new StringListAdapter(arrayStrings, getActivity(), true);
        listView.setAdapter(mAdapter);
        CustomDialog dialog = DialogFactory.showListDialog(getActivity(),
                BaseApp.getStringRes(R.string.analyse_my_health_expert_choose_other_btn_dialog_title), listView, null);

        // The item listener is given the dialog along with this fragment.
        listView.setOnItemClickListener(new ExpertTypeItemClickListener(this, dialog));
    }
}
