/*
 * Stand-in server (see StubServer): the user relation endpoints v5//healths/{user_relation, user_relation_cancel,
 * user_check, member_add, update_remark}.json and v5/healths/user_relation_request.json (which makes the requests
 * that user_check answers), as the app's UserRelationTask, GetUserListService, UserParser and
 * AirhealthRequests send and read them. Relations (Store.relations) say who sees whom: group_flag 1 a family member
 * with an account of its own, 2 a friend; the my_* flags are what follow_user_id shares with user_id. A request
 * (Store.relationRequests: kind "relation" from a user, "member" from a club's member_add, "invite" from a circle,
 * see Healths) waits for user_check.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

final class Relations {
    static final String[] FLAGS = {"my_info", "my_measuring", "my_topic", "my_notice", "my_attention"};

    private Relations() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("v5/healths/user_relation.json", r -> {
            // group_names: [family, friends, followers, circles], each [{"num": n}, entries ...].
            JSONObject account = own(r);
            long id = account.getLongValue("id");
            JSONArray family = new JSONArray();
            JSONArray friends = new JSONArray();
            JSONArray followers = new JSONArray();
            JSONArray circles = new JSONArray();
            for (JSONObject profile : store.profiles.values()) {
                if (profile.getLongValue("owner") == id && profile.getLongValue("id") != id) {
                    family.add(entry(store, profile, 0, profile.getString("remark")));
                }
            }
            for (JSONObject relation : store.relations) {
                JSONObject other;
                if (relation.getLongValue("user_id") == id && (other = store.profiles.get(relation.getLong("follow_user_id"))) != null) {
                    int group = relation.getIntValue("group_flag");
                    (group == 1 ? family : friends).add(entry(store, other, group, relation.getString("remark")));
                } else if (relation.getLongValue("follow_user_id") == id && (other = store.profiles.get(relation.getLong("user_id"))) != null) {
                    followers.add(entry(store, other, relation.getIntValue("group_flag"), null));
                }
            }
            // the circles the user is in, as the air health home page lists them
            for (JSONObject club : store.clubs) {
                if (Healths.isMember(store, club, id)) circles.add(Healths.clubJson(store, club, id));
            }
            JSONArray groups = new JSONArray();
            for (JSONArray list : new JSONArray[]{family, friends, followers, circles}) {
                JSONArray group = new JSONArray();
                JSONObject num = new JSONObject();
                num.put("num", list.size());
                group.add(num);
                group.addAll(list);
                groups.add(group);
            }
            JSONObject data = new JSONObject();
            data.put("group_names", groups);
            return data;
        });
        server.on("v5/healths/user_relation_cancel.json", r -> {
            long id = own(r).getLongValue("id");
            long other = Long.parseLong(r.require("follow_user_id"));
            boolean removed = store.relations.removeIf(relation ->
                    relation.getLongValue("user_id") == id && relation.getLongValue("follow_user_id") == other
                            || relation.getLongValue("user_id") == other && relation.getLongValue("follow_user_id") == id);
            if (!removed) throw new Failure(40110, "你们之间没有关系");
            return null;
        });
        server.on("v5/healths/update_remark.json", r -> {
            JSONObject account = own(r);
            long other = Long.parseLong(r.require("follow_user_id"));
            JSONObject profile = store.profiles.get(other);
            if (profile != null && profile.getLongValue("owner") == account.getLongValue("id")) {
                profile.put("remark", r.get("remark"));
                return null;
            }
            JSONObject relation = relation(store, account.getLongValue("id"), other);
            if (relation == null) throw new Failure(40110, "你们之间没有关系");
            relation.put("remark", r.get("remark"));
            return null;
        });
        server.on("v5/healths/user_check.json", r -> {
            // The answer to a request: request_flag 1 accepts with the given my_* flags, 0 refuses.
            long id = own(r).getLongValue("id");
            long requestId = Long.parseLong(r.require("id"));
            JSONObject request = null;
            for (JSONObject each : store.relationRequests) {
                if (each.getLongValue("id") == requestId) request = each;
            }
            if (request == null || request.getLongValue("target_id") != id) throw new Failure(40111, "该请求不存在");
            if (request.getIntValue("status") != 0) throw new Failure(40112, "该请求已处理");
            boolean accept = r.getInt("request_flag", 0) == 1;
            request.put("status", accept ? 1 : 2);
            if (!accept) return null;
            if ("invite".equals(request.getString("kind"))) {
                Healths.acceptInvite(store, request, r);
                return null;
            }
            long asker = request.getLongValue("user_id");
            if ("member".equals(request.getString("kind"))) {
                JSONObject group = group(store, request.getLongValue("user_id"), request.getLongValue("member_category_id"));
                if (group == null) throw new Failure(40113, "该分组已不存在");
                JSONArray members = group.getJSONArray("members");
                if (!has(members, id)) members.add(id);
                Healths.shareWithClub(store, request.getLongValue("user_id"), id, r.params::get);
                return null;
            }
            // Both see each other: the asker what this user shares now, this user what the asker shared.
            store.relations.removeIf(relation ->
                    relation.getLongValue("user_id") == id && relation.getLongValue("follow_user_id") == asker
                            || relation.getLongValue("user_id") == asker && relation.getLongValue("follow_user_id") == id);
            JSONObject toAsker = new JSONObject();
            toAsker.put("user_id", asker);
            toAsker.put("follow_user_id", id);
            toAsker.put("group_flag", request.getIntValue("group_flag"));
            flags(toAsker, r.params::get);
            JSONObject toMe = new JSONObject();
            toMe.put("user_id", id);
            toMe.put("follow_user_id", asker);
            toMe.put("group_flag", request.getIntValue("group_flag"));
            flags(toMe, request::getString);
            store.relations.add(toAsker);
            store.relations.add(toMe);
            return null;
        });
        server.on("v5/healths/user_relation_request.json", r -> {
            // A user asks an account (by login or account name) to become family (group_flag 1) or a friend (2),
            // sharing the my_* flags; the account answers with user_check.
            JSONObject account = own(r);
            JSONObject target = accountNamed(store, r.require("request_account_name"));
            if (target == null) throw new Failure(40102, "该账号不存在");
            if (target.getLongValue("id") == account.getLongValue("id")) throw new Failure(40115, "不能添加自己");
            if (relation(store, account.getLongValue("id"), target.getLongValue("id")) != null) throw new Failure(40116, "你们已经是好友");
            JSONObject request = new JSONObject();
            request.put("id", store.newId());
            request.put("kind", "relation");
            request.put("user_id", account.getLong("id"));
            request.put("target_id", target.getLong("id"));
            request.put("role_type", r.getInt("role_type", 0));
            request.put("group_flag", r.getInt("group_flag", 2));
            for (String flag : FLAGS) request.put(flag, r.get(flag));
            request.put("status", 0);
            store.relationRequests.add(request);
            return null;
        });
        server.on("v5/healths/member_add.json", r -> {
            // A club asks an account to join one of its member groups; the account answers with user_check.
            JSONObject club = own(r);
            JSONObject group = group(store, club.getLongValue("id"), Long.parseLong(r.require("member_category_id")));
            if (group == null || group.getLongValue("user_id") != club.getLongValue("id")) throw new Failure(40113, "该分组不存在");
            JSONObject target = accountNamed(store, r.require("request_account_name"));
            if (target == null) throw new Failure(40102, "该账号不存在");
            if (has(group.getJSONArray("members"), target.getLongValue("id"))) throw new Failure(40114, "该用户已是会员");
            JSONObject request = new JSONObject();
            request.put("id", store.newId());
            request.put("kind", "member");
            request.put("user_id", club.getLong("id"));
            request.put("target_id", target.getLong("id"));
            request.put("member_category_id", group.getLong("member_category_id"));
            request.put("status", 0);
            store.relationRequests.add(request);
            return null;
        });
    }

    /** The session's account, which must be the user_id the app sends; a club account (role_type 2)
     * sends the id of a circle it keeps instead (UserApi.addUserId), which says nothing. */
    static JSONObject own(Request r) throws Failure {
        JSONObject account = r.sessionUser();
        String userId = r.get("user_id");
        if (userId != null && !userId.isEmpty() && account.getIntValue("role_type") != 2
                && Long.parseLong(userId) != account.getLongValue("id")) {
            throw new Failure(40107, "没有权限");
        }
        return account;
    }

    /** A user as UserParser.parseUserInfo (flat) and parseUser (nested "user") read it. */
    private static JSONObject entry(Store store, JSONObject profile, int groupFlag, String remark) {
        JSONObject json = Accounts.profileJson(store, profile);
        JSONObject account = store.accountById(profile.getLongValue("id"));
        json.put("role_type", account != null ? account.getIntValue("role_type") : 0);
        json.put("phone", json.getJSONObject("user").getString("phone"));
        json.put("email", json.getJSONObject("user").getString("email"));
        json.put("remark", remark);
        json.put("group_flag", groupFlag);
        if (account != null) json.put("username_im", account.getString("username_im"));
        return json;
    }

    /** An account by its login or the account name of its own profile. */
    private static JSONObject accountNamed(Store store, String name) {
        JSONObject account = store.accountByLogin(name);
        for (JSONObject profile : store.profiles.values()) {
            if (account == null && name.equals(profile.getString("account_name")) && profile.getLongValue("id") == profile.getLongValue("owner")) {
                account = store.accountById(profile.getLongValue("id"));
            }
        }
        return account;
    }

    private static JSONObject relation(Store store, long userId, long followUserId) {
        for (JSONObject relation : store.relations) {
            if (relation.getLongValue("user_id") == userId && relation.getLongValue("follow_user_id") == followUserId) return relation;
        }
        return null;
    }

    /** A club account's member group (every club account's ungrouped members have id 0). */
    private static JSONObject group(Store store, long clubAccount, long id) {
        for (JSONObject group : store.memberGroups) {
            if (group.getLongValue("user_id") == clubAccount && group.getLongValue("member_category_id") == id) return group;
        }
        return null;
    }

    private static boolean has(JSONArray ids, long id) {
        for (Object each : ids) {
            if (((Number) each).longValue() == id) return true;
        }
        return false;
    }

    private static void flags(JSONObject into, java.util.function.Function<String, String> from) {
        for (String flag : FLAGS) {
            String value = from.apply(flag);
            into.put(flag, value == null || value.isEmpty() ? 1 : Integer.parseInt(value));
        }
    }
}
