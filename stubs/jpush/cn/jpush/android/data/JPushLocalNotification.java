package cn.jpush.android.data;

import java.io.Serializable;

// Stand-in for JPush's JPushLocalNotification: a notification to show at a given time.
public class JPushLocalNotification implements Serializable {

    private long builderId;
    private long notificationId;
    private long broadcastTime;
    private String title = "";
    private String content = "";
    private String extras = "";

    public long getBuilderId() {
        return builderId;
    }

    public void setBuilderId(long builderId) {
        this.builderId = builderId;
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
