/*
 * Opens AirHealthSearchFragment with the results from values[1], the searched keyword and the list
 * fragment's position. It reaches the list fragment through the search listener that created this
 * callback.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Expert;

import java.util.List;

class ExpertSearchResultCallback extends SimpleCallback<JSONObject> {
    final ExpertListSearchListener outer;
    final String keyword;

    ExpertSearchResultCallback(ExpertListSearchListener outer, String keyword) {
        this.outer = outer;
        this.keyword = keyword;
    }

    @Override
    public void onError(Object... values) {
        // 切换搜索结果页面
        AirHealthSearchFragment fragment = new AirHealthSearchFragment();
        fragment.setExpert((List<Expert>) values[1], 1, outer.owner.position);
        fragment.setSearchKey(keyword);
        outer.owner.turnTo(fragment);
    }
}
