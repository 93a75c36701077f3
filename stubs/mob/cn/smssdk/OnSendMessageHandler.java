package cn.smssdk;

// Stand-in for SMSSDK's OnSendMessageHandler: may stop a code from being sent.
public interface OnSendMessageHandler {

    /** True stops the code from being sent. */
    boolean onSendMessage(String country, String phone);
}
