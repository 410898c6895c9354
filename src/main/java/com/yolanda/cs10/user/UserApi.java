/*
 * Gathers the user requests and local user lookups. Each request method builds AjaxParams and
 * sends them to a v5 endpoint with Http.get, post or put. It hands over a callback that stores the
 * reply or runs the caller's Runnable. handleSignInResponse turns a sign-in reply into one of two
 * things: a saved personal account with devices and chat login, or a saved circle account with
 * cur_role_type set to 2, which addUserId and addRoleType read later. Matching a scale reading to
 * a user works on each user's latest stored measurement. logout wipes preferences, cache,
 * database, current user and push alias.
 */
package com.yolanda.cs10.user;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.yolanda.cs10.base.ActivityHost;
import com.yolanda.cs10.base.BaseActivity;
import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.base.BaseFragment;
import com.yolanda.cs10.common.ActivityStack;
import com.yolanda.cs10.common.CurrentMeasureData;
import com.yolanda.cs10.common.CurrentUser;
import com.yolanda.cs10.common.Http;
import com.yolanda.cs10.common.SimpleCallback;
import com.yolanda.cs10.common.activity.AirhealthCircleMainActivity;
import com.yolanda.cs10.common.activity.MainActivity;
import com.yolanda.cs10.measure.MeasuredDataDao;
import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.MeasuredData;
import com.yolanda.cs10.model.Topic;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.model.YolandaDevice;
import com.yolanda.cs10.service.fragment.GoalFragment.GoalsType;
import com.yolanda.cs10.util.AppPreferences;
import com.yolanda.cs10.util.ChatHelper;
import com.yolanda.cs10.util.DataAccess;
import com.yolanda.cs10.util.DateUtils;
import com.yolanda.cs10.util.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

public class UserApi {

    // 名称长于基础设备名时返回末位数字, 否则返回0
    public static int parseSuffixDigit(String deviceName) {
        int length = deviceName.length();
        // "Acmescale-S20" has 13 characters. So "Acmescale-S202" (14) yields 2, while the base
        // name itself yields 0. A non-digit last character makes parseInt throw
        // NumberFormatException.
        return length > "Acmescale-S20".length() ? Integer.parseInt(deviceName.substring(length - 1, length)) : 0;
    }

    /**
     * Picks the single user whose latest reading matches a new one. Readings within 3 kg are
     * candidates, and one candidate wins outright. Several candidates are narrowed by resistance
     * within 50. Any outcome other than exactly one user returns null.
     */
    public static List<User> findUsersByMeasurement(double weight, double resistance) {
        List<User> data = null;
        List<MeasuredData> measureDatas = MeasuredDataDao.queryLatestPerUser();
        if (measureDatas != null) {
            data = new ArrayList<User>();
            List<MeasuredData> ms = new ArrayList<MeasuredData>();
            // For example, weight 60 and resistance 500 give windows of 57 to 63 kg and 450 to
            // 550.
            Double weightMax = weight + 3;// 3Kg;
            Double weightMin = weight - 3;// 3Kg;
            Double reisetanceMax = resistance + 50;
            Double reisetanceMin = resistance - 50;
            for (MeasuredData m : measureDatas) {
                if (m.getWeight() >= weightMin && m.getWeight() <= weightMax) {
                    ms.add(m);
                }
            }
            if (ms.size() == 0) {
                return null;
            } else {
                long userId = 0;
                // With a single weight match, resistance is never checked.
                if (ms.size() == 1) {
                    userId = ms.get(0).getUserServerId();
                } else {
                    for (MeasuredData m : ms) {
                        if (m.getResistance() >= reisetanceMin && m.getResistance() <= reisetanceMax) {
                            if (userId == 0) {
                                userId = m.getUserServerId();
                            } else if (userId > 0) {
                                return null;
                            }
                        }
                    }
                }
                if (userId > 0) {
                    data.add(UserDao.getUserByServerId(userId));
                } else {
                    // With no resistance match, userId stays 0 and the method returns null rather
                    // than an empty list.
                    data = null;
                }
            }
        }

        return data;

    }

