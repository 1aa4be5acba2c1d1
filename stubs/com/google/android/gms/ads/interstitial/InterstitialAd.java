/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad, with no network: a load answers later
 * on the main looper, as the real SDK does, with a blank ad; showing it displays nothing and
 * writes one log line.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {
    public static final String TAG = "InterstitialAd";

    /**
     * Ignores the context, ad unit id and request, and never calls onAdFailedToLoad, unlike the
     * SDK, where a load can fail.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new InterstitialAd());
            }
        });
    }

    public void show(Activity activity) {
        Log.i(TAG, "Ad shown over " + activity.getClass().getSimpleName());
    }
}
