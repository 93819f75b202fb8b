/*
 * b() combines two results of bg0.h(null) through bg0.c and maps them with N00 on pp.a, reading
 * flag id.H5 on the way. a() returns the fixed value 47.
 */
package com.google.android.gms.internal.ads;

import settings.FlagStore;

public final class O00
        implements yZ
{
    final zo c;
    final lg0 a;
    final String b;

    @Override
    public final int a() {
        return 47;
    }

    @Override
    public final com.google.common.util.concurrent.a_2 b() {

        com.google.common.util.concurrent.a_2 requested = bg0.h(null);
        ad requests = id.H5;
        // The flag value is cast to Boolean and unboxed, so a null stored value throws
        // NullPointerException here.
        if ((Boolean) FlagStore.instance().get(requests)) {
            requested = bg0.h(null);
        }

        com.google.common.util.concurrent.a_2 signal = bg0.h(null);

        return bg0.c(requested, signal).a(new N00(requested, signal),
                pp.a);
    }

    public O00(zo c, lg0 a, String b) {
        this.c = c;
        this.a = a;
        this.b = b;
    }
}