    /**
     * Returns up to amount users whose latest weight lies within 3 kg of weight, nearest first. It
     * returns null when there are no readings or none qualify.
     */
    public static List<User> findNearestUsers(double weight, int amount) {
        List<User> data = null;
        List<MeasuredData> md = MeasuredDataDao.queryLatestPerUser();
        if (md != null) {
            LinkedList<WeightEntry> wes = new LinkedList<WeightEntry>();
            for (MeasuredData m : md) {
                // Readings with weight 0 never enter the ranking.
                if (m.getWeight() == 0)
                    continue;
                double deta = Math.abs(m.getWeight() - weight);
                WeightEntry we = new WeightEntry(m.getUserServerId(), deta);
                int i = 0;
                // Insertion sort: the new entry goes before the first entry whose difference is
                // strictly larger, so equal differences keep query order.
                for (; i < wes.size(); i++) {
                    if (wes.get(i).weight > we.weight) {
                        break;
                    }
                }
                wes.add(i, we);
            }
            data = new ArrayList<User>();
            // Example: weight 60 with readings 61, 65 and 59.5 ranks the differences 0.5, 1, 5.
            // With amount 3, the 5 kg entry is still dropped by the 3 kg limit, which leaves two
            // users.
            for (int i = 0; i < wes.size() && i < amount; i++) {
                if (wes.get(i).weight <= 3) {
                    data.add(UserDao.getUserByServerId(wes.get(i).serverId));
                }
            }
            if (data.size() <= 0)
                data = null;
        }
        return data;
    }

    // --------------------------------------------------------------------------------------

    public static AjaxParams addUserId(AjaxParams params) {
        // With neither a logged-in user nor a public circle, it returns null and leaves params
        // untouched. Otherwise it fills user_id in place and returns the same object.
        if (CurrentUser.getLoginUser() == null && DataAccess.getPublicCircle() == null) {
            return null;
        }
        int roleType = AppPreferences.getInt("cur_role_type");
        // handleSignInResponse sets cur_role_type to 2 for circle accounts. Those send the circle
        // id instead of the login user id.
        if (roleType != 2) {
            params.put("user_id", CurrentUser.getLoginUserId());
        } else {
            params.put("user_id", CurrentUser.getCircleId());
        }
        return params;
    }

