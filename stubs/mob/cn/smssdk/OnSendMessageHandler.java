// Stand-in for SMSSDK's OnSendMessageHandler: may stop a code from being sent.
package cn.smssdk;

public interface OnSendMessageHandler {

    /** True stops the code from being sent. */
    boolean onSendMessage(String country, String phone);
}
