package cn.jpush.android.data;

/**
 * Stand-in for the push SDK's local notification (the real SDK is not served by any registry):
 * the title and text of a status-bar notice the app posts itself (see JPushInterface).
 */
public class JPushLocalNotification {

    private String title;
    private String content;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
