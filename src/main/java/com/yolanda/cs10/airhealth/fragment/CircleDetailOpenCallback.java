/*
 * Parses a circle from a server reply and opens that circle's detail page from the circle list.
 */
package com.yolanda.cs10.airhealth.fragment;

import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.airhealth.CircleParser;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;

class CircleDetailOpenCallback extends SimpleCallback<JSONObject> {
    final CircleListFragment fragment;

    CircleDetailOpenCallback(CircleListFragment fragment1) {
        super();
        fragment = fragment1;
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        // CircleParser builds a new Circle from the JSON. No existing list entry is updated.
        Circle circle = CircleParser.parseCircle(jsonobject);
        fragment.turnTo((new CircleDetailFragment()).setCircle(circle));
    }
}
