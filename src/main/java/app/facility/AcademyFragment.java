/*
 * Upgrade screen for one club's academy. onResume binds an academy that is already held, or else
 * asks RequestHub for it, and onSquadChange stores and binds the reply. On top of the shared
 * upgrade views, binding adds rows for the level range now and at the next level. Picking an
 * option sends a push-register request, and a successful reply that passes the cost deduction
 * fetches the academy again. clubId and academy survive recreation through saved state.
 */
package app.facility;

import android.os.Bundle;
import android.view.View;

import app.network.RequestHub;
import app.resources.DrawableIds;
import app.resources.StringIds;
import app.text.ResourceStrings;
import app.tracking.AnalyticsEvents;
import app.ui.upgrade.BaseUpgradeFragment;
import app.ui.upgrade.Facility;

public class AcademyFragment extends BaseUpgradeFragment
    implements View.OnClickListener, RequestHub.Listener {

  private int clubId;
  private AcademyFacility academy;

  /**
   * The club id goes into the arguments, and onCreate reads it from there only on first creation.
   */
  public static AcademyFragment newInstance(int clubId) {

    Bundle args = new Bundle();
    args.putInt("KEY_CLUB_ID", clubId);

    AcademyFragment fragment = new AcademyFragment();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // On a fresh start only the club id is known, and academy stays null until onSquadChange sets
    // it. On recreation both come from saved state, so onResume can skip the request.
    if (savedInstanceState == null) {
      if (getArguments() != null) {
        clubId = getArguments().getInt("KEY_CLUB_ID");
      }
    } else {
      clubId = savedInstanceState.getInt("KEY_CLUB_ID");
      academy = savedInstanceState.getParcelable("KEY_ACADEMY");
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsEvents.logEvent(requireContext(), "ScreenFacilityAcademyShown");
    // A held academy is bound at once. Otherwise a request is sent, and onSquadChange binds the
    // result.
    AcademyFacility academy = this.academy;
    if (academy != null) {
      bindUpgradeOptions(academy);
    } else {
      RequestHub.requestSquadChange(this.clubId, this);
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    outState.putInt("KEY_CLUB_ID", clubId);
    outState.putParcelable("KEY_ACADEMY", academy);
    super.onSaveInstanceState(outState);
  }

  @Override
  public void onSquadChange(AcademyFacility academy) {
    this.academy = academy;
    bindUpgradeOptions(academy);
  }

  @Override
  protected String getTitle() {
    return ResourceStrings.getString(StringIds.academy_title);
  }

  @Override
  protected String getInfoText() {
    return ResourceStrings.getString(StringIds.academy_info);
  }

  @Override
  protected int getImageResId() {
    return DrawableIds.academy_image;
  }

  /**
   * academy is used without a check, so this needs onSquadChange or restored state to have set it
   * first.
   */
  @Override
  protected UpgradeInfo getUpgradeData() {
    return academy.getDetails();
  }

  @Override
  protected Facility getFacility() {
    return academy;
  }

  /**
   * The superclass binds the shared views first. The cost row then shows the current level's
   * range, and the extra row shows the next level's range unless the facility is at max level. For
   * a level-2 academy whose getNextLevel returns 3, that is "31 - 41" and "38 - 48". The cast
   * expects an AcademyFacility.
   */
  @Override
  protected void bindUpgradeOptions(Facility upgrade) {
    super.bindUpgradeOptions(upgrade);
    if (upgrade != null) {
      costView.setVisibility(View.VISIBLE);
      costView.setText(StringIds.level_range_label);
      costValueView.setVisibility(View.VISIBLE);
      AcademyFacility academyUpgrade = (AcademyFacility) upgrade;
      costValueView.setText(
          academyUpgrade.getLevelRange(upgrade.getCurrentLevel()));
      if (!upgrade.isMaxLevel()) {
        extraView.setVisibility(View.VISIBLE);
        extraView.setText(StringIds.level_range_label);
        extraValueView.setVisibility(View.VISIBLE);
        extraValueView.setText(
            academyUpgrade.getLevelRange(upgrade.getNextLevel()));
      }
    }
  }

  @Override
  protected void setSelectedUpgrade(String selectedUpgradeOption) {
    // Sends the chosen option string for this club, and the reply arrives in onPushRegister.
    RequestHub.requestPushRegister(this.clubId, selectedUpgradeOption, this);
  }

  @Override
  public void onPushRegister(boolean success) {
    // Fetches the academy again only when deductUpgradeCost returns true, so onSquadChange then
    // binds the new level and ranges.
    if (super.deductUpgradeCost(success))
      RequestHub.requestSquadChange(this.clubId, this);
  }
}
