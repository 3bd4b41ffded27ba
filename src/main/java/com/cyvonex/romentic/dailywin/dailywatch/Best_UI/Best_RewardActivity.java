/*
 * Shows the stored point balance. Each tap of the watch button loads a full-screen ad and pays 50
 * points when the ad is dismissed, up to 10 payouts per calendar day. The daily count and the day
 * it belongs to live in Pref, and the count is zeroed whenever the stored day differs from today.
 * Control flows from watchVideo to loadAd, then to onAdLoaded, which shows the ad, then to
 * onInterstitialDismissed, which calls rewardPoint. rewardPoint writes the new balance to Pref and
 * to Firebase under Point/<device id>/point.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Best_RewardActivity extends AppCompatActivity {

    TextView tvPoint;
    Pref _pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_reward);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        _pref = new Pref(this);
        tvPoint = findViewById(R.id.best_tvPoint);
        tvPoint.setText(String.valueOf(_pref.getPoint()));

        findViewById(R.id.best_WatchVideo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watchVideo();
            }
        });
        findViewById(R.id.best_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void watchVideo() {
        // Uses a numeric month and must match the format that setDate stored. A different pattern
        // would never compare equal, and the count would reset on every tap.
        String today = new SimpleDateFormat("dd-MM-yyyy").format(Calendar.getInstance().getTime());
        // Comparing day strings means the count resets on the first tap after local midnight, not
        // 24 hours after the last payout.
        if (!_pref.getDate().equals(today)) {
            _pref.setAdreward(0);
            _pref.setDate(today);
        }
        // Example: a count of 9 still passes, and a dismissed ad raises it to 10, so the next tap
        // is refused. Only rewardPoint raises the count, so a failed load does not use up one of
        // the day's payouts.
        if (_pref.getAdreward() >= 10) {
            Toast.makeText(this, "You have watched all of today's reward videos, Please try in tommorrow", Toast.LENGTH_SHORT).show();
            return;
        }

        final InterstitialAd interstitialAd = new InterstitialAd(this, Best_Constant.fb_interstitial);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Toast.makeText(Best_RewardActivity.this, "No video available now, Please try again later", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The ad is shown as soon as it finishes loading, so the tap is the only user
                // action before it appears.
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                rewardPoint();
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The new balance is written to Pref and mirrored to Firebase before the daily count is
     * raised.
     */
    private void rewardPoint() {
        // Reads the stored balance, not the text on screen. Example: 120 becomes 170.
        long point = _pref.getPoint() + 50;
        _pref.savePoint(point);
        FirebaseDatabase.getInstance().getReference().child("Point").child(_pref.getDeviceID()).child("point").setValue(point);
        _pref.setAdreward(_pref.getAdreward() + 1);
        // Reloaded from Pref, so the label shows exactly what was saved.
        tvPoint.setText(String.valueOf(_pref.getPoint()));
        Toast.makeText(this, "You got 50 points", Toast.LENGTH_SHORT).show();
    }
}
