// Stand-in for Google Mobile Ads' OnInitializationCompleteListener
// (com.google.android.gms:play-services-ads-lite), which the registry does not serve.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
