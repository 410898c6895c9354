/*
 * Converts server JSON into app models: topics with their author, images, likers and nested
 * replies, reply lists on their own, member groups and user evaluations. User names in topics,
 * replies and member groups go through resolveName, so a name found locally by UserDao replaces
 * the name the server sent. Reply data in parseTopic and parseReplies is an array of arrays: the
 * first object of each inner array is the top-level reply and the rest are its sub-replies. Most
 * arrays are read without a null check, so a response missing one of those keys throws a
 * NullPointerException.
 */
package com.yolanda.cs10.airhealth;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.model.Member;
import com.yolanda.cs10.model.MemberGroup;
import com.yolanda.cs10.model.Reply;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.UsersEvaluation;
import com.yolanda.cs10.model.YolandaImage;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析服务器端返回的Topic数据.
 */
public class TopicParser {

    /**
     * 解析topic的内容.
     */
    public static Topic parseTopic(Topic t, JSONObject topicObj, String sourceName) {
        // topicCategory starts at 0, and the source name sets it to 1 for hot or 2 for essence.
        // The hot and essence flags below then override it, essence last. For example, a topic
        // from source hot whose essence flag is 1 ends at 2.
        t.topicCategory = 0;
        if (!StringUtils.isBlank(sourceName)) {
            if (sourceName.equals("hot")) {
                t.topicCategory = 1;
            } else if (sourceName.equals("essence")) {
                t.topicCategory = 2;
            }
        }
        t.topicFlag = topicObj.getIntValue("topic_flag");
        t.topicType = topicObj.getIntValue("topic_type");
        t.inCircleName = topicObj.getString("club_name");
        // Only an img_flag of exactly 1 sets ImageFlag, while the other flags here treat any
        // nonzero value as true.
        t.ImageFlag = topicObj.getIntValue("img_flag") == 1;
        t.topicId = topicObj.getIntValue("topic_id");
        t.title = topicObj.getString("title");
        t.content = topicObj.getString("content");
        t.isComplete = topicObj.getIntValue("content_complete_flag") != 0;
        t.createdTime = topicObj.getString("created_at");
        t.praiseCount = topicObj.getIntValue("like_count");
        t.replyCount = topicObj.getIntValue("review_count");
        t.collectCount = topicObj.getIntValue("collect_count");
        t.score = topicObj.getIntValue("score");

        // updated_at and measurement_id are optional. When absent, these fields keep whatever the
        // passed-in Topic already held.
        if (topicObj.containsKey("updated_at")) {
            t.updateTime = topicObj.getString("updated_at");
        }
        if (topicObj.containsKey("measurement_id")) {
            t.measuredId = topicObj.getIntValue("measurement_id");
        }

        // ishot 是否热门话题
        if (topicObj.getIntValue("hot") != 0) {
            t.isHot = true;
            t.topicCategory = 1;
        }

        // isessence 是否精华话题
        if (topicObj.getIntValue("essence") != 0) {
            t.isEssence = true;
            t.topicCategory = 2;
        }

        // 是否置顶
        t.isTop = topicObj.getIntValue("top") != 0;
        // 用户信息
        JSONObject userObj = topicObj.getJSONObject("user_info");
        t.authorId = userObj.getIntValue("user_id");
        t.roleType = userObj.getIntValue("role_type");
        t.avatarUrl = userObj.getString("avatar");
        t.gender = userObj.getIntValue("gender");
        t.author = resolveName(t.authorId, userObj.getString("account_name"));
        t.categoryIcon = userObj.getString("category_ico");
        t.isCollect = topicObj.getIntValue("collect_flag") != 0;
        t.isPraise = topicObj.getIntValue("like_flag") != 0;

        // 图片信息
        JSONArray imageArray = topicObj.getJSONArray("img_list");
        // The Topic is updated in place, so when img_list, like_list or review_list is empty, the
        // earlier images, likers and replies are left unchanged rather than cleared.
        if (!imageArray.isEmpty()) {
            t.images = new ArrayList<YolandaImage>();
            for (int i = 0; i < imageArray.size(); i++) {
                JSONObject imageObj = imageArray.getJSONObject(i);
                YolandaImage image = new YolandaImage();
                image.setLargeUrl(imageObj.getString("enlarge"));
                image.setThumbUrl(imageObj.getString("thumb"));
                t.images.add(image);
            }
        }

        // 表态列表
        JSONArray praiseUserArray = topicObj.getJSONArray("like_list");
        int praiseUserNumber = praiseUserArray.size();
        if (praiseUserNumber > 0) {
            // Likers are built with only id, resolved name and role type, in server order.
            List<User> praiseUsers = new ArrayList<User>();
            for (int i = 0; i < praiseUserNumber; i++) {
                JSONObject praiseUserObj = praiseUserArray.getJSONObject(i);
                User praiseUser = new User();
                praiseUser.setServerId(praiseUserObj.getLongValue("user_id"));
                praiseUser.setName(resolveName(praiseUser.getServerId(), praiseUserObj.getString("account_name")));
                praiseUser.setRoleType(praiseUserObj.getIntValue("role_type"));
                praiseUsers.add(praiseUser);
            }
            t.praiseUser = praiseUsers;
        }

        // 回复列表
        JSONArray reviewListArray = topicObj.getJSONArray("review_list");
        int replyNumber = reviewListArray.size();
        if (replyNumber > 0) {
            // replies holds one entry per inner array, while simpleReplies is a flat preview
            // across top-level replies and sub-replies.
            List<Reply> replies = new ArrayList<Reply>(replyNumber);
            // 话题详情回复的简单列表
            List<Reply> simpleReplies = new ArrayList<Reply>();
            for (int i = 0; i < replyNumber; i++) {
                // The Reply is created before its inner array is read, so an empty inner array
                // still adds a Reply with default fields and no sub-reply list.
                Reply reply = new Reply();
                JSONArray replyDetailListArray = reviewListArray.getJSONArray(i);
                List<Reply> subReplies = null;
                for (int j = 0; j < replyDetailListArray.size(); j++) {
                    JSONObject replyObj = replyDetailListArray.getJSONObject(j);
                    // The first object fills the top-level reply and creates its sub-reply list.
                    // Each later object becomes a sub-reply whose levelId is that top-level
                    // reply's id.
                    if (j == 0) {
                        subReplies = new ArrayList<Reply>();
                        reply.topicId = t.topicId;
                        reply.replyId = replyObj.getIntValue("id");
                        reply.userId = replyObj.getLongValue("user_id");
                        reply.roleType = replyObj.getIntValue("role_type");
                        reply.name = resolveName(reply.userId, replyObj.getString("account_name"));
                        reply.content = replyObj.getString("content");

                        JSONArray replyImageArray = replyObj.getJSONArray("img_list");
                        if (replyImageArray.size() > 0) {
                            JSONObject replyImageObj = replyImageArray.getJSONObject(0);
                            reply.replyImage = replyImageObj.getString("thumb");
                            reply.bigReplayImage = replyImageObj.getString("enlarge");
                        }
                        reply.createdTime = replyObj.getString("created_at");
                        // Adding while the size is at most 4 caps the preview at five replies,
                        // counted in order across all groups. With one top reply and six
                        // sub-replies, the preview holds the top reply and the first four
                        // sub-replies.
                        if (simpleReplies.size() <= 4) {
                            simpleReplies.add(reply);
                        }
                    } else {
                        Reply subReply = new Reply();
                        subReply.topicId = t.topicId;
                        subReply.levelId = reply.replyId;
                        subReply.replyId = replyObj.getIntValue("id");
                        subReply.replyToUserId = replyObj.getIntValue("topic_to");
                        subReply.userId = replyObj.getLongValue("user_id");
                        subReply.replyToRelyId = replyObj.getIntValue("re_id");
                        subReply.roleType = replyObj.getIntValue("role_type");
                        subReply.name = resolveName(subReply.userId, replyObj.getString("account_name"));
                        subReply.content = replyObj.getString("content");
                        subReply.replyToUserName = resolveName(subReply.replyToUserId, replyObj.getString("topic_to_name"));
                        JSONArray replyImageArray = replyObj.getJSONArray("img_list");
                        if (replyImageArray.size() > 0) {
                            JSONObject replyImageObj = replyImageArray.getJSONObject(0);
                            subReply.replyImage = replyImageObj.getString("thumb");
                            subReply.bigReplayImage = replyImageObj.getString("enlarge");
                        }
                        subReply.createdTime = replyObj.getString("created_at");
                        subReplies.add(subReply);
                        if (simpleReplies.size() <= 4) {
                            simpleReplies.add(subReply);
                        }
                    }
                    // Reassigned for every object, always to the same list, so the top reply's
                    // subReply is set as soon as the first object is read.
                    reply.subReply = subReplies;
                }
                replies.add(reply);
            }
            t.subReply = replies;
            t.simpleReply = simpleReplies;
        }

        return t;
    }

