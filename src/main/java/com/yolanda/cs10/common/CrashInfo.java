package com.yolanda.cs10.common;

public class CrashInfo {
    /**
     * 用户id
     */
    private long userId;
    /**
     * 登录名
     */
    private String login;
    /**
     * 异常发生时间
     */
    private long appearAt;
    /**
     * 错误信息
     */
    private String message;

    /**
     * 错误发生时间
     *
     * @return
     */
    public long getAppearAt() {
        return appearAt;
    }

    /**
     * 设置错误发生时间
     *
     * @param appearAt
     */
    public void setAppearAt(long appearAt) {
        this.appearAt = appearAt;
    }

    /**
     * 设置错误日志信息
     *
     * @param message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 错误信息
     *
     * @return
     */
    public String getMessage() {
        return message;
    }

    /**
     * 设置用户id
     *
     * @param userId
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * 设置用户登录名
     *
     * @param login
     */
    public void setLogin(String login) {
        this.login = login;
    }

    /**
     * 用户id
     *
     * @return
     */
    public long getUserId() {
        return userId;
    }

    /**
     * 用户登录名
     *
     * @return
     */
    public String getLogin() {
        return login;
    }
}
