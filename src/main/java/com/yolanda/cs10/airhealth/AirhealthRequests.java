/*
 * Static helpers for the health and club screens, plus a few pure list utilities. Most methods
 * fill an AjaxParams form with the login user id, read from CurrentUser or added by
 * UserApi.addUserId, and call-specific fields, then send it with Http.get or Http.post to an
 * endpoint under v5/healths. The callback object passed with each request decides how the reply
 * reaches the caller's SimpleCallback, Runnable or fragment. The local helpers filter groups by
 * name, merge members by server id, collect checked members, list group names and pick a shake
 * sound by gender. parseTopicResponse turns a club or expert topic reply into a Circle or Expert
 * plus its topic list. No state is held between calls: the login user id and the stored club_id
 * are read fresh each time.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.R;
import com.yolanda.cs10.airhealth.fragment.AirhealthSelfCircleCompareFragment;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.RequestParams;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.Expert;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.model.SystemMsg;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.UserPermission;
import com.yolanda.cs10.model.UsersEvaluation;
import com.yolanda.cs10.user.UserApi;
import com.yolanda.cs10.user.fragment.EditUserFragment;
import com.yolanda.cs10.util.AppPreferences;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.tsz.afinal.http.AjaxParams;

public class AirhealthRequests {

    /**
     * 摇一摇所需音频id
     *
     * @param currentUser 当前用户
     * @param touchUser   触摇用户
     */
    public static int pickShakeSound(User currentUser, User touchUser) {
        // This default is kept when the current user's gender is neither 0 nor 1, because the
        // switch has no default branch; for example gender 2 returns shake_man_kick_man.
        int soundId = R.raw.shake_man_kick_man;
        switch (currentUser.getGender()) {
            // Gender 0 chooses one of the shake_female_* sounds, and gender 1 one of the
            // shake_man_* sounds; the touched user's gender then picks the variant.
            case 0:
                // Only a touched-user gender of exactly 1 gives the kick_man variant; 0 or any
                // other value falls to kick_female.
                if (touchUser.getGender() == 1) {
                    soundId = R.raw.shake_female_kick_man;
                } else {
                    soundId = R.raw.shake_female_kick_female;
                }
                break;
            case 1:
                if (touchUser.getGender() == 1) {
                    soundId = R.raw.shake_man_kick_man;
                } else {
                    soundId = R.raw.shake_man_kick_female;
                }
                break;

        }
        return soundId;
    }

    /**
     * 遍历分组成员，并根据关键字筛选
     */
    public static List<MemberGroup> filterGroupsByName(List<MemberGroup> groups, String filterKey) {
        // The result holds new MemberGroup copies that carry only the name and the matching
        // members, so the input groups and their member lists are never changed.
        List<MemberGroup> newMemberGroups = new ArrayList<MemberGroup>();
        MemberGroup group;
        for (int i = 0, size = groups.size(); i < size; i++) {
            group = groups.get(i);

            MemberGroup newGroup = new MemberGroup();
            newGroup.setName(group.getName());
            int memberSize = group.getChildrenSize();
            if (memberSize > 0) {
                for (int j = 0; j < memberSize; j++) {
                    Member member = group.getMemberAt(j);
                    // The match is a case-sensitive substring test, so an empty filterKey keeps
                    // every member. A null filterKey or a null member name throws a
                    // NullPointerException.
                    if (member.getName().contains(filterKey)) {
                        newGroup.add(member);
                    }
                }
            }
            // 有关键字筛选
            if (newGroup.getChildrenSize() > 0) {
                newMemberGroups.add(newGroup);
            }
        }
        return newMemberGroups;
    }

    /**
     * 合并成员
     */
    public static List<Member> mergeMembers(List<Member> members, List<Member> addedMembers) {
        // A null or empty addedMembers returns the members argument itself, unchanged; that
        // argument may be null.
        if (isEmpty(addedMembers)) {
            return members;
        }
        // When members is empty, the else branch returns addedMembers as is. That list is neither
        // copied nor checked for duplicate ids.
        if (members.size() > 0) {
            // Keying by server id in a TreeMap collapses duplicates and rebuilds the list in
            // ascending id order rather than insertion order. A later duplicate inside members
            // overwrites an earlier one.
            Map<Long, Member> allMembers = new TreeMap<Long, Member>();
            for (int i = 0; i < members.size(); i++) {
                allMembers.put(members.get(i).getServerId(), members.get(i));
            }

            for (int i = 0; i < addedMembers.size(); i++) {
                Member member = addedMembers.get(i);
                // An existing member wins over an added one with the same id, because the added
                // entry is only put when the key is absent.
                if (!allMembers.containsKey(member.getServerId())) {
                    allMembers.put(member.getServerId(), member);
                }
            }

            // The caller's list is cleared and refilled in place, and that same list is returned.
            // For example, members [5, 2] and added [2, 9] become [2, 5, 9], where the 2 is the
            // object from members.
            members.clear();

            // 创建list
            Iterator iter = allMembers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Member fansModel = (Member) entry.getValue();
                members.add(fansModel);
            }
        } else {
            return addedMembers;
        }
        return members;
    }

    /**
     * 圈内移除成员
     */
    public static void removeClubMember(final long viewId, final long clubId, final SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("view_id", viewId);
        params.put("club_id", clubId);
        // Sends the login user, the member being removed as view_id, and the club; the reply goes
        // through AsyncForwardHttp to the callback.
        Http.post("v5/healths/user_club_member_del.json", params, new AsyncForwardHttp(callback));
    }

    /**
     * 圈内专家列表
     */
    public static void loadClubExperts(final long clubId, final String flagType, int page, String key, final SimpleCallback<List<Topic>> callback) {
        // clubId, flagType, page and key are packed by RequestParams.buildViewParams, and
        // TopicListCallback turns the reply into the List<Topic> for the callback.
        AjaxParams params = RequestParams.buildViewParams(clubId, flagType, page, key);
        Http.get("v5/healths/club_expert_index.json", params, new TopicListCallback(callback));
    }

    /**
     * 圈内专家基本信息
     */
    public static void loadClubExpertIndex(final long clubId, final String flagType, final SimpleCallback<Object> callback) {
        // The proxy is switched with setSync() before it is handed to Http.get. Unlike
        // loadClubExpertIndexWithTag, no activity is involved. The request always asks for page 1
        // with an empty key.
        Http theProxy = new StringTargetNoContextCallback(flagType, callback).setSync();
        AjaxParams params = RequestParams.buildViewParams(clubId, flagType, 1, "");
        Http.get("v5/healths/club_expert_index.json", params, theProxy);
    }

    /**
     * 圈内专家/首次打开专家详情
     */
    public static void parseTopicResponse(JSONObject jsonObject, String flagType, SimpleCallback<Object> callback, final int action) {
        // A reply without topic_list throws a RuntimeException, which propagates to whoever called
        // this parser; an empty array just yields an empty topic list.
        JSONArray topics = jsonObject.getJSONArray("topic_list");
        if (topics == null) {
            throw new RuntimeException("获取数据错误");
        }
        int size = topics.size();
        List<Topic> topicList = new ArrayList<Topic>();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                // Each entry is parsed into a fresh Topic by TopicParser.parseTopic, with null
                // passed as its third argument.
                Topic topic = TopicParser.parseTopic(new Topic(), topics.getJSONObject(i), null);
                topicList.add(topic);
            }
        }
        Expert expert = null;
        Circle circle = null;
        // Only the exact flagType "club" builds a Circle; every other value builds an Expert, and
        // a null flagType throws on equals.
        if (flagType.equals("club")) {
            circle = new Circle();
            // fastjson's getLongValue and getIntValue return 0 for a missing key, so a reply
            // without club_id yields a circle with server id 0 rather than an error.
            circle.setServerId(jsonObject.getLongValue("club_id"));
            circle.setAvatar(jsonObject.getString("avatar"));
            circle.setName(jsonObject.getString("club_name"));
            circle.setManageFlag(jsonObject.getIntValue("manage_flag"));
            circle.topicNumber = jsonObject.getLongValue("topic_count");
            circle.peopleNumber = jsonObject.getLongValue("member_count");
            circle.circleBgUrl = jsonObject.getString("back_images");
            circle.setChatId(jsonObject.getString("username_im"));
            circle.circleTypeUrl = jsonObject.getString("category_ico");

            // These optional keys only overwrite the Circle's own defaults when the reply contains
            // them.
            if (jsonObject.containsKey("club_code")) {
                circle.circleCode = jsonObject.getString("club_code");
            }

            if (jsonObject.containsKey("club_type")) {
                circle.circleType = jsonObject.getIntValue("club_type");
            }

            if (jsonObject.containsKey("club_category_id")) {
                circle.clubCategoryId = jsonObject.getIntValue("club_category_id");
            }

            if (jsonObject.containsKey("manage_flag")) {
                // When manage_flag is present it is written again straight to the field, after
                // setManageFlag above.
                circle.manageFlag = jsonObject.getIntValue("manage_flag");
            }

            if (jsonObject.containsKey("club_purview")) {
                circle.permission = jsonObject.getIntValue("club_purview");
            }

        } else {
            expert = new Expert();
            // The expert's id comes from user_id and its name from account_name; its background
            // URL is read from the black_images key, unlike the circle's back_images.
            expert.setServerId(jsonObject.getLongValue("user_id"));
            expert.setAvatar(jsonObject.getString("avatar"));
            expert.setName(jsonObject.getString("account_name"));
            expert.topicNumber = jsonObject.getLongValue("topic_count");
            expert.fansNumber = jsonObject.getLongValue("fans_count");
            expert.expertBgUrl = jsonObject.getString("black_images");
            expert.setGender(jsonObject.getIntValue("gender"));
            // As for a circle: the chat that the expert's page opens goes to this id.
            expert.setChatId(jsonObject.getString("username_im"));

        }

        // Exactly one of circle and expert is non-null here. action 4 reports the cached page
        // through onWarning, and any other action reports a fresh load through onError.
        if (circle != null) {
            if (action == 4) {
                callback.onWarning(circle, topicList);
            } else {
                callback.onError(circle, topicList);
            }
        } else {
            if (action == 4) {
                callback.onWarning(expert, topicList);
            } else {
                callback.onError(expert, topicList);
            }
        }
    }

    /**
     * 我要加入俱乐部的申请
     */
    public static void requestClubAffiliate(BaseActivity activity, Circle circle, SimpleCallback<Circle> callback) {
        // Posts a club application to affiliate_save with request_type 1; requestExpertAffiliate
        // posts to the same endpoint with request_type 0.
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("club_name", circle.getName());
        params.put("name", circle.contactName);
        params.put("tel", circle.getPhone());
        params.put("request_type", 1);
        params.put("content", circle.introductionString);
        Http.post("v5/healths/affiliate_save.json", params, new CircleStatusRequest(activity, circle, callback));
    }

    /**
     * 加入和退出俱乐部时保存用户的权限
     */
    public static void saveJoinExitPermissions(ActivityHost activity, int requestFlag, long clubId, List<UserPermission> permissionList, final SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("request_flag", requestFlag);
        params.put("user_id", userId);
        params.put("club_id", clubId);
        params.put("role_type", 0);
        // Each permission's flag becomes a form key with its mustCheck value. A null list sends
        // only the four fixed fields, and role_type is always 0.
        if (permissionList != null) {
            for (int i = 0; i < permissionList.size(); i++) {
                params.put(permissionList.get(i).flag, permissionList.get(i).mustCheck);
            }
        }
        Http.post("v5/healths/club_join_exit_save.json", params, new ExitCircleRequest(activity, callback));
    }

    /**
     * 加入和退出俱乐部时保存用户的权限开关
     */
    public static void saveJoinExitPermissionFlags(ActivityHost activity, int requestFlag, long clubId, List<UserPermission> permissionList, boolean[] flags, SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("request_flag", requestFlag);
        params.put("user_id", userId);
        params.put("club_id", clubId);
        params.put("role_type", 0);
        // flags[i] is paired with permissionList.get(i), so flags must be at least as long as the
        // list or indexing throws. true is sent as 1 and false as 0; for example, list [a, b] with
        // flags [true, false] sends a=1 and b=0. If either argument is null, no permission keys
        // are sent.
        if (flags != null && permissionList != null) {
            if (permissionList.size() != 0) {
                for (int i = 0; i < permissionList.size(); i++) {
                    params.put(permissionList.get(i).flag, flags[i] ? 1 : 0);
                }
            }
        }
        Http.post("v5/healths/club_join_exit_save.json", params, new ForwardReplyRequest(activity, callback));
    }

    /**
     * 是否可以提交隐私设置
     */
    public static void checkUserRequest(ActivityHost activity, int requestFlag, long requestUserId, int[] flags, SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("request_flag", requestFlag);
        params.put("id", requestUserId);

        // flags is read positionally and needs at least five entries: my_info, my_measuring,
        // my_topic, my_notice and my_attention. A null array omits all five; checkUser below uses
        // the same layout.
        if (flags != null) {
            params.put("my_info", flags[0]);
            params.put("my_measuring", flags[1]);
            params.put("my_topic", flags[2]);
            params.put("my_notice", flags[3]);
            params.put("my_attention", flags[4]);
        }

        Http.post("v5/healths/user_request_check.json", params, new SendCircleSuccessCallback(activity, callback));
    }

    /**
     * 获取系统通知列表，分页
     * page页码
     */
    public static void loadMessageList(ActivityHost activity, int page, final SimpleCallback<List<SystemMsg>> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("page", page);
        PrivateMsgListRequest theProxy = new PrivateMsgListRequest(activity, callback);
        // Without an activity, the proxy is switched with setAsync() before sending;
        // loadNoticeList follows the same rule.
        if (activity == null) {
            theProxy.setAsync();
        }
        Http.get("v5/healths/message_list.json", params, theProxy);
    }

    /**
     * 发送用户关系请求
     * request_account_name 请求人或被请求人账号
     *
     * @Title: sendRelationRequest
     */
    public static void sendRelationRequest(ActivityHost activity, final int requestFlag, final String requestAccountName, final int groupFlag, int[] flags) {
        // requestFlag is sent as role_type. flags is not null-checked here, so it must hold at
        // least five entries in the same order as in checkUserRequest. The activity fills both
        // constructor arguments of SendCircleRequestCallback, and no caller callback is involved.
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("role_type", requestFlag);
        params.put("request_account_name", requestAccountName);
        params.put("group_flag", groupFlag);
        params.put("my_info", flags[0]);
        params.put("my_measuring", flags[1]);
        params.put("my_topic", flags[2]);
        params.put("my_notice", flags[3]);
        params.put("my_attention", flags[4]);
        Http.post("v5/healths/user_relation_request.json", params, new SendCircleRequestCallback(activity, activity));
    }

    /**
     * 检查俱乐部
     *
     * @Title: checkClub
     */
    public static void checkClub(ActivityHost activity, long id, int requestType, int requestFlag, final SimpleCallback<JSONObject> callback) {
        // Sends the target id together with request_type and request_flag; ObjectForwardCallback
        // delivers the reply to the callback.
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("id", id);
        params.put("request_type", requestType);
        params.put("request_flag", requestFlag);
        params.put("user_id", userId);
        Http.post("v5/healths/club_check.json", params, new ObjectForwardCallback(activity, callback));
    }

    /**
     * 发送私信
     */
    public static void createExpertMessage(ActivityHost activity, long to_user_id, int roleType, final SimpleCallback<JSONObject> callback) {
        // Opens a message to an expert: posts the sender, the recipient id and roleType, and
        // RawResultHttp receives the reply.
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("to_user_id", to_user_id);
        params.put("role_type", roleType);
        Http.post("v5/healths/message_create_for_expert.json", params, new RawResultHttp(activity, callback));
    }

    /**
     * 是否可以提交隐私设置
     */
    public static void checkUser(ActivityHost activity, long requestUserId, int requestFlag, int[] flags, final SimpleCallback callback) {
        // Same flag layout as checkUserRequest, but the user id comes from CurrentUser, and
        // role_type is fixed at 0.
        AjaxParams params = new AjaxParams();
        params.put("id", requestUserId);
        long currentUserId = CurrentUser.getLoginUserId();
        params.put("user_id", currentUserId);
        params.put("request_flag", requestFlag);
        params.put("role_type", 0);

        if (flags != null) {
            params.put("my_info", flags[0]);
            params.put("my_measuring", flags[1]);
            params.put("my_topic", flags[2]);
            params.put("my_notice", flags[3]);
            params.put("my_attention", flags[4]);
        }

        Http.post("v5//healths/user_check.json", params, new PlainForwardCallback(activity, callback));
    }

    /**
     * 关注用户
     */
    public static void attentUser(ActivityHost activity, final long requestFlag, long serverId, int roleType, final SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        final AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("request_flag", requestFlag);
        params.put("follow_user_id", serverId);
        params.put("role_type", roleType);
        // requestFlag goes both into the form and to AttentionHttp, so the reply handler is built
        // with the same value the server received.
        Http.post("v5/healths/user_attention.json", params, new AttentionHttp(activity, callback, requestFlag));
    }

    /**
     * 改变成员分组
     */
    public static void changeMemberGroup(ActivityHost activity, long categoryId, long requestUserId, SimpleCallback<List<MemberGroup>> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("member_category_id", categoryId);
        params.put("request_user_id", requestUserId);
        // Sends the target group as member_category_id and the user as request_user_id;
        // ParsedErrorRequest produces the List<MemberGroup> for the callback.
        Http.post("v5/healths/member_group_change.json", params, new ParsedErrorRequest(activity, callback));
    }

    /**
     * 加入俱乐部前提
     */
    public static void joinClubPremise(ActivityHost activity, long clubId, final SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("club_id", clubId);
        // Fetches the conditions for joining a club before the user applies; the JSON reply goes
        // to the callback through ForwardDataRequest.
        Http.get("v5/healths/club_join_premise.json", params, new ForwardDataRequest(activity, callback));
    }

    /**
     * 开始摇一摇
     */
    public static void startShake(final Circle circle, final SimpleCallback<List<User>> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("club_id", circle.getServerId());
        // No activity is passed, so UserDetailRequest wraps only the callback; the reply becomes
        // the List<User> found by the shake.
        Http.get("v5/healths/shake_start.json", params, new UserDetailRequest(callback));
    }

    /**
     * 触摇用户
     */
    public static void touchShake(final Circle circle, final User user, final SimpleCallback callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("follow_user_id", user.getServerId());
        params.put("club_id", circle.getServerId());
        // Posts the touched user as follow_user_id within the circle's club; ForwardResultHttp
        // hands the reply to the raw callback.
        Http.post("v5/healths/shake_touch.json", params, new ForwardResultHttp(callback));

    }

    /**
     * 更新俱乐部信息 club_id club_purview 权限 club_name 俱乐部名称
     */
    public static void editClub(ActivityHost activity, long clubId, File avatarFile, int purview, String name, String intro, String circleBgUrl, final SimpleCallback<Circle> callback) {
        AjaxParams params = new AjaxParams();
        // The avatar is optional. If the file cannot be opened, the stack trace is printed and the
        // edit is still sent.
        if (avatarFile != null) {
            try {
                params.put("avatar", avatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("club_id", clubId);
        params.put("club_purview", purview);
        params.put("club_name", name);
        params.put("description", intro);
        // The background URL is only sent when non-null here, while createClub always puts
        // back_images.
        if (circleBgUrl != null) {
            params.put("back_images", circleBgUrl);
        }
        Http.post("v5/healths/user_club_edit.json", params, new CircleDetailRequest(activity, callback));
    }

    // 更新消息状态
    public static void updateMessageStatus(String msg_uuid_ary) {
        AjaxParams params = new AjaxParams();
        params.put("msg_uuid_ary", msg_uuid_ary);
        // msg_uuid_ary is sent exactly as given, and a plain Http instance is the callback, so no
        // reply is passed back to any caller.
        Http.post("v5/healths/message_status_update.json", params, new Http());
    }

    /**
     * 加载话题列表
     *
     * @param bigType 话题类型
     */
    public static void loadTopicIndex(final String bigType, final SimpleCallback<List<Topic>> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("topic_class", bigType);
        // bigType is sent as topic_class, and the TopicListRequest is switched with setSync()
        // before the request.
        Http.get("v5/healths/topic_index.json", params, new TopicListRequest(callback).setSync());
    }

    /**
     * Treats null and empty alike; mergeMembers, collectCheckedMembers and inviteMembers rely on
     * this.
     */
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    // 加载健康首页
    public static Http loadHealthMain(ActivityHost activity, final SimpleCallback<JSONObject> callback) {

        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        // The callback has caching enabled and its dialog hidden before sending, and the Http
        // handle is returned so the caller can keep it.
        Http http = Http.get("v5/healths/health_main.json", params, new CodeDispatchCallback(activity, callback).enableCache().hideDialog());
        return http;
    }

    /**
     * 获取被选中的Member
     */
    public static List<Member> collectCheckedMembers(List<Member> members, List<MemberGroup> groups) {
        // With no groups the passed members are ignored and a fresh empty list is returned.
        if (isEmpty(groups)) {
            members = new ArrayList<Member>();
            return members;
        }
        // Otherwise the given list is reused and changed in place; it is only replaced when null.
        if (members == null) {
            members = new ArrayList<>();
        }

        for (int i = 0, size = groups.size(); i < size; i++) {
            MemberGroup group = groups.get(i);

            int memberSize = group.getMemberCount();
            if (memberSize == 0) {
                continue;
            }
            for (int j = 0; j < memberSize; j++) {
                Member member = group.getMemberAt(j);
                // Any entry with the same server id is removed first (only the first match), then
                // the member is re-added only if it is checked and has joinFlag 0. For example,
                // members [3] with group members 3 unchecked and 7 checked gives [7]. Entries
                // whose ids appear in no group stay untouched.
                for (int k = 0; k < members.size(); k++) {
                    if (member.getServerId() == members.get(k).getServerId()) {
                        members.remove(members.get(k));
                        break;
                    }
                }
                if (member.getChecked() && member.getJoinFlag() == 0) {
                    members.add(member);
                }
            }
        }
        return members;
    }

    /**
     * 权限开关项目列表
     */
    public static void loadPurviewList(ActivityHost activity, int requestFlag, final SimpleCallback<List<UserPermission>> callback) {
        AjaxParams params = new AjaxParams();
        params.put("request_flag", requestFlag);
        // requestFlag is the only field sent, with no user id; PermissionListHttp turns the reply
        // into the List<UserPermission>.
        Http.get("v5/healths/purview_list.json", params, new PermissionListHttp(activity, callback));
    }

    /**
     * 专家问题列表
     */
    public static void loadExpertFaqList(ActivityHost activity, long expertId, int page, final SimpleCallback<Object> callback) {
        AjaxParams params = new AjaxParams();
        long userId = CurrentUser.getLoginUserId();
        params.put("user_id", userId);
        params.put("expert_id", expertId);
        params.put("page", page);
        // Pages through an expert's questions for the login user; ExpertDetailRequest delivers the
        // reply to the callback.
        Http.get("v5/healths/expert_faq_list.json", params, new ExpertDetailRequest(activity, callback));
    }

    /**
     * 获取俱乐部详情
     */
    public static void loadClubDetailForUser(ActivityHost activity, long clubId, final SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("club_id", clubId);
        // club_detail is fetched here, in loadClubDetailView and in loadClubDetail, each time with
        // a different callback class that decides what the reply becomes.
        Http.get("v5/healths/club_detail.json", params, new ForwardJsonRequest(activity, callback));
    }

    /**
     * 设置备注 follow_user_id 为需要被备注的用户id remark 备注信息
     */
    public static void updateRemark(ActivityHost activity, long followUserId, String remark, SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("follow_user_id", followUserId);
        params.put("remark", remark);
        // Posts the remark for follow_user_id on behalf of the login user; ErrorToastRequest
        // delivers the reply to the callback.
        Http.post("v5//healths/update_remark.json", params, new ErrorToastRequest(activity, callback));
    }

    /**
     * 获取俱乐部基本信息
     */
    public static void loadClubDetailView(BaseFragment fragment, long clubId) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("club_id", clubId);
        // The fragment fills both arguments of SelfCircleDetailCallback, and no separate callback
        // is taken.
        Http.get("v5/healths/club_detail.json", params, new SelfCircleDetailCallback(fragment, fragment));
    }

    /**
     * 获取分组名称列表
     */
    public static String[] groupNames(List<MemberGroup> groups) {
        // Names keep the order of groups, and a null group name stays null in the array; a null
        // list throws.
        int size = groups.size();
        String[] array = new String[size];
        for (int i = 0; i < size; i++) {
            MemberGroup group = groups.get(i);
            array[i] = group.getName();
        }
        return array;
    }

    /**
     * 获取成员列表
     */
    public static Http loadMemberList(ActivityHost activity, final SimpleCallback<List<MemberGroup>> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        // Returns the Http handle; ParsedDataRequest produces the List<MemberGroup>.
        return Http.get("v5/healths/member_list.json", params, new ParsedDataRequest(activity, callback));
    }

    /**
     * 加载通知列表，分页
     */
    public static void loadNoticeList(ActivityHost activity, int page, final SimpleCallback<List<SystemMsg>> callback) {
        AjaxParams params = new AjaxParams();
        params.put("page", page);
        UserApi.addUserId(params);
        SystemNoticeHttp theProxy = new SystemNoticeHttp(activity, callback);
        // Same rule as loadMessageList: with no activity the proxy is made async.
        if (activity == null) {
            theProxy.setAsync();
        }
        Http.get("v5/healths/my_notice_list.json", params, theProxy);
    }

    /**
     * 获取我的关注列表
     */
    public static void loadAttentionList(ActivityHost activity, long userId, SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        // The user id is an argument rather than the login user, so any user's attention list can
        // be asked for.
        params.put("user_id", userId);
        Http.get("v5/healths/my_attention_list.json", params, new MyCircleExpertHttp(activity, callback));
    }

    // 圈内专家基本信息
    public static void loadClubExpertIndexWithTag(ActivityHost activity, long clubId, final String flagType, final SimpleCallback<Object> callback) {
        StringTargetCallback theProxy = new StringTargetCallback(activity, flagType, callback);
        // Unlike loadClubExpertIndex, this proxy is bound to an activity and has caching enabled;
        // it too always asks for page 1 with an empty key.
        theProxy.enableCache();
        AjaxParams params = RequestParams.buildViewParams(clubId, flagType, 1, "");
        Http.get("v5/healths/club_expert_index.json", params, theProxy);
    }

    /**
     * 检查是否提交过申请（俱乐部与专家）
     */
    public static void loadAffiliateStatus(ActivityHost activity, int requestType, SimpleCallback<Object> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("request_type", requestType);
        // requestType is also given to CircleOrExpertRequest. The affiliate_save calls in this
        // class send 1 from requestClubAffiliate and 0 from requestExpertAffiliate.
        Http.get("v5/healths/affiliate_status.json", params, new CircleOrExpertRequest(activity, requestType, callback));
    }

    /**
     * 获取私信内容 user_id 请求用户 id 被请求id role_type 请求用户角色
     */
    public static void loadMessageView(ActivityHost activity, long id, SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("id", id);
        // role_type is fixed at 0, and id selects the message to view.
        params.put("role_type", 0);
        Http.get("v5/healths/message_view.json", params, new PlainForwardCallback(activity, callback));
    }

    // 发送消息
    public static void createMessage(ActivityHost activity, long to_user_id, String content, SimpleCallback<Long> callback) {

        AjaxParams params = new AjaxParams();
        long userId = CurrentUser.getLoginUserId();
        params.put("user_id", userId);
        params.put("to_user_id", to_user_id);
        // The message text is sent under the key title, not content.
        params.put("title", content);
        Http.post("v5/healths/message_create.json", params, new MessageSessionRequest(activity, callback));
    }

    /**
     * 删除成员
     */
    public static void deleteMember(final ActivityHost activity, final long userId, final SimpleCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("follow_user_id", userId);
        UserApi.addUserId(params);
        // UserApi.addRoleType adds the role field next to the user id; ForwardListRequest receives
        // the reply.
        UserApi.addRoleType(params);
        Http.post("v5/healths/member_del.json", params, new ForwardListRequest(activity, callback));
    }

    /**
     * 获取可邀请成员列表
     */
    public static void loadInviteList(final ActivityHost activity, long clubId, final SimpleCallback<List<MemberGroup>> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("club_id", clubId);
        // ParsedListRequest turns the invitable users for the club into the List<MemberGroup> for
        // the callback.
        Http.get("v5/healths/user_invite_list.json", params, new ParsedListRequest(activity, callback));
    }

    /**
     * 获取圈子相关成员 user_id 当前用户 club_id 俱乐部id
     */
    public static void loadClubMembers(ActivityHost activity, long clubId, SimpleCallback<List<HashMap>> callback) {
        AjaxParams params = new AjaxParams();
        long userId = CurrentUser.getLoginUserId();
        params.put("user_id", userId);
        params.put("club_id", clubId);
        // CircleMemberListRequest turns the club's members into the List<HashMap> the callback
        // receives.
        Http.get("v5/healths/user_club_member.json", params, new CircleMemberListRequest(activity, callback));
    }

    /**
     * 获取摇一摇主界面数据
     */
    public static void loadShakeHome(ActivityHost activity, long clubId, final SimpleCallback<int[]> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("club_id", clubId);
        // KickedCountRequest reduces the shake home reply to the int[] the callback receives.
        Http.get("v5/healths/shake_home.json", params, new KickedCountRequest(activity, callback));
    }

    /**
     * 删除俱乐部
     */
    public static void deleteClub(ActivityHost activity, long clubId, SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("club_id", clubId);
        // Posts the club to delete for the login user; ForwardWithActivityHttp delivers the reply.
        Http.post("v5/healths/user_club_del.json", params, new ForwardWithActivityHttp(activity, callback));
    }

    // 创建分组
    public static void createMemberGroup(ActivityHost activity, String name, List<Member> members, SimpleCallback<List<MemberGroup>> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("group_name", name);
        // club_id comes from the value stored in AppPreferences, not from a parameter.
        params.put("club_id", AppPreferences.getLong("club_id"));
        // Ids are joined with commas and no trailing comma, so members with ids 4, 9 and 12 give
        // "4,9,12". A null or empty list omits request_user_id.
        if (members != null && !members.isEmpty()) {
            StringBuilder userDataIds = new StringBuilder();
            for (int i = 0; i < members.size(); i++) {
                userDataIds.append(members.get(i).getServerId());
                if (i < members.size() - 1) {
                    userDataIds.append(",");
                }
            }
            params.put("request_user_id", userDataIds.toString());
        }
        Http.post("v5/healths/member_group_create.json", params, new ParsedResultRequest(activity, callback));
    }

    // 邀请成员加入俱乐部
    public static void inviteMembers(ActivityHost activity, List<Member> members, Circle circle) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        // Same comma join as createMemberGroup, sent as user_list; an empty or null list omits it.
        if (!isEmpty(members)) {
            StringBuilder userIds = new StringBuilder();
            for (int i = 0; i < members.size(); i++) {
                userIds.append(members.get(i).getServerId());
                if (i < members.size() - 1) {
                    userIds.append(",");
                }
            }
            params.put("user_list", userIds.toString());
        }
        params.put("club_id", circle.getServerId());
        params.put("club_name", circle.getName());
        // The activity fills both arguments of InviteSuccessHttp, and there is no caller callback.
        Http.post("v5/healths/user_invite_save.json", params, new InviteSuccessHttp(activity, activity));
    }

    // 添加成员到分组
    public static void addMemberToGroup(ActivityHost activity, String accountName, MemberGroup group, SimpleCallback<Object> callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("member_category_id", group.getServerId());
        params.put("request_account_name", accountName);
        // The member is identified by account name, not server id, and the group by its server id;
        // NullResultRequest hands the reply to the callback.
        Http.post("v5//healths/member_add.json", params, new NullResultRequest(activity, callback));
    }

    /**
     * 重命名分组
     */
    public static void renameMemberGroup(ActivityHost activity, final MemberGroup group, final String name, final SimpleCallback<MemberGroup> callback) {
        AjaxParams params = new AjaxParams();
        params.put("member_category_id", group.getServerId());
        params.put("member_category_name", name);
        UserApi.addUserId(params);
        // The group and the new name also go to MemberGroupRenameRequest, which delivers a
        // MemberGroup to the callback.
        Http.post("v5/healths/group_name_change.json", params, new MemberGroupRenameRequest(activity, group, name, callback));
    }

    /**
     * 删除成员分组
     */
    public static void deleteMemberGroup(ActivityHost activity, MemberGroup group, boolean deleteMembers, SimpleCallback callback) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("member_category_id", group.getServerId());
        // is_del_member is sent only as 1; when deleteMembers is false the key is left out
        // entirely.
        if (deleteMembers) {
            params.put("is_del_member", 1);
        }
        Http.post("v5/healths/group_del.json", params, new ForwardDataRequest(activity, callback));
    }

    /**
     * 加载提醒成员列表
     */
    public static void loadUserRemindList(ActivityHost activity, Circle circle, SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        params.put("club_id", circle.getServerId());
        UserApi.addUserId(params);
        // Sends the circle's server id and the user id; ForwardObjectRequest passes the reply on.
        Http.get("v5/healths/user_remind_list.json", params, new ForwardObjectRequest(activity, callback));
    }

    /**
     * 推荐专家列表
     */
    public static void loadRecommendExperts(ActivityHost activity, SimpleCallback<JSONArray> callback) {
        AjaxParams params = new AjaxParams();
        // The form is empty: no user id or paging is sent.
        Http.get("v5/healths/recommend_expert_list.json", params, new ExpertListHttp2(activity, callback));
    }

    /**
     * Posts an expert application: the speciality text goes as content and request_type is 0.
     */
    public static void requestExpertAffiliate(ActivityHost activity, Expert expert, SimpleCallback<Expert> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("content", expert.specialityString);
        params.put("name", expert.contactName);
        params.put("tel", expert.getPhone());
        params.put("request_type", 0);
        Http.post("v5/healths/affiliate_save.json", params, new ExpertStatusRequest(activity, expert, callback));
    }

    /**
     * 解除关系
     */
    public static void cancelUserRelation(ActivityHost activity, User user, Runnable callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("follow_user_id", user.getServerId());
        // Completion is reported through a Runnable wrapped by RunnableCallback rather than a
        // SimpleCallback.
        Http.post("v5//healths/user_relation_cancel.json", params, new RunnableCallback(activity, callback));

    }

    // 创建俱乐部 club_purview 权限 club_name 俱乐部名称
    public static void createClub(ActivityHost activity, File avatarFile, String name, String intro, String circleBgUrl, int purview, SimpleCallback<JSONObject> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        if (avatarFile != null) {
            try {
                params.put("avatar", avatarFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("club_name", name);
        params.put("description", intro);
        // back_images is put even when circleBgUrl is null, unlike editClub.
        params.put("back_images", circleBgUrl);
        params.put("club_purview", purview);
        Http.post("v5/healths/user_club_create.json", params, new PassThroughCallback(activity, callback));
    }

    /**
     * 专家详情
     */
    public static void loadExpertDetail(ActivityHost activity, Long expertId, final int action, final SimpleCallback<Object> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        // The boxed expertId is unboxed, so a null id throws before any request. action is sent as
        // page and is also given to ExpertDetailHttp.
        params.put("expert_id", expertId.longValue());
        params.put("page", action);
        Http.get("v5/healths/expert_detail.json", params, new ExpertDetailHttp(activity, action, callback));
    }

    /**
     * 评价我的专家
     */
    public static void rateMessage(ActivityHost activity, Expert expert, UsersEvaluation evaluation, final SimpleCallback<Object> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("expert_id", expert.getServerId());
        // The session id, the four scores and the text are read from evaluation as given, with no
        // range checks.
        params.put("message_session_id", evaluation.sessionId);
        params.put("recommend", evaluation.recommendScore);
        params.put("attitude", evaluation.serviceAttitudeScore);
        params.put("professional", evaluation.professionalLevelScore);
        params.put("star_ratings", evaluation.userEvaluationScore);
        params.put("content", evaluation.userEvaluationContent);
        Http.post("v5/healths/message_rate_save.json", params, new ForwardJsonRequest(activity, callback));
    }

    // 获取俱乐部列表
    public static void loadClubList(final ActivityHost activity, final String fragmentFlag, final int page, final String key, final SimpleCallback<List<Circle>> callback) {
        final long userId = CurrentUser.getLoginUserId();
        final AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        // fragmentFlag is sent as request_flag, together with page and the search key.
        params.put("request_flag", fragmentFlag);
        params.put("page", page);
        params.put("key", key);
        Http.get("v5/healths/club_list.json", params, new CircleListCallback(activity, callback));
    }

    /**
     * 获取专家列表,分页获取
     */
    public static void loadExpertList(ActivityHost activity, final String requestFlag, String key, int page, int expertCategoryId, final SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("request_flag", requestFlag);
        params.put("page", page);
        params.put("key", key);
        params.put("expert_category_id", expertCategoryId);
        // Caching is enabled on the ExpertListHttp before the request.
        Http.get("v5/healths/expert_list.json", params, new ExpertListHttp(activity, callback).enableCache());
    }

    /**
     * 获取俱乐部详情
     */
    public static void loadClubDetail(BaseFragment fragment, long clubId) {
        AjaxParams params = new AjaxParams();
        UserApi.addUserId(params);
        params.put("club_id", clubId);
        Http.get("v5/healths/club_detail.json", params, new CircleDetailCallback(fragment, fragment));
    }

    /**
     * 更新权限
     */
    public static void changePurview(ActivityHost activity, long followedId, List<UserPermission> permissionList, int[] flags, String requestFlag, final SimpleCallback<JSONObject> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        // Each permission's getFlag() is a key whose value is flags[i], so flags must be at least
        // as long as permissionList. A null list throws.
        for (int i = 0; i < permissionList.size(); i++) {
            params.put(permissionList.get(i).getFlag(), flags[i]);
        }
        params.put("user_id", userId);
        params.put("request_flag", requestFlag);
        // Only "club" sends club_id; any other flag sends follow_user_id.
        if (requestFlag.equals("club")) {
            params.put("club_id", followedId);
        } else {
            params.put("follow_user_id", followedId);
        }
        Http.post("v5/healths/purview_change.json", params, new PushOpenCallback(activity, callback));
    }

    /**
     * 查看权限设置，好友传follow_user_id，否则传club_id
     */
    public static void loadPurviewView(ActivityHost activity, long id, String requestFlag, SimpleCallback<List<UserPermission>> callback) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        // Here the test is on "friend", so any other flag sends club_id. For example, "club" sends
        // club_id, and so would an unknown flag.
        if (requestFlag.equals("friend")) {
            params.put("follow_user_id", id);
        } else {
            params.put("club_id", id);
        }
        params.put("request_flag", requestFlag);
        Http.get("v5/healths/purview_view.json", params, new PermissionListCallback(activity, callback));
    }

    /**
     * 俱乐部成员比较，分数比较时按性别筛选
     */
    public static void loadRace(ActivityHost activity, long clubId, String requestFlag, int gender, SimpleCallback<List<HashMap>> callback) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", CurrentUser.getLoginUserId());
        params.put("club_id", clubId);
        params.put("request_flag", requestFlag);
        // gender is only sent for a score comparison, but RankingListRequest receives it, the flag
        // and the club id in every case.
        if (requestFlag.equals(AirhealthSelfCircleCompareFragment.SCORE_COMPARE)) {
            params.put("gender", gender);
        }
        Http.get("v5/healths/race.json", params, new RankingListRequest(activity, requestFlag, gender, clubId, callback));
    }

    // 加载用户详情(通过对象)
    public static void loadUserDetail(BaseFragment fragment, int requestFlag, User user) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("view_id", user.getServerId());
        // The User object and requestFlag go to UserInfoCallback along with the fragment, which
        // fills both fragment arguments.
        Http.get("v5/healths/user_detail.json", params, new UserInfoCallback(fragment, user, requestFlag, fragment));
    }

    // 加载专家详情
    public static void loadExpertDetailById(BaseFragment fragment, Long expertId) {
        long userId = CurrentUser.getLoginUserId();
        AjaxParams params = new AjaxParams();
        params.put("user_id", userId);
        params.put("expert_id", expertId.longValue());
        // The boxed expertId is unboxed, so a null id throws; ExpertDetailCallback receives the
        // fragment twice.
        Http.get("v5/healths/expert_detail.json", params, new ExpertDetailCallback(fragment, fragment));
    }

    // 加载用户详情(只通过id)
    public static void openUserDetail(BaseFragment fragment, long user_id, long clubId) {
        final AjaxParams params = new AjaxParams();
        // The current user's own id skips the request and opens EditUserFragment in its
        // master-user mode instead.
        if (user_id == CurrentUser.getLoginUserId()) {
            fragment.turnTo(new EditUserFragment().setShowMasterUser());
        } else {
            UserApi.addUserId(params);
            params.put("view_id", user_id);
            // A clubId of 0 means no club, so club_id is only sent when non-zero.
            if (clubId != 0) {
                params.put("club_id", clubId);
            }
            Http.get("v5/healths/user_detail.json", params, new UserInfoRequest(fragment, fragment));
        }
    }
}
