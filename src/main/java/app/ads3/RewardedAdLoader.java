/*
 * Runnable that carries a context, ad unit id, request and callback into run, which builds an fn
 * from the first two and calls e with request.a() and the callback.
 */
package app.ads3;

import Y1.f_2;

import android.content.Context;

import com.google.android.gms.internal.ads.Cl;
import com.google.android.gms.internal.ads.fn;

import app.ads3.d_2;

public final class RewardedAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final f_2 request;
    public final d_2 callback;

    public RewardedAdLoader(Context context, String adUnitId, f_2 request, d_2 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String adUnitId = this.adUnitId;
        f_2 request = this.request;
        d_2 callback = this.callback;

        try {
            new fn(context, adUnitId).e(request.a(), callback);
        } catch (IllegalStateException e) {
            // An IllegalStateException from that call is passed, labelled "RewardedAd.load", to
            // the object Cl.c returns for this context, and is not rethrown.
            Cl.c(context).a(e,"RewardedAd.load");
        }
    }
}
