/*
 * Checks one spin and its effects. The balance grows by a wheel value, the date and balance are
 * stored in Pref and Firebase, and a second spin on the same day is refused without any change.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class Best_SpinActivityTest {

    @Test
    public void spinPaysAWheelValueOnceADay() {
        Best_SpinActivity activity = Robolectric.buildActivity(Best_SpinActivity.class).setup().get();
        Pref pref = new Pref(activity);
        // Seeded after setup, so the label still shows the old value until the spin. The spin
        // reads Pref directly, so 1000 is the base.
        pref.savePoint(1000);
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(Calendar.getInstance().getTime());

        activity.findViewById(R.id.best_Spin).performClick();
        // The prize is recovered as the difference. Example: a balance of 1040 means 40 was won.
        long won = pref.getPoint() - 1000;
        // Matches the wheel's values: 10 to 80, in steps of 10.
        assertTrue(won >= 10 && won <= 80 && won % 10 == 0);
        assertEquals(today, pref.getLastCheckinDateSpin());
        assertEquals(String.valueOf(pref.getPoint()), ((TextView) activity.findViewById(R.id.best_tvPoint)).getText().toString());
        DatabaseReference record = FirebaseDatabase.getInstance().getReference().child("Point").child(pref.getDeviceID());
        // Both sides are compared as longs, boxed to Long.
        assertEquals(pref.getPoint(), record.child("point").getValue());
        assertEquals(today, record.child("lastSpinIn").getValue());

        activity.findViewById(R.id.best_Spin).performClick();
        // The balance still equals the first spin's result, so the refused spin paid nothing.
        assertEquals(1000 + won, pref.getPoint());
        assertEquals("You have already spin for today, Please try in tommorrow", ShadowToast.getTextOfLatestToast());
    }
}
