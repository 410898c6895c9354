/*
 * Stand-in server (see StubServer): the air health endpoints v5/healths/*.json other than the relation ones (Relations):
 * the home page, circles and clubs (Store.clubs, a club account's member groups in Store.memberGroups), topics and
 * replies, experts and the questions put to them, attention, notices and the requests they carry (Store.relationRequests:
 * kind "join" a user asks to join a circle, answered by its manager with club_check; kind "invite" a circle's creator
 * invites a user, answered with user_check), permissions (purview), applications, shakes and rankings, as the app's
 * AirhealthRequests, TopicApi, TopicParser, CircleParser, RequestParams.parseExpert, UserParser.parseUserList and the
 * Http classes and callbacks of com.yolanda.cs10.airhealth send and read them.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.StubServer.Failure;
import stubserver.StubServer.Request;

final class Healths {
    /** The names of the permissions (Relations.FLAGS, in its order) as the app lists them. */
    static final String[] FLAG_NAMES = {"个人资料", "测量数据", "我的话题", "我的通知", "我的关注"};
    private static final int PAGE = 10;
    /** A topic counts as hot from this many likes and replies together. */
    private static final int HOT = 3;
    private static long clock;

    private Healths() {
    }

    static void register(StubServer server) {
        Store store = server.store;
        registerMain(server, store);
        registerTopics(server, store);
        registerExperts(server, store);
        registerNotices(server, store);
        registerClubs(server, store);
        registerMembers(server, store);
        registerPurview(server, store);
        registerShakes(server, store);
    }

    // ---- home page, circle lists, applications

    private static void registerMain(StubServer server, Store store) {
        server.on("v5/healths/health_main.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            JSONObject main = store.seed.getJSONObject("health_main");
            JSONObject data = new JSONObject();
            data.put("ad_url", main != null && main.containsKey("ad_url") ? main.getJSONArray("ad_url") : new JSONArray());
            // ykbd: the health articles; each opens as a page made from its text (link_url, a data: URL).
            JSONArray articles = new JSONArray();
            JSONArray seeded = main == null ? null : main.getJSONArray("ykbd");
            for (int i = 0; seeded != null && i < seeded.size(); i++) {
                JSONObject article = (JSONObject) seeded.getJSONObject(i).clone();
                StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h3>")
                        .append(article.getString("title")).append("</h3>");
                for (Object paragraph : article.getJSONArray("body")) html.append("<p>").append(paragraph).append("</p>");
                html.append("</body></html>");
                article.remove("body");
                article.put("link_url", "data:text/html;charset=utf-8," + encode(html.toString()));
                articles.add(article);
            }
            data.put("ykbd", articles);
            JSONArray myClub = new JSONArray();
            JSONArray myBbs = new JSONArray();
            for (JSONObject club : store.clubs) {
                if (!isMember(store, club, id)) continue;
                (club.getIntValue("club_type") == 2 ? myBbs : myClub).add(clubJson(store, club, id));
            }
            data.put("my_club", myClub);
            data.put("my_bbs", myBbs);
            JSONObject affiliate = new JSONObject();
            JSONObject club = affiliate(store, id, 1);
            JSONObject expert = affiliate(store, id, 0);
            affiliate.put("club", club == null ? 0 : club.getIntValue("check_status"));
            affiliate.put("expert", expert == null ? 0 : expert.getIntValue("check_status"));
            data.put("affiliate", affiliate);
            return data;
        });
        server.on("v5/healths/club_list.json", r -> {
            // request_flag week: the most active this week, top: the most members, search: by name or code.
            long id = Relations.own(r).getLongValue("id");
            String flag = r.get("request_flag", "week");
            String key = r.get("key", "");
            List<JSONObject> clubs = new ArrayList<>();
            for (JSONObject club : store.clubs) {
                if (club.getIntValue("club_type") == 2 || club.getIntValue("club_category_id") == -1) continue;
                if ("search".equals(flag) && !key.isEmpty() && !club.getString("club_name").contains(key)
                        && !key.equals(club.getString("club_code"))) continue;
                clubs.add(club);
            }
            String weekAgo = format(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
            if ("top".equals(flag)) {
                clubs.sort(Comparator.comparingInt((JSONObject club) -> memberIds(store, club).size()).reversed());
            } else if ("week".equals(flag)) {
                clubs.sort(Comparator.comparingLong((JSONObject club) -> store.topics.stream().filter(topic ->
                        topic.getLongValue("club_id") == club.getLongValue("club_id")
                                && topic.getString("created_at").compareTo(weekAgo) >= 0).count()).reversed());
            }
            JSONArray list = new JSONArray();
            for (JSONObject club : page(clubs, r.getInt("page", 1))) list.add(clubJson(store, club, id));
            JSONObject data = new JSONObject();
            data.put("club_list", list);
            return data;
        });
        server.on("v5/healths/affiliate_save.json", r -> {
            // An application to become a club (request_type 1) or an expert (0); it waits for review.
            long id = Relations.own(r).getLongValue("id");
            int type = r.getInt("request_type", 0);
            JSONObject old = affiliate(store, id, type);
            if (old != null && old.getIntValue("check_status") != 4) throw new Failure(40140, "您已提交过申请，请等待审核");
            JSONObject affiliate = new JSONObject();
            affiliate.put("user_id", id);
            affiliate.put("request_type", type);
            affiliate.put("club_name", r.get("club_name"));
            affiliate.put("name", r.require("name"));
            affiliate.put("tel", r.require("tel"));
            affiliate.put("content", r.get("content"));
            affiliate.put("check_status", 2);
            affiliate.put("created_at", stamp());
            store.affiliates.add(affiliate);
            return affiliate;
        });
        server.on("v5/healths/affiliate_status.json", r -> {
            JSONObject affiliate = affiliate(store, Relations.own(r).getLongValue("id"), r.getInt("request_type", 0));
            if (affiliate == null) throw new Failure(40141, "您还没有提交申请");
            return affiliate;
        });
    }

    // ---- topics and replies

    private static void registerTopics(StubServer server, Store store) {
        server.on("v5/healths/topic_index.json", r -> {
            // The home page's lists: hot (the most liked and answered) or notice (the community's notices).
            long id = viewer(r);
            String topicClass = r.get("topic_class", "hot");
            List<JSONObject> topics = new ArrayList<>();
            for (JSONObject topic : store.topics) {
                if ("notice".equals(topicClass) ? topic.getIntValue("notice") == 1 : visible(store, topic, id)) topics.add(topic);
            }
            topics.sort(byUpdate());
            if ("hot".equals(topicClass)) topics.sort(Comparator.comparingInt((JSONObject topic) -> heat(store, topic)).reversed());
            JSONObject data = new JSONObject();
            data.put("topic_class", topicClass);
            data.put("topic_list", firstPage(store, topics, id));
            return data;
        });
        server.on("v5/healths/topic_list.json", r -> {
            long id = viewer(r);
            String topicClass = r.require("topic_class");
            long viewId = r.get("view_id") == null ? id : Long.parseLong(r.get("view_id"));
            long clubId = r.get("club_id") == null ? 0 : Long.parseLong(r.get("club_id"));
            long expertId = r.get("expert_id") == null ? 0 : Long.parseLong(r.get("expert_id"));
            Predicate<JSONObject> filter;
            switch (topicClass) {
                case "hot":
                    filter = topic -> heat(store, topic) >= HOT;
                    break;
                case "notice":
                    filter = topic -> topic.getIntValue("notice") == 1;
                    break;
                case "essence":
                    filter = topic -> topic.getIntValue("essence") == 1;
                    break;
                case "friend":
                    filter = topic -> sharesTopics(store, topic.getLongValue("user_id"), id);
                    break;
                case "my_topic":
                case "user_topic":
                    // Another user's topics only when that user lets the viewer see them.
                    filter = topic -> topic.getLongValue("user_id") == viewId && (viewId == id || sharesTopics(store, viewId, id));
                    break;
                case "my_collect":
                    filter = topic -> has(topic.getJSONArray("collects"), viewId);
                    break;
                case "my_comment":
                    filter = topic -> store.replies.stream().anyMatch(reply ->
                            reply.getLongValue("topic_id") == topic.getLongValue("topic_id") && reply.getLongValue("user_id") == viewId);
                    break;
                case "expert_essence":
                    filter = topic -> topic.getLongValue("user_id") == expertId && topic.getIntValue("essence") == 1;
                    break;
                case "club_essence":
                    filter = topic -> topic.getLongValue("club_id") == clubId && topic.getIntValue("essence") == 1;
                    break;
                case "member_topic":
                    filter = topic -> topic.getLongValue("user_id") == viewId && isMember(store, club(store, topic), id);
                    break;
                case "bbs":
                    filter = topic -> topic.getLongValue("club_id") == clubId;
                    break;
                default:
                    throw new Failure(40150, "不支持的话题分类 " + topicClass);
            }
            Predicate<JSONObject> shown = filter;
            JSONObject data = new JSONObject();
            data.put("topic_class", topicClass);
            data.put("topic_list", pageBefore(store, topic -> visible(store, topic, id) && shown.test(topic), r.get("last_update_time"), id));
            return data;
        });
        server.on("v5/healths/topic_detail.json", r -> {
            // A topic with one page of its replies (page 1 the first); msg_uuid: opened from that notice, now seen.
            long id = viewer(r);
            JSONObject topic = topic(store, Long.parseLong(r.require("topic_id")));
            if (r.get("msg_uuid") != null) markSeen(store, r.get("msg_uuid"), id);
            return topicJson(store, topic, id, Math.max(1, r.getInt("page", 1)));
        });
        server.on("v5/healths/topic_save.json", r -> {
            // A new topic in a circle of the user's; user_list: the members it reminds (a notice each).
            JSONObject account = Relations.own(r);
            long id = account.getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            if (!isMember(store, club, id) && club.getLongValue("owner") != id) throw new Failure(40122, "您还不是该圈子的成员");
            String content = r.get("content", "");
            String images = r.get("img_list", "");
            if (content.trim().isEmpty() && images.isEmpty()) throw new Failure(40151, "话题内容不能为空");
            JSONObject topic = new JSONObject();
            topic.put("topic_id", store.newId());
            topic.put("club_id", club.getLong("club_id"));
            topic.put("user_id", id);
            topic.put("title", "");
            topic.put("content", content);
            topic.put("img_list", images(images));
            String now = stamp();
            topic.put("created_at", now);
            topic.put("updated_at", now);
            topic.put("essence", 0);
            topic.put("top", 0);
            topic.put("likes", new JSONArray());
            topic.put("collects", new JSONArray());
            JSONArray reminded = new JSONArray();
            for (long each : ids(r.get("user_list"))) {
                if (each == id || store.accountById(each) == null) continue;
                reminded.add(each);
                notice(store, each, 4, id, name(store, id) + " 在话题中提到了你", topic.getLongValue("topic_id"));
            }
            topic.put("reminded", reminded);
            store.topics.add(topic);
            return topicJson(store, topic, id, 0);
        });
        server.on("v5/healths/topic_del.json", r -> {
            // The author or the circle's manager deletes a topic with its replies.
            long id = Relations.own(r).getLongValue("id");
            JSONObject topic = topic(store, Long.parseLong(r.require("topic_id")));
            JSONObject club = club(store, topic);
            if (topic.getLongValue("user_id") != id && (club == null || club.getLongValue("owner") != id)) {
                throw new Failure(40107, "没有权限");
            }
            store.topics.remove(topic);
            store.replies.removeIf(reply -> reply.getLongValue("topic_id") == topic.getLongValue("topic_id"));
            return null;
        });
        server.on("v5/healths/re_topic_save.json", r -> {
            // A reply to the topic, or (re_id: the first-level reply it stands under) to a reply (re_id_second, by topic_to).
            long id = Relations.own(r).getLongValue("id");
            JSONObject topic = topic(store, Long.parseLong(r.require("topic_id")));
            String content = r.get("content", "");
            String images = r.get("img_list", "");
            if (content.trim().isEmpty() && images.isEmpty()) throw new Failure(40152, "回复内容不能为空");
            long level = r.get("re_id") == null ? 0 : Long.parseLong(r.get("re_id"));
            long second = r.get("re_id_second") == null ? 0 : Long.parseLong(r.get("re_id_second"));
            long to = r.get("topic_to") == null ? 0 : Long.parseLong(r.get("topic_to"));
            if (level != 0 && reply(store, topic, level) == null) throw new Failure(40153, "该回复已不存在");
            JSONObject reply = new JSONObject();
            reply.put("id", store.newId());
            reply.put("topic_id", topic.getLong("topic_id"));
            reply.put("user_id", id);
            reply.put("content", content);
            reply.put("img_list", images(images));
            reply.put("created_at", stamp());
            reply.put("re_id", level);
            reply.put("re_id_second", second != 0 ? second : level);
            reply.put("topic_to", to);
            store.replies.add(reply);
            topic.put("updated_at", reply.getString("created_at"));
            long author = topic.getLongValue("user_id");
            if (author != id) notice(store, author, 4, id, name(store, id) + " 回复了你的话题", topic.getLongValue("topic_id"));
            if (to != 0 && to != id && to != author) notice(store, to, 4, id, name(store, id) + " 回复了你", topic.getLongValue("topic_id"));
            return replyJson(store, reply);
        });
        server.on("v5/healths/topic_like.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            JSONObject topic = topic(store, Long.parseLong(r.require("topic_id")));
            if (toggle(topic.getJSONArray("likes"), id, r.getInt("request_flag", 1) == 1) && topic.getLongValue("user_id") != id) {
                notice(store, topic.getLongValue("user_id"), 4, id, name(store, id) + " 赞了你的话题", topic.getLongValue("topic_id"));
            }
            return null;
        });
        server.on("v5/healths/topic_collect.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            JSONObject topic = topic(store, Long.parseLong(r.require("topic_id")));
            toggle(topic.getJSONArray("collects"), id, r.getInt("request_flag", 1) == 1);
            return null;
        });
        server.on("v5/healths/club_expert_index.json", r -> {
            // A circle's (request_flag club) or an expert's (expert) page: its facts and one page of its topics,
            // older than last_update_time. A club account asks with its club_id and role_type 2.
            long id = viewer(r);
            long viewId = Long.parseLong(r.require("view_id"));
            boolean isClub = "club".equals(r.get("request_flag"));
            JSONObject data;
            Predicate<JSONObject> filter;
            if (isClub) {
                JSONObject club = club(store, viewId);
                data = clubJson(store, club, id);
                filter = topic -> topic.getLongValue("club_id") == viewId;
            } else {
                JSONObject expert = expert(store, viewId);
                data = expertJson(store, expert, id);
                filter = topic -> topic.getLongValue("user_id") == viewId;
            }
            data.put("topic_list", pageBefore(store, filter, r.get("last_update_time"), id));
            return data;
        });
    }

    // ---- experts, attention, questions

    private static void registerExperts(StubServer server, Store store) {
        server.on("v5/healths/expert_list.json", r -> {
            // request_flag week: the most followed this week, top: the most followed, search: by name or speciality;
            // expert_category_id 0 all categories.
            long id = Relations.own(r).getLongValue("id");
            String flag = r.get("request_flag", "week");
            String key = r.get("key", "");
            int category = r.getInt("expert_category_id", 0);
            List<JSONObject> experts = new ArrayList<>();
            for (JSONObject account : store.accounts) {
                JSONObject expert = account.getJSONObject("expert");
                if (account.getIntValue("role_type") != 1 || expert == null) continue;
                if (category > 0 && expert.getIntValue("expert_category_id") != category) continue;
                if ("search".equals(flag) && !key.isEmpty() && !name(store, account.getLongValue("id")).contains(key)
                        && !expert.getString("specialty").contains(key)) continue;
                experts.add(account);
            }
            String weekAgo = format(System.currentTimeMillis() - 7L * 24 * 3600 * 1000);
            experts.sort(Comparator.comparingLong((JSONObject expert) -> store.attentions.stream().filter(attention ->
                    attention.getLongValue("expert_id") == expert.getLongValue("id")
                            && (!"week".equals(flag) || attention.getString("created_at").compareTo(weekAgo) >= 0)).count()).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject expert : page(experts, r.getInt("page", 1))) list.add(expertJson(store, expert, id));
            JSONObject data = new JSONObject();
            JSONArray categories = store.seed.getJSONArray("expert_categories");
            data.put("expert_category", categories == null ? new JSONArray() : categories);
            data.put("expert_list", list);
            return data;
        });
        server.on("v5/healths/recommend_expert_list.json", r -> {
            // The best rated expert the user doesn't follow yet (else the best rated).
            long id = r.user == null ? 0 : r.user.getLongValue("id");
            JSONObject best = null;
            for (JSONObject account : store.accounts) {
                if (account.getIntValue("role_type") != 1 || account.getJSONObject("expert") == null) continue;
                boolean followed = following(store, id, account.getLongValue("id"));
                boolean bestFollowed = best != null && following(store, id, best.getLongValue("id"));
                if (best == null || bestFollowed && !followed
                        || bestFollowed == followed && rating(store, account, "star_ratings") > rating(store, best, "star_ratings")) {
                    best = account;
                }
            }
            JSONArray list = new JSONArray();
            if (best != null) list.add(expertJson(store, best, id));
            JSONObject data = new JSONObject();
            data.put("expert_list", list);
            return data;
        });
        server.on("v5/healths/expert_detail.json", r -> {
            // page 1 (or none): the expert with the first page of the ratings he got; page n > 1: page n of them.
            long id = Relations.own(r).getLongValue("id");
            JSONObject expert = expert(store, Long.parseLong(r.require("expert_id")));
            int page = r.getInt("page", 1);
            List<JSONObject> rated = new ArrayList<>();
            for (JSONObject session : store.messageSessions) {
                if (session.getLongValue("expert_id") == expert.getLongValue("id") && session.containsKey("star_ratings")) rated.add(session);
            }
            rated.sort(Comparator.comparing((JSONObject session) -> session.getString("rated_at")).reversed());
            JSONArray list = new JSONArray();
            for (JSONObject session : page(rated, page)) {
                JSONObject review = new JSONObject();
                review.put("id", session.getLong("user_id"));
                review.put("account_name", name(store, session.getLongValue("user_id")));
                review.put("star_ratings", session.getFloatValue("star_ratings"));
                review.put("content", session.getString("content"));
                list.add(review);
            }
            JSONObject data = page <= 1 ? expertJson(store, expert, id) : new JSONObject();
            data.put("review_list", list);
            return data;
        });
        server.on("v5/healths/user_attention.json", r -> {
            // request_flag 1 follows the expert (follow_user_id), 0 stops.
            long id = Relations.own(r).getLongValue("id");
            long expertId = Long.parseLong(r.require("follow_user_id"));
            expert(store, expertId);
            boolean follow = r.getInt("request_flag", 1) == 1;
            if (follow == following(store, id, expertId)) throw new Failure(40160, follow ? "您已关注该专家" : "您还没有关注该专家");
            if (follow) {
                JSONObject attention = new JSONObject();
                attention.put("user_id", id);
                attention.put("expert_id", expertId);
                attention.put("created_at", stamp());
                store.attentions.add(attention);
            } else {
                store.attentions.removeIf(each -> each.getLongValue("user_id") == id && each.getLongValue("expert_id") == expertId);
            }
            JSONObject data = new JSONObject();
            data.put("relation_status", follow ? 1 : 0);
            data.put("fans_count", fans(store, expertId));
            return data;
        });
        server.on("v5/healths/my_attention_list.json", r -> {
            // The circles a user (user_id: the user or a friend) is in and the experts it follows.
            r.sessionUser();
            long id = Long.parseLong(r.require("user_id"));
            JSONArray clubs = new JSONArray();
            for (JSONObject club : store.clubs) {
                if (club.getIntValue("club_type") != 2 && isMember(store, club, id)) clubs.add(clubJson(store, club, id));
            }
            JSONArray experts = new JSONArray();
            for (JSONObject attention : store.attentions) {
                JSONObject expert = store.accountById(attention.getLongValue("expert_id"));
                if (attention.getLongValue("user_id") == id && expert != null) experts.add(expertJson(store, expert, id));
            }
            JSONObject data = new JSONObject();
            data.put("my_club", clubs);
            data.put("my_expert", experts);
            return data;
        });
        server.on("v5/healths/message_create.json", r -> {
            // A question to an expert opens a message session; the talk itself goes through chat.
            long id = Relations.own(r).getLongValue("id");
            JSONObject expert = expert(store, Long.parseLong(r.require("to_user_id")));
            for (JSONObject session : store.messageSessions) {
                if (session.getLongValue("user_id") == id && session.getLongValue("expert_id") == expert.getLongValue("id")
                        && session.getIntValue("status") == 0) throw new Failure(40161, "您还有未关闭的问题，请先关闭问题");
            }
            JSONObject session = session(store, id, expert.getLongValue("id"), r.require("title"));
            JSONObject data = new JSONObject();
            data.put("message_session_id", session.getLong("message_session_id"));
            return data;
        });
        server.on("v5/healths/message_create_for_expert.json", r -> {
            // A user starts talking with an expert (or an expert with a user): the open session between them, or a new one.
            long id = Relations.own(r).getLongValue("id");
            long other = Long.parseLong(r.require("to_user_id"));
            if (store.accountById(other) == null) throw new Failure(40102, "该账号不存在");
            boolean iAmExpert = store.accountById(id).getIntValue("role_type") == 1;
            long user = iAmExpert ? other : id;
            long expertId = iAmExpert ? id : expert(store, other).getLongValue("id");
            JSONObject open = null;
            for (JSONObject session : store.messageSessions) {
                if (session.getLongValue("user_id") == user && session.getLongValue("expert_id") == expertId
                        && session.getIntValue("status") == 0) open = session;
            }
            if (open == null) open = session(store, user, expertId, "");
            JSONObject data = new JSONObject();
            data.put("message_session_id", open.getLong("message_session_id"));
            return data;
        });
        server.on("v5/healths/message_list.json", r -> {
            // The people the user talks with: an expert sees who asked, a user the experts asked; the latest session each.
            long id = Relations.own(r).getLongValue("id");
            List<JSONObject> latest = new ArrayList<>();
            Set<Long> seen = new LinkedHashSet<>();
            List<JSONObject> sessions = new ArrayList<>(store.messageSessions);
            sessions.sort(Comparator.comparing((JSONObject session) -> session.getString("created_at")).reversed());
            for (JSONObject session : sessions) {
                boolean asker = session.getLongValue("user_id") == id;
                if (!asker && session.getLongValue("expert_id") != id) continue;
                long other = asker ? session.getLongValue("expert_id") : session.getLongValue("user_id");
                if (seen.add(other)) latest.add(session);
            }
            JSONArray list = new JSONArray();
            for (JSONObject session : page(latest, r.getInt("page", 1))) {
                boolean asker = session.getLongValue("user_id") == id;
                long other = asker ? session.getLongValue("expert_id") : session.getLongValue("user_id");
                JSONObject item = new JSONObject();
                item.put("message_session_id", session.getLong("message_session_id"));
                item.put("message_user_id", other);
                item.put("message_user_name", name(store, other));
                item.put("created_at", session.getString("created_at"));
                item.put("private_last", session.getString("title"));
                item.put("view_flag", asker ? 1 : session.getIntValue("view_flag"));
                list.add(item);
                if (!asker) session.put("view_flag", 1);
            }
            JSONObject data = new JSONObject();
            data.put("question_list", list);
            return data;
        });
        server.on("v5/healths/message_rate_save.json", r -> {
            // Rating the expert's answer closes the question.
            long id = Relations.own(r).getLongValue("id");
            long sessionId = Long.parseLong(r.require("message_session_id"));
            JSONObject session = null;
            for (JSONObject each : store.messageSessions) {
                if (each.getLongValue("message_session_id") == sessionId) session = each;
            }
            if (session == null || session.getLongValue("user_id") != id) throw new Failure(40162, "该问题不存在");
            if (session.containsKey("star_ratings")) throw new Failure(40163, "您已评价过该问题");
            for (String field : new String[]{"recommend", "attitude", "professional", "star_ratings"}) {
                session.put(field, Float.parseFloat(r.get(field, "0")));
            }
            session.put("content", r.get("content", ""));
            session.put("status", 1);
            session.put("rated_at", stamp());
            return null;
        });
        server.on("v5/healths/expert_faq_list.json", r -> {
            // An expert's page of questions: the user's own (status 0 open, 1 closed), then the expert's common ones.
            long id = Relations.own(r).getLongValue("id");
            JSONObject expert = expert(store, Long.parseLong(r.require("expert_id")));
            List<JSONObject> sessions = new ArrayList<>();
            for (JSONObject session : store.messageSessions) {
                if (session.getLongValue("user_id") == id && session.getLongValue("expert_id") == expert.getLongValue("id")
                        && !session.getString("title").isEmpty()) sessions.add(session);
            }
            sessions.sort(Comparator.comparing((JSONObject session) -> session.getString("created_at")).reversed());
            List<JSONObject> questions = new ArrayList<>();
            for (JSONObject session : sessions) {
                JSONObject question = new JSONObject();
                question.put("serverId", session.getLong("message_session_id"));
                question.put("title", session.getString("title"));
                question.put("status", session.getIntValue("status"));
                question.put("created_at", session.getString("created_at"));
                questions.add(question);
            }
            JSONArray faq = expert.getJSONObject("expert").getJSONArray("faq");
            for (int i = 0; faq != null && i < faq.size(); i++) {
                JSONObject question = new JSONObject();
                question.put("serverId", 0);
                question.put("title", faq.getJSONObject(i).getString("title"));
                question.put("status", 1);
                question.put("created_at", faq.getJSONObject(i).getString("created_at"));
                questions.add(question);
            }
            JSONObject data = expertJson(store, expert, id);
            data.put("question_list", new JSONArray(new ArrayList<>(page(questions, r.getInt("page", 1)))));
            return data;
        });
    }

    // ---- notices and the requests they carry

    private static void registerNotices(StubServer server, Store store) {
        server.on("v5/healths/my_notice_list.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            List<JSONObject> notices = new ArrayList<>();
            boolean friendNotice = false;
            for (JSONObject request : store.relationRequests) {
                if (request.getLongValue("target_id") != id) continue;
                notices.add(requestNotice(store, request));
                friendNotice |= request.getIntValue("status") == 0 && request.getIntValue("view_flag") == 0;
            }
            for (JSONObject notice : store.notices) {
                if (notice.getLongValue("user_id") == id) notices.add(noticeJson(store, notice));
            }
            notices.sort(Comparator.comparing((JSONObject notice) -> notice.getString("created_at")).reversed());
            JSONObject data = new JSONObject();
            data.put("friend_notice_flag", friendNotice ? 1 : 0);
            data.put("notice_list", new JSONArray(new ArrayList<>(page(notices, r.getInt("page", 1)))));
            return data;
        });
        server.on("v5/healths/message_status_update.json", r -> {
            // The notices (msg_uuid, comma separated) the app has shown.
            long id = Relations.own(r).getLongValue("id");
            for (String uuid : r.get("msg_uuid_ary", "").split(",")) {
                if (!uuid.trim().isEmpty()) markSeen(store, uuid.trim(), id);
            }
            return null;
        });
        server.on("v5/healths/message_view.json", r -> {
            // What a notice (id) is about: the asking user, the inviting circle, or the notice itself.
            long id = Relations.own(r).getLongValue("id");
            long noticeId = Long.parseLong(r.require("id"));
            JSONObject request = request(store, noticeId);
            if (request != null && request.getLongValue("target_id") == id) {
                request.put("view_flag", 1);
                String kind = request.getString("kind");
                if ("member".equals(kind) || "invite".equals(kind)) {
                    JSONObject club = "member".equals(kind) ? clubOfAccount(store, request.getLongValue("user_id"))
                            : clubOrNull(store, request.getLongValue("club_id"));
                    if (club == null) throw new Failure(40120, "该圈子已不存在");
                    JSONObject data = clubJson(store, club, id);
                    data.put("purview", joinPurview());
                    return data;
                }
                JSONObject data = userJson(store, request.getLongValue("user_id"));
                JSONArray purview = new JSONArray();
                for (int i = 0; i < Relations.FLAGS.length; i++) {
                    String value = request.getString(Relations.FLAGS[i]);
                    purview.add(purview(i, value == null || value.isEmpty() ? 1 : Integer.parseInt(value), 0));
                }
                data.put("purview", purview);
                return data;
            }
            for (JSONObject notice : store.notices) {
                if (notice.getLongValue("id") == noticeId && notice.getLongValue("user_id") == id) {
                    notice.put("view_flag", 1);
                    return noticeJson(store, notice);
                }
            }
            throw new Failure(40130, "该通知不存在");
        });
        server.on("v5/healths/user_request_check.json", r -> {
            // The answer to a user's request to become family or a friend: as user_check (Relations) answers it.
            JSONObject request = request(store, Long.parseLong(r.require("id")));
            if (request == null || !"relation".equals(request.getString("kind"))) throw new Failure(40111, "该请求不存在");
            return server.endpoint("v5/healths/user_check.json").answer(r);
        });
        server.on("v5/healths/club_check.json", r -> {
            // A circle's manager (its creator or the club account) answers a request to join: request_flag 1 accepts.
            long id = Relations.own(r).getLongValue("id");
            JSONObject request = request(store, Long.parseLong(r.require("id")));
            if (request == null || !"join".equals(request.getString("kind")) || request.getLongValue("target_id") != id) {
                throw new Failure(40111, "该请求不存在");
            }
            if (request.getIntValue("status") != 0) throw new Failure(40112, "该请求已处理");
            JSONObject club = clubOrNull(store, request.getLongValue("club_id"));
            if (club == null) throw new Failure(40120, "该圈子已不存在");
            boolean accept = r.getInt("request_flag", 0) == 1;
            request.put("status", accept ? 1 : 2);
            long asker = request.getLongValue("user_id");
            if (accept && !isMember(store, club, asker)) join(store, club, asker, request::getString);
            notice(store, asker, 5, id, (accept ? "已同意你加入 " : "拒绝了你加入 ") + club.getString("club_name"), 0);
            return null;
        });
    }

    /** Called by user_check (Relations) for a circle's invitation: the user joins, sharing the flags it chose. */
    static void acceptInvite(Store store, JSONObject request, Request r) throws Failure {
        JSONObject club = clubOrNull(store, request.getLongValue("club_id"));
        if (club == null) throw new Failure(40120, "该圈子已不存在");
        long id = request.getLongValue("target_id");
        if (!isMember(store, club, id)) join(store, club, id, r.params::get);
        notice(store, request.getLongValue("user_id"), 5, id, name(store, id) + " 已加入 " + club.getString("club_name"), 0);
    }

    /** The topics of a club account's club, newest first, as its sign-in reply carries them (Accounts). */
    static JSONArray clubTopics(Store store, JSONObject account) {
        JSONObject club = clubOfAccount(store, account.getLongValue("id"));
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject topic : store.topics) {
            if (club != null && topic.getLongValue("club_id") == club.getLongValue("club_id")) topics.add(topic);
        }
        topics.sort(byUpdate());
        JSONArray list = new JSONArray();
        for (JSONObject topic : topics) list.add(topicJson(store, topic, account.getLongValue("id"), 0));
        return list;
    }

    /** Called by user_check (Relations) when a user accepts a club account's invitation: what the user shares with the club. */
    static void shareWithClub(Store store, long clubAccountId, long id, Function<String, String> flags) {
        JSONObject club = clubOfAccount(store, clubAccountId);
        if (club == null) return;
        JSONObject entry = memberEntry(club, id);
        entry.putIfAbsent("joined_at", stamp());
        share(entry, flags);
    }

    // ---- circles: details, joining, a user's own circles

    private static void registerClubs(StubServer server, Store store) {
        server.on("v5/healths/club_detail.json", r -> {
            long id = viewer(r);
            return clubJson(store, club(store, Long.parseLong(r.require("club_id"))), id);
        });
        server.on("v5/healths/club_join_premise.json", r -> {
            Relations.own(r);
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            JSONObject data = new JSONObject();
            data.put("premise_content", club.getString("premise_content") == null ? "" : club.getString("premise_content"));
            data.put("user_purview", joinPurview());
            return data;
        });
        server.on("v5/healths/club_join_exit_save.json", r -> {
            // request_flag 1 joins (an open circle at once, else a request to its manager), 0 leaves; the my_* params are
            // what the user shares with the circle.
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            JSONObject data = new JSONObject();
            if (r.getInt("request_flag", 1) == 1) {
                if (isMember(store, club, id)) throw new Failure(40124, "您已是该圈子的成员");
                if (club.getIntValue("club_purview") == 4) throw new Failure(40125, "该圈子不允许加入");
                long owner = club.getLongValue("owner");
                if (club.getIntValue("club_purview") == 1 || owner == 0) {
                    join(store, club, id, r.params::get);
                } else if (pendingJoin(store, club, id) == null) {
                    JSONObject request = new JSONObject();
                    request.put("id", store.newId());
                    request.put("kind", "join");
                    request.put("user_id", id);
                    request.put("target_id", owner);
                    request.put("club_id", club.getLong("club_id"));
                    for (String flag : Relations.FLAGS) request.put(flag, r.get(flag));
                    request.put("status", 0);
                    request.put("created_at", stamp());
                    store.relationRequests.add(request);
                }
            } else {
                if (club.getIntValue("everyone") == 1) throw new Failure(40126, "不能退出默认圈子");
                if (club.getLongValue("owner") == id) throw new Failure(40127, "圈主不能退出，请解散圈子");
                if (!isMember(store, club, id)) throw new Failure(40122, "您还不是该圈子的成员");
                leave(store, club, id);
            }
            data.put("club_status", clubStatus(store, club, id));
            return data;
        });
        server.on("v5/healths/user_club_create.json", r -> {
            // A user's own circle (club_type 0): the user manages it and is its first member.
            long id = Relations.own(r).getLongValue("id");
            String name = r.require("club_name");
            for (JSONObject club : store.clubs) {
                if (name.equals(club.getString("club_name"))) throw new Failure(40128, "该圈子名称已存在");
            }
            JSONObject club = new JSONObject();
            long clubId = store.newId();
            club.put("club_id", clubId);
            club.put("club_code", String.valueOf(100000 + clubId));
            club.put("club_type", 0);
            club.put("club_category_id", 0);
            club.put("owner", id);
            club.put("img_list", new JSONArray());
            club.put("created_at", stamp());
            club.put("members", new JSONArray());
            edit(club, r);
            store.clubs.add(club);
            join(store, club, id, flag -> "1");
            return clubJson(store, club, id);
        });
        server.on("v5/healths/user_club_edit.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = managed(store, r, id);
            String name = r.get("club_name");
            for (JSONObject other : store.clubs) {
                if (other != club && name != null && name.equals(other.getString("club_name"))) throw new Failure(40128, "该圈子名称已存在");
            }
            edit(club, r);
            return clubJson(store, club, id);
        });
        server.on("v5/healths/user_club_del.json", r -> {
            // The creator dissolves the circle, with its topics and the requests about it.
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = managed(store, r, id);
            long clubId = club.getLongValue("club_id");
            store.clubs.remove(club);
            for (JSONObject topic : new ArrayList<>(store.topics)) {
                if (topic.getLongValue("club_id") != clubId) continue;
                store.topics.remove(topic);
                store.replies.removeIf(reply -> reply.getLongValue("topic_id") == topic.getLongValue("topic_id"));
            }
            store.relationRequests.removeIf(request -> request.getLongValue("club_id") == clubId && request.getIntValue("status") == 0);
            store.shakes.removeIf(shake -> shake.getLongValue("club_id") == clubId);
            return null;
        });
        server.on("v5/healths/user_club_member.json", r -> {
            long id = viewer(r);
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            if (!isMember(store, club, id)) throw new Failure(40122, "您还不是该圈子的成员");
            List<Long> members = new ArrayList<>(memberIds(store, club));
            long owner = club.getLongValue("owner");
            members.sort(Comparator.comparingInt((Long member) -> member == owner ? 0 : 1));
            JSONArray list = new JSONArray();
            for (long member : members) {
                JSONObject json = userJson(store, member);
                json.put("manage_flag", member == owner ? 1 : 0);
                list.add(json);
            }
            JSONObject data = new JSONObject();
            data.put("club_user_list", list);
            return data;
        });
        server.on("v5/healths/user_club_member_del.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = managed(store, r, id);
            long member = Long.parseLong(r.require("view_id"));
            if (member == id) throw new Failure(40127, "圈主不能退出，请解散圈子");
            if (!isMember(store, club, member)) throw new Failure(40129, "该用户不是圈子成员");
            leave(store, club, member);
            notice(store, member, 5, id, "你已被移出 " + club.getString("club_name"), 0);
            return null;
        });
        server.on("v5/healths/user_invite_list.json", r -> {
            // The user's family and friends with accounts, each with is_club_flag 0 when already in the circle.
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            JSONArray groups = new JSONArray();
            String[] names = {"亲人", "好友"};
            for (int group = 1; group <= 2; group++) {
                JSONArray members = new JSONArray();
                for (JSONObject relation : store.relations) {
                    if (relation.getLongValue("user_id") != id || relation.getIntValue("group_flag") != group) continue;
                    long other = relation.getLongValue("follow_user_id");
                    JSONObject member = userJson(store, other);
                    member.put("is_club_flag", isMember(store, club, other) ? 0 : 1);
                    members.add(member);
                }
                if (members.isEmpty()) continue;
                JSONObject head = new JSONObject();
                head.put("num", members.size());
                head.put("group_name", names[group - 1]);
                members.add(0, head);
                groups.add(members);
            }
            JSONObject data = new JSONObject();
            data.put("group_names", groups);
            return data;
        });
        server.on("v5/healths/user_invite_save.json", r -> {
            // The members of a public circle (club_purview 1), or the manager of another, invite (user_list) users;
            // each answers with user_check.
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            if (!isMember(store, club, id)) throw new Failure(40122, "您还不是该圈子的成员");
            if (club.getIntValue("club_purview") != 1 && club.getLongValue("owner") != id) throw new Failure(40107, "没有权限");
            for (long each : ids(r.get("user_list"))) {
                if (store.accountById(each) == null || isMember(store, club, each)) continue;
                boolean pending = false;
                for (JSONObject request : store.relationRequests) {
                    pending |= "invite".equals(request.getString("kind")) && request.getLongValue("target_id") == each
                            && request.getLongValue("club_id") == club.getLongValue("club_id") && request.getIntValue("status") == 0;
                }
                if (pending) continue;
                JSONObject request = new JSONObject();
                request.put("id", store.newId());
                request.put("kind", "invite");
                request.put("user_id", id);
                request.put("target_id", each);
                request.put("club_id", club.getLong("club_id"));
                request.put("status", 0);
                request.put("created_at", stamp());
                store.relationRequests.add(request);
            }
            return null;
        });
        server.on("v5/healths/user_remind_list.json", r -> {
            // Whom a new topic can remind: family and friends who let the user see their topics (exist_flag -1: none at
            // all, -2: none of them open).
            long id = Relations.own(r).getLongValue("id");
            JSONArray groups = new JSONArray();
            String[] names = {"亲人", "好友"};
            boolean any = false;
            for (int group = 1; group <= 2; group++) {
                JSONArray members = new JSONArray();
                for (JSONObject relation : store.relations) {
                    if (relation.getLongValue("user_id") != id || relation.getIntValue("group_flag") != group) continue;
                    any = true;
                    if (relation.getIntValue("my_topic") == 1) members.add(userJson(store, relation.getLongValue("follow_user_id")));
                }
                if (members.isEmpty()) continue;
                JSONObject head = new JSONObject();
                head.put("num", members.size());
                head.put("group_name", names[group - 1]);
                members.add(0, head);
                groups.add(members);
            }
            JSONObject data = new JSONObject();
            data.put("group_names", groups);
            data.put("exist_flag", !any ? -1 : groups.isEmpty() ? -2 : 1);
            return data;
        });
    }

    // ---- a club account's members and member groups (Store.memberGroups, shared with Relations)

    private static void registerMembers(StubServer server, Store store) {
        server.on("v5/healths/member_list.json", r -> memberGroups(store, clubAccount(r)));
        server.on("v5/healths/member_group_create.json", r -> {
            JSONObject account = clubAccount(r);
            String name = r.require("group_name");
            for (JSONObject group : groupsOf(store, account)) {
                if (name.equals(group.getString("member_category_name"))) throw new Failure(40170, "该分组已存在");
            }
            JSONObject group = new JSONObject();
            group.put("member_category_id", store.newId());
            group.put("user_id", account.getLong("id"));
            group.put("member_category_name", name);
            group.put("members", new JSONArray());
            store.memberGroups.add(group);
            for (long member : ids(r.get("request_user_id"))) move(store, account, group, member);
            return memberGroups(store, account);
        });
        server.on("v5/healths/member_group_change.json", r -> {
            JSONObject account = clubAccount(r);
            JSONObject group = group(store, account, Long.parseLong(r.require("member_category_id")));
            move(store, account, group, Long.parseLong(r.require("request_user_id")));
            return memberGroups(store, account);
        });
        server.on("v5/healths/group_name_change.json", r -> {
            JSONObject account = clubAccount(r);
            JSONObject group = group(store, account, Long.parseLong(r.require("member_category_id")));
            String name = r.require("member_category_name");
            for (JSONObject other : groupsOf(store, account)) {
                if (other != group && name.equals(other.getString("member_category_name"))) throw new Failure(40170, "该分组已存在");
            }
            group.put("member_category_name", name);
            return null;
        });
        server.on("v5/healths/group_del.json", r -> {
            // is_del_member 1: its members leave the club too; else they go to the ungrouped ones.
            JSONObject account = clubAccount(r);
            JSONObject group = group(store, account, Long.parseLong(r.require("member_category_id")));
            JSONObject fallback = defaultGroup(store, account);
            if (group == fallback) throw new Failure(40171, "未分组不能删除");
            JSONObject club = clubOfAccount(store, account.getLongValue("id"));
            List<Long> members = new ArrayList<>();
            for (Object member : group.getJSONArray("members")) members.add(((Number) member).longValue());
            store.memberGroups.remove(group);
            for (long member : members) {
                if (r.getInt("is_del_member", 0) == 1) {
                    if (club != null) leave(store, club, member);
                } else if (!has(fallback.getJSONArray("members"), member)) {
                    fallback.getJSONArray("members").add(member);
                }
            }
            return null;
        });
        server.on("v5/healths/member_del.json", r -> {
            JSONObject account = clubAccount(r);
            long member = Long.parseLong(r.require("follow_user_id"));
            JSONObject club = clubOfAccount(store, account.getLongValue("id"));
            if (club == null || !isMember(store, club, member)) throw new Failure(40129, "该用户不是会员");
            leave(store, club, member);
            return null;
        });
    }

    // ---- permissions: what a user shares with family, friends and circles

    private static void registerPurview(StubServer server, Store store) {
        server.on("v5/healths/purview_list.json", r -> {
            // The permissions a new relation asks for: request_flag 0 family, 1 a friend (measurements not by default).
            boolean family = r.getInt("request_flag", 1) == 0;
            JSONArray list = new JSONArray();
            for (int i = 0; i < Relations.FLAGS.length; i++) {
                list.add(purview(i, family || i != 1 ? 1 : 0, i == 0 ? 1 : 0));
            }
            JSONObject data = new JSONObject();
            data.put("purview_list", list);
            return data;
        });
        server.on("v5/healths/purview_view.json", r -> {
            // What the user shares with a friend (request_flag friend, follow_user_id) or a circle (club_id).
            JSONObject shared = shared(store, Relations.own(r).getLongValue("id"), r);
            JSONArray list = new JSONArray();
            for (int i = 0; i < Relations.FLAGS.length; i++) {
                list.add(purview(i, shared.getIntValue(Relations.FLAGS[i]), i == 0 ? 1 : 0));
            }
            JSONObject data = new JSONObject();
            data.put("purview", list);
            return data;
        });
        server.on("v5/healths/purview_change.json", r -> {
            JSONObject shared = shared(store, Relations.own(r).getLongValue("id"), r);
            for (String flag : Relations.FLAGS) {
                if (r.get(flag) != null && !r.get(flag).isEmpty()) shared.put(flag, Integer.parseInt(r.get(flag)));
            }
            return null;
        });
        server.on("v5/healths/user_detail.json", r -> {
            // Another user as the viewer sees it: relation_flag 1 when related (group_flag, remark), and purview what the
            // user shares with the viewer (in a circle, with the circle's members).
            long id = Relations.own(r).getLongValue("id");
            long viewId = Long.parseLong(r.require("view_id"));
            if (store.accountById(viewId) == null && store.profiles.get(viewId) == null) throw new Failure(40106, "用户不存在");
            JSONObject data = userJson(store, viewId);
            JSONObject relation = null;
            for (JSONObject each : store.relations) {
                if (each.getLongValue("user_id") == id && each.getLongValue("follow_user_id") == viewId) relation = each;
            }
            JSONObject shared = relation;
            if (shared == null && r.get("club_id") != null) {
                JSONObject club = clubOrNull(store, Long.parseLong(r.get("club_id")));
                if (club != null && isMember(store, club, viewId) && (isMember(store, club, id) || club.getLongValue("owner") == id)) {
                    shared = memberEntry(club, viewId);
                }
            }
            data.put("relation_flag", relation == null ? 0 : 1);
            data.put("group_flag", relation == null ? "" : relation.getString("group_flag"));
            data.put("remark", relation == null ? "" : relation.getString("remark"));
            JSONArray list = new JSONArray();
            for (int i = 0; i < Relations.FLAGS.length; i++) {
                // The detail screen shows info, measuring, topics and attention (four entries): my_notice is not among them.
                if (!"my_notice".equals(Relations.FLAGS[i])) list.add(purview(i, shared == null ? 0 : shared.getIntValue(Relations.FLAGS[i]), 0));
            }
            data.put("purview", list);
            return data;
        });
    }

    // ---- shaking and rankings in a circle

    private static void registerShakes(StubServer server, Store store) {
        server.on("v5/healths/shake_home.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            long clubId = Long.parseLong(r.require("club_id"));
            JSONObject data = new JSONObject();
            data.put("kicked_count", shakes(store, clubId, "follow_user_id", id));
            data.put("kick_count", shakes(store, clubId, "user_id", id));
            return data;
        });
        server.on("v5/healths/shake_start.json", r -> {
            // The circle's other members the user can shake, those shaken least first.
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            if (!isMember(store, club, id)) throw new Failure(40122, "您还不是该圈子的成员");
            List<Long> members = new ArrayList<>(memberIds(store, club));
            members.remove(id);
            members.sort(Comparator.comparingInt((Long member) -> shakes(store, club.getLongValue("club_id"), "follow_user_id", member)));
            JSONArray list = new JSONArray();
            for (long member : page(members, 1)) list.add(userJson(store, member));
            JSONObject data = new JSONObject();
            data.put("user_list", list);
            return data;
        });
        server.on("v5/healths/shake_touch.json", r -> {
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            long other = Long.parseLong(r.require("follow_user_id"));
            if (!isMember(store, club, id) || !isMember(store, club, other)) throw new Failure(40129, "该用户不是圈子成员");
            JSONObject shake = new JSONObject();
            shake.put("club_id", club.getLong("club_id"));
            shake.put("user_id", id);
            shake.put("follow_user_id", other);
            shake.put("created_at", stamp());
            store.shakes.add(shake);
            notice(store, other, 5, id, name(store, id) + " 在 " + club.getString("club_name") + " 摇了你一下", 0);
            JSONObject data = new JSONObject();
            data.put("kick_count", shakes(store, club.getLongValue("club_id"), "user_id", id));
            return data;
        });
        server.on("v5/healths/race.json", r -> {
            // The circle's ranking: request_flag score (the latest measurement's score, of one gender), measurement (how
            // many measurements) or kicked (how often shaken); my: the user's own place (ranking 0: not ranked).
            long id = Relations.own(r).getLongValue("id");
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            String flag = r.require("request_flag");
            boolean score = "score".equals(flag);
            int gender = r.getInt("gender", -1);
            List<JSONObject> rows = new ArrayList<>();
            for (long member : memberIds(store, club)) {
                JSONObject row = userJson(store, member);
                if (score && gender >= 0 && row.getIntValue("gender") != gender) continue;
                double value;
                if (score) {
                    JSONObject last = null;
                    for (JSONObject m : store.measurements.values()) {
                        if (m.getLongValue("user_id") == member && (last == null
                                || m.getString("local_updated_at").compareTo(last.getString("local_updated_at")) >= 0)) last = m;
                    }
                    if (last == null) continue;
                    value = last.getDoubleValue("score");
                } else if ("measurement".equals(flag)) {
                    value = store.measurements.values().stream().filter(m -> m.getLongValue("user_id") == member).count();
                } else {
                    value = shakes(store, club.getLongValue("club_id"), "follow_user_id", member);
                }
                if (!score && value == 0) continue;
                row.put("value", score ? (Object) value : (Object) (int) value);
                row.put("i_flag", member == id ? 1 : 0);
                rows.add(row);
            }
            rows.sort(Comparator.comparingDouble((JSONObject row) -> row.getDoubleValue("value")).reversed());
            JSONObject my = new JSONObject();
            my.put("ranking", 0);
            my.put("value", 0);
            for (int i = 0; i < rows.size(); i++) {
                JSONObject row = rows.get(i);
                boolean tie = i > 0 && rows.get(i - 1).getDoubleValue("value") == row.getDoubleValue("value");
                row.put("ranking", tie ? rows.get(i - 1).getIntValue("ranking") : i + 1);
                if (row.getIntValue("i_flag") == 1) my = (JSONObject) row.clone();
            }
            JSONObject data = new JSONObject();
            data.put("top_list", new JSONArray(new ArrayList<>(rows.subList(0, Math.min(50, rows.size())))));
            data.put("my", my);
            return data;
        });
    }

    // ---- helpers: users

    /** The viewer's id: the session's account (a club account sends its club_id and role_type 2 instead of user_id). */
    private static long viewer(Request r) throws Failure {
        return Relations.own(r).getLongValue("id");
    }

    /** A club account's session (role_type 2). */
    private static JSONObject clubAccount(Request r) throws Failure {
        JSONObject account = Relations.own(r);
        if (account.getIntValue("role_type") != 2) throw new Failure(40107, "没有权限");
        return account;
    }

    static String name(Store store, long id) {
        JSONObject profile = store.profiles.get(id);
        if (profile != null) {
            for (String field : new String[]{"account_name", "nick_name", "remark"}) {
                if (profile.getString(field) != null && !profile.getString(field).isEmpty()) return profile.getString(field);
            }
        }
        JSONObject account = store.accountById(id);
        if (account == null) return "";
        return account.getString("user_name") != null ? account.getString("user_name") : account.getString("login");
    }

    /** A user as the lists read it (user_id, account_name, avatar, role_type, gender, and a profile's other facts). */
    private static JSONObject userJson(Store store, long id) {
        JSONObject profile = store.profiles.get(id);
        JSONObject account = store.accountById(id);
        JSONObject json = new JSONObject();
        json.put("user_id", id);
        json.put("account_name", name(store, id));
        json.put("username", account == null ? "" : account.getString("login"));
        json.put("login_id", account == null ? "" : account.getString("login"));
        json.put("phone", account == null ? "" : account.getString("login"));
        json.put("role_type", account == null ? 0 : account.getIntValue("role_type"));
        json.put("avatar", profile != null ? profile.getString("avatar") : account == null ? "" : account.getString("avatar"));
        if (profile != null) {
            json.put("gender", profile.getIntValue("gender"));
            json.put("height", profile.getIntValue("height"));
            json.put("sign", profile.getString("sign"));
            json.put("birthday", profile.getString("birthday"));
        }
        return json;
    }

    /** The author of a topic or reply as TopicParser reads it. */
    private static JSONObject userInfo(Store store, long id) {
        JSONObject json = userJson(store, id);
        JSONObject info = new JSONObject();
        for (String field : new String[]{"user_id", "role_type", "avatar", "gender", "account_name"}) info.put(field, json.get(field));
        JSONObject account = store.accountById(id);
        String icon = "";
        if (account != null && account.getJSONObject("expert") != null) {
            icon = categoryImage(store, account.getJSONObject("expert").getIntValue("expert_category_id"));
        } else if (account != null && account.getIntValue("role_type") == 2) {
            JSONObject club = clubOfAccount(store, id);
            if (club != null) icon = club.getString("category_ico");
        }
        info.put("category_ico", icon);
        return info;
    }

    // ---- helpers: circles

    private static JSONObject clubOrNull(Store store, long clubId) {
        for (JSONObject club : store.clubs) {
            if (club.getLongValue("club_id") == clubId) return club;
        }
        return null;
    }

    private static JSONObject club(Store store, long clubId) throws Failure {
        JSONObject club = clubOrNull(store, clubId);
        if (club == null) throw new Failure(40120, "该圈子不存在");
        return club;
    }

    private static JSONObject club(Store store, JSONObject topic) {
        return clubOrNull(store, topic.getLongValue("club_id"));
    }

    /** The club that a club account (role_type 2) manages. */
    private static JSONObject clubOfAccount(Store store, long accountId) {
        for (JSONObject club : store.clubs) {
            if (club.getLongValue("owner") == accountId && club.getIntValue("club_type") != 0) return club;
        }
        JSONObject account = store.accountById(accountId);
        return account == null || !account.containsKey("club_id") ? null : clubOrNull(store, account.getLongValue("club_id"));
    }

    /** The circle that the request's club_id names, which the user must manage. */
    private static JSONObject managed(Store store, Request r, long id) throws Failure {
        JSONObject club = club(store, Long.parseLong(r.require("club_id")));
        if (club.getLongValue("owner") != id) throw new Failure(40107, "没有权限");
        return club;
    }

    /** The account that manages the club if it is a club account (its members then stand in its member groups). */
    private static JSONObject ownerAccount(Store store, JSONObject club) {
        JSONObject owner = store.accountById(club.getLongValue("owner"));
        return owner != null && owner.getIntValue("role_type") == 2 ? owner : null;
    }

    private static Set<Long> memberIds(Store store, JSONObject club) {
        Set<Long> ids = new LinkedHashSet<>();
        if (club.getIntValue("everyone") == 1) {
            for (JSONObject account : store.accounts) {
                if (account.getIntValue("role_type") != 2) ids.add(account.getLong("id"));
            }
        }
        JSONArray members = club.getJSONArray("members");
        for (int i = 0; members != null && i < members.size(); i++) ids.add(members.getJSONObject(i).getLong("user_id"));
        JSONObject owner = ownerAccount(store, club);
        if (owner != null) {
            for (JSONObject group : groupsOf(store, owner)) {
                for (Object member : group.getJSONArray("members")) ids.add(((Number) member).longValue());
            }
        }
        return ids;
    }

    static boolean isMember(Store store, JSONObject club, long id) {
        return club != null && memberIds(store, club).contains(id);
    }

    /** A member's entry in the circle: what the member shares with it (all by default). */
    private static JSONObject memberEntry(JSONObject club, long id) {
        JSONArray members = club.getJSONArray("members");
        for (int i = 0; members != null && i < members.size(); i++) {
            if (members.getJSONObject(i).getLongValue("user_id") == id) return members.getJSONObject(i);
        }
        JSONObject entry = new JSONObject();
        entry.put("user_id", id);
        for (String flag : Relations.FLAGS) entry.put(flag, 1);
        if (members == null) club.put("members", members = new JSONArray());
        members.add(entry);
        return entry;
    }

    private static void join(Store store, JSONObject club, long id, Function<String, String> flags) {
        JSONObject entry = memberEntry(club, id);
        entry.put("joined_at", stamp());
        share(entry, flags);
        JSONObject owner = ownerAccount(store, club);
        if (owner != null) {
            JSONArray members = defaultGroup(store, owner).getJSONArray("members");
            boolean grouped = false;
            for (JSONObject group : groupsOf(store, owner)) grouped |= has(group.getJSONArray("members"), id);
            if (!grouped) members.add(id);
        }
    }

    /** Sets what a member shares (the my_* flags; an absent one is shared). */
    private static void share(JSONObject entry, Function<String, String> flags) {
        for (String flag : Relations.FLAGS) {
            String value = flags.apply(flag);
            entry.put(flag, value == null || value.isEmpty() ? 1 : Integer.parseInt(value));
        }
    }

    private static void leave(Store store, JSONObject club, long id) {
        JSONArray members = club.getJSONArray("members");
        if (members != null) members.removeIf(member -> ((JSONObject) member).getLongValue("user_id") == id);
        JSONObject owner = ownerAccount(store, club);
        if (owner != null) {
            for (JSONObject group : groupsOf(store, owner)) group.getJSONArray("members").removeIf(member -> ((Number) member).longValue() == id);
        }
    }

    private static JSONObject pendingJoin(Store store, JSONObject club, long id) {
        for (JSONObject request : store.relationRequests) {
            if ("join".equals(request.getString("kind")) && request.getLongValue("user_id") == id
                    && request.getLongValue("club_id") == club.getLongValue("club_id") && request.getIntValue("status") == 0) return request;
        }
        return null;
    }

    /** The user's standing in a circle: 4 a member, 2 asked to join, 1 neither. */
    private static int clubStatus(Store store, JSONObject club, long id) {
        return isMember(store, club, id) ? 4 : pendingJoin(store, club, id) != null ? 2 : 1;
    }

    private static int topicCount(Store store, JSONObject club) {
        int count = 0;
        for (JSONObject topic : store.topics) {
            if (topic.getLongValue("club_id") == club.getLongValue("club_id")) count++;
        }
        return count;
    }

    /** A circle as CircleParser, the circle lists and the circle pages read it, seen by a user. */
    static JSONObject clubJson(Store store, JSONObject club, long viewer) {
        JSONObject json = new JSONObject();
        for (String field : new String[]{"club_id", "club_name", "club_code", "club_type", "club_category_id", "club_purview",
                "description", "avatar", "back_images", "category_ico", "contact", "address", "tel", "map", "map_thumb", "created_at"}) {
            json.put(field, club.get(field) == null ? "" : club.get(field));
        }
        json.put("img_list", club.getJSONArray("img_list") == null ? new JSONArray() : club.getJSONArray("img_list"));
        int members = memberIds(store, club).size();
        int topics = topicCount(store, club);
        json.put("member_count", members);
        json.put("topic_count", topics);
        json.put("club_member_count", members);
        json.put("club_topic_count", topics);
        json.put("club_status", clubStatus(store, club, viewer));
        json.put("manage_flag", club.getLongValue("owner") == viewer ? 1 : 0);
        json.put("username_im", "club" + club.getLongValue("club_id"));
        JSONObject owner = new JSONObject();
        owner.put("user_id", club.getLongValue("owner"));
        owner.put("account_name", club.getLongValue("owner") == 0 ? "" : name(store, club.getLongValue("owner")));
        json.put("user_info", owner);
        return json;
    }

    private static void edit(JSONObject club, Request r) {
        if (r.get("club_name") != null) club.put("club_name", r.get("club_name"));
        if (r.get("description") != null) club.put("description", r.get("description"));
        if (r.get("club_purview") != null) club.put("club_purview", r.getInt("club_purview", 1));
        if (r.get("back_images") != null) club.put("back_images", r.get("back_images"));
        club.putIfAbsent("club_purview", 1);
        byte[] avatar = r.files.get("avatar");
        if (avatar != null) {
            String key = "club_" + club.getLongValue("club_id") + "_" + System.currentTimeMillis() + ".png";
            Commons.saveFile(key, avatar);
            club.put("avatar", StubServer.filesUrl() + key);
        }
    }

    /** What joining a circle asks the user to share: the personal facts required, measurements and topics offered. */
    private static JSONArray joinPurview() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < Relations.FLAGS.length; i++) list.add(purview(i, i <= 2 ? 1 : 0, i == 0 ? 1 : 0));
        return list;
    }

    private static JSONObject purview(int index, int value, int selectFlag) {
        JSONObject item = new JSONObject();
        item.put("flag", Relations.FLAGS[index]);
        item.put("name", FLAG_NAMES[index]);
        item.put("value", value);
        item.put("select_flag", selectFlag);
        return item;
    }

    /** What the user shares with a friend (the friend's relation to the user) or a circle (the membership). */
    private static JSONObject shared(Store store, long id, Request r) throws Failure {
        if ("club".equals(r.get("request_flag")) || r.get("follow_user_id") == null) {
            JSONObject club = club(store, Long.parseLong(r.require("club_id")));
            if (!isMember(store, club, id)) throw new Failure(40122, "您还不是该圈子的成员");
            return memberEntry(club, id);
        }
        long other = Long.parseLong(r.require("follow_user_id"));
        for (JSONObject relation : store.relations) {
            if (relation.getLongValue("user_id") == other && relation.getLongValue("follow_user_id") == id) return relation;
        }
        throw new Failure(40110, "你们之间没有关系");
    }

    // ---- helpers: member groups

    private static List<JSONObject> groupsOf(Store store, JSONObject account) {
        List<JSONObject> groups = new ArrayList<>();
        for (JSONObject group : store.memberGroups) {
            if (group.getLongValue("user_id") == account.getLongValue("id")) groups.add(group);
        }
        return groups;
    }

    /** The club account's ungrouped members, id 0 as the app's DeleteGroupCallback finds them, made when missing: where new members go. */
    private static JSONObject defaultGroup(Store store, JSONObject account) {
        for (JSONObject group : groupsOf(store, account)) {
            if (group.getLongValue("member_category_id") == 0) return group;
        }
        JSONObject group = new JSONObject();
        group.put("member_category_id", 0L);
        group.put("user_id", account.getLong("id"));
        group.put("member_category_name", "未分组");
        group.put("members", new JSONArray());
        store.memberGroups.add(group);
        return group;
    }

    private static JSONObject group(Store store, JSONObject account, long id) throws Failure {
        for (JSONObject group : groupsOf(store, account)) {
            if (group.getLongValue("member_category_id") == id) return group;
        }
        throw new Failure(40113, "该分组不存在");
    }

    /** Moves a member of the club into a group. */
    private static void move(Store store, JSONObject account, JSONObject group, long member) throws Failure {
        JSONObject club = clubOfAccount(store, account.getLongValue("id"));
        if (club == null || !isMember(store, club, member)) throw new Failure(40129, "该用户不是会员");
        for (JSONObject each : groupsOf(store, account)) each.getJSONArray("members").removeIf(id -> ((Number) id).longValue() == member);
        group.getJSONArray("members").add(member);
    }

    /** The club account's groups as TopicParser.parseMemberGroups reads them. */
    private static JSONObject memberGroups(Store store, JSONObject account) {
        defaultGroup(store, account);
        JSONArray groups = new JSONArray();
        for (JSONObject group : groupsOf(store, account)) {
            JSONArray entries = new JSONArray();
            JSONObject head = new JSONObject();
            head.put("member_category_id", group.getLong("member_category_id"));
            head.put("member_category_name", group.getString("member_category_name"));
            entries.add(head);
            for (Object member : group.getJSONArray("members")) entries.add(userJson(store, ((Number) member).longValue()));
            groups.add(entries);
        }
        JSONObject data = new JSONObject();
        data.put("group_names", groups);
        return data;
    }

    // ---- helpers: topics

    private static JSONObject topic(Store store, long id) throws Failure {
        for (JSONObject topic : store.topics) {
            if (topic.getLongValue("topic_id") == id) return topic;
        }
        throw new Failure(40154, "该话题已被删除");
    }

    private static JSONObject reply(Store store, JSONObject topic, long id) {
        for (JSONObject reply : store.replies) {
            if (reply.getLongValue("id") == id && reply.getLongValue("topic_id") == topic.getLongValue("topic_id")) return reply;
        }
        return null;
    }

    /** A topic can be seen unless it stands in a closed circle the viewer is not in. */
    private static boolean visible(Store store, JSONObject topic, long viewer) {
        JSONObject club = club(store, topic);
        return club == null || club.getIntValue("club_purview") != 4 || isMember(store, club, viewer);
    }

    /** Whether the author lets the viewer see its topics (the relation's my_topic), or is the viewer. */
    private static boolean sharesTopics(Store store, long author, long viewer) {
        for (JSONObject relation : store.relations) {
            if (relation.getLongValue("user_id") == viewer && relation.getLongValue("follow_user_id") == author) {
                return relation.getIntValue("my_topic") == 1;
            }
        }
        return false;
    }

    private static int heat(Store store, JSONObject topic) {
        return topic.getJSONArray("likes").size() + replyCount(store, topic);
    }

    private static int replyCount(Store store, JSONObject topic) {
        int count = 0;
        for (JSONObject reply : store.replies) {
            if (reply.getLongValue("topic_id") == topic.getLongValue("topic_id")) count++;
        }
        return count;
    }

    private static Comparator<JSONObject> byUpdate() {
        return Comparator.comparing((JSONObject topic) -> topic.getString("updated_at")).reversed();
    }

    /** A topic as TopicParser.parseTopic reads it; replyPage 0: the first replies only, n: page n of its replies. */
    private static JSONObject topicJson(Store store, JSONObject topic, long viewer, int replyPage) {
        JSONObject json = new JSONObject();
        long topicId = topic.getLongValue("topic_id");
        JSONObject club = club(store, topic);
        json.put("topic_id", topicId);
        json.put("club_id", topic.getLongValue("club_id"));
        json.put("club_name", club == null ? "" : club.getString("club_name"));
        json.put("topic_flag", 0);
        json.put("topic_type", topic.getIntValue("notice"));
        json.put("title", topic.getString("title") == null ? "" : topic.getString("title"));
        json.put("content", topic.getString("content"));
        json.put("content_complete_flag", 1);
        json.put("created_at", topic.getString("created_at"));
        json.put("updated_at", topic.getString("updated_at"));
        JSONArray images = topic.getJSONArray("img_list") == null ? new JSONArray() : topic.getJSONArray("img_list");
        json.put("img_list", images);
        json.put("img_flag", images.isEmpty() ? 0 : 1);
        JSONArray likes = topic.getJSONArray("likes");
        JSONArray collects = topic.getJSONArray("collects");
        json.put("like_count", likes.size());
        json.put("collect_count", collects.size());
        json.put("review_count", replyCount(store, topic));
        json.put("score", 0);
        json.put("hot", heat(store, topic) >= HOT ? 1 : 0);
        json.put("essence", topic.getIntValue("essence"));
        json.put("top", topic.getIntValue("top"));
        json.put("like_flag", has(likes, viewer) ? 1 : 0);
        json.put("collect_flag", has(collects, viewer) ? 1 : 0);
        json.put("user_info", userInfo(store, topic.getLongValue("user_id")));
        JSONArray likeList = new JSONArray();
        for (Object like : likes) {
            long id = ((Number) like).longValue();
            JSONObject user = new JSONObject();
            user.put("user_id", id);
            user.put("account_name", name(store, id));
            JSONObject account = store.accountById(id);
            user.put("role_type", account == null ? 0 : account.getIntValue("role_type"));
            likeList.add(user);
        }
        json.put("like_list", likeList);
        // review_list: one array a first-level reply, the reply itself first and then the replies under it.
        List<JSONObject> levels = new ArrayList<>();
        for (JSONObject reply : store.replies) {
            if (reply.getLongValue("topic_id") == topicId && reply.getLongValue("re_id") == 0) levels.add(reply);
        }
        List<JSONObject> shown = replyPage == 0 ? levels.subList(0, Math.min(3, levels.size())) : page(levels, replyPage);
        JSONArray reviews = new JSONArray();
        for (JSONObject level : shown) {
            JSONArray thread = new JSONArray();
            thread.add(replyJson(store, level));
            for (JSONObject reply : store.replies) {
                if (reply.getLongValue("re_id") == level.getLongValue("id")) thread.add(replyJson(store, reply));
            }
            reviews.add(thread);
        }
        json.put("review_list", reviews);
        return json;
    }

    /** A reply as TopicParser reads it: re_id is the reply it answers (re_id_second as sent). */
    private static JSONObject replyJson(Store store, JSONObject reply) {
        JSONObject json = new JSONObject();
        long userId = reply.getLongValue("user_id");
        json.put("id", reply.getLong("id"));
        json.put("user_id", userId);
        JSONObject account = store.accountById(userId);
        json.put("role_type", account == null ? 0 : account.getIntValue("role_type"));
        json.put("account_name", name(store, userId));
        json.put("content", reply.getString("content"));
        json.put("img_list", reply.getJSONArray("img_list"));
        json.put("created_at", reply.getString("created_at"));
        json.put("re_id", reply.getLongValue("re_id") == 0 ? 0 : reply.getLongValue("re_id_second"));
        json.put("topic_to", reply.getLongValue("topic_to"));
        json.put("topic_to_name", reply.getLongValue("topic_to") == 0 ? "" : name(store, reply.getLongValue("topic_to")));
        return json;
    }

    /** Images the app uploaded (comma separated URLs) as {enlarge, thumb}. */
    private static JSONArray images(String urls) {
        JSONArray list = new JSONArray();
        for (String url : urls.split(",")) {
            if (url.trim().isEmpty()) continue;
            JSONObject image = new JSONObject();
            image.put("enlarge", url.trim());
            image.put("thumb", url.trim());
            list.add(image);
        }
        return list;
    }

    // ---- helpers: experts

    private static JSONObject expert(Store store, long id) throws Failure {
        JSONObject account = store.accountById(id);
        if (account == null || account.getIntValue("role_type") != 1 || account.getJSONObject("expert") == null) {
            throw new Failure(40164, "该专家不存在");
        }
        return account;
    }

    private static String categoryImage(Store store, int categoryId) {
        JSONArray categories = store.seed.getJSONArray("expert_categories");
        for (int i = 0; categories != null && i < categories.size(); i++) {
            if (categories.getJSONObject(i).getIntValue("id") == categoryId) return categories.getJSONObject(i).getString("category_img");
        }
        return "";
    }

    private static boolean following(Store store, long userId, long expertId) {
        for (JSONObject attention : store.attentions) {
            if (attention.getLongValue("user_id") == userId && attention.getLongValue("expert_id") == expertId) return true;
        }
        return false;
    }

    private static int fans(Store store, long expertId) {
        int count = 0;
        for (JSONObject attention : store.attentions) {
            if (attention.getLongValue("expert_id") == expertId) count++;
        }
        return count;
    }

    /** The average of one rating the expert's answered questions got (0 when none). */
    private static double rating(Store store, JSONObject expert, String field) {
        double sum = 0;
        int count = 0;
        for (JSONObject session : store.messageSessions) {
            if (session.getLongValue("expert_id") == expert.getLongValue("id") && session.containsKey(field)) {
                sum += session.getDoubleValue(field);
                count++;
            }
        }
        return count == 0 ? 0 : Math.round(sum / count * 10) / 10.0;
    }

    /** An expert as RequestParams.parseExpert, ExpertListHttp and the expert pages read it. */
    private static JSONObject expertJson(Store store, JSONObject account, long viewer) {
        long id = account.getLongValue("id");
        JSONObject expert = account.getJSONObject("expert");
        JSONObject json = userJson(store, id);
        String icon = categoryImage(store, expert.getIntValue("expert_category_id"));
        json.put("category_img", icon);
        json.put("category_ico", icon);
        json.put("expert_category_id", expert.getIntValue("expert_category_id"));
        for (String field : new String[]{"club_name", "certificate", "experience", "specialty", "black_images"}) {
            json.put(field, expert.getString(field) == null ? "" : expert.getString(field));
        }
        json.put("img_list", expert.getJSONArray("img_list") == null ? new JSONArray() : expert.getJSONArray("img_list"));
        json.put("star_rating", String.valueOf(rating(store, account, "star_ratings")));
        json.put("recommend_count", String.valueOf(rating(store, account, "recommend")));
        json.put("attitude_count", String.valueOf(rating(store, account, "attitude")));
        json.put("professional_count", String.valueOf(rating(store, account, "professional")));
        json.put("relation_status", following(store, viewer, id) ? 1 : 0);
        int topics = 0;
        for (JSONObject topic : store.topics) {
            if (topic.getLongValue("user_id") == id) topics++;
        }
        json.put("topic_count", topics);
        json.put("expert_topic_count", topics);
        json.put("fans_count", fans(store, id));
        long reviews = store.messageSessions.stream().filter(s -> s.getLongValue("expert_id") == id && s.containsKey("star_ratings")).count();
        json.put("review_num", reviews);
        json.put("username_im", account.getString("username_im"));
        return json;
    }

    private static JSONObject session(Store store, long userId, long expertId, String title) {
        JSONObject session = new JSONObject();
        session.put("message_session_id", store.newId());
        session.put("user_id", userId);
        session.put("expert_id", expertId);
        session.put("title", title);
        session.put("status", 0);
        session.put("view_flag", 0);
        session.put("created_at", stamp());
        store.messageSessions.add(session);
        return session;
    }

    private static JSONObject affiliate(Store store, long userId, int type) {
        JSONObject latest = null;
        for (JSONObject affiliate : store.affiliates) {
            if (affiliate.getLongValue("user_id") == userId && affiliate.getIntValue("request_type") == type) latest = affiliate;
        }
        return latest;
    }

    // ---- helpers: notices

    private static void notice(Store store, long userId, int type, long fromId, String content, long topicId) {
        JSONObject notice = new JSONObject();
        notice.put("id", store.newId());
        notice.put("user_id", userId);
        notice.put("notice_type", type);
        notice.put("notice_from_id", fromId);
        notice.put("content", content);
        notice.put("topic_id", topicId);
        notice.put("view_flag", 0);
        notice.put("created_at", stamp());
        store.notices.add(notice);
    }

    private static JSONObject request(Store store, long id) {
        for (JSONObject request : store.relationRequests) {
            if (request.getLongValue("id") == id) return request;
        }
        return null;
    }

    /** A request as a notice to its target, with the request's id (user_check, user_request_check and club_check take it):
     * notice_type 1 family or friend, 2 a club's invitation (member_add), 3 a circle's invitation or a request to join. */
    private static JSONObject requestNotice(Store store, JSONObject request) {
        String kind = request.getString("kind");
        long asker = request.getLongValue("user_id");
        JSONObject club = "member".equals(kind) ? clubOfAccount(store, asker) : clubOrNull(store, request.getLongValue("club_id"));
        String clubName = club == null ? "" : club.getString("club_name");
        if (request.getString("created_at") == null) request.put("created_at", stamp());
        JSONObject json = new JSONObject();
        json.put("id", request.getLong("id"));
        json.put("msg_uuid", "r" + request.getLong("id"));
        json.put("notice_from_id", asker);
        json.put("notice_from_name", "member".equals(kind) ? clubName : name(store, asker));
        JSONObject account = store.accountById(asker);
        json.put("role_type", account == null ? 0 : account.getIntValue("role_type"));
        json.put("view_flag", request.getIntValue("view_flag"));
        json.put("operate_flag", 1);
        json.put("finish_operate_flag", request.getIntValue("status") == 0 ? 0 : 1);
        json.put("created_at", request.getString("created_at"));
        String content;
        int type;
        if ("relation".equals(kind)) {
            type = 1;
            json.put("operate_type", request.getIntValue("group_flag") == 1 ? "family_request" : "friend_request");
            json.put("relation_id", asker);
            content = name(store, asker) + (request.getIntValue("group_flag") == 1 ? " 请求添加你为亲人" : " 请求添加你为好友");
        } else if ("member".equals(kind)) {
            type = 2;
            json.put("operate_type", "club_request_user");
            json.put("relation_id", club == null ? 0 : club.getLongValue("club_id"));
            content = clubName + " 邀请你成为会员";
        } else if ("invite".equals(kind)) {
            type = 3;
            json.put("operate_type", "club_request_user");
            json.put("relation_id", request.getLongValue("club_id"));
            content = name(store, asker) + " 邀请你加入 " + clubName;
        } else {
            type = 3;
            json.put("operate_type", "user_request_club");
            json.put("relation_id", request.getLongValue("club_id"));
            content = name(store, asker) + " 申请加入 " + clubName;
        }
        json.put("notice_type", type);
        json.put("content", content);
        return json;
    }

    private static JSONObject noticeJson(Store store, JSONObject notice) {
        JSONObject json = new JSONObject();
        long from = notice.getLongValue("notice_from_id");
        json.put("id", notice.getLong("id"));
        json.put("msg_uuid", "n" + notice.getLong("id"));
        json.put("notice_from_id", from);
        json.put("notice_from_name", name(store, from));
        JSONObject account = store.accountById(from);
        json.put("role_type", account == null ? 0 : account.getIntValue("role_type"));
        json.put("view_flag", notice.getIntValue("view_flag"));
        json.put("operate_flag", 0);
        json.put("finish_operate_flag", 1);
        json.put("notice_type", notice.getIntValue("notice_type"));
        json.put("relation_id", notice.getLongValue("topic_id"));
        json.put("topic_id", notice.getLongValue("topic_id"));
        json.put("content", notice.getString("content"));
        json.put("created_at", notice.getString("created_at"));
        return json;
    }

    /** Marks a notice (msg_uuid "n" + id) or a request's notice ("r" + id) of the user as seen. */
    private static void markSeen(Store store, String uuid, long userId) {
        if (uuid.length() < 2) return;
        long id;
        try {
            id = Long.parseLong(uuid.substring(1));
        } catch (NumberFormatException e) {
            return;
        }
        boolean request = uuid.charAt(0) == 'r';
        for (JSONObject each : request ? store.relationRequests : store.notices) {
            if (each.getLongValue("id") == id && each.getLongValue(request ? "target_id" : "user_id") == userId) each.put("view_flag", 1);
        }
    }

    // ---- helpers: general

    private static int shakes(Store store, long clubId, String field, long id) {
        int count = 0;
        for (JSONObject shake : store.shakes) {
            if (shake.getLongValue("club_id") == clubId && shake.getLongValue(field) == id) count++;
        }
        return count;
    }

    /** One page of the topics that pass the filter and were updated before `before` (blank: any time), newest first. */
    private static JSONArray pageBefore(Store store, Predicate<JSONObject> filter, String before, long viewer) {
        List<JSONObject> topics = new ArrayList<>();
        for (JSONObject topic : store.topics) {
            if (!filter.test(topic)) continue;
            if (before != null && !before.isEmpty() && topic.getString("updated_at").compareTo(before) >= 0) continue;
            topics.add(topic);
        }
        topics.sort(byUpdate());
        return firstPage(store, topics, viewer);
    }

    /** The first PAGE of these topics, as the viewer sees them. */
    private static JSONArray firstPage(Store store, List<JSONObject> topics, long viewer) {
        JSONArray list = new JSONArray();
        for (JSONObject topic : page(topics, 1)) list.add(topicJson(store, topic, viewer, 0));
        return list;
    }

    /** Page n (0 and 1 both the first) of PAGE items. */
    private static <T> List<T> page(List<T> items, int page) {
        int from = Math.max(0, page - 1) * PAGE;
        return from >= items.size() ? Collections.emptyList() : items.subList(from, Math.min(items.size(), from + PAGE));
    }

    private static List<Long> ids(String list) {
        List<Long> ids = new ArrayList<>();
        if (list == null) return ids;
        for (String each : list.split(",")) {
            if (!each.trim().isEmpty()) ids.add(Long.parseLong(each.trim()));
        }
        return ids;
    }

    static boolean has(JSONArray ids, long id) {
        for (Object each : ids) {
            if (((Number) each).longValue() == id) return true;
        }
        return false;
    }

    /** Adds or removes the id; true when the list changed. */
    private static boolean toggle(JSONArray ids, long id, boolean add) {
        if (add == has(ids, id)) return false;
        if (add) {
            ids.add(id);
        } else {
            ids.removeIf(each -> ((Number) each).longValue() == id);
        }
        return true;
    }

    /** The time now, as the app shows it, a second later than the one before: topics page by their time. */
    static String stamp() {
        clock = Math.max(System.currentTimeMillis() / 1000 * 1000, clock + 1000);
        return format(clock);
    }

    /** Percent-encodes text for a URL (spaces as %20). */
    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8").replace("+", "%20");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
