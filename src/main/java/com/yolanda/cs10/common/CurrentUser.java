/*
 * Keeps three static fields: the user the app is currently showing (currentUser), the logged-in
 * account (loginUser) and the public circle. setCurrentUser does the switching. It detects a
 * change of server id, keeps loginUser in step when the new user is the login account, passes the
 * previous user to the registered listener and refreshes the circle. Most getters read currentUser
 * without a null check. So restoreUser, initVisitor or setCurrentUser must have run before they
 * are called.
 */
package com.yolanda.cs10.common;

import com.yolanda.cs10.model.Circle;
import com.yolanda.cs10.model.User;
import com.yolanda.cs10.user.UserDao;
import com.yolanda.cs10.util.DataAccess;

import java.util.Date;

/**当前用户操作类
 */
public class CurrentUser {
    //当前用户
    private static User currentUser;
    //自己的
    private static User loginUser;
    /**用户变化监听
     */
    public static UserChangeListener listener;

    private static Circle currentCircle;

    /**恢复之前的用户
     */
    public static void restoreUser() {
        // Loads from storage only when no user is set yet, so an active user or visitor is kept.
        if (currentUser == null) {
            loginUser = UserDao.getCurrentUser();
            setCurrentUser(loginUser);
        }
    }

    /**初始化访客用户
     */
    public static void initVisitor(int userType, int height, Date birthday, int gender, int waistline, int hip) {

        // Type 4 is the visitor type. Any other type throws, so this path only ever builds
        // visitors.
        if (userType != 4) {
            throw new RuntimeException("CurUser 这个初始化方法只能传入访客");
        }
        User user = new User();
        user.setName("访客");
        user.setUserType(userType);
        user.setHeight(height);
        user.setBirthday(birthday);
        user.setGender(gender);
        user.setWaistline(waistline);
        user.setHip(hip);
        setCurrentUser(user);
    }

    /**设置当前用户
     * @param user 当前用户
     */
    public static void setCurrentUser(User user) {
        User prev = currentUser;
        // A change counts only for a non-null user whose server id differs from the previous one.
        // Re-setting the same account with edited fields, or clearing to null, notifies no one.
        boolean userChange = (user != null && (currentUser == null || currentUser.getServerId() != user.getServerId()));
        currentUser = user;
        // loginUser follows only on clearing or when the new user has the login account's server
        // id. Switching to another user leaves loginUser on the account.
        if (user == null || loginUser.getServerId() == user.getServerId()) {
            loginUser = user;
        }
        if (userChange && listener != null) {
            listener.onUserChanged(prev);
        }
        // The circle is re-read on every call, even when the user did not change.
        currentCircle = DataAccess.getPublicCircle();
    }

    /**当前用户不是访客
     * @return boolean
     */
    public static boolean isNotVisitor() {
        // Unlike isNotTrial, this has no null check, so it throws when no user is set.
        return currentUser.getUserType() != 4;
    }

    /**当前用户不是体验用户
     * @return boolean
     */
    public static boolean isNotTrial() {
        // Returns false when no user is set.
        return currentUser != null && currentUser.getUserType() != 3;
    }

    /**获取当前用户id
     * @return 用户id
     */
    public static long getCurrentUserId() {
        // 0 stands for no current user; getLoginUserId and getCircleId use the same convention.
        return currentUser == null ? 0 : currentUser.getServerId();
    }

    /**获取当前用户的类型
     */
    public static int getUserType() {
        return currentUser.getUserType();
    }

    /**当前用户性别
     */
    public static int getGender() {
        return currentUser.getGender();
    }

    public static Date getBirthday() {
        return currentUser.getBirthday();
    }

    public static int getAge() {
        return currentUser.calcAge();
    }

    public static int getHeight() {
        return currentUser.getHeight();
    }

    public static String getName() {
        return currentUser.getName();
    }

    public static String getUsername() {
        return currentUser.getUsername();
    }

    public static String getAccountName() {
        return currentUser.getAccountName();
    }

    public static double getRank() {
        return currentUser.getRank();
    }

    public static User getCurrentUser() {
        return currentUser;
    }

    public static long getLocalId() {
        return currentUser.getLocalId();
    }

    public static boolean isDefaultLocal() {
        return currentUser.getLocalId() == 1L;
    }

    public static int getRoleType() {
        return currentUser.getRoleType();
    }

    public static String getPhone() {
        return currentUser.getPhone();
    }

    public static long getLoginUserId() {
        return loginUser == null ? 0 : loginUser.getServerId();
    }

    public static long getCircleId() {
        return currentCircle == null ? 0 : currentCircle.getServerId();
    }

    public static User getLoginUser() {
        return loginUser;
    }

}
