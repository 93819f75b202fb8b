/*
 * Extends MediationAdRequest with custom targeting, native ad type and options, and two
 * native-specific flags.
 */
package ads.mediation;

import java.util.Map;

public interface NativeMediationAdRequest extends MediationAdRequest {
	public Map getCustomTargeting();

	public b2.e_2 getNativeAdType();

	public n2.d_2 getNativeAdOptions();

	public boolean isNativeAdRequested();

	public boolean isCustomClickAllowed();
}
