/*
 * Returns a Signature for the algorithm name. It uses the given provider, or the default lookup
 * when provider is null.
 */
package com.google.android.gms.internal.ads;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

public final class Oo0 implements Po0 {
    @Override
    public final Object a(String str, Provider provider) throws NoSuchAlgorithmException {
        return provider == null ? Signature.getInstance(str) : Signature.getInstance(str, provider);
    }
}
