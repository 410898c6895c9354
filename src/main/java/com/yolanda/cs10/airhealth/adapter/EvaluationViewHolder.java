/*
 * Caches the name, star and text views of one evaluation row, plus the evaluation currently shown
 * in it.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.widget.TextView;

import com.yolanda.cs10.airhealth.view.ExpertStarView;
import com.yolanda.cs10.model.UsersEvaluation;

class EvaluationViewHolder {
    TextView nameView;
    ExpertStarView starView;
    TextView contentView;
    UsersEvaluation evaluation;
}
