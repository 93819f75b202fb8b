/*
 * For a non-null view, passes the view's D() to c.z0 and hands two view-built objects and the
 * watcher, each with the stored executor, to c.u0. It then gives the view to b and binds two named
 * paths on the view to b's b() and a().
 */
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public final class II
{
    private final Executor a;
    private final wE c;
    private final ax b;

II(Executor executor, ax watcher, wE subscriber) {
    this.a = executor;
    this.c = subscriber;
    this.b = watcher;
    }


public final void a(Or webView) {
    // A null view is ignored, and nothing is passed to c or b.
    if (webView == null) {
        return;
    }
    c.z0(webView.D());
    c.u0(new EI(webView), a);
    c.u0(new FI(webView), a);
    c.u0(b, a);
    b.e(webView);
    // Each handler ignores its string and map arguments and only calls one method on b.
    webView.Y0("/trackActiveViewUnit", (string, map) -> b.b());
    webView.Y0("/untrackActiveViewUnit", (string, map) -> b.a());
    }
}
