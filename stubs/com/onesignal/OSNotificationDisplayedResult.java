// Stand-in for OneSignal's push SDK, which is not served here: where a push was shown.
package com.onesignal;

public class OSNotificationDisplayedResult {
    public int androidNotificationId;
}
