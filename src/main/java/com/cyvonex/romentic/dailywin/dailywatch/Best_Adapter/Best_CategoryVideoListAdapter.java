/*
 * Binds a category's videos into a RecyclerView with native ad rows from the com.facebook.ads
 * library placed among them. getItemViewType decides which positions are ads, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder maps content positions to data
 * indexes with getRealPosition before reading both lists, while getItemCount sizes the whole list
 * from the thumbnail count. Content rows get a category-prefixed title, a Glide thumbnail and a
 * tap that opens the download screen when a network is present. Each ad row requests a fresh ad on
 * every bind and fills its container only once that ad loads.
 */
package com.cyvonex.romentic.dailywin.dailywatch.Best_Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cyvonex.romentic.dailywin.dailywatch.Best_Model.Best_VideoModel;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Model.Best_VideoThumbModel;
import com.cyvonex.romentic.dailywin.dailywatch.Best_UI.Best_VideoDownloadActivity;
import com.cyvonex.romentic.dailywin.dailywatch.Best_Utils.Best_Constant;
import com.cyvonex.romentic.dailywin.dailywatch.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdScrollView;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows videos in a list with a native ad row after every fourth position. mRecyclerViewItems and
 * mVideoThumbItems are read at the same real index, so both lists must be equally long and in
 * matching order.
 */
