/*
 * Lets the friendly list start a new arrangement by row index or open an offer it already has.
 */
package ui.friendlydate;

import friendly.offer.FriendlyOffer;

/**
 * Host of the friendly-match list: asked to arrange a new friendly from the list's date row, or to
 * open one of the listed friendlies.
 */
public interface DateTimeListener {

    void onArrangeFriendly(int index);

    void onFriendlyOfferSelected(FriendlyOffer offer);

}
