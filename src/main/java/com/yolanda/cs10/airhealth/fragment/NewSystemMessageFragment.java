/*
 * Shows the stored system messages in two collapsible lists: messages still waiting for an action
 * and plain notices, both read from SystemMsgService. initData builds both adapters and a badge
 * counting the pending messages, then asks the server for notices. That request's callback
 * re-reads the notices and calls initBackData, which reloads the pending list and the badge.
 * goBack marks every notice on screen as read and saves it before leaving. Item clicks go to
 * separate listener objects that are given this fragment; handMessageAndJump and initTopicDetail
 * are package-level entry points for opening a message or its topic.
 */
package com.yolanda.cs10.airhealth.fragment;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.AirhealthRequests;
import com.yolanda.cs10.airhealth.adapter.SystemMessageAdapter2;
import com.yolanda.cs10.airhealth.adapter.SystemNoticeAdapter;
import com.yolanda.cs10.airhealth.view.CustomSwipeListView;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.view.BadgeView;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.service.SystemMsgService;
import com.yolanda.cs10.util.DensityUtil;

import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

/**
 * Description: 系统消息
 */
public class NewSystemMessageFragment extends BaseFragment {
    public static String INVITATION_USER_ADD = "club_request_user";
    public static String USER_REQUEST_ADD = "user_request_club";
    public static String FAMILY_REQUEST = "family_request";
    public static String FRIEND_REQUEST = "friend_request";
    public static String TOPIC_NEW = "topic_new";

    @ViewInject(id = R.id.needHandleTv)
    TextView needHandleTv;// 需要处理的标题TextView

    @ViewInject(id = R.id.needHandLv)
    ListView needHandLv;// 需要处理的ListView

    @ViewInject(id = R.id.needHandIv)
    ImageView needHandIv;// 需要处理的图标

    @ViewInject(id = R.id.noticeTv)
    TextView noticeTv;// 通知的标题TextView

    @ViewInject(id = R.id.noticeLv)
    CustomSwipeListView noticeLv;// 通知的ListView

    @ViewInject(id = R.id.noticeIv)
    ImageView noticeIv;// 通知的图标

    @ViewInject(id = R.id.needHandFly, click = "onClickNeedHandleFly")
    FrameLayout needHandleFly;

    @ViewInject(id = R.id.noticeFly, click = "onClickNoticeFly")
    FrameLayout noticeFly;

    @ViewInject(id = R.id.cleanAllTv, click = "onClickCleanAllTv")
    TextView cleanAllTv;// 全部忽略

    /**
     * True while the list is shown. Each header click hides or shows the list and then flips the
     * flag.
     */
    private boolean needHandLvExpandFlag = true;// ListView的伸缩标志
    private boolean noticeLvExpandFlag = true;// ListView的伸缩标志
    List<SystemMsg> needHandleMessageList;
    List<SystemMsg> noticeMessageList;
    /**
     * Holds this fragment, so the adapters receive the hosting fragment.
     */
    private BaseFragment baseFragment;

    private SystemMessageAdapter2 needHandleMsgAdapter;
    private SystemNoticeAdapter noticeMsgAdapter;

    /**
     * Attached to the pending-messages header and created in initData, so initBackData must not
     * run before initData.
     */
    private BadgeView badge;

    public NewSystemMessageFragment() {
        this.baseFragment = this;
    }

    @Override
    public String getCaption() {
        return BaseApp.getStringRes(R.string.system_message);
    }

    @Override
    public int getResId() {
        return R.layout.air_health_new_system_message_list;
    }

    /**
     * Each notice gets view flag 1 and is persisted before the base back handling runs, so the
     * notices are stored as read on the next visit.
     */
    @Override
    public boolean goBack() {
        //将所有未读信息置为已读
        for (SystemMsg sm : noticeMessageList) {
            sm.setViewFlag(1);
            SystemMsgService.saveOrUpdateMsg(sm);
        }
        return super.goBack();
    }

