// Stand-in for Google Mobile Ads' OnUserEarnedRewardListener
// (com.google.android.gms:play-services-ads-lite), which the registry does not serve.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
