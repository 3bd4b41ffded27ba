/*
 * Lets the user redeem earned points through a PayPal or Paytm request dialog, and shows a
 * Facebook native banner ad on the same screen. onCreate runs initView before performAction.
 * initView sets up the Pref store, the network checker and the balance label, and the listeners
 * that performAction attaches rely on all three. A submit that passes every check in its dialog
 * writes the account under Request/<deviceID>/<type> in Firebase. updatePoint then deducts the
 * coins from the local balance and the remote one and refreshes the label. The ad path is
 * separate: loadfbnativebanner starts an asynchronous load and inflateAd builds the ad view only
 * when that load succeeds.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.NetworkConnectionCheck;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Pref;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Best_WalletActivity extends AppCompatActivity {

    private TextView tvPoint;
    /**
     * Holds the balance that updatePoint last computed after a deduction; it starts at 0 and is
     * not read back anywhere else in this class.
     */
    private long point = 0;
    private LinearLayout llPaypal, llPaytm;
    private ProgressDialog progressDialog;
    private NetworkConnectionCheck connectionCheck;
    private Pref _pref;
    /**
     * Kept as a field so onAdLoaded can compare the callback's ad against the instance it started
     * loading.
     */
    private NativeBannerAd nativeBannerAd;
    private RelativeLayout nativeBannerAdContainer;
    private LinearLayout adView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_best_wallet);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // initView must run first, because performAction's listeners use llPaypal, llPaytm,
        // connectionCheck and _pref, which initView assigns.
        initView();
        performAction();


    }

    private void initView() {

        _pref = new Pref(Best_WalletActivity.this);
        tvPoint = findViewById(R.id.best_tvPoint);
        llPaypal = findViewById(R.id.llPaypal);
        llPaytm = findViewById(R.id.llPaytm);

        findViewById(R.id.best_Back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        connectionCheck = new NetworkConnectionCheck(Best_WalletActivity.this);
        // The label is filled from the locally stored balance, not from Firebase, so it shows
        // whatever Pref last saved.
        tvPoint.setText(String.valueOf(_pref.getPoint()));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Requesting....");
        progressDialog.setCancelable(false);

        loadfbnativebanner();


    }

    private void loadfbnativebanner() {
        // The placement ID comes from Best_Constant; the load callbacks below are all that drive
        // the UI.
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
                // Ignores a callback for a null or different ad object, so only the ad this screen
                // requested gets inflated.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        // load the ad
        nativeBannerAd.loadAd();

    }

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears any earlier view registration before this ad is bound to a freshly inflated
        // layout.
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeBannerAdContainer = findViewById(R.id.native_banner_bestad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_unit, nativeBannerAdContainer, false);
        nativeBannerAdContainer.addView(adView);

        // Add the AdChoicesView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // Index 0 puts the AdChoices icon before any other child of its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout does not shift
        // when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // You can use the following to specify the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button respond to clicks; the icon view is passed
        // separately so the SDK can render the ad icon into it.
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }







    private void performAction() {


        llPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each click builds a new dialog, so field values never carry over from an earlier
                // attempt.
                final Dialog dialog = new Dialog(Best_WalletActivity.this);
                dialog.setContentView(R.layout.dialog_best_paypal);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                final EditText etPaypalEmail = dialog.findViewById(R.id.daily_PaypalEmail);
                final LinearLayout llPayPalSubmit = dialog.findViewById(R.id.best_PayPalSubmit);
                ImageView imgClose = dialog.findViewById(R.id.imgClose);
                final EditText edtCoins = dialog.findViewById(R.id.daily_edtCoins);


                dialog.show();
                // With cancel disabled, the dialog closes only through the close icon or a
                // successful submit.
                dialog.setCancelable(false);
                llPayPalSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The checks run in order and stop at the first failure, which sets an
                        // error on its field, shows a toast or shows the network alert. Network
                        // and email come first, then the coin amount. The amount is compared with
                        // the balance before any range check, so asking for more than you hold
                        // always reports the balance error first.
                        if (!connectionCheck.isNetworkAvailable())
                        {
                            connectionCheck.getNetworkActiveAlert().show();
                        }
                        else if (etPaypalEmail.getText().toString().length() == 0)
                        {
                            etPaypalEmail.setError("Enter Your Email");
                        }
                        else if (!isValidEmail(etPaypalEmail.getText().toString()))
                        {
                            etPaypalEmail.setError("Enter Your Valid Email");
                        }
                        else if (edtCoins.getText().toString().length()==0){
                            edtCoins.setError("Please Enter Coins");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText())) > _pref.getPoint()){
                            edtCoins.setError("You need to some extra coins win");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText()))<6000){
                            edtCoins.setError("Enter 15000");
                        } else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>6000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<8000){
                            edtCoins.setError("Enter 25000");
                        } else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>8000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<10000){
                            edtCoins.setError("Enter 30000");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>10000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<12000){
                            edtCoins.setError("Enter 50000");
                        } else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>12000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<14000){
                            edtCoins.setError("Enter 100000");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>15000){
                            edtCoins.setError("Enter 100000");
                        }else if (_pref.getPoint() < 15000) {
                            Toast.makeText(getApplicationContext(), "You have to earn 15000 points", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The request is written first, then the balance is reduced by the
                            // entered amount; both happen without waiting for Firebase to confirm
                            // the write.
                            requestForTransaction("paypal",etPaypalEmail.getText().toString().trim());
                            Toast.makeText(getApplicationContext(), "Your Request Successfully Submitted", Toast.LENGTH_SHORT).show();
                            updatePoint(Integer.valueOf(String.valueOf(edtCoins.getText())));
                            dialog.dismiss();


                        }





                    }
                });



                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
            }
        });
        llPaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(Best_WalletActivity.this, R.style.CustomDialog);
                dialog.setContentView(R.layout.dialog_best_paytm);
                dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                final EditText etPhone = dialog.findViewById(R.id.daily_etPhone);
                final LinearLayout llPaytmSubmit = dialog.findViewById(R.id.best_PaytmSubmit);
                ImageView imgClose = dialog.findViewById(R.id.imgClose);
                final EditText edtCoins = dialog.findViewById(R.id.daily_edtCoins);

                // Same flow as the PayPal dialog, but the custom style is applied and the account
                // is a phone number whose only check is exactly 10 characters.
                dialog.show();
                dialog.setCancelable(false);
                llPaytmSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!connectionCheck.isNetworkAvailable())
                        {
                            connectionCheck.getNetworkActiveAlert().show();
                        }
                        else if (etPhone.getText().toString().length() != 10)
                        {
                            etPhone.setError("Please Enter Valid Phone Number");
                        }else if (edtCoins.getText().toString().length()==0){
                            edtCoins.setError("Please Enter Coins");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText())) > _pref.getPoint()){
                            edtCoins.setError("You need to some extra coins win");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText()))<15000){
                            edtCoins.setError("Enter 15000");
                        } else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>15000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<25000){
                            edtCoins.setError("Enter 25000");
                        } else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>25000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<30000){
                            edtCoins.setError("Enter 30000");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>30000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<50000){
                            edtCoins.setError("Enter 50000");
                        } else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>50000&& Integer.valueOf(String.valueOf(edtCoins.getText()))<100000){
                            edtCoins.setError("Enter 100000");
                        }else if (Integer.valueOf(String.valueOf(edtCoins.getText()))>100000){
                            edtCoins.setError("Enter 100000");
                        }
                        else if (_pref.getPoint() < 15000) {
                            Toast.makeText(getApplicationContext(), "You have to earn 15000 points", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The type key "Paytm" differs from the PayPal key "paypal", so each
                            // method keeps its own child under the device's request node.
                            requestForTransaction("Paytm",etPhone.getText().toString().trim());
                            Toast.makeText(getApplicationContext(), "Your Request Successfully Submitted", Toast.LENGTH_SHORT).show();
                            updatePoint(Integer.valueOf(String.valueOf(edtCoins.getText())));
                            dialog.dismiss();


                        }
                    }
                });



                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        dialog.dismiss();
                    }
                });
            }
        });

    }

    public static boolean isValidEmail(String email) {
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    private void requestForTransaction(final String type, final String account) {
        // Writes to Request/<deviceID>/<type> with setValue, so a later request of the same type
        // from the same device replaces the stored account rather than adding a new one.
        FirebaseDatabase.getInstance().getReference().child("Request").child(_pref.getDeviceID()).child(type).setValue(account);
    }



//   firebase
    private void updatePoint(int coins){
        DatabaseReference ref= FirebaseDatabase.getInstance().getReference();
       // The new balance is the stored balance minus the coins; for example, 30000 stored and
       // 25000 redeemed leaves 5000.
       point = _pref.getPoint() - coins;
      _pref.savePoint(point);
        // Mirrors the reduced balance to Point/<deviceID>/point so the remote copy matches the
        // local one.
        ref.child("Point").child(_pref.getDeviceID()).child("point").setValue(point);
        _pref.savePoint(point);
        // The label is reread from Pref rather than set from point, so it shows what was actually
        // saved.
        tvPoint.setText(String.valueOf(_pref.getPoint()));



    }
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
