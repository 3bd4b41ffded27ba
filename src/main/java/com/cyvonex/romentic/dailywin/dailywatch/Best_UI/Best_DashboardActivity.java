/*
 * Runs the main screen of a points app. It shows the stored point balance, animates the feature
 * cards, and sends taps to the check-in dialog or to the video, spin, reward and wallet screens. A
 * daily check-in adds 100 points: it writes them to Firebase under the device ID and to Pref, and
 * a comparison of Pref's last check-in date with today blocks a second claim. Separately, onCreate
 * keeps a launch counter and a date in the activity's own preferences to decide whether to show an
 * interstitial at launch. Ads are a native banner, a delayed offer dialog with a banner, and
 * interstitials shown as soon as they load.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.facebook.ads.AbstractAdListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Best_DashboardActivity extends AppCompatActivity implements View.OnClickListener {

    CardView cardCheck, cardWatchvideo,cardSpinner, cardRewardVideo;
    LinearLayout daily_wallet;
    TextView tvPoint, txt_dailycheck,txt_video;
    Context context;
    ImageView img_video, img_dailycheck,img_rewardvideo,img_spin;
    Pref _pref;
    /**
     * Cached copies of Pref's point balance and last check-in date; checkIn and updatePoint
     * re-read Pref before using them.
     */
    long mPoint = 0;
    String mLastCheckInDate = "";
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;
    /**
     * Set by checkIn in "dd-MMM-yyyy" form, and read by updatePoint as the value it saves as the
     * new last check-in date.
     */
    String currentDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_dashboard);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = Best_DashboardActivity.this;
        bindView();

        loadfbnativebanner();

        Date currentTime = Calendar.getInstance().getTime();
        String todayDate = new SimpleDateFormat("dd-MM-yyyy").format(currentTime);
        final Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, 1);
        Date tomorrow = cal.getTime();
        String tomorrowDate = new SimpleDateFormat("dd-MM-yyyy").format(tomorrow);


                // Increments the launch counter in the activity's private preferences, using the
                // shared Best_Constant.show as the default when no count is stored. Worked case: a
                // stored count_key of 0 gives show = 1, and 1 is written back.
                SharedPreferences.Editor editor1 = getPreferences(MODE_PRIVATE).edit();
                int last_counts = getPreferences(MODE_PRIVATE).getInt("count_key", Best_Constant.show);
                Best_Constant.show = last_counts + 1;
                editor1.putInt("count_value", last_counts).apply();
                getPreferences(MODE_PRIVATE).edit().putInt("count_key", Best_Constant.show).apply();
                Best_Constant.show = getPreferences(MODE_PRIVATE).getInt("count_key", Best_Constant.show);
                System.out.println("tester-" + Best_Constant.show);

                SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                // Reads the stored "date", falling back to today, then writes today and
                // immediately writes the read value back over it. The net effect is that an
                // existing stored date is kept and a missing one becomes today.
                Best_Constant.prefDate = getPreferences(MODE_PRIVATE).getString("date", todayDate);
                editor.putString("date", todayDate).apply();
                getPreferences(MODE_PRIVATE).edit().putString("date", Best_Constant.prefDate).apply();
                Best_Constant.prefDate = getPreferences(MODE_PRIVATE).getString("date", Best_Constant.prefDate);
                System.out.println("tester-" + Best_Constant.prefDate);
                // Shows the launch interstitial only when the stored date is today and the counter
                // has just reached 1, then moves the stored date to tomorrow so later launches
                // today fail this test. Inside this branch the counter is reset to 0, so the next
                // launch on a day whose stored date matches counts to 1 again.
                if (todayDate.equals(Best_Constant.prefDate)) {
                    if (Best_Constant.show == 1) {
                        loadInterstitialAd();
                        getPreferences(MODE_PRIVATE).edit().putString("date", tomorrowDate).apply();
                        Best_Constant.prefDate = getPreferences(MODE_PRIVATE).getString("date", Best_Constant.prefDate);
                    }
                    Best_Constant.show = 0;
                    getPreferences(MODE_PRIVATE).edit().putInt("count_key", Best_Constant.show).apply();
                    Best_Constant.show = getPreferences(MODE_PRIVATE).getInt("count_key", Best_Constant.show);


            }
        }


    /**
     * Requests a native banner ad asynchronously; nothing is drawn until onAdLoaded fires. Errors,
     * clicks and impressions are ignored.
     */
    private void loadfbnativebanner() {
        nativeBannerAd = new NativeBannerAd(this, Best_Constant.native_banner);
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the one held in the field, so only the
                // current request gets inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        nativeBannerAd.loadAd();
    }

    /**
     * Builds the native banner view from native_banner_ad_unit inside the container, fills it from
     * the ad's metadata, and registers its clickable parts with the ad.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {
        // Detaches the ad from any views registered earlier before it is bound to the new layout.
        nativeBannerAd.unregisterView();
        nativeBannerAdContainer = findViewById(R.id.native_banner_bestad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

// Add the AdView to the ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false);
        // The layout is inflated with attachToRoot false so its layout params come from the
        // container, and then it is added explicitly.
        nativeBannerAdContainer.addView(adView);

// Add the AdChoicesView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        adChoicesContainer.addView(adChoicesView, 0);

// Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


// Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // When the ad has no call to action, the button is made INVISIBLE rather than GONE, so it
        // keeps its space in the layout.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

// Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are passed as clickable, so taps elsewhere
        // on the banner do not open the ad.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

// Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);

    }

    /**
     * Loads the balance and last check-in date from Pref, looks up the views, starts one
     * looping-style animation per card icon, wires every card to onClick, and schedules the offer
     * dialog.
     */
    private void bindView() {
        _pref = new Pref(this);

        mLastCheckInDate = _pref.getLastCheckinDate();
        mPoint = _pref.getPoint();


        cardCheck = findViewById(R.id.best_cardCheck);
        cardWatchvideo = findViewById(R.id.best_Watchvideo);
        cardSpinner = findViewById(R.id.best_cardSpinner);
        cardRewardVideo = findViewById(R.id.best_cardRewardVideo);
        daily_wallet = findViewById(R.id.best_wallet);
        tvPoint = findViewById(R.id.best_tvPoint);
        txt_dailycheck = findViewById(R.id.besttxt_dailycheck);
        txt_video = findViewById(R.id.besttxt_video);
        img_video = findViewById(R.id.bestimg_video);
        img_dailycheck = findViewById(R.id.bestimg_dailycheck);
        img_rewardvideo = findViewById(R.id.best_img_rewardvideo);
        img_spin = findViewById(R.id.bestimg_spin);

        Animation animfadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in);
        Animation animbounce = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        Animation animrotate = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        Animation zoom_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_out);
        Animation fade_out = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out);

        img_video.startAnimation(animrotate);
        img_dailycheck.startAnimation(zoom_out);
        img_rewardvideo.startAnimation(fade_out);
        img_spin.startAnimation(animbounce);


        // Shows the balance straight from Pref; onResume refreshes it again after the other
        // screens return.
        tvPoint.setText(String.valueOf(_pref.getPoint()));

        cardCheck.setOnClickListener(this);
        cardWatchvideo.setOnClickListener(this);
        cardSpinner.setOnClickListener(this);
        cardRewardVideo.setOnClickListener(this);
        daily_wallet.setOnClickListener(this);

        // Waits 2500 ms before showing the offer dialog with its banner ad. The isFinishing check
        // skips it if the user has already left, since showing a dialog on a finishing activity
        // would fail.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.best_greate_offer);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


                RelativeLayout banner = dialog.findViewById(R.id.adViewContainer);
                // The banner is added to the dialog's container and loaded before the dialog is
                // shown; it fills in whenever the load completes.
                final AdView  bannerAdView = new AdView(context, Best_Constant.fb_banner, AdSize.BANNER_HEIGHT_50);
                banner.addView(bannerAdView);
                bannerAdView.loadAd();
                bannerAdView.setAdListener(new AbstractAdListener() {
                    public void onAdLoaded(Ad ad) {
                        super.onAdLoaded(ad);

                    }
                });

                dialog.show();

            }
        }, 2500);

    }


    @Override
    public void onClick(View view) {

        // Dispatches on the tapped view's ID. Each case except check-in opens another screen.
        switch (view.getId()) {

            case R.id.best_cardCheck:
                openCheckinDialog();
                break;

            case R.id.best_Watchvideo:

               startActivity(new Intent(this, Best_WatchVideoActivity.class));

                break;

            case R.id.best_cardSpinner:
                startActivity(new Intent(this, Best_SpinActivity.class));

                // The interstitial is requested just after the spin screen is started; it appears
                // whenever it finishes loading.
                loadInterstitialAd();
                break;

            case R.id.best_cardRewardVideo:
                startActivity(new Intent(this,Best_RewardActivity.class));

                break;

            case R.id.best_wallet:
                startActivity(new Intent(this, Best_WalletActivity.class));
                // For the wallet, the interstitial request is held back 5000 ms after the wallet
                // screen opens.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 5000);
                break;

        }
    }

    /**
     * Builds a non-cancelable check-in dialog: only the close icon or a successful check-in
     * dismisses it. The "Get coins" tap passes the dialog to checkIn so it can be closed after
     * points are granted.
     */
    private void openCheckinDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_best_checkin);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setCancelable(false);

        ImageView close = dialog.findViewById(R.id.best_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        TextView btn = dialog.findViewById(R.id.best_Getcoins);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkIn(dialog);
            }
        });

        dialog.show();
    }

    /**
     * Refreshes the balance on return, because the launched screens may have changed the points
     * stored in Pref.
     */
    @Override
    protected void onResume() {
        super.onResume();
        tvPoint.setText(String.valueOf(_pref.getPoint()));

    }

    /**
     * Compares today, formatted as "dd-MMM-yyyy", with Pref's last check-in date. If they match,
     * it shows a toast and leaves the dialog open; otherwise updatePoint grants the reward. The
     * date is compared as a string, so the format here must match what setLastCheckInDate stored.
     */
    public void checkIn(final Dialog dialog) {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        currentDate = df.format(c.getTime());

        mLastCheckInDate = _pref.getLastCheckinDate();

            if (mLastCheckInDate.equals(currentDate)) {
                Toast.makeText(this, "You have already check in for today, Please try in tommorrow", Toast.LENGTH_SHORT).show();
                return;
            }
            updatePoint(dialog);


    }

    /**
     * Grants the daily reward. For example, a stored balance of 250 becomes 350, which is sent to
     * Firebase at Point/<deviceID>/point along with lastCheckIn. The same values are then saved in
     * Pref, the label is refreshed, the check-in dialog closes, and a success dialog opens.
     */
    private void updatePoint(Dialog dialog) {

        loadInterstitialAd();

        mPoint = _pref.getPoint() + 100;

        DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
        // The Firebase writes are asynchronous and their results are not awaited; Pref is updated
        // locally regardless of their outcome.
        databaseReference.child("Point").child(_pref.getDeviceID()).child("point").setValue(mPoint);
        databaseReference.child("Point").child(_pref.getDeviceID()).child("lastCheckIn").setValue(currentDate);

        _pref.savePoint(mPoint);
        _pref.setLastCheckInDate(currentDate);

        mLastCheckInDate = currentDate;
        tvPoint.setText(String.valueOf(_pref.getPoint()));

        // The check-in dialog is dismissed before the success dialog is shown, so only one dialog
        // is visible at a time.
        dialog.dismiss();

        final Dialog dial = new Dialog(this);
        dial.setContentView(R.layout.dialog_best_reward_success);
        dial.setCancelable(false);
        dial.show();

        TextView accept = dial.findViewById(R.id.best_Getcoins);
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dial.dismiss();
            }
        });
    }

    /**
     * Creates a new interstitial on each call and shows it from onAdLoaded, so every caller gets
     * an ad that appears whenever loading finishes. Load errors are ignored.
     */
    private void loadInterstitialAd() {
        final InterstitialAd interstitialAd = new InterstitialAd(this,Best_Constant.fb_interstitial);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

                if(interstitialAd.isAdLoaded()){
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

            }
        });
        interstitialAd.loadAd();
    }

    /**
     * Returns true when an active network exists and is connected or connecting, and false when
     * there is no active network.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
