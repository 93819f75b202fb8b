/*
 * Single-method interface through which implementers supply a video controller.
 */
package ads.mediation;

import g2.Q0_2;

public interface VideoControllerProvider {
	public Q0_2 getVideoController();
}
