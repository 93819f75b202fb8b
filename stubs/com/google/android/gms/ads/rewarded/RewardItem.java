// Stand-in for Google Mobile Ads' RewardItem (com.google.android.gms:play-services-ads-lite), which
// the registry does not serve.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
