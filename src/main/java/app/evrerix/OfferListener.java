/*
 * Receives the offer behind a tapped row in the offer list.
 */
package app.evrerix;

import friendly.offer.FriendlyOffer;

public interface OfferListener {
    void onOfferSelected(FriendlyOffer offer);
}
