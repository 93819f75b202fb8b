/*
 * Callback through which the club list reports the club that was just selected.
 */
package app.club.ui;

import app.model.LayoutSpec;

public interface OnClubSelectedListener {
    void onClubSelected(LayoutSpec club);
}
