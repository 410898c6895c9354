/*
 * Lists up to two articles from a fastjson array, each row showing an image, a title and a
 * creation time. getView binds the JSON object at the row's position into article_item_view and
 * keeps that object as the row's tag. getCount caps the rows, so positions above 1 are never
 * requested.
 */
package com.yolanda.cs10.airhealth.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.util.ImageUtils2;

/**
 * 文章列表，最多显示两篇
 */
public class ArticleAdapter extends BaseAdapter {

    Context context;
    JSONArray articles;

    public ArticleAdapter(Context context, JSONArray articles) {
        this.context = context;
        this.articles = articles;
    }

    @Override
    public int getCount() {
        // The count is the smaller of the array size and 2, so three or more articles still give
        // two rows and an empty array gives none.
        return articles.size() <= 2 ? articles.size() : 2;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View articleItemView = null;
        // The row is inflated only when no convertView is supplied. A reused convertView is
        // bound again to the article at this position.
        if (convertView == null) {
            articleItemView = LayoutInflater.from(context).inflate(R.layout.article_item_view, null);
        } else {
            articleItemView = convertView;
        }
        ImageView iconIv = (ImageView) articleItemView.findViewById(R.id.smallIv);
        TextView titleTv = (TextView) articleItemView.findViewById(R.id.circleNameTv);
        TextView timeTv = (TextView) articleItemView.findViewById(R.id.circleDateTv);
        JSONObject jsonObject = articles.getJSONObject(position);
        ImageUtils2.displayImageWithPlaceholder(jsonObject.getString("img_url"), iconIv, R.drawable.image_default);
        titleTv.setText(jsonObject.getString("title"));
        timeTv.setText(jsonObject.getString("created_at"));

        // The article JSON is stored as the view's tag, so code that holds only the row view can
        // recover which article it shows.
        articleItemView.setTag(jsonObject);
        return articleItemView;
    }
}