    /**
     * Prefers the name UserDao finds for the id and falls back to the server's name when that
     * lookup is blank. For example, an id with no local name keeps the name from the response.
     */
    private static String resolveName(long userId, String defaultName) {
        String name = UserDao.getUserNameById(userId);
        if (StringUtils.isNotBlank(name)) {
            return name;
        }
        return defaultName;
    }

    /**
     * Returns null, not an empty list, when group_names is empty. Each inner array becomes one
     * MemberGroup: its first object is the header and its later objects are members.
     */
    public static List<MemberGroup> parseMemberGroups(JSONObject response) {
        List<MemberGroup> groups = null;

        JSONArray groupNameArray = response.getJSONArray("group_names");
        if (!groupNameArray.isEmpty()) {
            groups = new ArrayList<MemberGroup>(groupNameArray.size());
            for (int i = 0; i < groupNameArray.size(); i++) {
                JSONArray groupUserArray = groupNameArray.getJSONArray(i);
                // If an inner array is empty, group stays null and a null entry is added to the
                // list.
                MemberGroup group = null;
                for (int j = 0; j < groupUserArray.size(); j++) {
                    JSONObject groupObj = groupUserArray.getJSONObject(j);
                    if (j == 0) {
                        group = new MemberGroup();
                        // A header with member_category_id gives the group an id and a name. A
                        // header with num gives only a name from group_name, the id stays unset,
                        // and the members then record that unset id as their group id.
                        if (groupObj.containsKey("member_category_id")) {
                            group.setServerId(groupObj.getLong("member_category_id"));
                            group.setName(groupObj.getString("member_category_name"));
                        } else if (groupObj.containsKey("num")) {
                            group.setName(groupObj.getString("group_name"));
                        }
                    } else {
                        Member child = new Member();
                        child.setGroupId(group.getServerId());
                        child.setServerId(groupObj.getIntValue("user_id"));
                        child.setName(resolveName(child.getServerId(), groupObj.getString("account_name")));
                        child.setAvatar(groupObj.getString("avatar"));
                        child.setRoleType(groupObj.getIntValue("role_type"));
                        // A join_flag of 1 marks the member as joined and checked. is_club_flag
                        // works the other way round, with 0 meaning joined; it is applied second,
                        // so it wins when both keys are present.
                        if (groupObj.containsKey("join_flag")) {
                            child.setJoinFlag(groupObj.getIntValue("join_flag"));
                            child.setChecked(child.getJoinFlag() == 1);
                        }
                        if (groupObj.containsKey("is_club_flag")) {
                            child.setJoinFlag(groupObj.getIntValue("is_club_flag") == 0 ? 1 : 0);
                            child.setChecked(child.getJoinFlag() == 1);
                        }
                        if (groupObj.containsKey("gender")) {
                            child.setGender(groupObj.getIntValue("gender"));
                        }
                        group.add(child);
                        // The group's state follows the latest member. A joined member triggers a
                        // rescan of all members added so far, and the group is checked only if
                        // every one of them is checked; a member not joined unchecks the group at
                        // once. Members joined, joined, not joined leave the group unchecked, and
                        // joined, not joined, joined also leave it unchecked after the rescan.
                        if (child.getJoinFlag() == 1) {
                            // 更新组的状态
                            final int N = group.getChildrenSize();
                            boolean check = true;
                            for (int k = 0; k < N; k++) {
                                Member member = group.getMemberAt(k);
                                if (!member.getChecked()) {
                                    check = false;
                                }
                            }
                            group.setChecked(check);
                            group.setJoinFlag(check ? 1 : 0);
                        } else {
                            group.setChecked(false);
                            group.setJoinFlag(0);
                        }
                    }
                }
                groups.add(group);
            }
        }

        return groups;
    }

