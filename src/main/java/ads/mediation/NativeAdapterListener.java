/*
 * Callback interface for native adapter events. Besides click, close, open, load and failure
 * callbacks, it delivers a loaded ad in two forms, a mapped ad with a package string or a
 * NativeAdMapper, and it reports impressions with the ad object.
 */
package ads.mediation;

import com.google.android.gms.ads.mediation.MediationNativeAdapter;

public interface NativeAdapterListener {
	public void onAdClicked(final MediationNativeAdapter adapter);

	public void onAdClosed(final MediationNativeAdapter adapter);

	public void onAdFailedToLoad(final MediationNativeAdapter adapter, final Y1.a_2 adError);

	public void onAdLoaded(final MediationNativeAdapter adapter);

	public void onAdMapped(final MediationNativeAdapter adapter, final b2.f_2 ad, final String packageItem);

	public void onAdLoadedNative(final MediationNativeAdapter adapter, final NativeAdMapper nativeAdMapper);

	public void onAdImpression(final MediationNativeAdapter adapter, b2.f_2 ad);

	public void onAdOpened(final MediationNativeAdapter adapter);
}
