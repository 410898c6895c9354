package com.yolanda.cs10.common.backgrountask;

/**
 * 后台任务状态
 */
public enum TaskStatus {
    /**
     * 未加入
     */
    NOT_ADD,
    /**
     * 已加入，等待加载
     */
    ADDED,
    /**
     * 正在请求
     */
    ASKING,
    /**
     * 已完成
     */
    FINISH,
    /**
     * 失败
     */
    FAILURE
}
