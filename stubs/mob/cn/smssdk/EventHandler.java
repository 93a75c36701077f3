// Stand-in for SMSSDK's EventHandler: receives the answers of SMSSDK calls.
package cn.smssdk;

public class EventHandler {

    /**
     * @param event  SMSSDK.EVENT_*
     * @param result SMSSDK.RESULT_COMPLETE, or RESULT_ERROR with a Throwable whose message is
     *               JSON {"status": code, "detail": text}
     */
    public void afterEvent(int event, int result, Object data) {
    }
}
