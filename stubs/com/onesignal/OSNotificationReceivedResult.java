// Stand-in for OneSignal's push SDK, which is not served here: the push that has arrived.
package com.onesignal;

public class OSNotificationReceivedResult {
    public final String title;
    public final String message;

    OSNotificationReceivedResult(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
