/*
 * Dialog that asks the user to confirm one upgrade option for a facility. showDialog puts the
 * facility, upgrade info and type string into the arguments, and onCreate reads them from there or
 * from saved state. onResume fills the texts for the chosen type. Confirm reports the choice to
 * the listener found in onAttach, either the host context or else the parent fragment, and then
 * dismisses. Dismissal is passed on to the context when it is an OnDismissListener.
 */
package app.facility;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.text.ResourceStrings;
import app.helpers.NumberUtils;
import app.ui.upgrade.Facility;

public class ConfirmUpgradeDialog extends DialogFragment
    implements View.OnClickListener {

  /**
   * The arguments and onSaveInstanceState use the same keys, so onCreate can read either source
   * the same way.
   */
  private static final String KEY_FACILITY     = "KEY_FACILITY";
  private static final String KEY_UPGRADE      = "KEY_UPGRADE";
  private static final String KEY_UPGRADE_TYPE = "KEY_UPGRADE_TYPE";

  private ImageView closeButton;
  private TextView  upgradeTitle, facilityNameView, upgradeLevelsView, upgradePriceView;
  private ImageView facilityIcon;
  private Button    confirmButton, cancelButton;
  private Facility                   facility;
  private UpgradeInfo                upgrade;
  /**
   * One of "Normal", "2xFaster" or "4xFaster"; populateViews throws on any other value.
   */
  private String                     upgradeType;
  /**
   * Set in onAttach and cleared in onDetach.
   */
  private UpgradeConfirmationListener     listener;
  private DialogInterface.OnDismissListener dismissListener;

  /**
   * The type string picks which of the three price/count pairs in upgrade is shown, with the price
   * in compact form. Because this runs from onResume, the views from onCreateView already exist,
   * and upgrade and facility must not be null.
   */
  private void populateViews() {
    switch(upgradeType) {
      case "4xFaster":
        upgradeTitle.setText(ResourceStrings.getString(StringIds.upgrade_4x_faster));
        upgradeLevelsView.setText(getString(StringIds.upgrade_count_format, upgrade.getCount4x()));
        upgradePriceView.setText(NumberUtils.formatCompactNumber(upgrade.getPrice4x()));
        break;
      case "2xFaster":
        upgradeTitle.setText(ResourceStrings.getString(StringIds.upgrade_2x_faster));
        upgradeLevelsView.setText(getString(StringIds.upgrade_count_format, upgrade.getCount2x()));
        upgradePriceView.setText(NumberUtils.formatCompactNumber(upgrade.getPrice2x()));
        break;
      case "Normal":
        upgradeTitle.setText(ResourceStrings.getString(StringIds.upgrade_normal));
        upgradeLevelsView.setText(getString(StringIds.upgrade_count_format, upgrade.getNormalCount()));
        upgradePriceView.setText(NumberUtils.formatCompactNumber(upgrade.getNormalPrice()));
        break;
      default:
        //This should never happen!
        throw new IllegalArgumentException("Unexpected upgrade type.");
    }
    facilityNameView.setText(facility.getDisplayTitle());
  }

  /**
   * Uses the child fragment manager, so the given fragment becomes the parent that onAttach can
   * take as listener.
   */
  public static void showFromFragment(Fragment fragment, UpgradeInfo upgrade, String type, Facility facility) {
    FragmentManager fragmentManager = fragment.getChildFragmentManager();
    showDialog(fragmentManager, upgrade, type, facility);
  }

  /**
   * Every dialog uses the same tag, so one still added under that tag is dismissed before the new
   * one is shown.
   */
  public static void showDialog(FragmentManager fragmentManager, UpgradeInfo upgrade, String type, Facility facility) {
    String tag = "ConfirmAcademyUpgrade";
    try {
      ConfirmUpgradeDialog dialog = new ConfirmUpgradeDialog();
      Bundle bundle = new Bundle();
      bundle.putParcelable(KEY_FACILITY, facility);
      bundle.putParcelable(KEY_UPGRADE, upgrade);
      bundle.putString(KEY_UPGRADE_TYPE, type);
      dialog.setArguments(bundle);

      Fragment previousFragment = fragmentManager.findFragmentByTag(tag);
      if (previousFragment != null && previousFragment.isAdded())
        try {
          ((DialogFragment) previousFragment).dismiss();
        } catch (IllegalStateException ise) {
          // A failed dismiss is only logged, and the new dialog is still shown.
          Log.w(tag, "DialogConfirmUpgrade failed to hide!");
        }
      dialog.show(fragmentManager, tag);
    } catch (IllegalStateException ise) {
      // show throws IllegalStateException when the manager has already saved its state. The dialog
      // is then dropped with a log line instead of a crash.
      Log.w(tag, "DialogConfirmUpgrade failed to show!");
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The host context wins over the parent fragment when both implement the listener. When
    // neither does, attaching throws.
    if (this.requireContext() instanceof UpgradeConfirmationListener)
      this.listener = (UpgradeConfirmationListener) this.requireContext();
    else if (this.getParentFragment() instanceof UpgradeConfirmationListener)
      this.listener =
          (UpgradeConfirmationListener) getParentFragment();
    else
      throw new IllegalStateException("DialogConfirmUpgrade requires that the calling activity/fragment implements UpgradeConfirmationListener");
    // The dismiss listener is optional and only taken from the context, never from the parent
    // fragment.
    if (this.requireContext() instanceof DialogInterface.OnDismissListener) dismissListener = (DialogInterface.OnDismissListener)requireContext();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The arguments give the first values, and after recreation the saved state takes over. Each
    // key is read only if present, and an absent one leaves its field null.
    if (savedInstanceState == null) {
      if (getArguments() != null) {
        if (getArguments().containsKey(KEY_FACILITY)) facility = getArguments().getParcelable(KEY_FACILITY);
        if (getArguments().containsKey(KEY_UPGRADE)) upgrade = getArguments().getParcelable(KEY_UPGRADE);
        if (getArguments().containsKey(KEY_UPGRADE_TYPE)) upgradeType = getArguments().getString(KEY_UPGRADE_TYPE);
      }
    } else {
      if (savedInstanceState.containsKey(KEY_FACILITY)) facility = savedInstanceState.getParcelable(KEY_FACILITY);
      if (savedInstanceState.containsKey(KEY_UPGRADE)) upgrade = savedInstanceState.getParcelable(KEY_UPGRADE);
      if (savedInstanceState.containsKey(KEY_UPGRADE_TYPE)) upgradeType = savedInstanceState.getString(KEY_UPGRADE_TYPE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(LayoutIds.dialog_confirm_upgrade, container, false);

    // A click on closeButton dismisses like cancel.
    closeButton = v.findViewById(ResourceIds.close_button);
    upgradeTitle = v.findViewById(ResourceIds.upgrade_title);
    facilityIcon = v.findViewById(ResourceIds.facility_icon);
    facilityNameView = v.findViewById(ResourceIds.facility_name);
    upgradeLevelsView = v.findViewById(ResourceIds.upgrade_levels);
    upgradePriceView = v.findViewById(ResourceIds.upgrade_price);
    confirmButton = v.findViewById(ResourceIds.confirm_button);
    cancelButton = v.findViewById(ResourceIds.cancel_button);

    closeButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);
    cancelButton.setOnClickListener(this);
    // A transparent window background means only the inflated layout is drawn, without the default
    // dialog background.
    if (getDialog() != null && getDialog().getWindow() != null) getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Loads the facility's drawable resource into the icon through Glide, bound to the icon view.
    Glide
        .with(facilityIcon).load(facility.getTitleResId())
        .into(facilityIcon);
    return v;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
    dismissListener = null;
  }

  @Override
  public void onResume() {
    super.onResume();
    // The texts are filled on every resume, not once when the view is created.
    populateViews();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putParcelable(KEY_FACILITY, facility);
    outState.putParcelable(KEY_UPGRADE, upgrade);
    outState.putString(KEY_UPGRADE_TYPE, upgradeType);
  }

  @Override
  public void onClick(View v) {
    // Close and cancel only dismiss. Confirm hands the upgrade and its type to the listener before
    // dismissing, while the listener is still set.
    if (v == closeButton || v == cancelButton) dismiss();
    else if (v == confirmButton) {
      listener.onUpgradeConfirmed(upgrade, upgradeType);
      dismiss();
    }
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Passes the event to the host's listener, if any, after the fragment's own dismiss handling.
    if (dismissListener != null) dismissListener.onDismiss(dialog);
  }
}
