package app.offers;

import app.R;
import com.bumptech.glide.Glide;
import app.dialogs.BaseDialogFragment;
import app.model.Country;
import app.network.DataCache;
import app.network.RequestHub;
import app.text.ResourceStrings;
import app.helpers.DateUtils;
import app.helpers.NumberUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.widget.KeyboardEditText;
import app.model.Player;

public class BuyOfferDetailsDialog
    extends BaseDialogFragment
    implements View.OnClickListener, TextWatcher, KeyboardEditText.KeyboardListener,
    TextView.OnEditorActionListener, RequestHub.Listener, CompoundButton.OnCheckedChangeListener {

  /**
   * TAG also serves as the fragment tag used to find an already shown instance.
   */
  private static final String TAG = "DialogBuyOfferDetails";

  private static final String KEY_BUY_OFFER = "KEY_BUY_OFFER";

  private static final int OFFER_STATE_COLLECTION = 1;
  private static final int OFFER_STATE_FOLLOWUP = 2;
  private static final int OFFER_STATE_ENTITY_OWNER = 3;
  private static final int OFFER_STATE_ISSUER = 4;

  private OfferListener listener;
  protected ImageView offerAvatar;
  protected TextView offerTitle;
  protected ImageView headerImage;
  protected ImageView clubLogo;
  protected TextView nameText;
  protected TextView detailText;
  private LinearLayout actionBar;
  private ProgressBar progressBar;
  private ConstraintLayout sellRow;
  private TextView sellPriceText;
  protected TextView sellValueText;
  private ConstraintLayout buyRow;
  private TextView buyPriceText;
  private RadioButton sellRadio;
  private RadioButton buyRadio;
  private View sellInputHint;
  private View buyInputHint;
  protected Button primaryButton;
  protected Button secondaryButton;
  private KeyboardEditText buyPriceInput;
  private int pendingAmount;
  protected Offer buyOffer;
  private int offerState;

  public static void newInstance(Fragment parent, Offer offer) {
    Bundle args = new Bundle();
    args.putParcelable(KEY_BUY_OFFER, offer);
    showDialog(parent, args);
  }

  private static void showDialog(Fragment parent, Bundle args) {
    try {
      BuyOfferDetailsDialog fragment = new BuyOfferDetailsDialog();
      fragment.setArguments(args);
      FragmentManager manager = parent.getChildFragmentManager();
      // An earlier dialog under the same tag that passes the isAdded() check is handled first. A
      // failure there is only logged, so showing the new one is still attempted.
      Fragment detail = manager.findFragmentByTag(TAG);
      // detail要有值的话需要先dismiss
      if (detail != null && detail.isAdded()) {
        try {
          ((DialogFragment) detail).dismiss();
        } catch (IllegalStateException ise) {
          Log.w(TAG, "DialogBuyOfferDetails failed to hide!");
        }
      }

      fragment.show(manager, TAG);
    } catch (IllegalStateException ise) {
      Log.w(TAG, "DialogBuyOfferDetails failed to show!");
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The saved copy is preferred on re-creation. The arguments are read only on first creation.
    if (savedInstanceState == null) {
      buyOffer = requireArguments().getParcelable(KEY_BUY_OFFER);
    } else {
      buyOffer = savedInstanceState.getParcelable(KEY_BUY_OFFER);
    }
  }

  /**
   * buyOffer is saved under the same key as the argument, so onCreate reads both paths the same way.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putParcelable(KEY_BUY_OFFER, buyOffer);
  }

  /**
   * listener is null from here until the next onAttach.
   */
  @Override public void onDetach() {
    super.onDetach();
    listener = null;
  }

  /**
   * The parent returned by getParentFragment() must implement OfferListener. Attaching under any other parent
   * throws.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);
    if (getParentFragment() instanceof OfferListener) {
      listener = (OfferListener) getParentFragment();
    } else {
      throw new IllegalStateException(TAG + " requires that the parent fragment implements "
          + "BuyOfferListener");
    }
  }

  @Override protected int getLayoutId() {
    return R.layout.dialog_buy_offer_details;
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
    View root = super.onCreateView(inflater, container, savedInstanceState);
    offerAvatar = root.findViewById(R.id.offer_avatar);
    offerTitle = root.findViewById(R.id.offer_title);
    headerImage = root.findViewById(R.id.player_image);
    clubLogo = root.findViewById(R.id.country_icon);
    nameText = root.findViewById(R.id.player_name);
    detailText = root.findViewById(R.id.player_detail);
    sellRow = root.findViewById(R.id.buy_offer_details_sell_row);
    sellPriceText = sellRow.findViewById(R.id.sell_header_text);
    sellRadio = sellRow.findViewById(R.id.sell_offer_checkbox);
    sellValueText = sellRow.findViewById(R.id.sell_value_text);
    sellInputHint = sellRow.findViewById(R.id.buy_offer_details_sell_input_hint);
    buyRow = root.findViewById(R.id.buy_offer_details_buy_row);
    buyPriceText = buyRow.findViewById(R.id.buy_header_text);
    buyRadio = buyRow.findViewById(R.id.buy_offer_checkbox);
    buyPriceInput = buyRow.findViewById(R.id.buy_price_edittext);
    buyInputHint = buyRow.findViewById(R.id.buy_offer_details_buy_input_hint);
    actionBar = root.findViewById(R.id.button_bar);
    secondaryButton = actionBar.findViewById(R.id.button_secondary);
    primaryButton = actionBar.findViewById(R.id.button_primary);
    progressBar = root.findViewById(R.id.progress_bar);

    offerAvatar.setOnClickListener(this);
    sellRow.setOnClickListener(this);
    sellRadio.setOnCheckedChangeListener(this);
    buyRow.setOnClickListener(this);
    buyRadio.setOnCheckedChangeListener(this);
    buyPriceInput.addTextChangedListener(this);
    buyPriceInput.setOnEditorActionListener(this);
    buyPriceInput.setOnKeyboardListener(this);
    secondaryButton.setOnClickListener(this);
    primaryButton.setOnClickListener(this);

    return root;
  }

  // execute after onCreateView()
  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    // Both bindings can run. When an offer has owner info and an attachment, bindCoachOffer runs
    // second, so its name, detail and flag win.
    if (buyOffer.getOwnerInfo() != null) {
      bindPlayerOffer();
    }

    if (buyOffer.getAttachment() != null) {
      bindCoachOffer();
    }

    // Without DataCache.manager, or when getPace() matches neither the team id nor the owner
    // id, offerState stays 0. In that case only the header binding runs.
    if (DataCache.manager != null) {
      if (DataCache.manager.getPace() == buyOffer.getTeamId()) {
        if (buyOffer.getStatus() == Offer.OfferStatus.Pending) {
          offerState = OFFER_STATE_COLLECTION;
          showPendingRequest();
        } else {
          offerState = OFFER_STATE_FOLLOWUP;
          showCounterOffer();
        }
      } else if (DataCache.manager.getPace() == buyOffer.getOwnerId()) {
        if (buyOffer.getStatus() == Offer.OfferStatus.Responded) {
          offerState = OFFER_STATE_ENTITY_OWNER;
          showRespondedOffer();
        } else {
          offerState = OFFER_STATE_ISSUER;
          showPendingOffer();
        }
      }
    }
  }

  protected void bindPlayerOffer() {
    nameText.setText(buyOffer.getOwnerInfo().getNickname());
    String detailFormat =
        buyOffer.getOwnerInfo().getPositionLabel() + ", " + buyOffer.getOwnerInfo().getAge();
    detailText.setText(detailFormat);

    installLayoutListener();

    Country country = Country.fromCode(buyOffer.getOwnerInfo().getNationality());
    Glide.with(clubLogo).load(country.getId()).into(clubLogo);
  }

  protected void bindCoachOffer() {
    nameText.setText(buyOffer.getAttachment().getName());
    detailText.setText(
        getString(R.string.tactics_skill) + " " +
            buyOffer.getAttachment().getQuality() + ", " +
            buyOffer.getAttachment().getAge());
    installLayoutListener();

    Country country = Country.fromCode(buyOffer.getAttachment().getNickname());
    Glide.with(clubLogo).load(country.getId()).into(clubLogo);
  }

  /**
   * The header image is bound once now and again on every layout change of headerImage. Each call
   * adds another listener.
   */
  private void installLayoutListener() {
    bindHeaderImage();
    headerImage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                 int oldLeft, int oldTop, int oldRight,
                                 int oldBottom) {
        bindHeaderImage();
      }
    });
  }

  private void bindHeaderImage() {
    // Offer types not listed here leave headerImage untouched.
    switch (buyOffer.getOfferType()) {
      case Player:
        buyOffer.getOwnerInfo().loadAvatar(headerImage);
        break;
      case Coach:
      case Scout:
      case Physio:
        buyOffer.getAttachment().loadImage(headerImage);
        break;
    }
  }

  private void showPendingOffer() {
    offerTitle.setText(R.string.title_existing_offer);

    final String sellPriceResponse =
        getString(R.string.format_last_update_at, DateUtils.formatShortDate(buyOffer.getSubtitle(), true));
    sellPriceText.setText(sellPriceResponse);
    sellValueText.setText(NumberUtils.formatNumber(buyOffer.getQuantity()));
    sellInputHint.setVisibility(View.GONE);
    sellRadio.setVisibility(View.INVISIBLE);

    buyRow.setVisibility(View.GONE);
    actionBar.setVisibility(View.VISIBLE);

    primaryButton.setText(R.string.cancel_offer);
    primaryButton.setVisibility(View.VISIBLE);
    secondaryButton.setVisibility(View.GONE);
  }

  private void showRespondedOffer() {
    // Clearing the row click listeners and hiding the radios keeps this view read-only. No row can
    // be selected, so onCheckedChanged never rearranges the buttons.
    sellRow.setOnClickListener(null);
    final String sellPriceResponse =
        getString(R.string.format_last_update_at, DateUtils.formatShortDateTime(buyOffer.getSubtitle(), true));
    sellPriceText.setText(sellPriceResponse);
    sellRadio.setVisibility(View.INVISIBLE);
    sellValueText.setText(NumberUtils.formatNumber(buyOffer.getQuantity()));

    buyRow.setOnClickListener(null);
    final String buyPriceResponse;
    if (buyOffer.getTargetAvatar() != null) {
      buyPriceResponse = getString(R.string.format_last_update_from, buyOffer.getTargetAvatar().getLabel(),
          DateUtils.formatShortDateTime(buyOffer.getSubtitle(), true));
    } else {
      buyPriceResponse = "";
    }
    buyPriceText.setText(buyPriceResponse);
    buyRadio.setVisibility(View.INVISIBLE);
    // Removing the background and disabling the input makes the remaining amount display-only.
    buyPriceInput.setBackground(null);
    buyPriceInput.setText(NumberUtils.formatNumber(buyOffer.getRemaining()));
    buyPriceInput.setEnabled(false);
    buyInputHint.setVisibility(View.GONE);

    actionBar.setVisibility(View.VISIBLE);
    primaryButton.setVisibility(View.VISIBLE);
    primaryButton.setText(R.string.restrict);

    secondaryButton.setVisibility(View.VISIBLE);
    String counterOfferPrice =
        getString(R.string.respond) + " " + NumberUtils.formatCompactNumber(buyOffer.getRemaining());
    secondaryButton.setText(counterOfferPrice);
  }

  private void showCounterOffer() {
    sellRow.setOnClickListener(null);
    final String sellPriceResponse;
    if (buyOffer.getOwnerAvatar() != null) {
      sellPriceResponse = getString(R.string.format_last_update_from_owner, buyOffer.getOwnerAvatar().getLabel(),
          DateUtils.formatShortDateTime(buyOffer.getSubtitle(), true));
    } else {
      sellPriceResponse = "";
    }
    sellPriceText.setText(sellPriceResponse);
    sellRadio.setVisibility(View.INVISIBLE);
    sellValueText.setText(NumberUtils.formatNumber(buyOffer.getQuantity()));

    buyRow.setOnClickListener(null);
    final String buyPriceResponse = getString(R.string.format_counter_offer_sent_at, DateUtils.formatShortDateTime(buyOffer.getSubtitle(), true));
    buyPriceText.setText(buyPriceResponse);
    buyRadio.setVisibility(View.INVISIBLE);
    buyPriceInput.setBackground(null);
    buyPriceInput.setText(NumberUtils.formatNumber(buyOffer.getRemaining()));
    buyPriceInput.setEnabled(false);
    buyInputHint.setVisibility(View.GONE);

    actionBar.setVisibility(View.VISIBLE);
    primaryButton.setText(R.string.cancel_offer);
    primaryButton.setVisibility(View.VISIBLE);
    secondaryButton.setVisibility(View.GONE);
  }

  /**
   * The radios and row listeners stay active here. The action bar is filled only once the user
   * picks a row.
   */
  private void showPendingRequest() {
    final String pendingRequestTitle;
    if (buyOffer.getOwnerAvatar() != null) {
      pendingRequestTitle = getString(R.string.format_request_from_owner, buyOffer.getOwnerAvatar().getLabel());
    } else {
      // "---" stands in for the owner label when there is no owner avatar.
      pendingRequestTitle = getString(R.string.format_request_from_owner, "---");
    }
    sellPriceText.setText(pendingRequestTitle);
    sellValueText.setText(NumberUtils.formatNumber(buyOffer.getQuantity()));
  }

  @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // The two radios sit in separate rows, so each one unchecks the other by hand. Unchecking does
    // nothing, because the checked radio drives the action bar.
    if (isChecked) {
      if (buttonView == sellRadio) {
        buyRadio.setChecked(false);
        sellInputHint.setVisibility(View.GONE);
        buyInputHint.setVisibility(View.VISIBLE);

        actionBar.setVisibility(View.VISIBLE);
        buyPriceInput.setEnabled(false);
        primaryButton.setVisibility(View.VISIBLE);
        primaryButton.setText(R.string.restrict);
        secondaryButton.setText(R.string.respond);

      } else if (buttonView == buyRadio) {
        sellRadio.setChecked(false);
        sellInputHint.setVisibility(View.VISIBLE);
        buyInputHint.setVisibility(View.GONE);

        // pendingAmount starts at 0, so the suggested amount is filled in only the first time the
        // buy row is chosen. For example, a quantity of 1000 gives round(1100.0) = 1100. Any
        // amount the user has typed is kept after that.
        if (pendingAmount == 0) {
          pendingAmount = (int) Math.round(buyOffer.getQuantity() * 1.1);
          setOfferAmount(pendingAmount);
        }

        buyPriceInput.setEnabled(true);
        actionBar.setVisibility(View.VISIBLE);
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setText(R.string.send_counter_offer);
      }
    }
  }

  @Override public void onClick(View v) {
    if (v == offerAvatar) {
      dismissAllowingStateLoss();
    } else if (v == sellRow) {
      if (!sellRadio.isChecked()) {
        sellRadio.setChecked(true);
      }
    } else if (v == buyRow) {
      if (!buyRadio.isChecked()) {
        buyRadio.setChecked(true);
      }
    } else if (v == primaryButton) {
      // An offerState of 0, left when no role matched in onViewCreated, falls to the
      // requestBuyOfferDecline branch.
      if (offerState == OFFER_STATE_ISSUER || offerState == OFFER_STATE_FOLLOWUP) {
        RequestHub.requestBuyOfferCancel(buyOffer.getOfferId(), this);
      } else {
        RequestHub.requestBuyOfferDecline(buyOffer.getOfferId(), this);
      }
    } else if (v == secondaryButton) {
      // In OFFER_STATE_ENTITY_OWNER the radios are hidden, so the secondary button acts without
      // looking at them.
      if (offerState == OFFER_STATE_ENTITY_OWNER) {
        RequestHub.requestBuyOfferAccept(buyOffer.getOfferId(), this);

      } else if (sellRadio.isChecked()) {
        RequestHub.requestBuyOfferAccept(buyOffer.getOfferId(), this);

        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

      } else {
        // A counter offer must exceed the current quantity. With a quantity of 1000, an amount of
        // 1000 is refused and 1001 is shown as the minimum.
        if (pendingAmount <= buyOffer.getQuantity()) {
          final String minOffer = NumberUtils.formatNumber(1 + buyOffer.getQuantity());
          final String minOfferError = ResourceStrings.formatString(R.string.format_minimum_offer, minOffer);
          Toast.makeText(requireActivity(), minOfferError, Toast.LENGTH_LONG).show();
        } else {
          RequestHub.requestBuyOfferPriceResponse(buyOffer.getOfferId(), pendingAmount, this);
          secondaryButton.setVisibility(View.GONE);
          progressBar.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  /**
   * Writes pendingAmount back in its formatted form, so a rejected entry is replaced by the last
   * accepted amount. Returning false leaves the event unconsumed, so the default editor handling
   * still runs.
   */
  @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_DONE) {
      setOfferAmount(pendingAmount);
    }
    return false;
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  /**
   * Non-digit characters are dropped before parsing, so "1,250" parses as 1250 and "007" as 7. An
   * empty result or a value above Integer.MAX_VALUE (e.g. "3000000000") throws and ends up as -1.
   */
  @Override public void afterTextChanged(Editable s) {
    // Only the digits count; -1 marks input that is empty or too large to parse
    int parsedInput;
    try {
      String numberText = "";
      for (int i = 0; i < s.length(); i++) {
        if (s.charAt(i) >= '0' && s.charAt(i) <= '9') {
          numberText += s.charAt(i);
        }
      }
      parsedInput = Integer.parseInt(numberText);
    } catch (NumberFormatException nfe) {
      parsedInput = -1;
    }
    // Only a positive value replaces pendingAmount. On zero or -1 the last accepted amount stays
    // and only a toast is shown.
    if (parsedInput > 0) {
      pendingAmount = parsedInput;
    } else if (parsedInput == 0){
      final String minOffer = Integer.toString(1);
      final String minOfferError = getString(R.string.format_minimum_offer, minOffer);
      Toast.makeText(requireActivity(), minOfferError, Toast.LENGTH_LONG).show();
    } else {
      final String maxOffer = NumberUtils.formatCompactNumber(Integer.MAX_VALUE);
      final String maxOfferError = getString(R.string.format_maximum_offer, maxOffer);
      Toast.makeText(requireActivity(), maxOfferError, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Losing focus reformats the field in the same way as the Done action.
   */
  @Override public void onKeyboardChanged(KeyboardEditText view, boolean hasFocus) {
    if (!hasFocus) {
      setOfferAmount(pendingAmount);
    }
  }

  /**
   * The text watcher is detached while the formatted text is written, so afterTextChanged does not
   * re-parse the text this method just produced.
   */
  protected void setOfferAmount(int offerAmount) {
    buyPriceInput.removeTextChangedListener(this);
    buyPriceInput.setText(NumberUtils.formatNumber(offerAmount));
    buyPriceInput.addTextChangedListener(this);
  }

  @Override public void onBuyOffer(Offer offer, String error) {
    if (offer != null && error == null) {
      listener.onOfferSecondaryAction(offer);
      Toast.makeText(requireActivity(), getString(R.string.format_offer_accepted), Toast.LENGTH_LONG).show();
      dismiss();
    } else {
      // On failure, the handler is run again for whichever radio is checked, which rebuilds the
      // buttons for that choice. With neither radio checked, only the spinner is hidden.
      progressBar.setVisibility(View.GONE);
      if (sellRadio.isChecked()) {
        onCheckedChanged(sellRadio, true);
      } else if (buyRadio.isChecked()) {
        onCheckedChanged(buyRadio, true);
      }
    }
  }
}
