/*
 * Callback interface with one method that receives an error object.
 */
package ads.mediation;

public interface AdErrorListener {
	public void onAdError(final Y1.a_2 error);
}
