/*
 * Holds the arguments of one ad load so it can run later as a Runnable; run builds a vl from the
 * context, request, the listener's a() value (null when there is no listener) and the unit id,
 * then calls its b with the callback.
 */
package ads.loader;

import Y1.b_2;
import Y1.f_2;

import android.content.Context;

import com.google.android.gms.internal.ads.vl;

public final class AdLoadTask implements Runnable {
    public final Context context;
    public final b_2 adRequest;
    public final f_2 adListener;
    public final String adUnitId;
    public final AdLoadCallback callback;

    public AdLoadTask(Context context, b_2 adRequest, f_2 adListener, String unit, AdLoadCallback callback) {
        this.context = context;
        this.adRequest = adRequest;
        this.adListener = adListener;
        this.adUnitId = unit;
        this.callback = callback;
    }

    @Override
    public final void run() {
        new vl(this.context, this.adRequest, this.adListener == null ? null : this.adListener.a(), this.adUnitId).b(this.callback);
    }
}
