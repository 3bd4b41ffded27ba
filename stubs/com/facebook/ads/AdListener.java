// Stand-in for the Facebook Audience Network SDK, which is not served here: there is no ad server,
// so every ad loads empty and nothing is drawn.
package com.facebook.ads;


public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