public class Best_CategoryVideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<Best_VideoModel> mRecyclerViewItems;
    private ArrayList<Best_VideoThumbModel> mVideoThumbItems;
    /**
     * Holds only the most recently loaded ad layout; every onAdLoaded call, for whichever row,
     * reassigns it.
     */
    private LinearLayout adView;   // to show native ad
    private NativeAdsManager manager;  // for native ad
    private NativeAdScrollView nativeAdScrollView;
    /**
     * Category code from the constructor; 1, 2 and 3 choose the Trending_, Latest_ or Popular_
     * title prefix in onBindViewHolder.
     */
    int cat;

    /**
     * Ad spacing shared by getItemViewType, getRealPosition and getItemCount; the three must stay
     * in step, or rows would map to the wrong data index or run past the end of the lists.
     */
    public static final int AD_INTERVAL = 4;
    /**
     * View type for ad rows; content rows use 0.
     */
    public static final int Banner = 1;

    @Override
    public int getItemViewType(int position) {
        // Position 0 is excluded so the list starts with content: with an interval of 4, positions
        // 4, 8 and 12 are ads, while 0 to 3, 5 to 7 and 9 to 11 are videos.
        if (position > 0 && position % AD_INTERVAL == 0) {
            return Banner;
        } else {
            return 0;
        }
    }

    /**
     * Subtracts the number of ad rows at or before this position, so position 5 maps to data index
     * 4 and position 9 to 9 - 2 = 7. It only has meaning for content positions; for an ad position
     * such as 8 it gives 6, the index already shown at position 7.
     */
    public int getRealPosition(int position) {
        return position - (position / AD_INTERVAL);
    }

    /**
     * Keeps references to the caller's lists rather than copies; both must be the same length,
     * because getItemCount counts thumbnails while binding reads both lists at one index.
     */
    public Best_CategoryVideoListAdapter(int category, ArrayList<Best_VideoModel> recyclerViewItems, ArrayList<Best_VideoThumbModel> videoThumbItems, Context context) {
        this.mRecyclerViewItems = recyclerViewItems;
        this.mVideoThumbItems = videoThumbItems;
        this.mContext = context;
        this.cat=category;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // The view type from getItemViewType picks the layout and is passed on so the holder looks
        // up only that layout's views.
        if (viewType == Banner) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.banner_adview, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_best_videolist, parent, false);
        }
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder genericViewHolder = (ViewHolder) holder;
        // Content rows read both lists at the mapped index, so a video list shorter than the
        // thumbnail list would throw here.
        if (getItemViewType(position) == 0) {
            final Best_VideoModel video = mRecyclerViewItems.get(getRealPosition(position));
            final Best_VideoThumbModel videoThumb = mVideoThumbItems.get(getRealPosition(position));

             if(cat == 1)
             {
                 genericViewHolder.tvVideoListItem.setText("Trending_" + video.getStrVideoName());
             }
             else
                 if (cat == 2)
                 {
                     genericViewHolder.tvVideoListItem.setText("Latest_" + video.getStrVideoName());
                 }
            else
                 if (cat == 3)
                 {
                     genericViewHolder.tvVideoListItem.setText("Popular_" + video.getStrVideoName());
                 }

            // The suffix check is case-sensitive. Any other path clears the image view.
            if (videoThumb.getStrVideoPath().endsWith(".jpg")) {
                Glide
                        .with(mContext)
                        .load(videoThumb.getStrVideoPath())
                        .placeholder(R.drawable.video_loading)
                        .into(genericViewHolder.ivVideoListItem);
            } else {
                // Clearing also stops a recycled row from keeping the thumbnail it showed before.
                Glide.clear(genericViewHolder.ivVideoListItem);
            }

            // nextInt(4000) returns 0 to 3999, so the number shown ranges from 1000 to 4999. It is
            // drawn again on each bind, so a row shows a different number each time it scrolls
            // back into view.
            int MIN = 1000, MAX = 5000;
            int randomInt = new Random().nextInt(MAX - MIN) + MIN;
            genericViewHolder.tv_random_number.setText("" + randomInt);

            // The listener captures this row's video, and connectivity is checked when the user
            // taps, not when the row is bound.
            genericViewHolder.llVideoListItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isOnline()) {
                        Intent viewVideoIntent = new Intent(mContext, Best_VideoDownloadActivity.class);
                        viewVideoIntent.putExtra("video_path", video.getStrVideoPath());
                        viewVideoIntent.putExtra("video_name", video.getStrVideoName());
                        mContext.startActivity(viewVideoIntent);
                    } else {
                        Toast.makeText(mContext, "Please Enable Network Connection and Try Again...", Toast.LENGTH_SHORT).show();
                    }

                }

            });
        } else {
            // Each bind requests an ad of its own for this row.
            final NativeAd nativeAd = new NativeAd(mContext, Best_Constant.native_fb);
            // The row is filled only on success; onError leaves the container as it was, so a
            // recycled row may keep an earlier ad or stay empty.
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onError(Ad ad, AdError error) {
                    // Ad error callback
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Unregister last ad
                    nativeAd.unregisterView();

                    LayoutInflater inflater = LayoutInflater.from(mContext);
                    // Add the Ad view into the ad container.
                    // Inflate the Ad view.
                    adView = (LinearLayout) inflater.inflate(R.layout.ad_best_unit, genericViewHolder.linearLayoutAdBanner, false);
                    // Clearing first keeps a recycled holder from stacking this ad under one it
                    // showed before.
                    genericViewHolder.linearLayoutAdBanner.removeAllViews();
                    genericViewHolder.linearLayoutAdBanner.addView(adView);

                    // Add the AdChoicesView
                    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
                    // Index 0 places the AdChoices icon before any other child of its container.
                    AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
                    adChoicesContainer.addView(adChoicesView, 0);

                    // Create native UI using the ad metadata.
                    AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
                    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
                    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
                    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
                    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
                    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
                    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

                    // Set the Text.
                    nativeAdTitle.setText(nativeAd.getAdvertiserName());
                    nativeAdBody.setText(nativeAd.getAdBodyText());
                    nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    // INVISIBLE rather than GONE keeps the button's space in the layout when the
                    // ad has no call to action.
                    nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                    nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

                    // Create a list of clickable views
                    List<View> clickableViews = new ArrayList<>();
                    clickableViews.add(nativeAdTitle);
                    clickableViews.add(nativeAdCallToAction);

                    // Register the Title and CTA button to listen for clicks.
                    nativeAd.registerViewForInteraction(
                            adView,
                            nativeAdMedia,
                            nativeAdIcon,
                            clickableViews);
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }

                @Override
                public void onMediaDownloaded(Ad ad) {
                    // Native ad finished downloading all assets
                }
            });
            // Request an ad
            nativeAd.loadAd();
        }
    }

    /**
     * A network that is still connecting counts as online; getActiveNetworkInfo returns null when
     * no network is active, which gives false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    @Override
    public int getItemCount() {
        int bannerExtra = 0;
        // A list of exactly 4 gets no ad row because position 4 would be past the end. After the
        // first four items each ad row leads up to three more: with 8 items, 2 ad rows are added
        // for a count of 10, with 11 items 3 for a count of 14, and with 5 items 1 for a count of 6.
        if (mVideoThumbItems.size() > 0 && mVideoThumbItems.size() > AD_INTERVAL) {
            bannerExtra = (mVideoThumbItems.size() - 2) / (AD_INTERVAL - 1);
        }
        return mVideoThumbItems.size() + bannerExtra;
    }

    /**
     * Serves both row types: ad holders set only linearLayoutAdBanner and content holders only the
     * other four fields, leaving the rest null, so onBindViewHolder must read only the fields that
     * match the position's view type.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivVideoListItem;
        private TextView tvVideoListItem;
        private LinearLayout llVideoListItemContainer;
        private TextView tv_random_number;
        LinearLayout linearLayoutAdBanner;

        public ViewHolder(View itemView, int viewType) {
            super(itemView);
            if (viewType == Banner) {
                linearLayoutAdBanner = itemView.findViewById(R.id.linearLayoutAdBanner);

            } else {
            tvVideoListItem = itemView.findViewById(R.id.best_tvVideoListItem);
            ivVideoListItem = itemView.findViewById(R.id.best_VideoListItem);
            llVideoListItemContainer = itemView.findViewById(R.id.llVideoListItemContainer);
            tv_random_number = itemView.findViewById(R.id.daily_random_number);
            }
        }
    }
}
