package com.yolanda.cs10.common;

import com.yolanda.cs10.base.BaseApp;
import com.yolanda.cs10.util.FileUtils;

/**
 * 路径常量
 */
public class PathConstants {
    /**
     * 首次登陆标志
     */
    public static final String firstUseFlag = "first_use_flag" + BaseApp.versionName;
    /**
     * 节日图片路径
     */
    public static final String holidayImagePath = FileUtils.getFilesDirPath() + "holiday_image.png";
    /**
     * qq头像存放路径
     */
    public static final String qqHeadPath = FileUtils.getFilesDirPath() + "qq_head.png";
    /**
     * 待发送图片目录
     */
    public static final String topSendImagesPath = FileUtils.getFilesDirPath() + "top_send_images/";
}
