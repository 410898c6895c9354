/*
 * Lets the user see the questions they have asked one expert and ask a new one. setExpertId must
 * be called first, because initData loads page 1 of that expert's FAQ list with it, and
 * QuestionsCallback takes the result. init draws the expert header and the question list from the
 * expert and questions fields, then records the first question whose status is 0, meaning not
 * closed. While such a question exists, the ask button only shows a toast. Otherwise it opens an
 * input dialog whose action passes the text on to postQuestion.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.QuestionAdapter;
import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.airhealth.view.RefreshAndLoadListView;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.service.food.view.BottomLineEditText;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.DialogFactory;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

//专家提问页
public class ExpertQuestionFragment extends BaseFragment {

    @ViewInject(id = R.id.questionLv)
    RefreshAndLoadListView questionLv;
    @ViewInject(id = R.id.avatarIv)
    ImageView avatarIv;
    @ViewInject(id = R.id.questionBtn, click = "onQuestionBtnClick")
    Button questionBtn;
    @ViewInject(id = R.id.nameTv)
    TextView nameTv;
    @ViewInject(id = R.id.expertTypeIv)
    ImageView expertTypeIv;
    @ViewInject(id = R.id.expertStarView)
    ExpertStarView expertStarView;

    int page;
    Expert expert;
    long expertId;
    /**
     * Kept for the chat session this page works with; it is not read in this file.
     */
    String chatId;
    /**
     * Raw question objects from the server; init reads each object's integer "status" field.
     */
    JSONArray questions;
    private JSONObject noClosedQuestion;

    @Override
    public String getCaption() {
        return "与我联系";
    }

    @Override
    public int getResId() {
        return R.layout.air_health_expert_question_fragment;
    }

    @Override
    protected void initData() {
        // Only pull-to-refresh is turned off here; the first page is loaded right away.
        questionLv.setPullRefreshEnable(false);
        page = 1;
        AirhealthRequests.loadExpertFaqList(this, expertId, 1, new QuestionsCallback(this));
    }

    void init() { // 初始化列表界面
        // Falls back to the default avatar while the image loads or if it is missing.
        ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(), avatarIv, R.drawable.avatar_default);
        nameTv.setText(expert.getName());
        ImageUtils2.displayImage(expert.expertTypeUrl, expertTypeIv);
        expertStarView.setScore(expert.starScore);
        QuestionAdapter adapter = new QuestionAdapter(getActivity(), questions);
        // The adapter's close action is handled by SessionCreatedHandler with this fragment as
        // host.
        adapter.setCloseListener(new SessionCreatedHandler(this));
        questionLv.setAdapter(adapter);
        questionLv.setOnItemClickListener(new QuestionItemClickListener(this));
        // Cleared before the scan so a stale open question from an earlier load does not keep
        // blocking new questions.
        noClosedQuestion = null;
        // Stops at the first open question; with none, noClosedQuestion stays null and asking is
        // allowed.
        for (int i = 0; i < questions.size(); i++) {
            JSONObject questionJo = questions.getJSONObject(i);
            if (questionJo.getInteger("status") == 0) {// 未关闭
                noClosedQuestion = questionJo;
                break;
            }
        }
    }

    public void onQuestionBtnClick() {
        if (noClosedQuestion != null) { // 如果有未关闭的问题，不允许在提问
            ToastUtils.showToast("您还有未关闭的问题，请先关闭问题");
            return;
        }
        // Builds the input field in code: 200dp wide, wrapping height, 10dp bottom margin and no
        // background, then hands it to the dialog.
        EditText questionEt = new BottomLineEditText(getActivity());
        questionEt.setBackground(null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dpToPx(200), FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = DensityUtil.dpToPx(10);
        questionEt.setLayoutParams(lp);//设置边框
        DialogFactory.showCustomDialog(getBaseActivity(),new QuestionInputAction(this,questionEt));
    }

    void postQuestion(String question) {
        // Sends the question text to the expert; ChatCreatedCallback handles the new session.
        AirhealthRequests.createMessage(this, expertId, question, new ChatCreatedCallback(this));
    }

    public BaseFragment setExpertId(long expertId) {
        this.expertId = expertId;
        return this;
    }
}
