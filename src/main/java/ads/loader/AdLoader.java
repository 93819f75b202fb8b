/*
 * Starts an ad load either by queuing an AdLoadTask on the Ro.b executor or by making the same vl
 * call on the caller's thread; load is the public entry and always passes a null ad unit id.
 */
package ads.loader;

import Y1.b_2;
import Y1.f_2;

import android.content.Context;

import com.google.android.gms.internal.ads.Ro;
import com.google.android.gms.internal.ads.be;
import com.google.android.gms.internal.ads.id;
import com.google.android.gms.internal.ads.vl;

import g2.k1_2;
import g2.y_2;

public class AdLoader {
    private final k1_2 info;

    public AdLoader(k1_2 info) {
        this.info = info;
    }

    private static void loadInternal(Context ctx, b_2 request, f_2 callback, String adUnitId, AdLoadCallback cb) {
        id.a(ctx);
        // Both flag values must be true to defer the load, and id.a(ctx) runs first on every load
        // either way.
        if ( (Boolean) be.k.e() && (Boolean) y_2.c().b(id.ca) ) {
            Ro.b.execute(new AdLoadTask(ctx, request, callback, adUnitId, cb));
        } else {
            new vl(ctx, request, callback == null ? null : callback.a(), adUnitId).b(cb);
        }
    }

    public String getAdId() {
        return this.info.a();
    }

    public static void load(Context ctx, b_2 request, f_2 callback, AdLoadCallback cb) {
        loadInternal(ctx, request, callback, null, cb);
    }
}
