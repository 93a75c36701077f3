// Stand-in for JPush's JPushLocalNotification: a notification to show at a given time.
package cn.jpush.android.data;

public class JPushLocalNotification {

    private long notificationId;
    private long broadcastTime;
    private String title = "";
    private String content = "";
    private String extras = "";

    /** The host has one notification look, so every builder id gets it. */
    public void setBuilderId(long builderId) {
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public long getBroadcastTime() {
        return broadcastTime;
    }

    /** Milliseconds since the epoch. */
    public void setBroadcastTime(long broadcastTime) {
        this.broadcastTime = broadcastTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** A JSON object, handed to the receiver as EXTRA_EXTRA. */
    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
