/*
 * Callbacks an app-open ad flow reports, plus the context used to reload.
 */
package app.ads2;

import android.content.Context;

public interface AppOpenListener {

    void onLoadedAd();

    void onLoadFailedAd();

    void onImpressionAd();

    void onShowFailedAd();

    void onDismissedAd();

    Context getAdContext();
}
