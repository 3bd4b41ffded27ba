/*
 * Plays a video from the URL passed in the launching intent, lets the user save it into a folder
 * on external storage named after the app, and shares the saved copy through a chooser or to one
 * particular installed app. Each creation adds 25 points to a stored counter and mirrors the total
 * to Firebase, then builds the output file path, registers a connectivity receiver and binds the
 * views. The download runs on an AsyncTask behind a full-screen, non-cancelable progress dialog.
 * Every share button first checks that outputFile exists, so sharing works only after a finished
 * download. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_UI;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Best_VideoDownloadActivity extends AppCompatActivity implements View.OnClickListener{

   private static final String TAG = "DownloadActivity";
   private Dialog dialog;
   private VideoView vvPlayVideo;
   private MediaController mediaController;
   private ImageView ivDownload,ivShare,ivWhatsapp,ivFacebook,ivInsta;
   private String strVideoPath,strVideoName;
   /**
    * Target of the download and source for every share case; whether this file exists is the only
    * test the activity uses for "already downloaded".
    */
   private File outputFile;
   private AVLoadingIndicatorView llprogress;
   private IntentFilter filter;
   /**
    * Registered in onCreate and unregistered in onDestroy; its callbacks read vvPlayVideo, so
    * bindView must have run before any broadcast arrives.
    */
   private NetworkChangeReceiver networkChangeReceiver;
   private boolean flag = false;
   private TextView tvMessage;


    TextView tvMessage2;
    ImageView iv_back,iv_home;
   RelativeLayout ll_video;
   private InterstitialAd mInterstitialAdMob;
   /**
    * Holds the inflated native ad layout after inflateAd runs; it stays null until a native ad
    * loads.
    */
   private LinearLayout adView;
   private NativeAd nativeAd;
   private TextView tvMyDownloads;
   /**
    * Created on the main thread, so the delayed interstitial request posted from onBackPressed
    * runs on the UI thread.
    */
   private Handler handler = new Handler();
   private LinearLayout hscrollContainer;
   /**
    * unregisterView clears any earlier binding of this ad before new views are attached. The
    * layout is inflated without attaching, added to the container explicitly, and only the title
    * and call-to-action are registered as clickable alongside the media and icon views.
    */
   private void inflateAd(NativeAd nativeAd,LinearLayout adContainer) {

       nativeAd.unregisterView();
       LayoutInflater inflater = LayoutInflater.from(this);

       this.adView = (LinearLayout) inflater.inflate(R.layout.ad_best_unit, adContainer, false);

       adContainer.addView(this.adView);


       LinearLayout adChoicesContainer = this.adView.findViewById(R.id.ad_choices_container);
       AdChoicesView adChoicesView = new AdChoicesView(this, nativeAd, true);
       adChoicesContainer.addView(adChoicesView, 0);

       AdIconView nativeAdIcon = this.adView.findViewById(R.id.native_ad_icon);
       TextView nativeAdTitle = this.adView.findViewById(R.id.native_ad_title);
       MediaView nativeAdMedia = this.adView.findViewById(R.id.native_ad_media);
       TextView nativeAdSocialContext = this.adView.findViewById(R.id.native_ad_social_context);
       TextView nativeAdBody = this.adView.findViewById(R.id.native_ad_body);
       TextView sponsoredLabel = this.adView.findViewById(R.id.native_ad_sponsored_label);
       Button nativeAdCallToAction = this.adView.findViewById(R.id.native_ad_call_to_action);

       nativeAdTitle.setText(nativeAd.getAdvertiserName());
       nativeAdBody.setText(nativeAd.getAdBodyText());
       nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
       // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
       // call-to-action.
       nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
       nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
       sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

       List<View> clickableViews = new ArrayList<>();
       clickableViews.add(nativeAdTitle);
       clickableViews.add(nativeAdCallToAction);

       nativeAd.registerViewForInteraction(
               this.adView,
               nativeAdMedia,
               nativeAdIcon,
               clickableViews);
   }

   Pref _pref;
   /**
    * Holds the point total between reading it from Pref and writing it back in updatePoint.
    */
   long point = 0;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_best_fullvideo);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
              WindowManager.LayoutParams.FLAG_FULLSCREEN);
       _pref =new Pref(this);
       // Runs on every onCreate call, so each creation of this activity adds points.
       updatePoint();
      // Both extras are null if the launching intent omits them; strVideoPath is used as both the
      // playback URI and the download URL.
      strVideoPath=getIntent().getStringExtra("video_path");
      strVideoName=getIntent().getStringExtra("video_name");

      File folder = new File(Environment.getExternalStorageDirectory() + "/"
              + getResources().getString(R.string.app_name) + "/");



      if (!folder.exists()) {
         folder.mkdirs();
      }
      // getName drops any directory parts of the name; for example, "clips/a.mp4" becomes
      // <external storage>/<app_name>/a.mp4. With no name extra, String.valueOf yields the file
      // name "null".
      outputFile = new File(folder, new File(String.valueOf(strVideoName)).getName());

       // Wi-Fi state, Wi-Fi network and general connectivity broadcasts all reach the same
       // receiver, which pauses or resumes playback.
       filter = new IntentFilter();
       filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
       filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
       filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
       networkChangeReceiver = new NetworkChangeReceiver();
       registerReceiver(networkChangeReceiver, filter);

       bindView();
       // Must come after bindView, which assigns hscrollContainer; the native ad is inflated there
       // once it loads.
       showNativeVidAd(this,hscrollContainer);
       // Looked up after bindView but before playback is prepared, since the prepared listener
       // writes the video name into it.
       tvMessage2=findViewById(R.id.tvMessage2);
       iv_back=findViewById(R.id.best_back);





       // Once the stream is ready, the placeholder message is hidden, the background is cleared so
       // frames show through, and the video name is displayed.
       vvPlayVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
          @Override
          public void onPrepared(MediaPlayer mediaPlayer) {
              Log.e("onPrepared", "onPrepared");
              tvMessage.setVisibility(View.GONE);
              vvPlayVideo.setBackgroundColor(Color.TRANSPARENT);
              tvMessage2.setText(strVideoName);
              tvMessage2.setVisibility(View.VISIBLE);

          }
      });

