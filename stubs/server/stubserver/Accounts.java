/*
 * Stand-in server (see StubServer): the account endpoints, v5/users/* and v5/user_profiles*, as the app's
 * UserApi, UserParser and their callbacks send and read them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.UUID;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

final class Accounts {
    private static final String[] PROFILE_FIELDS = {"account_name", "nick_name", "birthday", "gender", "height", "waistline",
            "hip", "sign", "category_type", "weight_goal", "current_goal_weight", "weight_goal_date"};

    private Accounts() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        server.on("v5/users/sign_up.json", r -> signIn(store, signUp(store, r, null), null));
        server.on("v5/users/sign_up_for_qq.json", r -> signIn(store, signUp(store, r, r.require("qq_openid")), null));
        server.on("v5/users/sign_in.json", r -> signIn(store, r));
        server.on("v5/users/session_sign_in.json", r -> signIn(store, r.sessionUser(), null));
        server.on("v5/users/identifying_code.json", r -> {
            // send_type 1: a new account (register, QQ binding), 0: an existing one (forgotten password).
            JSONObject account = store.accountByLogin(r.require("login"));
            if (r.getInt("send_type", 1) == 1 && account != null) throw new Failure(40101, "该手机号已注册");
            if (r.getInt("send_type", 1) == 0 && account == null) throw new Failure(40102, "该账号不存在");
            if (r.getInt("mob_type", 0) == 0) {
                // mob_type 0: the server sends the app's code itself; the SMS gateway is a log line here.
                System.out.println("stand-in SMS to " + r.get("login") + ": " + r.get("code"));
            }
            store.receive("sms", r.params, r.user);
            return null;
        });
        server.on("v5/users/save_mob_com_sms.json", r -> {
            store.receive("sms", r.params, r.user);
            return null;
        });
        server.on("v5/users/reset_password.json", r -> {
            JSONObject account = store.accountByLogin(r.require("login"));
            if (account == null) throw new Failure(40102, "该账号不存在");
            if (r.get("password") != null) account.put("password", r.get("password"));
            return null;
        });
        server.on("v5/users/update_password.json", r -> {
            JSONObject account = r.sessionUser();
            if (!r.get("old_password", "").equals(account.getString("password"))) throw new Failure(40103, "原密码错误");
            account.put("password", r.require("password"));
            return null;
        });
        server.on("v5/users/logout.json", r -> {
            store.sessions.remove(r.get("terminal_user_session_key"));
            return null;
        });
        server.on("v5/users/bind_qq.json", r -> {
            JSONObject account = r.sessionUser();
            String openid = r.get("qq_openid");
            JSONObject other = store.accountByOpenid(openid);
            if (r.getInt("bind_flag", 1) != 1) {
                account.remove("qq_openid");
            } else if (other != null && other != account) {
                throw new Failure(40104, "该QQ已绑定其他账号");
            } else {
                account.put("qq_openid", openid);
            }
            return null;
        });
        server.on("v5/users/second_user_sign_up.json", r -> {
            JSONObject account = r.sessionUser();
            JSONObject profile;
            String id = r.get("second_user_id", "");
            if (id.isEmpty()) {
                profile = new JSONObject();
                profile.put("id", store.newId());
                profile.put("owner", account.getLong("id"));
                store.profiles.put(profile.getLong("id"), profile);
            } else {
                profile = memberOf(store, account, Long.parseLong(id));
            }
            fill(profile, r, server);
            if (r.get("nick_name") != null) profile.put("remark", r.get("nick_name"));
            JSONObject user = new JSONObject();
            user.put("user_profile", profileJson(store, profile));
            JSONObject data = new JSONObject();
            data.put("user", user);
            return data;
        });
        server.on("v5/users/delete_second_level_users.json", r -> {
            JSONObject profile = memberOf(store, r.sessionUser(), Long.parseLong(r.require("user_id")));
            if (profile.getLongValue("id") == r.sessionUser().getLongValue("id")) throw new Failure(40105, "不能删除主账号");
            store.profiles.remove(profile.getLong("id"));
            return null;
        });
        server.on("v5/user_profiles.json", r -> {
            JSONObject account = r.sessionUser();
            JSONArray list = new JSONArray();
            for (JSONObject profile : store.profiles.values()) {
                if (profile.getLongValue("owner") == account.getLongValue("id")) {
                    JSONObject item = new JSONObject();
                    item.put("user_profile", profileJson(store, profile));
                    list.add(item);
                }
            }
            JSONObject data = new JSONObject();
            data.put("user_profiles", list);
            return data;
        });
        server.on("v5/user_profiles/save.json", r -> {
            JSONObject profile = memberOf(store, r.sessionUser(), Long.parseLong(r.require("user_id")));
            fill(profile, r, server);
            if (r.get("nick_name") != null && profile.getLongValue("id") != r.sessionUser().getLongValue("id")) {
                profile.put("remark", r.get("nick_name"));
            }
            JSONObject data = new JSONObject();
            data.put("user_profile", profileJson(store, profile));
            return data;
        });
        server.on("v5/user_profiles/reset_goal.json", r -> {
            JSONObject profile = memberOf(store, r.sessionUser(), Long.parseLong(r.require("user_id")));
            for (String field : new String[]{"weight_goal", "current_goal_weight", "weight_goal_date"}) {
                if (r.get(field) != null) profile.put(field, r.get(field).isEmpty() ? null : r.get(field));
            }
            return null;
        });
    }

    /** A new account with its own profile, from the sign-up params. */
    private static JSONObject signUp(Store store, Request r, String openid) throws Failure {
        String login = r.get("login");
        if (openid == null) login = r.require("login");
        if (login != null && store.accountByLogin(login) != null) throw new Failure(40101, "该手机号已注册");
        if (openid != null && store.accountByOpenid(openid) != null) throw new Failure(40104, "该QQ已绑定其他账号");
        long id = store.newId();
        JSONObject account = new JSONObject();
        account.put("id", id);
        account.put("login", login);
        account.put("password", r.get("password"));
        account.put("role_type", 0);
        account.put("push_flag", 1);
        account.put("qq_openid", openid);
        account.put("username_im", "im" + id);
        account.put("password_im", UUID.randomUUID().toString().substring(0, 8));
        account.put("devices", new JSONArray());
        store.accounts.add(account);
        store.chatUsers.put(account.getString("username_im"), account.getString("password_im"));
        JSONObject profile = new JSONObject();
        profile.put("id", id);
        profile.put("owner", id);
        fill(profile, r, null);
        account.put("profile", profile);
        store.profiles.put(id, profile);
        return account;
    }

    private static Object signIn(Store store, Request r) throws Failure {
        JSONObject account;
        String openid = r.get("qq_openid");
        if (r.get("login") != null) {
            account = store.accountByLogin(r.get("login"));
            if (account == null || !r.get("password", "").equals(account.getString("password"))) {
                throw new Failure(40003, "用户名或密码错误");
            }
            if (openid != null) {
                JSONObject other = store.accountByOpenid(openid);
                if (other != null && other != account) throw new Failure(40104, "该QQ已绑定其他账号");
                account.put("qq_openid", openid);
            }
        } else {
            account = store.accountByOpenid(r.require("qq_openid"));
            if (account == null) {
                // An openid with no account yet: the app goes on to complete the QQ sign-up.
                JSONObject user = new JSONObject();
                user.put("openid_flag", -1);
                JSONObject data = new JSONObject();
                data.put("user", user);
                return data;
            }
        }
        return signIn(store, account, null);
    }

    /** The sign-in reply that UserApi.handleSignInResponse reads, with a new session. */
    static Object signIn(Store store, JSONObject account, Object unused) {
        JSONObject user = new JSONObject();
        user.put("id", account.getLong("id"));
        user.put("user_name", account.getString("user_name") != null ? account.getString("user_name") : account.getString("login"));
        user.put("phone", account.getString("login"));
        user.put("email", account.getString("email"));
        user.put("role_type", account.getIntValue("role_type"));
        user.put("terminal_user_session_key", store.newSession(account));
        if (account.getString("qq_openid") != null) user.put("qq_openid", account.getString("qq_openid"));
        if (account.getIntValue("role_type") == 2) {
            user.put("club_id", account.getLong("club_id"));
            user.put("club_topic", Healths.clubTopics(store, account));
        } else {
            user.put("push_flag", account.getIntValue("push_flag"));
            user.put("devices", account.getJSONArray("devices"));
            user.put("username_im", account.getString("username_im"));
            user.put("password_im", account.getString("password_im"));
            user.put("user_profile", profileJson(store, store.profiles.get(account.getLong("id"))));
        }
        JSONObject data = new JSONObject();
        data.put("user", user);
        return data;
    }

    /** A profile as UserParser.parseUser reads it. */
    static JSONObject profileJson(Store store, JSONObject profile) {
        JSONObject json = new JSONObject();
        for (String field : PROFILE_FIELDS) {
            if (profile.get(field) != null) json.put(field, profile.get(field));
        }
        json.putIfAbsent("category_type", 0);
        // Numbers that a profile always has, 0 while unset.
        for (String number : new String[]{"weight_goal", "current_goal_weight", "gender", "height", "waistline", "hip"}) {
            json.putIfAbsent(number, 0);
        }
        JSONObject account = store.accountById(profile.getLongValue("owner"));
        boolean own = profile.getLongValue("id") == profile.getLongValue("owner");
        JSONObject user = new JSONObject();
        user.put("id", profile.getLong("id"));
        user.put("user_name", own ? account.getString("login") : "");
        user.put("phone", own ? account.getString("login") : profile.getString("login"));
        user.put("email", own ? account.getString("email") : null);
        json.put("user", user);
        json.put("user_id", profile.getLong("id"));
        json.put("avatar", profile.getString("avatar"));
        json.put("remark", profile.getString("remark"));
        json.put("username_im", own ? account.getString("username_im") : null);
        return json;
    }

    /** A profile of the account: its own or a family member's. */
    private static JSONObject memberOf(Store store, JSONObject account, long id) throws Failure {
        JSONObject profile = store.profiles.get(id);
        if (profile == null || profile.getLongValue("owner") != account.getLongValue("id")) throw new Failure(40106, "用户不存在");
        return profile;
    }

    private static void fill(JSONObject profile, Request r, StubServer server) {
        for (String field : PROFILE_FIELDS) {
            if (r.get(field) != null) profile.put(field, r.get(field));
        }
        if (r.get("login") != null) profile.put("login", r.get("login"));
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
            String key = "avatar_" + profile.getLong("id") + "_" + System.currentTimeMillis() + ".png";
            Commons.saveFile(key, avatar);
            profile.put("avatar", StubServer.filesUrl() + key);
        }
    }
}