    /**
     * Parses a reply list on its own, with the same array-of-arrays layout as in parseTopic, but
     * reads reply and target-user ids as long values and builds no five-reply preview. Returns an
     * empty list, not null, when review_list is empty.
     */
    public static List<Reply> parseReplies(JSONObject response, long topicId) {
        JSONArray replyListArray = response.getJSONArray("review_list");
        int replyNumber = replyListArray.size();
        // 回复列表
        List<Reply> replies = new ArrayList<Reply>(replyNumber);
        if (replyNumber > 0) {
            for (int i = 0; i < replyNumber; i++) {
                Reply reply = new Reply();
                JSONArray replyDetailListArray = replyListArray.getJSONArray(i);
                List<Reply> subReplies = null;
                for (int j = 0; j < replyDetailListArray.size(); j++) {
                    JSONObject replyObj = replyDetailListArray.getJSONObject(j);
                    if (j == 0) {
                        subReplies = new ArrayList<Reply>();
                        reply.topicId = topicId;
                        reply.replyId = replyObj.getLongValue("id");
                        reply.userId = replyObj.getLongValue("user_id");
                        reply.roleType = replyObj.getIntValue("role_type");
                        reply.name = resolveName(reply.userId, replyObj.getString("account_name"));
                        reply.content = replyObj.getString("content");

                        JSONArray replyImageArray = replyObj.getJSONArray("img_list");
                        // A null img_list on a top-level reply skips the image here rather than
                        // throwing.
                        if (replyImageArray != null && replyImageArray.size() > 0) {
                            JSONObject replyImageObj = replyImageArray.getJSONObject(0);
                            reply.replyImage = replyImageObj.getString("thumb");
                            reply.bigReplayImage = replyImageObj.getString("enlarge");
                        }
                        reply.createdTime = replyObj.getString("created_at");
                    } else {
                        Reply subReply = new Reply();
                        subReply.topicId = topicId;
                        // Links the sub-reply to its top-level reply by that reply's id.
                        subReply.levelId = reply.replyId;
                        subReply.replyId = replyObj.getLongValue("id");
                        subReply.replyToUserId = replyObj.getLongValue("topic_to");
                        subReply.userId = replyObj.getLongValue("user_id");
                        subReply.replyToRelyId = replyObj.getIntValue("re_id");
                        subReply.roleType = replyObj.getIntValue("role_type");
                        subReply.name = resolveName(subReply.userId, replyObj.getString("account_name"));
                        subReply.content = replyObj.getString("content");
                        subReply.replyToUserName = resolveName(subReply.replyToUserId, replyObj.getString("topic_to_name"));
                        JSONArray replyImageArray = replyObj.getJSONArray("img_list");
                        if (!AirhealthRequests.isEmpty(replyImageArray)) {
                            JSONObject replyImageObj = replyImageArray.getJSONObject(0);
                            subReply.replyImage = replyImageObj.getString("thumb");
                            subReply.bigReplayImage = replyImageObj.getString("enlarge");
                        }
                        subReply.createdTime = replyObj.getString("created_at");
                        subReplies.add(subReply);
                    }
                    reply.subReply = subReplies;
                }
                replies.add(reply);
            }
        }

        return replies;
    }

    /**
     * Returns null for a null response; otherwise returns a list, which is empty when review_list
     * is empty. Each entry takes its user id from the id key and its score from star_ratings, and
     * its name is used as sent, without resolveName.
     */
    public static List<UsersEvaluation> parseEvaluations(JSONObject response) {
        List<UsersEvaluation> evaluations = null;
        if (response == null) {
            return evaluations;
        }
        evaluations = new ArrayList<UsersEvaluation>();
        JSONArray evaluationArray = response.getJSONArray("review_list");
        if (!evaluationArray.isEmpty()) {
            for (int i = 0; i < evaluationArray.size(); i++) {
                UsersEvaluation evaluation = new UsersEvaluation();
                JSONObject evaluationObj = evaluationArray.getJSONObject(i);
                evaluation.userId = evaluationObj.getLong("id");
                evaluation.userName = evaluationObj.getString("account_name");
                evaluation.userEvaluationScore = evaluationObj.getFloat("star_ratings");
                evaluation.userEvaluationContent = evaluationObj.getString("content");
                evaluations.add(evaluation);
            }
        }

        return evaluations;
    }
}
