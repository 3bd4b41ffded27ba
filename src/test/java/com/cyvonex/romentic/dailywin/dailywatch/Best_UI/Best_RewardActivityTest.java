/*
 * Tests the reward screen's 50-point payout and its cap of 10 per day. The test expects the whole
 * ad sequence, from load through show to dismiss, to finish during a single idle of the main
 * looper.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class Best_RewardActivityTest {

    private Best_RewardActivity activity;
    private Pref pref;

    /**
     * Builds a fresh activity on each call. It backdates the stored counter date by daysAgo days,
     * using the same "dd-MM-yyyy" pattern watchVideo uses, presets the count, taps, and runs
     * posted work. Pref keeps its values between calls within the same test.
     */
    private void watch(int counted, int daysAgo) {
        activity = Robolectric.buildActivity(Best_RewardActivity.class).setup().get();
        pref = new Pref(activity);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        pref.setDate(new SimpleDateFormat("dd-MM-yyyy").format(day.getTime()));
        pref.setAdreward(counted);
        activity.findViewById(R.id.best_WatchVideo).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void watchedAdPaysFiftyAndCounts() {
        watch(0, 0);
        // Starting from an empty balance, one dismissed ad gives exactly 50.
        assertEquals(50, pref.getPoint());
        assertEquals(1, pref.getAdreward());
        assertEquals("50", ((TextView) activity.findViewById(R.id.best_tvPoint)).getText().toString());
        assertEquals(50L, FirebaseDatabase.getInstance().getReference().child("Point").child(pref.getDeviceID()).child("point").getValue());
    }

    @Test
    public void tenADayThenTheCountStartsAgain() {
        // A count of 10 dated today hits the cap: no points are paid and the refusal message
        // shows.
        watch(10, 0);
        assertEquals(0, pref.getPoint());
        assertEquals("You have watched all of today's reward videos, Please try in tommorrow", ShadowToast.getTextOfLatestToast());

        // The same count dated yesterday makes watchVideo zero the count first, so the ad pays: 0
        // plus 50 gives 50, and the count becomes 1.
        watch(10, 1);
        assertEquals(50, pref.getPoint());
        assertEquals(1, pref.getAdreward());
    }
}
