/*
 * Callback contract through which club rows hand the tapped club's LayoutSpec to the screen that
 * hosts them.
 */
package app.club;

import app.model.LayoutSpec;

/**
 * Host of a screen whose rows show clubs: a tap on a club's logo or name asks it to open that
 * club.
 */
public interface ClubClickListener {
    void onClubClicked(LayoutSpec club);
}
