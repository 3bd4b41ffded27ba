/*
 * Covers redemption through two dialog rows. It checks form errors, the request written under
 * Request/<device id>, the deduction from the balance in Pref and on screen, the alert shown when
 * there is no network, and a toast that blocks small balances. Each open() seeds the balance and
 * builds a fresh activity. Each redeem call clicks the service row again, so every attempt fills a
 * newly opened dialog.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Best_WalletActivityTest {

    private Best_WalletActivity activity;
    private Pref pref;

    private void open(long point) {
        // Uses the application context, so it reads and writes the same stored values as the
        // activity's own Pref.
        pref = new Pref(RuntimeEnvironment.getApplication());
        pref.savePoint(point);
        activity = Robolectric.buildActivity(Best_WalletActivity.class).setup().get();
    }

    /** Opens the PayPal (or Paytm) dialog, fills it, submits, and returns it. */
    private Dialog redeem(int service, int accountField, String account, String coins, int submit) {
        activity.findViewById(service).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(accountField)).setText(account);
        ((EditText) dialog.findViewById(R.id.daily_edtCoins)).setText(coins);
        dialog.findViewById(submit).performClick();
        return dialog;
    }

    private Dialog paypal(String email, String coins) {
        return redeem(R.id.llPaypal, R.id.daily_PaypalEmail, email, coins, R.id.best_PayPalSubmit);
    }

    /**
     * Keyed by the device id from Pref. Both payment services write under this node.
     */
    private DatabaseReference request() {
        return FirebaseDatabase.getInstance().getReference().child("Request").child(pref.getDeviceID());
    }

    /**
     * getError returns null when no error is set. The .toString() calls on the result then throw
     * instead of failing an assertion.
     */
    private static CharSequence error(Dialog dialog, int field) {
        return ((EditText) dialog.findViewById(field)).getError();
    }

    @Test
    public void payPalRedeemIsRecordedAndPaid() {
        open(20000);
        // 20000 minus 15000 leaves 5000, in Pref and in the label.
        Dialog dialog = paypal("user@mail.com", "15000");
        assertEquals("user@mail.com", request().child("paypal").getValue());
        assertEquals(5000, pref.getPoint());
        assertEquals("5000", ((TextView) activity.findViewById(R.id.best_tvPoint)).getText().toString());
        assertFalse(dialog.isShowing());
        assertEquals("Your Request Successfully Submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPalChecks() {
        open(20000);
        // An empty email, an email with no dot in its domain, and 20001 coins against a balance of
        // 20000 are each rejected with an error on the matching field.
        assertEquals("Enter Your Email", error(paypal("", "20000"), R.id.daily_PaypalEmail).toString());
        assertEquals("Enter Your Valid Email", error(paypal("user@mail", "20000"), R.id.daily_PaypalEmail).toString());
        assertEquals("You need to some extra coins win", error(paypal("user@mail.com", "20001"), R.id.daily_edtCoins).toString());
        // None of the rejected attempts writes a request or deducts points.
        assertNull(request().child("paypal").getValue());
        assertEquals(20000, pref.getPoint());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With the active network removed, a valid form shows a second dialog on top of the form,
        // and the balance stays the same.
        shadowOf(cm).setActiveNetworkInfo(null);
        Dialog payPal = paypal("user@mail.com", "20000");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert != payPal && alert.isShowing());
        assertEquals(20000, pref.getPoint());
    }

    @Test
    public void paytmRedeemChecksPhoneAndBalance() {
        open(20000);
        // A nine-digit phone number is rejected on the phone field.
        Dialog dialog = redeem(R.id.llPaytm, R.id.daily_etPhone, "987654321", "20000", R.id.best_PaytmSubmit);
        assertEquals("Please Enter Valid Phone Number", error(dialog, R.id.daily_etPhone).toString());
        // With a valid ten-digit phone number, 20000 coins gets the error "Enter 25000" on the
        // coins field, while 15000 is accepted.
        assertEquals("Enter 25000", error(redeem(R.id.llPaytm, R.id.daily_etPhone, "9876543210", "20000", R.id.best_PaytmSubmit), R.id.daily_edtCoins).toString());
        redeem(R.id.llPaytm, R.id.daily_etPhone, "9876543210", "15000", R.id.best_PaytmSubmit);
        // The key is written "Paytm" here but "paypal" for the other service. Readers must match
        // each case exactly.
        assertEquals("9876543210", request().child("Paytm").getValue());
        assertEquals(5000, pref.getPoint());

        // A fresh activity with a 10000 balance refuses the request with a toast. The balance
        // stays the same, though the same request passed with 20000.
        open(10000);
        paypal("user@mail.com", "10000");
        assertEquals("You have to earn 15000 points", ShadowToast.getTextOfLatestToast());
        assertEquals(10000, pref.getPoint());
    }
}
