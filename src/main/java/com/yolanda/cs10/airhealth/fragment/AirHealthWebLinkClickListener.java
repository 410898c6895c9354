package com.yolanda.cs10.airhealth.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.alibaba.fastjson.JSONObject;

class AirHealthWebLinkClickListener implements OnItemClickListener {
    final AirHealthFragment fragment;

    AirHealthWebLinkClickListener(AirHealthFragment airHealthFragment) {
        fragment = airHealthFragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int j, long l) {
        // The link data comes from the tapped row's tag, not from an adapter lookup, so every row
        // needs a JSONObject tag.
        JSONObject jsonobject = (JSONObject) view.getTag();
        // link_url is the page to open; title and img_url are used for sharing.
        fragment.turnTo(new WebFragment().setCaption("\u4e91\u5eb7\u5b9d\u5178").setCurUrl(jsonobject.getString("link_url")).setShareParameter(jsonobject.getString("title"), "\u5206\u4eab\u81ea\u4e91\u5eb7\u5b9d\u5ba2\u6237\u7aef", jsonobject.getString("img_url")));
    }
}
