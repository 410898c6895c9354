/*
 * Holds one diary entry for a user: its date, mood and weather indices, text and an optional link
 * to a history-data record. In serverId and historyDataId, 0 means absent, and the two predicates
 * test for exactly that.
 */
package com.yolanda.cs10.model;

import java.util.Date;

/**
 * 日记
 */
public class Diary {
    private long userServerId;
    private long serverId;
    private Date date;
    private int moodType; // 心情索引值
    private int weatherType; // 天气索引值
    private long historyDataId;
    private String content;

    /**
     * True for any non-zero id, so 0 is reserved to mean that no history data is linked. A new
     * Diary starts at 0 and returns false.
     */
    public boolean hasHistoryData() {
        return historyDataId != 0;
    }

    /**
     * An entry counts as stored on the server once it has a non-zero server id. A freshly built
     * entry starts at 0, so this returns false until setServerId is called.
     */
    public boolean inCloud() {
        return serverId != 0;
    }

    public long getUserServerId() {
        return userServerId;
    }

    public void setUserServerId(long userServerId) {
        this.userServerId = userServerId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getMoodType() {
        return moodType;
    }

    public void setMoodType(int moodType) {
        this.moodType = moodType;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    public long getHistoryDataId() {
        return historyDataId;
    }

    public void setHistoryDataId(long historyDataId) {
        this.historyDataId = historyDataId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

}
