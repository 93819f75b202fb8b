/*
 * Shows a dialog for bidding on a transfer listing, reusing the sell-person dialog's layout with
 * the confirm button relabelled. The transfer and club id come from the arguments built by show,
 * or from the saved state after recreation. onCreateView binds the player or the zenrotro and
 * requests fixtures for clubId. Pressing confirm reads the digits typed in the price field and
 * checks the amount against the asking price and the cached club's funds. A valid bid goes to the
 * parent fragment's PlaceBidListener and the dialog closes; with no club cached yet, the bid is
 * deferred and replayed from onClubDetails.
 */
package transfers.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.helpers.NumberUtils;
import app.model.LayoutSpec;
import app.network.DataCache;
import app.network.RequestHub;
import staff.ui.PersonType;
import app.resources.ResourceIds2;
import app.roster.ui.DialogSellPerson;
import store.ui.NotEnoughCashDialog;
import app.tracking.AnalyticsEvents;
import app.transfer.Transfer;

public class PlaceBidDialog extends DialogSellPerson implements View.OnClickListener {

  /**
   * Bundle keys shared by the arguments written in show and the saved state written in
   * onSaveInstanceState, so onCreate can read either source the same way.
   */
  private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
  private static final String KEY_TRANSFER = "KEY_TRANSFER";
  private static final String KEY_PLACE_BID_ON_CLUB = "KEY_PLACE_BID_ON_CLUB";

  /**
   * Club whose data is requested when the dialog is shown.
   */
  private int clubId;
  /**
   * Set from the parent fragment in onAttach and cleared in onDetach; onClick calls it only after
   * a bid has passed validateBid.
   */
  private PlaceBidListener listener;
  /**
   * Initialization data.
   */
  private Transfer transfer;
  /**
   * True while a bid that met the minimum waits for club data; onClubDetails clears it and replays
   * the confirm click, and it is kept across recreation.
   */
  private boolean placeBidOnClub;

  /**
   * Returns the typed bid, or -1 when the field has no text or the digits fail to parse. Every
   * non-digit is dropped first, so "1,500" becomes 1500. A digit string above Integer.MAX_VALUE
   * throws here, and so does an empty result; both land in the catch.
   */
  private int readBidAmount() {
    int bidAmount = -1;

    try {
      Editable editable = priceEditText.getText();
      if (editable != null) {
        String priceString = editable.toString();

        //we remove all non digit characters from the input before parsing the string
        String price = "";
        for (int i = 0; i < priceString.length(); i++) {
          if (priceString.charAt(i) >= '0' && priceString.charAt(i) <= '9') {
            price += priceString.charAt(i);
          }
        }

        bidAmount = Integer.parseInt(price);
      }
    } catch (NumberFormatException nfe) {
      // The toast names Integer.MAX_VALUE in compact form as the upper limit.
      String max = NumberUtils.formatCompactNumber(Integer.MAX_VALUE);
      Toast.makeText(requireActivity(), getString(ResourceIds2.valueTooHigh, max), Toast.LENGTH_LONG).show();
    }
    return bidAmount;
  }

  /**
   * Updates data related to UI elements for when a player or zenrotro is shown on screen.
   */
  private void refreshState() {
    personType = transfer.getPositionType();
    player = transfer.getPlayer();
    zenrotro = transfer.getClub();

    // Only Player uses bindPlayer; every other person type takes the bindZenrotro path.
    if (personType == PersonType.Player) {
      super.bindPlayer();
    } else {
      super.bindZenrotro();
    }

    // Fixtures for clubId are requested with this dialog as the callback, each time the view is
    // created.
    RequestHub.requestFixtures(clubId, this);
  }

  /**
   * Shows the dialog in currentFragment's child fragment manager under a fixed tag, first
   * dismissing any dialog already added under that tag so only one is shown. An
   * IllegalStateException from dismissing or showing is logged and swallowed instead of crashing
   * the caller.
   */
  public static void show(Fragment currentFragment, Transfer transfer, int currentClubId) {
    try {
      PlaceBidDialog dialog = new PlaceBidDialog();
      Bundle args = new Bundle();
      args.putParcelable(KEY_TRANSFER, transfer);
      args.putInt(KEY_CLUB_ID, currentClubId);
      dialog.setArguments(args);
      FragmentManager fm = currentFragment.getChildFragmentManager();
      Fragment oldFragment = fm.findFragmentByTag("PlaceBidDialog");
      if (oldFragment != null && oldFragment.isAdded()) {
        try {
          ((DialogFragment) oldFragment).dismiss();
        } catch (IllegalStateException ise) {
          Log.w("PlaceBidDialog", "PlaceBidDialog failed to hide!");
        }
      }
      dialog.show(fm, "PlaceBidDialog");
    } catch (IllegalStateException e) {
      Log.w("PlaceBidDialog", "PlaceBidDialog failed to show!");
    }
  }

