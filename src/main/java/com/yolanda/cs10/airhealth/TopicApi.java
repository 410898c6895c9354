/*
 * Builds request parameters for topic and reply endpoints and sends each request through Http,
 * choosing a handler class that parses the response and reports to the caller's callback. Topic
 * lists come back through TopicListHttp or TopicListRefreshHttp, which both call parseTopicList
 * here, while topic details are parsed into the caller's own Topic object. Most calls add the
 * current user's id through UserApi.addUserId.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.view.topic.ReplyEnum;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.StringUtils;
import com.yolanda.cs10.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class TopicApi {

    public static void likeTopic(long topicId, final int operationFlag) {
        AjaxParams params = new AjaxParams();
        params.put("request_flag", operationFlag);
        params.put("topic_id", topicId);
        UserApi.addUserId(params);
        Http.post("v5/healths/topic_like.json", params, new EmptyHttp());
    }

    /**
     * Fetches one page of replies from the topic detail endpoint without adding the user id;
     * ReplyListHttp receives the topic id along with the callback.
     */
    public static void loadTopicReplies(long topicId, int page, final SimpleCallback<List<Reply>> callback) {
        AjaxParams params = new AjaxParams();

        params.put("topic_id", topicId);
        params.put("page", page);
        Http.get("v5/healths/topic_detail.json", params, new ReplyListHttp(callback, topicId));
    }

    /**
     * Shared by both list handlers: each topic is parsed with the response's topic_class. An empty
     * list on page 1 is delivered silently, while an empty later page also shows a no-data toast
     * from any thread. A state of 4 routes the list to onComplete instead of onSuccess.
     */
    static void parseTopicList(final JSONObject wrapper, final int page, final SimpleCallback<List<Topic>> callback, int state) {
        String topicClass = wrapper.getString("topic_class");

        // topic_list must be present, since size() is called on it.
        JSONArray list = wrapper.getJSONArray("topic_list");
        List<Topic> topics = new ArrayList<Topic>();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Topic topic = new Topic();
                topic = TopicParser.parseTopic(topic, list.getJSONObject(i), topicClass);
                topics.add(topic);
            }
        } else if (page != 1) {
            ToastUtils.showToastOnUiThread(R.string.no_data);
        }
        if (state ==4) {
            callback.onComplete(topics);
        } else {
            callback.onSuccess(topics);
        }

    }

    /**
     * topicClass must be set, because both the value read and the switch dereference it. Product
     * experience and club essence both send the builder id as club_id, expert essence sends it as
     * expert_id, and any other class sends no id.
     */
    public static void loadTopics(final TopicQueryBuilder builder, final SimpleCallback<List<Topic>> callback) {

        AjaxParams params = new AjaxParams();

        params.put("topic_class", builder.topicClass.value);
        switch (builder.topicClass) {
            case PRODUCT_EXPERIENCE:
                params.put("club_id", builder.id);
                break;
            case EXPERT_ESSENCE:
                params.put("expert_id", builder.id);
                break;
            case CLUB_ESSENCE:
                params.put("club_id", builder.id);
                break;
            default:
        }
        if (null != builder.user) {
            params.put("view_id", builder.user.getServerId());
        }
        UserApi.addUserId(params);
        // Unlike loadNewerTopics, this request enables the Http cache; TopicListHttp maps an
        // unchanged result to the callback's onStart.
        Http http = new TopicListHttp(builder, callback).setSync();
        http.enableCache();
        Http.get("v5/healths/topic_list.json", params, http);
    }

    public static void sendReply(final ActivityHost activity, final Reply replyInput, final ReplyEnum replyType, final SimpleCallback<Reply> callback) {

        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("topic_id", replyInput.topicId);

        // Both reply types send the same three target fields; any other type posts only the topic
        // id, the content and, if present, the images.
        switch (replyType) {
            case REPLY_COMMENT:
                params.put("topic_to", replyInput.replyToUserId);
                params.put("re_id", replyInput.levelId);
                params.put("re_id_second", replyInput.replyToRelyId);
                break;
            case REPLY_REPLY:
                params.put("topic_to", replyInput.replyToUserId);
                params.put("re_id", replyInput.levelId);
                params.put("re_id_second", replyInput.replyToRelyId);
                break;
            default:
                break;
        }
        params.put("content", replyInput.content);

        if (!StringUtils.isBlank(replyInput.bigReplayImage)) {
            params.put("img_list", replyInput.bigReplayImage);
        }
        Http.post("v5/healths/re_topic_save.json", params, new ReplyCreateHttp(activity, replyInput, callback));
    }

    public static void deleteTopic(final ActivityHost activity, final Topic topic, final SimpleCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("topic_id", topic.getTopicId());
        Http.post("v5/healths/topic_del.json", params, new DeleteTopicHttp(activity, callback));
    }

    public static void saveTopic(final ActivityHost activity, final Topic topic, final List<Member> members, long hasSelectedCircleId,
                                 final SimpleCallback<Topic> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        // Without a logged-in user, the public circle's name is sent as account_name.
        params.put("account_name", CurrentUser.getCurrentUser() == null ? DataAccess.getPublicCircle().getName() : CurrentUser.getName());

        // Fall back to circle id 10 when no circle is selected
        long id = 10;
        if (hasSelectedCircleId != 0) {
            id = hasSelectedCircleId;
        }
        params.put("club_id", id);
        params.put("content", topic.content);
        StringBuilder sb = new StringBuilder();
        // Large image URLs are joined with commas and no trailing comma, e.g. three images give
        // "a,b,c"; a null list sends no img_list, while an empty list sends an empty string.
        if (topic.images != null) {
            for (int j = 0; j < topic.images.size(); j++) {
                sb.append(topic.images.get(j).getLargeUrl());
                if (j < topic.images.size() - 1) {
                    sb.append(",");
                }
            }
            params.put("img_list", sb.toString());
        }
        // The builder is cleared so it can be reused for the member id list.
        sb.delete(0, sb.length());

        // Member server ids are joined the same way, e.g. ids 5 and 9 give "5,9"; when
        // AirhealthRequests.isEmpty reports the list empty, user_list is left out.
        if (!AirhealthRequests.isEmpty(members)) {
            for (int j = 0, length = members.size(); j < length; j++) {
                final Member member = members.get(j);
                sb.append(member.getServerId() + (j < length - 1 ? "," : ""));
            }
            params.put("user_list", sb.toString());
        }
        Http.post("v5/healths/topic_save.json", params, new TopicDetailHttp2(activity, callback, topic));
    }

    /**
     * Loads page 1 of a topic opened from a system message, sending the message uuid and notice
     * type along with the topic id; the result is parsed into the given Topic.
     */
    public static void loadTopicFromMessage(SystemMsg message, Topic topic, SimpleCallback<Topic> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("topic_id", topic.topicId);
        params.put("msg_uuid", message.getUuid());
        params.put("notice_type", message.getNoticeType());
        params.put("page", 1);
        Http.get("v5/healths/topic_detail.json", params, new TopicDetailFromMessageHttp(topic, callback));
    }

    public static void loadTopicDetail(final Topic topic, final SimpleCallback<Topic> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("topic_id", topic.topicId);
        params.put("page", 1);
        // Sync request whose handler fills the passed Topic in place and reports failures with
        // both the code and the message.
        Http.get("v5/healths/topic_detail.json", params, new TopicDetailHttp(topic, callback).setSync());
    }

    public static void collectTopic(long topicid, int requestFlag, SimpleCallback<Object> callback) {
        AjaxParams params = new AjaxParams();
        params.put("request_flag", requestFlag);
        params.put("topic_id", topicid);
        UserApi.addUserId(params);
        Http.post("v5/healths/topic_collect.json", params, new NullResultHttp(callback));
    }

    /**
     * Sends the same filters as loadTopics plus last_update_time when the builder holds a
     * non-blank one; the request is sync but not cached, and errors report only the code.
     */
    public static void loadNewerTopics(final TopicQueryBuilder builder, final SimpleCallback<List<Topic>> callback) {
        AjaxParams params = new AjaxParams();
        params.put("topic_class", builder.topicClass.value);
        switch (builder.topicClass) {
            case PRODUCT_EXPERIENCE:
                params.put("club_id", builder.id);
                break;
            case EXPERT_ESSENCE:
                params.put("expert_id", builder.id);
                break;
            case CLUB_ESSENCE:
                params.put("club_id", builder.id);
                break;
            default:
        }
        if (StringUtils.isNotBlank(builder.lastUpdateTime))
            params.put("last_update_time", builder.lastUpdateTime);

        if (null != builder.user) {
            params.put("view_id", builder.user.getServerId());
        }
        UserApi.addUserId(params);
        Http http = new TopicListRefreshHttp(builder, callback);
        http.setSync();
        Http.get("v5/healths/topic_list.json", params, http);
    }

}
