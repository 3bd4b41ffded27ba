package com.cyvonex.romentic.dailywin.dailywatch.Best_Handler;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.MyApplication;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;

import java.math.BigInteger;

/**
 * OneSignal hook that changes each incoming notification before it is shown.
 */
public class MyNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // Uses the app icon as large icon and sets the notification color to blue.
                Bitmap largeIcon = BitmapFactory.decodeResource(MyApplication.getContext().getResources(),
                        R.mipmap.ic_launcher);
                // FF0000FF is 4278190335, which is above the int range, so Integer.parseInt would
                // throw. BigInteger.intValue keeps the low 32 bits, giving the ARGB int -16776961.
                return builder.setLargeIcon(largeIcon).setColor(new BigInteger("FF0000FF", 16).intValue());
            }
        };
        // Shows the notification now with the override applied.
        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);
        // The notification was already displayed above.
        return true;
    }
}
