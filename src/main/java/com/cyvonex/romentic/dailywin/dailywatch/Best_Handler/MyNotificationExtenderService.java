/*
 * Customizes each incoming OneSignal notification before it is shown. For every notification
 * OneSignal passes in, it builds OverrideSettings with an extender that adds a large icon and a
 * color. It then displays the notification itself with those settings and logs the resulting
 * Android notification id.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.MyApplication;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

public class MyNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        // The extender runs while displayNotification builds the notification, and each time it
        // decodes the launcher mipmap through MyApplication's context.
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Uses the app icon as large icon and sets the notification color to blue.
                Bitmap largeIcon = BitmapFactory.decodeResource(MyApplication.getContext().getResources(),
                        R.mipmap.ic_launcher);
                return builder.setLargeIcon(largeIcon).setColor(Color.BLUE);
            }
        };
        // Returns the id that Android assigned to the displayed notification, which is used in the
        // log line below.
        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);
        // The notification was already displayed above.
        return true;
    }
}