  /**
   * Returns true only when finalValue meets the minimum and is within the cached club's
   * getEndIndex limit. A negative value from a failed read returns false with no message. Below
   * the minimum, a toast shows it and the field is reset to it; above the limit,
   * NotEnoughCashDialog opens; with no cached club, the bid is flagged for onClubDetails and false
   * is returned.
   */
  private boolean validateBid(int finalValue) {
    if (finalValue > -1) {

      int targetAmount;

      // With no buyer (id 0) the asking price itself is enough; with a buyer the bid must beat it,
      // e.g. price 5000 needs 5000 or 5001.
      if (transfer.getBuyerClubId() == 0) {
        //there's no current buyer
        targetAmount = transfer.getPrice();
      } else {
        targetAmount = transfer.getPrice() + 1;
      }

      if (finalValue >= targetAmount) {
        //check to see if the club has sufficient funds
        //if there's no club info yet, place the bid once the club arrives
        if (DataCache.club != null) {
          if (finalValue <= DataCache.club.getEndIndex()) {
            return true;
          } else {
            NotEnoughCashDialog.show((AppCompatActivity) requireActivity(), DataCache.club, finalValue);
          }
        } else {
          placeBidOnClub = true;
        }
      } else {
        String min = NumberUtils.formatNumber(targetAmount);
        Toast.makeText(requireActivity(), getString(ResourceIds2.bidTooLow, min), Toast.LENGTH_LONG).show();

        setPriceText(targetAmount);
      }
    }
    return false;
  }

  /**
   * Prefills the field 1000 above the asking price, e.g. 5000 becomes 6000, which meets either
   * minimum in validateBid.
   */
  @Override
  protected int defaultPrice() {
    return transfer.getPrice() + 1000;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Attaching fails unless getParentFragment() is a PlaceBidListener, so listener is non-null once attached.
    if (getParentFragment() instanceof PlaceBidListener) {
      listener = (PlaceBidListener) getParentFragment();
    } else {
      throw new IllegalStateException("PlaceBidDialog requires that the parent fragment implements PlaceBidListener");
    }
  }

  /**
   * The title joins the place-bid label with the person type's name; a type outside the four cases
   * leaves personType null.
   */
  @Override
  protected String personTypeTitle() {
    String personType = null;

    switch (transfer.getPositionType()) {
    case Player:
      personType = getString(ResourceIds2.player);
      break;
    case Coach:
      personType = getString(ResourceIds2.coach);
      break;
    case Physio:
      personType = getString(ResourceIds2.physio);
      break;
    case Scout:
      personType = getString(ResourceIds2.scout);
      break;
    }

    return getString(ResourceIds2.dialogTitleFormat, getString(ResourceIds2.placeBidTitle), personType);
  }

  @Override
  protected boolean requiresSellListener() {
    return false;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // On a fresh start, values come from the arguments and no bid is pending. After recreation,
    // the keys written in onSaveInstanceState restore the transfer, clubId and any deferred bid.
    if (savedInstanceState == null) {
      if (getArguments() != null) {
        if (getArguments().containsKey(KEY_TRANSFER)) {
          transfer = getArguments().getParcelable(KEY_TRANSFER);
        }

        if (getArguments().containsKey(KEY_CLUB_ID)) {
          clubId = getArguments().getInt(KEY_CLUB_ID);
        }
      }

      // Reset explicitly so a freshly created dialog never replays a bid.
      placeBidOnClub = false;
    } else {
      if (savedInstanceState.containsKey(KEY_TRANSFER)) {
        transfer = savedInstanceState.getParcelable(KEY_TRANSFER);
      }

      if (savedInstanceState.containsKey(KEY_CLUB_ID)) {
        clubId = savedInstanceState.getInt(KEY_CLUB_ID);
      }

      if (savedInstanceState.containsKey(KEY_PLACE_BID_ON_CLUB)) {
        placeBidOnClub = savedInstanceState.getBoolean(KEY_PLACE_BID_ON_CLUB);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);

    // This runs after super.onCreateView, which provides the confirmButton used here and the views
    // refreshState binds.
    confirmButton.setText(ResourceIds2.placeBidConfirm);

    refreshState();

    return view;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * Stores the club in DataCache.club so validateBid can check funds. A deferred bid clears its
   * flag before replaying the click, so later club updates do not resubmit it.
   */
  @Override
  public void onClubDetails(LayoutSpec club) {
    DataCache.club = club;
    if (placeBidOnClub) {
      placeBidOnClub = false;
      onClick(confirmButton);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    AnalyticsEvents.logEvent(requireActivity(), "DialogPlaceBid");
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

    // These keys match the ones read in onCreate's restore branch.
    outState.putParcelable(KEY_TRANSFER, transfer);
    outState.putInt(KEY_CLUB_ID, clubId);
    outState.putBoolean(KEY_PLACE_BID_ON_CLUB, placeBidOnClub);
  }

  //////////////////////////////////////
  ///////// LISTENER CALLBACKS /////////
  //////////////////////////////////////

  @Override
  public void onClick(View view) {
    // Confirm re-reads the field each time, so a replay from onClubDetails uses the current text;
    // other views go to the superclass handler.
    if (view == confirmButton) {
      int finalValue = readBidAmount();

      if (validateBid(finalValue)) {
        listener.onBidPlaced(transfer, finalValue);
        dismiss();
      }
    } else {
      super.onClick(view);
    }
  }
}
