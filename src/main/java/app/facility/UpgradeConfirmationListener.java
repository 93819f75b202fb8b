/*
 * Callback that a host activity or fragment implements to receive the upgrade info and the chosen
 * option type once the user confirms.
 */
package app.facility;

public interface UpgradeConfirmationListener {
  void onUpgradeConfirmed(UpgradeInfo info, String selectedUpgradeOption);
}
