/*
 * Opens ShowBigImageFragment on a sub-reply's bigReplayImage URL when that image is tapped in the
 * sub-reply list; bindSubReplies attaches it only when the URL is not blank.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyImageClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;

    final Reply reply;

    ReplyImageClickListener(TopicDetailAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick() {
        adapter.fragmentHost.turnTo(new ShowBigImageFragment().setRemoteUrl(reply.bigReplayImage));
    }
}
