/*
 * Callbacks for the actions a user triggers on an offer row.
 */
package app.offers;

public interface OfferListener
{
    void onOfferPrimaryAction(Offer offer);

    void onOfferSecondaryAction(Offer offer);
}
