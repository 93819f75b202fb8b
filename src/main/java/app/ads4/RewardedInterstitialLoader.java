/*
 * Holds a context, an ad unit id, an f_2 request and a FormationFragment callback, and when run
 * passes them to a new pn built from the context and id, giving it request.a() and the callback.
 * An IllegalStateException from that call is caught and passed to Cl.c(context).a under the label
 * "RewardedInterstitialAd.load".
 */
package app.ads4;

import Y1.f_2;

import android.content.Context;

import com.google.android.gms.internal.ads.Cl;
import com.google.android.gms.internal.ads.pn;

public final class RewardedInterstitialLoader implements Runnable {

    public final Context context;
    public final String adUnitId;
    public final f_2 request;
    public final FormationFragment callback;

    public RewardedInterstitialLoader(Context context, String adUnitId, f_2 request, FormationFragment callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public final void run() {

        Context context = this.context;
        String adUnitId = this.adUnitId;
        f_2 request = this.request;
        FormationFragment callback = this.callback;
        try {
            new pn(context, adUnitId).e(request.a(), callback);
        } catch (IllegalStateException e) {
            Cl.c(context).a(e, "RewardedInterstitialAd.load");
        }
    }
}
