/*
 * Callback interface for interstitial adapter events; load failure reports a bare int code, while
 * show failure passes an error object.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;

public interface InterstitialAdapterListener {
	public void onAdClosed(final MediationInterstitialAdapter adapter);

	public void onAdFailedToLoad(final MediationInterstitialAdapter adapter, final int errorCode);

	public void onAdFailedToShow(final MediationInterstitialAdapter adapter, final Y1.a_2 adError);

	public void onAdLoaded(final MediationInterstitialAdapter adapter);

	public void onAdOpened(final MediationInterstitialAdapter adapter);
}
