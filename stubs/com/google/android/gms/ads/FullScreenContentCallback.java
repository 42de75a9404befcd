// Stand-in for Google Mobile Ads' FullScreenContentCallback: the three events the app overrides,
// each a no-op by default. The stand-in never calls them, since no ad is ever shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
