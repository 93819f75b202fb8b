/*
 * Extends AdapterConfig with a native configuration object. The constructor passes the ten shared
 * arguments to the superclass in the order they are declared and stores the last argument itself.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.internal.ads.Ee;

public class NativeAdapterConfig extends AdapterConfig {
	private final Ee nativeConfig;

	public NativeAdapterConfig(final Context context, final String uniqueId, final Bundle customTargeting, final Bundle credentials, final boolean isTestingAd, final Location locationAwareness, final int familyPolicy, final int tagForChildDirectedTreatment,
							   final String maxAdContentRating, final String mediationKey, final Ee nativeConfig) {
		// Unlike in the interstitial config, mediationKey already comes right before the extra
		// argument, so the order lines up directly.
		super(context, uniqueId, customTargeting, credentials, isTestingAd, locationAwareness, familyPolicy, tagForChildDirectedTreatment, maxAdContentRating, mediationKey);
		this.nativeConfig = nativeConfig;
	}
}
