/*
 * Lets the user rate a finished session with an expert on three scores plus a written comment,
 * then submits them with rateMessage. Callers chain setExpert and setSessionId before the screen
 * opens; initData shows the expert and gives each of the three rating bars this fragment as
 * listener with tag ids 0 to 2. Every score change goes through evaluationScore, which stores it,
 * updates its label and recomputes the rounded average on the total bar. onCommitClick refuses to
 * send until all three scores are non-zero and the comment is non-empty, then packs the four
 * scores, comment and session id into a UsersEvaluation.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.view.EvaluationRatingbar;
import com.yolanda.cs10.airhealth.view.EvaluationRatingbar.EvaluationScoreListener;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.view.CircleImageView;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.UsersEvaluation;
import com.yolanda.cs10.util.DensityUtil;
import com.yolanda.cs10.util.ImageUtils2;
import com.yolanda.cs10.util.NumberUtil;
import com.yolanda.cs10.util.ToastUtils;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * 会话结束评分页面
 */
public class EvaluationFragment extends BaseFragment implements EvaluationScoreListener {

    @ViewInject(id = R.id.head)
    CircleImageView head;

    @ViewInject(id = R.id.name)
    TextView name;

    @ViewInject(id = R.id.recommedIndexScore)
    TextView recommedIndexScore;

    @ViewInject(id = R.id.recommedIndexRatingBar)
    EvaluationRatingbar recommedIndexRatingBar;

    @ViewInject(id = R.id.serviceAttitudeScore)
    TextView serviceAttitudeScore;

    @ViewInject(id = R.id.serviceAttitudeRatingBar)
    EvaluationRatingbar serviceAttitudeRatingBar;

    @ViewInject(id = R.id.professionalLevelScore)
    TextView professionalLevelScore;

    @ViewInject(id = R.id.professionalLevelRatingBar)
    EvaluationRatingbar professionalLevelRatingBar;

    @ViewInject(id = R.id.totalEvaluationRatingBar)
    EvaluationRatingbar totalEvaluationRatingBar;

    @ViewInject(id = R.id.evaluation)
    EditText evaluation;

    @ViewInject(id = R.id.commitBtn, click = "onCommitClick")
    Button commitBtn;

    /**
     * Copied into the submitted evaluation so the rating is tied to one session.
     */
    private long sessionId;

    /**
     * May be null; initData skips the header then, but onCommitClick still passes it to
     * rateMessage.
     */
    private Expert expert;

    /**
     * 服务态度
     */
    private float service;

    /**
     * 专业水平
     */
    private float professional;

    /**
     * 推荐指数
     */
    private float recommed;

    /**
     * 总评分
     */
    private float total;

    /**
     * Called by the rating bars with the tag id each was given in initData: 0 recommend, 1
     * service, 2 professional.
     */
    @Override
    public void evaluationScore(float score, int tagId) {
        // An unknown tag id changes no field, but the total below is still recomputed.
        switch (tagId) {
            case 0:
                recommed = score;
                // String concatenation prints the float directly, e.g. 4.5 shows as "4.5".
                recommedIndexScore.setText("" + recommed);
                break;
            case 1:
                service = score;
                serviceAttitudeScore.setText("" + service);
                break;
            case 2:
                professional = score;
                professionalLevelScore.setText("" + professional);
                break;
        }
        // Scores not yet given count as 0, so ratings 5, 4 and none give (5 + 4 + 0) / 3 = 3.0
        // until the third is set.
        total = (recommed + service + professional) / 3;
        // The average is passed through NumberUtil.roundScore before display and before it is sent
        // as userEvaluationScore.
        total = (float) NumberUtil.roundScore(total);
        totalEvaluationRatingBar.setTotalLenth(total);
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.air_close_question);
    }

    @Override
    public int getResId() {
        return R.layout.air_evaluation_fragment;
    }

    @Override
    protected void initData() {
        if (expert != null) {
            ImageUtils2.displayImageWithPlaceholder(expert.getAvatar(), head, R.drawable.avatar_default);
            name.setText(expert.getName());
        }
        // Array order fixes the tag ids, so reordering it would route scores to the wrong fields.
        EvaluationRatingbar[] ratingbars = new EvaluationRatingbar[]{recommedIndexRatingBar, serviceAttitudeRatingBar,
                professionalLevelRatingBar};
        for (int i = 0; i < ratingbars.length; i++) {
            ratingbars[i].setEvaluationScore(this);
            ratingbars[i].setTagId(i);
        }
    }

    public void onCommitClick(View view) {
        String content = evaluation.getText().toString();
        // A score of 0 means that bar was never rated; checks run in order and only the first
        // missing item is reported.
        if (recommed == 0) {
            ToastUtils.showToast(R.string.air_session_recommed_no_score);
        } else if (service == 0) {
            ToastUtils.showToast(R.string.air_session_service_no_score);
        } else if (professional == 0) {
            ToastUtils.showToast(R.string.air_session_professional_no_score);
        } else if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(R.string.air_session_evaluation_null);
        } else {
            // This local shadows the EditText field of the same name; the comment text was already
            // read into content above.
            UsersEvaluation evaluation = new UsersEvaluation();
            evaluation.recommendScore = recommed;
            evaluation.serviceAttitudeScore = service;
            evaluation.professionalLevelScore = professional;
            evaluation.userEvaluationScore = total;
            evaluation.userEvaluationContent = content;
            evaluation.sessionId = sessionId;
            AirhealthRequests.rateMessage(getBaseActivity(), expert, evaluation, new EvaluationSuccessCallback(this));
        }
    }

    public EvaluationFragment setExpert(Expert expert) {
        this.expert = expert;
        // Returning the fragment lets callers chain setExpert and setSessionId.
        return EvaluationFragment.this;
    }

    public EvaluationFragment setSessionId(long sessionId) {
        this.sessionId = sessionId;
        return EvaluationFragment.this;
    }

    @Override
    public void initThemeColor(int color) {
        // mutate() gives this view its own drawable state, so recolouring the stroke does not
        // change other views sharing the same background resource.
        GradientDrawable myGrad = (GradientDrawable) evaluation.getBackground().mutate();
        myGrad.setStroke(DensityUtil.dpToPx(1.0F), color);
    }

}