    /**
     * Replaces the pending list with a fresh query and hands the new list to the adapter. The
     * badge shows the new count, or is hidden when the count is 0.
     */
    @Override
    public void initBackData() {
        //再次获取数据
        needHandleMessageList = SystemMsgService.getUnfinishedOperateMsgs();
        needHandleMsgAdapter.setMessages(needHandleMessageList);
        needHandleMsgAdapter.notifyDataSetChanged();

        if (needHandleMessageList.size() > 0) {
            badge.setBadgeCount(needHandleMessageList.size());
        } else {
            badge.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        needHandleMessageList = SystemMsgService.getUnfinishedOperateMsgs();
        noticeMessageList = SystemMsgService.getOperateMsgs();
        badge = new BadgeView(getActivity());
        badge.setTargetView(needHandleFly);
        // The badge is vertically centred at the right edge of the header, with a right margin of
        // 10dp converted to pixels.
        badge.setBadgeGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        badge.setBadgeMargin(0, 0, DensityUtil.dipToPx(10.0F), 0);
        if (needHandleMessageList.size() != 0) {
            badge.setBadgeCount(needHandleMessageList.size());
        } else {
            badge.setVisibility(View.GONE);
        }
        needHandleMsgAdapter = new SystemMessageAdapter2(getActivity(), baseFragment, needHandleMessageList);
        needHandLv.setAdapter(needHandleMsgAdapter);
        needHandLv.setOnItemClickListener(new NeedHandleItemClickListener(this));

        noticeMsgAdapter = new SystemNoticeAdapter(getActivity(), baseFragment, noticeMessageList);
        noticeLv.setAdapter(noticeMsgAdapter);
        noticeLv.setOnItemClickListener(new NoticeItemClickListener(this));
        // The request stores the server's notices, then calls onError: both lists are read again.
        AirhealthRequests.loadNoticeList(this, 0, new SimpleCallback<List<SystemMsg>>() {
            @Override
            public void onError(Object... lists) {
                // Clearing and refilling the same list object the notice adapter holds means
                // notifyDataSetChanged alone updates the rows.
                noticeMessageList.clear();
                noticeMessageList.addAll(SystemMsgService.getOperateMsgs());
                noticeMsgAdapter.notifyDataSetChanged();
                // Also reloads the pending list and its badge, since the server load may have
                // stored messages of either kind.
                initBackData();
            }
        });
    }

    /**
     * 全部忽略
     *
     * @param view
     */
    public void onClickCleanAllTv(View view) {
        // Deletes the notices from storage first, then empties the in-memory list. The guard skips
        // the adapter refresh when the list is null or already empty.
        SystemMsgService.deleteOperateMsgs();
        if (noticeMessageList != null && noticeMessageList.size() != 0) {
            noticeMessageList.clear();
            noticeMsgAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 需要处理的
     */
    public void onClickNeedHandleFly(View view) {
        // With the flag true, the list is hidden and the shrink icon is shown. With the flag
        // false, the list is shown again with the expand icon. Only then is the flag flipped.
        needHandLv.setVisibility(needHandLvExpandFlag ? View.GONE : View.VISIBLE);
        needHandIv.setImageResource(needHandLvExpandFlag ? R.drawable.air_member_shrink : R.drawable.air_member_expand);
        needHandLvExpandFlag = !needHandLvExpandFlag;
    }

    /**
     * 通知
     */
    public void onClickNoticeFly(View view) {
        noticeLv.setVisibility(noticeLvExpandFlag ? View.GONE : View.VISIBLE);
        noticeIv.setImageResource(noticeLvExpandFlag ? R.drawable.air_member_shrink : R.drawable.air_member_expand);
        noticeLvExpandFlag = !noticeLvExpandFlag;
    }

    /**
     * 确认消息并且跳转
     *
     * @param systemMsg
     */
    final void handMessageAndJump(SystemMsg systemMsg) {
        // Requests the message's server view by its server id. MessageJumpCallback gets this
        // fragment and the message to act on the reply.
        AirhealthRequests.loadMessageView(this, systemMsg.getServerId(), new MessageJumpCallback(this, systemMsg));
    }

    /**
     * 初始化topic
     */
    final void initTopicDetail(SystemMsg systemMsg) {
        // The topic carries only an id, taken from the message's relation id. TopicDetailFragment
        // also gets the message itself.
        Topic topic = new Topic();
        topic.setTopicId(systemMsg.getRelationId());
        turnTo(new TopicDetailFragment().setTopic(topic).setSystemMessage(systemMsg));
    }
}
