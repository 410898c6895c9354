/*
 * Opens ShowBigImageFragment on the reply's bigReplayImage URL when the image after a top-level
 * reply's content is tapped; bindReply attaches it only when that URL is not blank.
 */
package com.yolanda.cs10.airhealth.adapter;

import com.yolanda.cs10.airhealth.fragment.ShowBigImageFragment;
import com.yolanda.cs10.common.view.XRTextView;
import com.yolanda.cs10.model.Reply;

class ReplyBigImageClickListener implements XRTextView.OnClickListener {

    final TopicDetailAdapter adapter;
    final Reply reply;

    ReplyBigImageClickListener(TopicDetailAdapter adapter, Reply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick() {
        adapter.fragmentHost.turnTo(new ShowBigImageFragment().setRemoteUrl(reply.bigReplayImage));
    }
}
