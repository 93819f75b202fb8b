/*
 * Callback interface for banner adapter events, where each method takes the MediationBannerAdapter
 * as its first argument; load failures add an error object and app events add a name and info
 * string.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationBannerAdapter;

public interface BannerAdapterListener {
	public void onAdClicked(final MediationBannerAdapter adapter);

	public void onAdClosed(final MediationBannerAdapter adapter);

	public void onAdFailedToLoad(final MediationBannerAdapter adapter, final Y1.a_2 adError);

	public void onAdLoaded(final MediationBannerAdapter adapter);

	public void onAdOpened(final MediationBannerAdapter adapter);

	public void onAppEvent(final MediationBannerAdapter adapter, final String name, final String info);
}