iv_back.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        onBackPressed();
    }
});


   }
   /**
    * Reads the stored total, adds 25, saves it, and writes it under Point/<device ID>/point in the
    * Firebase database; for example, a stored 100 becomes 125 both locally and remotely.
    */
   private void updatePoint() {
       DatabaseReference _firedb = FirebaseDatabase.getInstance().getReference();
       point = _pref.getPoint();

       point  = point + 25;
       _pref.savePoint(point);

       _firedb.child("Point").child(_pref.getDeviceID()).child("point").setValue(point);
       _pref.savePoint(point);

   }

   /**
    * Sets the URI before calling start, so playback begins as soon as the activity is created; the
    * MediaController is anchored to the video view and drives it.
    */
   private void bindView() {

      vvPlayVideo=findViewById(R.id.best_vvPlayVideo);
      vvPlayVideo.setVideoURI(Uri.parse(strVideoPath));
      mediaController = new MediaController(this);
      mediaController.setAnchorView(vvPlayVideo);
      mediaController.setMediaPlayer(vvPlayVideo);
      vvPlayVideo.setMediaController(mediaController);
      vvPlayVideo.start();

      ivDownload=findViewById(R.id.best_Download);
      ivDownload.setOnClickListener(this);

      ivShare=findViewById(R.id.best_share);
      ivShare.setOnClickListener(this);
      ivFacebook=findViewById(R.id.best_Facebook);
      ivWhatsapp=findViewById(R.id.best_Whatsapp);
      ivInsta=findViewById(R.id.best_Insta);

      ivFacebook.setOnClickListener(this);
      ivWhatsapp.setOnClickListener(this);
      ivInsta.setOnClickListener(this);

      tvMessage=findViewById(R.id.best_Message);
      ll_video=findViewById(R.id.best_lin_video);
       hscrollContainer = findViewById(R.id.hscrollContainer);

   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      unregisterReceiver(networkChangeReceiver);
   }

   @Override
   protected void onPause() {
      super.onPause();
   }

   @Override
   protected void onResume() {
      super.onResume();
      // Restarts playback when returning to the activity if it is not already playing, for example
      // after another app covered it.
      if (!vvPlayVideo.isPlaying()) {
         vvPlayVideo.start();
      }
   }

   @Override
   public void onClick(View v) {
      // One intent is built per click and each case below configures it differently; the download
      // case never uses it.
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      switch (v.getId()){

          case R.id.best_Download:
              // An existing file blocks a repeat download; because the task deletes the file on
              // any exception, a failed attempt does not block a retry.
              if (outputFile.exists()) {
                  Toast.makeText(Best_VideoDownloadActivity.this,"File Already downloaded...", Toast.LENGTH_SHORT).show();
                  return;
              }
              // Playback is paused while the file is fetched from the same URL.
              vvPlayVideo.pause();
              new DownloadingTask().execute();

             break;

          case R.id.best_share:
              if (outputFile.exists()) {
                  shareIntent.setType("video/*");
                  shareIntent.putExtra(Intent.EXTRA_TEXT,
                         getResources().getString(R.string.app_name));
                  // FileProvider turns the file into a content URI other apps can read; the
                  // authority string has to match a provider declared for the app.
                  shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider
                          .getUriForFile(this, "com.cyvonex.romentic.dailywin.dailywatch.provider", outputFile));
                  startActivity(Intent.createChooser(shareIntent,"Share Video using"));

              }else{
                  Toast.makeText(Best_VideoDownloadActivity.this,"Please Download Video First", Toast.LENGTH_SHORT).show();

              }


             break;

          case R.id.best_Facebook:
              if (outputFile.exists()) {

                  // The share button for a specific app works only when that package is installed;
                  // setPackage limits the chooser to that one app.
                  if (appInstalledOrNot("com.facebook.katana")) {

                      shareIntent.setPackage("com.facebook.katana");
                      shareIntent.setType("video/mp4");
                      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                      startActivity(Intent.createChooser(shareIntent, "Share Video!"));

                  } else {


                      Toast.makeText(Best_VideoDownloadActivity.this,"Install Facebook first", Toast.LENGTH_SHORT).show();
                  }
              }
              else{
                  Toast.makeText(Best_VideoDownloadActivity.this,"Please Download Video First", Toast.LENGTH_SHORT).show();

              }

              break;

          case R.id.best_Insta:
              if (outputFile.exists()) {
                  if (appInstalledOrNot("com.instagram.android")) {

                      shareIntent.setPackage("com.instagram.android");
                      shareIntent.setType("video/mp4");
                      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                      startActivity(Intent.createChooser(shareIntent, "Share Video!"));

                  } else {


                      Toast.makeText(Best_VideoDownloadActivity.this,"Install Instagram first", Toast.LENGTH_SHORT).show();
                  }

              }
              else{
                  Toast.makeText(Best_VideoDownloadActivity.this,"Please Download Video First", Toast.LENGTH_SHORT).show();

              }

             break;

          case R.id.best_Whatsapp:
              if (outputFile.exists()) {

                  if (appInstalledOrNot("com.whatsapp")) {

                      shareIntent.setPackage("com.whatsapp");
                      shareIntent.setType("video/mp4");
                      shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(outputFile));
                      startActivity(Intent.createChooser(shareIntent, "Share Video!"));

                  } else {


                      Toast.makeText(Best_VideoDownloadActivity.this,"Install WhatsApp first", Toast.LENGTH_SHORT).show();
                  }

              }
              else{
                  Toast.makeText(Best_VideoDownloadActivity.this,"Please Download Video First", Toast.LENGTH_SHORT).show();

              }

              break;

      }


      }

   @Override
   public void onBackPressed() {
      // super.onBackPressed already finishes the activity; the delayed runnable is still queued on
      // the handler and requests an interstitial 2.5 seconds later, using this activity as its
      // context.
      super.onBackPressed();
      handler.postDelayed(new Runnable() {

         @Override
         public void run() {
            loadInterstitialAd();

         }
      }, 2500);
      finish();

   }

   /**
    * getPackageInfo throws NameNotFoundException for a package that is not installed, which is
    * mapped to false.
    */
   private boolean appInstalledOrNot(String packageName) {
      PackageManager packageManager = getPackageManager();
      boolean app_installed;
      try {
         packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
         app_installed = true;
      } catch (PackageManager.NameNotFoundException e) {
         app_installed = false;
      }
      return app_installed;
   }

   private class DownloadingTask extends AsyncTask<Void, Void, Void> {
      /**
       * Bytes returned by the latest read; -1 ends the copy loop.
       */
      int count;
      @Override
      protected void onPreExecute() {
         super.onPreExecute();
         // The dialog is shown before the background work starts and dismissed in onPostExecute.
         showProgressDialog();

      }
      @Override
      protected void onPostExecute(Void result) {
         super.onPostExecute(result);

          // The outcome comes from whether the file exists, since doInBackground deletes it on any
          // failure; an interstitial is requested and the dialog closed either way.
          Toast.makeText(Best_VideoDownloadActivity.this, outputFile.exists() ? "Video Saved to "+getResources().getString(R.string.app_name) : "Download Failed, Please Try Again...", Toast.LENGTH_SHORT).show();

          loadInterstitialAd();
                  dialog.dismiss();

      }
      @SuppressLint("WrongThread")
      @Override
      protected Void doInBackground(Void... voids) {
         try {
            URL url = new URL(strVideoPath);
            HttpURLConnection connection  = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();

            // Returns -1 when the server sends no Content-Length.
            int fileLength = connection.getContentLength();

            // Any status other than 200 is turned into an IOException so the catch below deletes
            // the empty file and the failure message is shown.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
               String message = "Server returned HTTP " + connection.getResponseCode()
                       + " " + connection.getResponseMessage();
               throw new IOException(message);
            }

            // Creates an empty file before writing, so outputFile exists from this point until
            // success or the catch deletes it.
            if (!outputFile.exists()) {
               outputFile.createNewFile();
            }
            try (FileOutputStream outputStream = new FileOutputStream(outputFile);
                 InputStream inputStream = connection.getInputStream()) {
               byte data[] = new byte[1024];
               long total = 0;
               // Copies in 1 KB chunks. total is a long, so total * 100 does not overflow; for
               // example, 512000 of 1024000 bytes gives 50.
               while ((count = inputStream.read(data)) != -1) {
                  total += count;
                  onProgressUpdate(""+(int) ((total * 100) / fileLength));
                  outputStream.write(data, 0, count);
               }
               outputStream.flush();
            }
         } catch (Exception e) {
            e.printStackTrace();
            // Removing the partial file makes outputFile.exists() false, which onPostExecute and
            // every share button read as "not downloaded".
            outputFile.delete();
         }
         return null;
      }
      /**
       * Takes String varargs rather than the task's Void progress type, so it is a separate method
       * called directly from the background thread; its body is empty.
       */
      protected void onProgressUpdate(String... progress) {

      }
   }

   /**
    * The dialog fills the display and cannot be cancelled, so the user waits until onPostExecute
    * dismisses it; a banner ad is placed in its ad container.
    */
   @SuppressLint("ResourceType")
   public void showProgressDialog() {
      dialog = new Dialog(this,android.R.style.Theme_Translucent);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      DisplayMetrics displaymetrics = new DisplayMetrics();
      this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

      dialog.setCancelable(false);
      dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
      dialog.getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
      dialog.setContentView(R.layout.progress_best_dialog);

      llprogress = dialog.findViewById(R.id.best_llprogress);
     RelativeLayout adContainer = dialog.findViewById(R.id.adViewContainer);
      // Built with this activity as context and the banner placement ID from Best_Constant; it
      // loads once it is added to the container.
      AdView adView = new AdView(this, Best_Constant.fb_banner, AdSize.BANNER_HEIGHT_50);

      adContainer.addView(adView);
   adView.loadAd();
       adView.setAdListener(new AbstractAdListener() {


           @Override
           public void onAdLoaded(Ad ad) {
               // Ad loaded callback
               super.onAdLoaded(ad);
           }
       });
      dialog.show();

   }
   /**
    * Going online calls VideoView.resume, which reopens the video; going offline pauses it only if
    * it is playing.
    */
   private class NetworkChangeReceiver extends BroadcastReceiver {
      @Override
      public void onReceive(final Context context, final Intent intent) {
         if (isOnline()) {
            vvPlayVideo.resume();
         } else {
            if (vvPlayVideo.isPlaying()) {
               vvPlayVideo.pause();
            }
         }
      }
   }

   /**
    * No active network gives a null NetworkInfo and counts as offline; a network still connecting
    * counts as online.
    */
   public boolean isOnline() {
      ConnectivityManager cm =
              (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo netInfo = cm.getActiveNetworkInfo();
      return (netInfo != null && netInfo.isConnectedOrConnecting());
   }

    /**
     * The new ad is stored in the nativeAd field. The loaded callback inflates it only when the
     * loaded ad is still the one in that field, so callbacks from an ad replaced by a later call
     * are ignored.
     */
    public void showNativeVidAd(Context context, LinearLayout hscrollContainer) {
        nativeAd =new NativeAd(context, Best_Constant.native_fb);
        nativeAd.setAdListener(new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (nativeAd == null || nativeAd != ad) {
                    // Ignore callbacks for an ad that is no longer the current one
                    return;
                }

                inflateAd(nativeAd,hscrollContainer);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        nativeAd.loadAd();

    }

    /**
     * Creates a new interstitial on each call and shows it as soon as it loads; errors and the
     * other callbacks do nothing. It is called both after a download and 2.5 seconds after the
     * back press.
     */
    private void loadInterstitialAd() {


        final com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(this, Best_Constant.fb_interstitial);

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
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
        });

        interstitialAd.loadAd();

    }








}
