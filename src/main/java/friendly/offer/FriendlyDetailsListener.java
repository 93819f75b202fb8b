/*
 * Callback a parent fragment implements to receive each offer returned from a details-screen
 * request.
 */
package friendly.offer;

public interface FriendlyDetailsListener {
    void onOfferUpdated(FriendlyOffer offer);
}
