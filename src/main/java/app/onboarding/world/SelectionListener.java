/*
 * Callback that receives the country a user selected and its item index.
 */
package app.onboarding.world;

import app.model.Country;

public interface SelectionListener {

    void onItemSelected(Country country, int position);
}
