// Stand-in for Google Mobile Ads' LoadAdError (com.google.android.gms:play-services-ads-lite), which
// the registry does not serve. The stand-in's loads all fail with ERROR_CODE_NO_FILL.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
