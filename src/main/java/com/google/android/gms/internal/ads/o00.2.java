/*
 * Declares a step whose a takes a d00 and returns an o00, and whose b yields a p00.
 */
package com.google.android.gms.internal.ads;

public interface o00 {
    o00 a(d00 transform);

    p00 b();
}
