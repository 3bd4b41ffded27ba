// Stand-in for the Facebook Audience Network SDK, which is not served here: there is no ad server,
// so every ad loads empty and nothing is drawn.
package com.facebook.ads;


public abstract class AbstractAdListener implements AdListener {
    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
