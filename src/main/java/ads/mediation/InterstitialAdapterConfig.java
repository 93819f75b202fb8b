/*
 * Extends AdapterConfig with an ad size value. The constructor passes the ten shared context,
 * targeting, credential and policy arguments to the superclass and stores only the size itself.
 */
package ads.mediation;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

public class InterstitialAdapterConfig extends AdapterConfig {
	private final Y1.g_2 adSize;

	public InterstitialAdapterConfig(final Context context, final String uniqueId, final Bundle customTargeting, final Bundle credentials, final boolean isTestingAd, final Location locationAwareness, final int familyPolicy, final int tagForChildDirectedTreatment,
								 final String maxAdContentRating, final Y1.g_2 adSize, final String mediationKey) {
		// mediationKey is the last parameter but is passed right after maxAdContentRating,
		// skipping adSize, to match the superclass order.
		super(context, uniqueId, customTargeting, credentials, isTestingAd, locationAwareness, familyPolicy, tagForChildDirectedTreatment, maxAdContentRating, mediationKey);
		this.adSize = adSize;
	}
}
