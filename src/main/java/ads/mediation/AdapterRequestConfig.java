/*
 * Holds a request object and an extras Bundle in final fields that only the constructor sets.
 */
package ads.mediation;

import android.os.Bundle;

public class AdapterRequestConfig {
	private final Y1.b_2 adRequest;
	private final Bundle extras;

	public AdapterRequestConfig(final Y1.b_2 adRequest, final Bundle extras) {
		this.adRequest = adRequest;
		this.extras = extras;
	}
}
