/*
 * Drives Best_DashboardActivity under Robolectric. It covers the balance label, an offer dialog
 * that appears after a delay, the four cards that each start another screen, and a check-in that
 * pays 100 points once per calendar day. Each test writes the balance to Pref before the activity
 * is built. Timed or posted work runs only when a test advances the main looper, so the tests do
 * that explicitly.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class Best_DashboardActivityTest {

    /**
     * Pref is written through the application context before buildActivity, so onCreate reads the
     * seeded balance. setup() carries the activity through create, start and resume.
     */
    private Best_DashboardActivity start(long point) {
        new Pref(RuntimeEnvironment.getApplication()).savePoint(point);
        return Robolectric.buildActivity(Best_DashboardActivity.class).setup().get();
    }

    @Test
    public void showsBalanceOfferAndStartsEachScreen() {
        Best_DashboardActivity activity = start(1234);
        assertEquals("1234", ((TextView) activity.findViewById(R.id.best_tvPoint)).getText().toString());

        // Moves the clock forward 2500 ms, which this test expects to be enough for the delayed
        // offer to appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertTrue(offer.findViewById(R.id.adViewContainer) != null);

        // cards and screens are parallel arrays: the card at index i must start the screen at the
        // same index.
        int[] cards = {R.id.best_Watchvideo, R.id.best_cardSpinner, R.id.best_cardRewardVideo, R.id.best_wallet};
        Class<?>[] screens = {Best_WatchVideoActivity.class, Best_SpinActivity.class, Best_RewardActivity.class, Best_WalletActivity.class};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop step sees only
            // the start caused by its own click.
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void backBeforeTheOfferShowsNoDialog() {
        Best_DashboardActivity activity = start(0);
        // Back is pressed before the delay runs out. The test expects that no dialog ever appears
        // afterwards.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Opens the check-in dialog from its card, taps its coins button, and runs the posted work. It
     * returns the check-in dialog so the caller can tell it apart from any dialog shown later.
     */
    private Dialog checkIn(Best_DashboardActivity activity) {
        activity.findViewById(R.id.best_cardCheck).performClick();
        Dialog checkin = ShadowDialog.getLatestDialog();
        checkin.findViewById(R.id.best_Getcoins).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return checkin;
    }

    @Test
    public void checkInPaysOnceADay() {
        Best_DashboardActivity activity = start(0);
        Pref pref = new Pref(activity);

        // MyApplication creates the device id on first launch. The Firebase node checked below is
        // keyed by it.
        assertFalse(pref.getDeviceID().isEmpty());
        Dialog checkin = checkIn(activity);
        // A 0 balance plus the 100-point check-in gives 100.
        assertEquals(100, pref.getPoint());
        assertEquals("100", ((TextView) activity.findViewById(R.id.best_tvPoint)).getText().toString());
        // The stored value is compared as a Long. An int literal would box to Integer and never
        // equal it.
        assertEquals(100L, FirebaseDatabase.getInstance().getReference().child("Point").child(pref.getDeviceID()).child("point").getValue());
        Dialog success = ShadowDialog.getLatestDialog();
        // Paying shows a second, separate dialog on top of the check-in one.
        assertNotSame(checkin, success);
        assertTrue(success.isShowing());

        // A second check-in on the same day leaves the balance at 100 and only shows the refusal
        // message.
        checkIn(activity);
        assertEquals(100, pref.getPoint());
        assertEquals("You have already check in for today, Please try in tommorrow", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkInOfYesterdayLetsTodayPay() {
        Best_DashboardActivity activity = start(50);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        // Yesterday is written in the same "dd-MMM-yyyy" pattern the check-in compares against, so
        // today counts as a new day: 50 plus 100 gives 150.
        new Pref(activity).setLastCheckInDate(new SimpleDateFormat("dd-MMM-yyyy").format(yesterday.getTime()));

        checkIn(activity);
        assertEquals(150, new Pref(activity).getPoint());
    }
}