    public static void clearAppCache() {
        //清除缓存
        File file = new File(BaseApp.getInstance().getCacheDir(), "ACache");
        // Deletes only the plain files directly inside the ACache folder under the app cache
        // directory. Subfolders and their contents stay.
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files.length > 0) {
                for (File f : files) {
                    if (!f.isDirectory()) {
                        f.delete();
                    }
                }
            }
        }
    }

    /**
     * 用户退出
     * @param returnToLogin true表示跳转到登陆
     */
    public static void logout(boolean returnToLogin) {
        // Preferences are reset first, then the in-memory session key, cache and database are
        // cleared. Going to the login screen happens only when asked, and before the current user
        // and measurement are set to null.
        AppPreferences.resetPreservingSettings();
        // handleSignInResponse keeps the session key in systemInfo, so clearing it drops that key
        // from memory.
        BaseApp.systemInfo = null;
        clearAppCache();
        DataAccess.dropDb2();
        if (returnToLogin) ActivityStack.logoutToLogin();
        CurrentUser.setCurrentUser(null);
        CurrentMeasureData.setCurrent(null);
        // Setting an empty JPush alias removes the device's alias; the no-op callback ignores the
        // result.
        JPushInterface.setAlias(BaseApp.getInstance(), "", new NoopTagAliasCallback());
        ChatHelper.logout2();
    } // end logout

    public static AjaxParams addRoleType(AjaxParams params) {
        // A logged-in user always gives role_type 0, whatever the preference holds. Without one,
        // cur_role_type 2 gives 2, and anything else gives 1.
        User user = CurrentUser.getLoginUser();
        if (user != null) {
            params.put("role_type", 0);
        } else if (AppPreferences.getInt("cur_role_type") == 2) {
            params.put("role_type", 2);
        } else {
            params.put("role_type", 1);
        }

        return params;
    }

    public static void requestIdentifyingCode(int userType, int source, int type, String phone, String verify,
                                              SimpleCallback callback) {
        AjaxParams params = new AjaxParams();
        params.put("server_type", userType);
        params.put("login", phone);
        params.put("code", verify);
        params.put("mob_type", type);
        params.put("send_type", source);
        // The callback gets type (sent as mob_type) and phone, so its SMS counter is keyed by
        // phone and skipped for type 1. source is sent as send_type.
        Http.get("v5/users/identifying_code.json", params, new IdentifyingCodeCallback(type, phone, callback).setSync());
    }

    public static void signUp(BaseActivity activity, User user, String verifyCode, String birthday, File image,
                              Runnable runnable) {
        AjaxParams params = new AjaxParams();
        params.put("login", user.getPhone());
        params.put("account_name", user.getAccountName());
        params.put("birthday", birthday);
        // The verification code is sent in the password field.
        params.put("password", verifyCode);
        params.put("macs_type", "macs");
        params.put("waistline", user.getWaistline());
        params.put("hip", user.getHip());
        // The avatar is attached only for an existing file. A FileNotFoundException from put is
        // printed, and the request goes on without the avatar.
        if (image != null) {
            try {
                if (image.exists())
                    params.put("avatar", image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        Http.post("v5/users/sign_up.json",
                  UserParser.fillUserParams(params, user),
                  new SaveUserCallback(activity, activity, user, runnable));
    }

    //--------------------------------------------------------------------------------------------
    static void storeCurrentUser(JSONObject userJSON) {
        JSONObject profileJSON = userJSON.getJSONObject("user_profile");
        User user = UserParser.parseUser(profileJSON);
        // category_type must be present. Category 1 gives type 3 before the username is looked at,
        // a null or empty username gives 2, and anything else gives 1.
        int category = Integer.parseInt(profileJSON.get("category_type").toString());
        if (category == 1) {
            user.setUserType(3);

        } else if (user.getUsername() == null || user.getUsername().equals("")) {
            user.setUserType(2);

        } else {
            user.setUserType(1);
        }
        // The id from saving the row becomes the local id before the user is made current.
        user.setLocalId(DataAccess.saveAndGetId(user));
        CurrentUser.setCurrentUser(user);
    }

    //--------------------------------------------------------------------------------------------
    public static void signIn(BaseActivity activity, String phone, String pwd) {
        AjaxParams params = new AjaxParams();
        params.put("login", phone);
        params.put("password", pwd);

        Http.post("v5/users/sign_in.json", params, new SaveAccountCallback(activity, activity, phone));
    }

    //--------------------------------------------------------------------------------------------
    public static void signInWithQq(BaseActivity activity, String openid, String expiresIn, String token) {
        AjaxParams params = new AjaxParams();
        params.put("qq_openid", openid);
        // Only the openid goes to the server; expiresIn and token are handed to QqLoginCallback.
        Http.post("v5/users/sign_in.json", params, new QqLoginCallback(activity, activity, openid, expiresIn, token));
    }

    public static void signUpForQq(BaseActivity activity, User user, String token, String password,
                                   File headFile, Runnable runnable) {
        AjaxParams params = new AjaxParams();
        // qq_openid carries the token argument here, not an openid parameter.
        params.put("qq_openid", token);
        // Phone and password are sent only when non-blank, so a QQ sign-up can leave out both.
        if (!StringUtils.isBlank(user.getPhone())) {
            params.put("login", user.getPhone());
        }
        if (!StringUtils.isBlank(password)) {
            params.put("password", password);
        }
        params.put("account_name", user.getAccountName());
        params.put("birthday", DateUtils.formatDay(user.getBirthday()));
        params.put("macs_type", "macs");
        params.put("waistline", user.getWaistline());
        params.put("hip", user.getHip());

        if (headFile != null) {
            try {
                if (headFile.exists())
                    params.put("avatar", headFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        Http.post("v5/users/sign_up_for_qq.json", UserParser.fillUserParams(params, user),
                  new RunAndSaveCallback(activity, runnable, activity, token));
    }

    public static void bindQq(BaseActivity activity, int mobType, String openId, SimpleCallback callback) {
        AjaxParams params = new AjaxParams();
        // addUserId fills user_id into params in place, so its return value is ignored.
        addUserId(params);
        params.put("bind_flag", mobType);
        params.put("qq_openid", openId);
        Http.post("v5/users/bind_qq.json", params, new ResultForwardCallback(activity, callback));
    }

    public static void signInWithQqAndPassword(BaseActivity activity, String phone, String verifyCode, String openid,
                                               String expiresIn, String token) {
        AjaxParams params = new AjaxParams();
        params.put("login", phone);
        params.put("password", verifyCode);
        params.put("macs_type", "macs");
        params.put("qq_openid", openid);
        // The openid, openid_flag -1 and the verification code as password all go in one sign-in
        // request.
        params.put("openid_flag", -1);
        Http.post("v5/users/sign_in.json", params,
                  new ThirdPartyLoginCallback(activity, openid, expiresIn, token, activity, phone));
    }

    public static void signInWithSessionKey(BaseActivity activity, String sessionKey) {
        AjaxParams params = new AjaxParams();
        params.put("terminal_user_session_key", sessionKey);
        // Signs in with the session key alone; LoginResultCallback handles the reply.
        Http.post("v5/users/session_sign_in.json", params, new LoginResultCallback(activity, activity));
    }

    /**
     * role_type 0 or missing marks a personal account, and any other value marks a circle account.
     * Each branch stores terminal_user_session_key in BaseApp.systemInfo and in preferences, then
     * opens its own main activity.
     */
    static void handleSignInResponse(BaseActivity activity, JSONObject response, String openId) {
        JSONObject userJSON = response.getJSONObject("user");
        JSONObject profileJSON = userJSON.getJSONObject("user_profile");
        int roleType = userJSON.getInteger("role_type") != null ? userJSON.getInteger("role_type") : 0;
        if (roleType == 0) {
            User user = UserParser.parseUser(profileJSON);
            user.setUserType(0);
            user.setName(user.getAccountName());
            user.setLocalId(DataAccess.saveAndGetId(user));

            BaseApp.systemInfo = (String) userJSON.get("terminal_user_session_key");
            // The qq_openid from the reply is stored whenever present. The username preference
            // takes the openId argument only when it is non-null.
            if (userJSON.containsKey("qq_openid")) {
                AppPreferences.putString2("openid", userJSON.getString("qq_openid"));
                AppPreferences.commitEdits();
            }
            if (openId != null) {
                AppPreferences.setUsername(openId);
            }
            AppPreferences.setLoginFlag(true);
            AppPreferences.setSessionKey(BaseApp.systemInfo);
            AppPreferences
              .setReceivePushMsg(userJSON.getInteger("push_flag") != null ? userJSON.getInteger("push_flag") : -1);
            AppPreferences.commitEdits();

            JSONArray devices = userJSON.getJSONArray("devices");
            // Each listed device is saved with status 1 under the signed-in user's server id. The
            // last device in the array becomes the current device.
            if (devices != null)
                for (int i = 0; i < devices.size(); i++) {
                    YolandaDevice mac = new YolandaDevice();
                    JSONObject deviceJSON = devices.getJSONObject(i);
                    mac.setDate(deviceJSON.getDate("created_at"));
                    mac.setUserServerId(user.getServerId());
                    mac.setMac(deviceJSON.getString("mac"));
                    mac.setRealType(deviceJSON.getIntValue("actual_scale_type"));
                    mac.setScaleType(deviceJSON.getIntValue("scale_type"));
                    mac.setRemark(deviceJSON.getString("demo"));
                    mac.setDeviceStatus(1);

                    DataAccess.save2(mac);

                    if (i == devices.size() - 1) {
                        AppPreferences.setCurrentDevice(mac.getMac());
                    }
                }

            // Chat credentials from the reply are saved before ChatHelper.login2 is called and
            // MainActivity opens.
            AppPreferences.saveChatCredentials((String) userJSON.get("username_im"), (String) userJSON.get("password_im"));
            ChatHelper.login2();
            activity.turnTo(MainActivity.class);
        } else {
            // In the circle branch, the username preference is set even when openId is null.
            AppPreferences.setUsername(openId);
            AppPreferences.setLoginFlag(true);
            BaseApp.systemInfo = (String) userJSON.get("terminal_user_session_key");
            AppPreferences.setSessionKey(BaseApp.systemInfo);
            AppPreferences.commitEdits();

            // The account itself is stored as a Circle, using the reply's id, user_name and phone.
            Circle circle = new Circle();
            circle.setServerId(userJSON.getInteger("id"));
            circle.setName(userJSON.getString("user_name"));
            circle.setPhone(userJSON.getString("phone"));
            // Saved among the normal circles (status 4), where getPublicCircle finds the account's circle.
            circle.setStatus(4);
            DataAccess.save2((Object) circle);

            JSONArray topicsJSON = userJSON.getJSONArray("club_topic");
            // Each club_topic entry is cached as a Topic. Integer flags become true when non-zero,
            // and author fields come from the nested user_info.
            for (int i = 0; i < topicsJSON.size(); ++i) {
                JSONObject topicJSON = topicsJSON.getJSONObject(i);
                Topic topic = new Topic();
                topic.topicId = topicJSON.getIntValue("topic_id");
                topic.title = topicJSON.getString("title");
                topic.createdTime = topicJSON.getString("created_at");
                topic.praiseCount = topicJSON.getIntValue("like_count");
                topic.replyCount = topicJSON.getIntValue("review_count");
                topic.collectCount = topicJSON.getIntValue("collect_count");
                topic.score = topicJSON.getIntValue("score");
                topic.isEssence = topicJSON.getIntValue("essence") != 0;
                topic.isTop = topicJSON.getIntValue("top") != 0;
                JSONObject authorJSON = topicJSON.getJSONObject("user_info");
                topic.authorId = authorJSON.getIntValue("user_id");
                topic.roleType = authorJSON.getIntValue("role_type");
                topic.avatarUrl = authorJSON.getString("avatar");
                topic.author = authorJSON.getString("account_name");
                topic.categoryIcon = authorJSON.getString("category_ico");
                topic.isCollect = topicJSON.getIntValue("collect_flag") != 0;
                topic.isPraise = topicJSON.getIntValue("like_flag") != 0;
                DataAccess.save2(topic);
            }

            if (userJSON.containsKey("club_id")) {
                AppPreferences.putLong2("club_id", userJSON.getLong("club_id"));
            }

            // After this, addUserId sends the circle id. addRoleType sends 2 as long as no user is
            // logged in.
            AppPreferences.putInt2("cur_role_type", 2);
            activity.turnTo(AirhealthCircleMainActivity.class);
        }
    }

    public static void loadUserProfiles(BaseFragment fragment, Runnable logic) {
        // Requests profiles only while the user-list flag is unset. UserProfilesCallback sets that
        // flag, so later calls do nothing and never run logic.
        if (!AppPreferences.isUserListFlag()) {
            Http.get("v5/user_profiles.json", new AjaxParams(), new UserProfilesCallback(fragment, logic));
        }
    }

    //------------------------------------------------------------------------------------------

    public static void loadHolidayImages(HolidayImageListener holidayImageListener) {
        Http.get("v5/commons/get_holiday_images.json", new AjaxParams(), new HolidayImagesCallback(20, holidayImageListener));
    }

    //--------------------------------------------------------------------------------------------
    public static void resetPassword(ActivityHost activity, String phone, Runnable runnable) {
        AjaxParams params = new AjaxParams();
        params.put("login", phone);
        // Only the phone is sent; RunOnSuccessCallback is handed the runnable.
        Http.put("v5/users/reset_password.json", params, new RunOnSuccessCallback(activity, runnable));
    }

    public static void updatePassword(ActivityHost activity, String newPassword, String originPassword, Runnable runnable) {
        AjaxParams params = new AjaxParams();
        params.put("password", newPassword);
        params.put("old_password", originPassword);
        // RunnableCallback runs runnable from onSuccess and ignores the reply body.
        Http.put("v5/users/update_password.json", params, new RunnableCallback(activity, runnable));
    }

    /**
     * 添加二级用户
     * @param activity
     * @param user
     * @param callback
     */
    public static void signUpSecondLevelUser(ActivityHost activity, User user, String password, File image,
                                             Runnable callback) {
        AjaxParams params = new AjaxParams();
        // A server id of 0 is sent as an empty second_user_id; any other id is sent as its decimal
        // string.
        if (user.getServerId() != 0) {
            params.put("second_user_id", user.getServerId() + "");
        } else {
            params.put("second_user_id", "");
        }
        params.put("login", user.getPhone());
        params.put("account_name", user.getAccountName());
        params.put("password", password);
        params.put("nick_name", user.getName());
        params.put("birthday", DateUtils.formatDay(user.getBirthday()));
        // Unlike saveUserProfile, this attaches the avatar only for an existing file.
        if (image != null && image.exists()) {
            try {
                params.put("avatar", image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        // SecondUserSignUpCallback stores the returned user and makes it current before running
        // callback.
        Http.post("v5/users/second_user_sign_up.json", UserParser.fillUserParams(params, user),
                  new SecondUserSignUpCallback(activity, user, callback));
    }

    /**
     * 删除二级用户
     * @param activity
     * @param user
     * @param callback
     */
    public static void deleteSecondLevelUser(ActivityHost activity, User user, Runnable callback) {
        AjaxParams params = new AjaxParams();
        // The user to delete is named only by server id.
        params.put("user_id", user.getServerId());
        Http.put("v5/users/delete_second_level_users.json", params, new RunAfterUpdateCallback(activity, callback));
    }

    public static void saveProfile(ActivityHost activity, User user, File image) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", user.getServerId());
        // Always sends user_profile_type 2 and nick_name from getName, and sends category_type
        // only for type 3 users. The reply is passed to GoBackOnSuccessCallback.
        params.put("user_profile_type", 2);
        params.put("waistline", user.getWaistline()+"");
        params.put("hip", user.getHip()+"");
        if (user.getUserType() == 3)
            params.put("category_type", "1");
        params.put("nick_name", user.getName());
        params.put("birthday", DateUtils.formatDay(user.getBirthday()));
        if (image != null && image.exists()) {
            try {
                params.put("avatar", image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        Http.post("v5/user_profiles/save.json", UserParser.fillUserParams(params, user),
                  new GoBackOnSuccessCallback(activity, activity));
    }

    public static void saveUserProfile(ActivityHost activity, User user, String birthday, File image) {
        AjaxParams params = new AjaxParams();
        params.put("user_id", user.getServerId());
        // user_profile_type follows the logged-in current user's type, not the edited user's.
        params.put("user_profile_type", CurrentUser.getUserType());
        params.put("waistline", user.getWaistline());
        params.put("hip", user.getHip());

        // A current type of 0 sends the account name as account_name; any other type sends it as
        // nick_name.
        if (CurrentUser.getUserType() == 0)
            params.put("account_name", user.getAccountName());
        else
            params.put("nick_name", user.getAccountName());
        // category_type is always sent here, as 1 for type 3 and 0 otherwise. SaveProfileCallback
        // reads it back from the reply to settle the type.
        if (user.getUserType() == 3) {
            params.put("category_type", 1);
        } else {
            params.put("category_type", 0);
        }
        params.put("birthday", birthday);
        // Only types 0 and 1 send a sign.
        if (user.getUserType() == 1 || user.getUserType() == 0)
            params.put("sign", user.getSign());
        // Here the avatar is attached without checking that the file exists.
        if (image != null) {
            try {
                params.put("avatar", image);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        Http.post("v5/user_profiles/save.json", UserParser.fillUserParams(params, user),
                  new SaveProfileCallback(activity, user, activity));
    }

    public static void resetGoalWeight(ActivityHost activity, double weightGoal, double currentWeight, GoalsType goalsType,
                                       Runnable runnable) {
        AjaxParams params = new AjaxParams();
        // Goal weights are sent as decimal strings. A FINISHED goal also sends an empty
        // weight_goal_date.
        params.put("weight_goal", weightGoal + "");
        params.put("current_goal_weight", currentWeight + "");
        params.put("user_id", CurrentUser.getCurrentUserId());
        if (goalsType == GoalsType.FINISHED)
            params.put("weight_goal_date", "");
        Http.put("v5/user_profiles/reset_goal.json", params,
                 new SetWeightGoalCallback(activity, currentWeight, weightGoal, goalsType, runnable));

    }

    public static void resetGoalDate(ActivityHost activity, String goalDate, GoalsType goalsType, Runnable runnable) {
        AjaxParams params = new AjaxParams();
        params.put("weight_goal_date", goalDate);
        params.put("user_id", CurrentUser.getCurrentUserId());
        // Mirrors resetGoalWeight: a FINISHED goal also sends an empty weight_goal.
        if (goalsType == GoalsType.FINISHED)
            params.put("weight_goal", "");
        Http.put("v5/user_profiles/reset_goal.json", params,
                 new SetGoalDateCallback(activity, goalDate, goalsType, runnable));
    }

    public static void setPushEnabled(ActivityHost activity, int mode) {
        AjaxParams params = new AjaxParams();
        params.put("push_flag", mode);
        // The same mode is handed to PushSwitchCallback as well as sent as push_flag.
        Http.put("v5/twentyone_plans/allow_push.json", params, new PushSwitchCallback(activity, mode));
    }

    public static void sendFeedback(ActivityHost host, String text, Runnable runnable) {
        AjaxParams params = new AjaxParams();
        params.put("content", text);
        // Reuses RunnableCallback, so runnable runs from onSuccess.
        Http.post("v5/feedbacks.json", params, new RunnableCallback(host, runnable));
    }


} // end class
