/*
 * Checks two things about the push-extender action. First, the app's manifest routes the action to
 * MyNotificationExtenderService. Second, starting that service with title and message extras posts
 * exactly one notification that carries both strings, a large icon and one fixed colour.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyNotificationExtenderServiceTest {

    @Test
    public void pushIsPostedWithIconAndColour() {
        Intent push = new Intent("com.onesignal.NotificationExtender")
                .putExtra("title", "New videos")
                .putExtra("message", "Come and earn points");
        // Limiting the intent to this app's package means resolveService can only match a service
        // declared by the app itself.
        push.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Fails if the manifest sends the action to any other class, or to none.
        assertEquals(MyNotificationExtenderService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(push, 0).serviceInfo.name);
        // create() and then startCommand, with flags 0 and start id 1, runs the service lifecycle
        // in the same order the system would.
        Robolectric.buildService(MyNotificationExtenderService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The Robolectric shadow keeps every notification posted through the manager, so the count
        // checks for duplicates as well.
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("New videos", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come and earn points", notification.extras.getString(Notification.EXTRA_TEXT));
        assertNotNull(notification.getLargeIcon());
        // Compares the exact ARGB integer, alpha byte included.
        assertEquals(0xFF0000FF, notification.color);
    }
}
