/*
 * Lists the user's questions from a JSON array, one row per object, showing each question's title,
 * creation time and either a close action or a closed label. Rows are recycled through
 * QuestionViewHolder. A close tap goes through CloseQuestionClickListener to the
 * QuestionCloseListener set with setCloseListener.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;

/**
 * 
 * 我的提问适配器
 *
 */
public class QuestionAdapter extends BaseAdapter {
    Context          context;
    JSONArray        questions;
    QuestionCloseListener listener;

    public QuestionAdapter(Context context, JSONArray questions) {
        this.context = context;
        this.questions = questions;
    }

    public void setCloseListener(QuestionCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The array must be non-null; an empty array gives no rows.
        return questions.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QuestionViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expert_question_item, null);
            holder = new QuestionViewHolder();
            holder.questionView = (TextView) convertView.findViewById(R.id.questionTv);
            holder.statusView = (TextView) convertView.findViewById(R.id.statusTv);
            holder.timeView = (TextView) convertView.findViewById(R.id.timeTv);
            convertView.setTag(holder);
        } else {
            holder = (QuestionViewHolder) convertView.getTag();
        }
        JSONObject question = questions.getJSONObject(position);
        holder.questionView.setText(question.getString("title"));
        // A status of 0 shows a red close action, and any other value shows a gray closed label.
        if (question.getIntValue("status") == 0) {
            holder.statusView.setText("我要关闭问题");
            holder.statusView.setTextColor(Color.RED);
            // The listener keeps this row's JSON object, so the close request sends that object's
            // id key.
            holder.statusView.setOnClickListener(new CloseQuestionClickListener(this, question));
        } else {
            holder.statusView.setText("已关闭");
            holder.statusView.setTextColor(Color.GRAY);
            // a recycled row may still carry the close listener of an open question
            holder.statusView.setOnClickListener(null);
        }
        // The tag holds the serverId value, which is separate from the id key that the close
        // callback sends.
        holder.statusView.setTag(question.getLongValue("serverId"));
        holder.timeView.setText(question.getString("created_at"));
        return convertView;
    }

}
