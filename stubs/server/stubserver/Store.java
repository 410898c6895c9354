/*
 * Stand-in server's state (see StubServer): accounts with their profiles and devices, sessions, upload tokens and
 * what the app sends in (feedback, crash reports, SMS records), measurements, relations between users, 21-day plans,
 * diaries, food and sport days, kept in memory; seed.json gives the data that no user creates (holiday images, scale
 * types, circle accounts, the plans and professions of the 21-day plan, the food and sport catalogue) and for air
 * health the circles, experts, first topics and the home page's ads and articles.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
    public final List<JSONObject> accounts = new ArrayList<>();
    /** Every user profile by its id: an account's own profile has the account's id, a family member one of its own. */
    public final Map<Long, JSONObject> profiles = new HashMap<>();
    public final Map<String, Long> sessions = new HashMap<>();
    public final Map<String, String> uploadTokens = new HashMap<>();
    public final List<JSONObject> received = new ArrayList<>();
    /** Chat: each chat user's password, and the messages waiting for each user. */
    public final Map<String, String> chatUsers = new HashMap<>();
    public final Map<String, List<JSONObject>> chatQueues = new HashMap<>();
    /** Measurements by their id (data_id), in upload order; "user_id" is the profile they belong to. */
    public final Map<Long, JSONObject> measurements = new LinkedHashMap<>();
    /** Who follows whom (healths): user_id sees follow_user_id, with group_flag, remark and the privacy flags. */
    public final List<JSONObject> relations = new ArrayList<>();
    /** Requests awaiting an answer (v5//healths/user_check.json, club_check.json): id, kind ("relation", "member", and
     * Healths' "invite" and "join" with club_id), user_id (asker),
     * target_id, status (0 open, 1 accepted, 2 refused) and what they ask (group_flag and my_* flags, member_category_id). */
    public final List<JSONObject> relationRequests = new ArrayList<>();
    /** A club's member groups: member_category_id, user_id (the club account), member_category_name, members (user ids). */
    public final List<JSONObject> memberGroups = new ArrayList<>();
    /** The 21-day plans of the user profiles: id, user_id, plan_id, profession_id, start_date, status (0 running,
     * 1 finished, 2 cancelled) and details, one a plan day: position_of_day, date, measurement_id, weight, bodyfat, targets. */
    public final List<JSONObject> plans = new ArrayList<>();
    /** The food and sport days of the accounts: food_sport_record_id, owner, current_date, entries (what was eaten or done). */
    public final List<JSONObject> foodDays = new ArrayList<>();
    /** The diaries of the user profiles: diary_id, user_id, measurement_id, mood_type, weather_type, local_created_at, content. */
    public final List<JSONObject> diaries = new ArrayList<>();
    /** Foods and sports an account wrote in itself (quick add): id, owner, kind (food, sport), name, code, calorie,
     * upload_flag, check_status (1 waiting, 2 refused with check_demo, 3 passed), the upload as sent. */
    public final List<JSONObject> foodHistory = new ArrayList<>();
    /** What the accounts collected from the catalogue: owner, kind (food, sport), id. */
    public final List<JSONObject> foodCollects = new ArrayList<>();
    /** The users' uploads that passed review, now in the catalogue beside the seed's: foods and menus (food_id), sports (sport_id). */
    public final List<JSONObject> userFoods = new ArrayList<>();
    /** Air health (Healths): the circles, each club_id, club_type (0 a user's own circle, 1 a club, 2 the product area),
     * club_category_id (-1 the public circles), club_purview (1 free to join, 2 and 3 on request, 4 not public), owner
     * (the account that manages it: the creator or the club account, 0 none), everyone (1: every account is a member)
     * and members (user_id, joined_at and the my_* flags the member shares); a club account's members also stand in its
     * memberGroups. */
    public final List<JSONObject> clubs = new ArrayList<>();
    /** Topics: topic_id, club_id, user_id, title, content, img_list, created_at, updated_at, the flags notice, essence,
     * top, likes and collects (user ids), reminded (user ids). */
    public final List<JSONObject> topics = new ArrayList<>();
    /** Replies to topics: id, topic_id, user_id, content, img_list, created_at, re_id (the first-level reply it stands
     * under, 0 for one itself), re_id_second (the reply it answers) and topic_to (that reply's author). */
    public final List<JSONObject> replies = new ArrayList<>();
    /** Who follows which expert: user_id, expert_id. */
    public final List<JSONObject> attentions = new ArrayList<>();
    /** Questions to experts: message_session_id, user_id, expert_id, title, status (0 open, 1 closed), created_at,
     * view_flag, and once rated the rating (recommend, attitude, professional, star_ratings, content). */
    public final List<JSONObject> messageSessions = new ArrayList<>();
    /** Notices that are no request (requests stand in relationRequests): id, user_id (who gets it), notice_type,
     * notice_from_id, content, created_at, view_flag, topic_id. */
    public final List<JSONObject> notices = new ArrayList<>();
    /** Applications to become a club or an expert: user_id, request_type (1 club, 0 expert), club_name, name, tel,
     * content, check_status (1 sent, 2 under review, 3 passed, 4 refused), created_at. */
    public final List<JSONObject> affiliates = new ArrayList<>();
    /** Shakes in a club: club_id, user_id (who shook), follow_user_id (who was shaken), created_at. */
    public final List<JSONObject> shakes = new ArrayList<>();
    public JSONObject seed = new JSONObject();
    private long nextId = 1000;

    public static Store seeded() throws IOException {
        return new Store().load(new File("stubs/server/seed.json"));
    }

    public Store load(File seedFile) throws IOException {
        seed = JSON.parseObject(new String(Files.readAllBytes(seedFile.toPath()), StandardCharsets.UTF_8));
        JSONArray seededAccounts = seed.getJSONArray("accounts");
        for (int i = 0; seededAccounts != null && i < seededAccounts.size(); i++) {
            JSONObject account = seededAccounts.getJSONObject(i);
            nextId = Math.max(nextId, account.getLongValue("id") + 1);
            accounts.add(account);
            if (account.containsKey("profile")) profiles.put(account.getLong("id"), account.getJSONObject("profile"));
            if (account.containsKey("username_im")) chatUsers.put(account.getString("username_im"), account.getString("password_im"));
        }
        addAll(clubs, seed.getJSONArray("clubs"));
        addAll(topics, seed.getJSONArray("topics"));
        return this;
    }

    private static void addAll(List<JSONObject> into, JSONArray items) {
        for (int i = 0; items != null && i < items.size(); i++) into.add(items.getJSONObject(i));
    }

    public synchronized long newId() {
        return nextId++;
    }

    public JSONObject accountByLogin(String login) {
        for (JSONObject account : accounts) {
            if (login != null && (login.equals(account.getString("login")) || login.equals(account.getString("email")))) {
                return account;
            }
        }
        return null;
    }

    public JSONObject accountByOpenid(String openid) {
        for (JSONObject account : accounts) {
            if (openid != null && openid.equals(account.getString("qq_openid"))) return account;
        }
        return null;
    }

    public JSONObject accountById(long id) {
        for (JSONObject account : accounts) {
            if (account.getLongValue("id") == id) return account;
        }
        return null;
    }

    public JSONObject userOfSession(String session) {
        Long id = sessions.get(session);
        return id == null ? null : accountById(id);
    }

    public String newSession(JSONObject account) {
        String key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(key, account.getLong("id"));
        return key;
    }

    /** Records what the app sent in, under a kind (feedback, error, sms, log). */
    public void receive(String kind, Map<String, String> params, JSONObject user) {
        JSONObject entry = new JSONObject(new HashMap<String, Object>(params));
        entry.put("kind", kind);
        if (user != null) entry.put("from", user.getLong("id"));
        received.add(entry);
    }
}
