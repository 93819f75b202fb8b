/*
 * The host implements this callback to learn which facility button was tapped.
 */
package app.ui.upgrade;

public interface FacilityClickListener {
    void onFacilitySelected(FacilityType type);
}
