package cn.smssdk;

/**
 * Stand-in for the SMS-code SDK's event handler (the real SDK is not served by any registry).
 * afterEvent(event, result, data) hears each answer: event SMSSDK.EVENT_*, result
 * SMSSDK.RESULT_COMPLETE or RESULT_ERROR, data the details (see SMSSDK).
 */
public class EventHandler {

    public void afterEvent(int event, int result, Object data) {
    }
}
