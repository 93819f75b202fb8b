/*
 * Supplies one ViewPager2 page per ad. The list starts with the constructor's ad and grows only by
 * appends, and each page's fragment comes from RewardedAdFragment.newInstance for the ad at that
 * position.
 */
package app.ads.rewarded;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.ads.interstitial.MaAd;

import java.util.ArrayList;

public class RewardedAdAdapter extends FragmentStateAdapter {

    private final ArrayList ads = new ArrayList();

    RewardedAdAdapter(Fragment fragment, MaAd ad) {
        super(fragment);
        ads.add(ad);
    }

    void addAd(MaAd ad) {
        ads.add(ad);
        // A new ad always lands at the last index, so the third ad becomes position 2 and the
        // pager inserts just that page.
        notifyItemInserted(ads.size() - 1);
    }

    @Override
    public Fragment createFragment(int position) {
        return RewardedAdFragment.newInstance((MaAd)ads.get(position));
    }

    @Override
    public int getItemCount() {
        ArrayList arrayList = ads;
        return arrayList != null ? arrayList.size() : 0;
    }
}
