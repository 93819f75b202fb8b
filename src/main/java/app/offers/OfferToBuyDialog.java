/*
 * Shows a dialog in which the user enters a price and sends a buy offer for a player or staff
 * member, then passes the server's answer to the parent fragment. showForPlayer puts the person
 * into the arguments and shows the dialog in the parent's child fragment manager. onCreate reads
 * the person back from the arguments or from saved state, and onViewCreated fills in the name,
 * details, avatar, flag and a starting price. Typing updates price through afterTextChanged, and
 * the field is reformatted when it loses focus or Done is pressed. Confirm checks the input and
 * calls RequestHub.requestBuyOfferModify, whose answer arrives in onBuyOffer.
 */
package app.offers;

import app.R;
import app.dialogs.BaseDialogFragment;
import app.helpers.NumberUtils;
import app.model.Match;
import app.model.Country;
import app.model.Fixture;
import app.model.Lineup;
import app.model.MatchData;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.RequestHub;
import staff.ui.PersonType;
import app.player.Player;
import app.stadium.Stadium;
import app.text.ResourceStrings;
import com.bumptech.glide.Glide;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import app.widget.KeyboardEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog für ein Kaufangebot an einen Spieler bzw. Mitarbeiter.
 * Das Eltern-Fragment, das diesen Dialog einsetzt, muss OfferListener implementieren.
 */
public class OfferToBuyDialog extends BaseDialogFragment implements View.OnClickListener, TextWatcher, KeyboardEditText.KeyboardListener, TextView.OnEditorActionListener, RequestHub.Listener {

    protected TextView titleView;
    protected ImageView avatarView;
    protected ImageView thumbnailView;
    protected TextView nameView;
    protected TextView detailView;
    protected KeyboardEditText priceEditText;
    protected Button confirmButton;
    protected Button cancelButton;
    private ProgressBar progressBar;
    protected ImageView closeButtonImage;
    /**
     * Which of player and zenrotro is expected depends on personType: the Player type uses player,
     * and the staff types use zenrotro.
     */
    protected Player2 player;
    protected Player zenrotro;
    protected PersonType personType;
    /**
     * The offer amount in whole units. It is set by onCreate (restore), by onViewCreated (starting
     * value) and by afterTextChanged, which stores only positive values, so a rejected entry keeps
     * the previous amount.
     */
    protected int price;
    /**
     * Set in onAttach from the parent fragment and cleared in onDetach.
     */
    private OfferListener buyOfferListener;

    /**
     * The checks run in order: price first, then the person for the current type. Only one toast
     * is shown, for the first failed check.
     */
    private void submitOffer() {
        // prüfe, ob ein Preis gesetzt ist
        if (price <= 0) {
            Toast.makeText(requireActivity(), ResourceStrings.getString(R.string.offer_price_invalid), Toast.LENGTH_LONG).show();
        }
        // prüfe, ob der Spieler bzw. Mitarbeiter vorhanden ist
        else if (personType == PersonType.Player && player == null) {
            Toast.makeText(requireActivity(), ResourceStrings.getString(R.string.offer_player_missing), Toast.LENGTH_LONG).show();
        } else if (personType != PersonType.Player && zenrotro == null) {
            Toast.makeText(requireActivity(), ResourceStrings.getString(R.string.offer_zenrotro_missing), Toast.LENGTH_LONG).show();
        } else {
            RequestHub.requestBuyOfferModify(player.getMarking(), personType, price, this);
            // Confirm and cancel stay hidden while the request is pending, so the offer cannot be
            // submitted twice. onBuyOffer shows them again only on failure.
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * refreshAvatar runs at once and again on every layout change of avatarView. The listener is
     * never removed, so each bind call adds another one, and if both binds run, two listeners are
     * registered.
     */
    private void registerAvatarLayoutListener() {
        refreshAvatar();
        avatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                refreshAvatar();
            }
        });
    }

    private void refreshAvatar() {
        // The Player case requires player, and the staff cases require zenrotro. Any other person
        // type leaves the avatar untouched.
        switch (personType) {
            case Player:
                player.loadAvatar(avatarView);
                break;
            case Coach:
            case Physio:
            case Scout:
                zenrotro.loadImage(avatarView);
                break;
            default:
                break;
        }
    }

    //region Static Methods
    public static void showForPlayer(Fragment parent, Player2 player) {
        Bundle args = new Bundle();
        args.putParcelable("KEY_PLAYER", player);
        args.putInt("KEY_PERSON_TYPE", PersonType.Player.getValue());
        showDialog(parent, args);
    }

    /**
     * Any dialog already shown under the tag "DialogOfferToBuy" is dismissed first, so only one
     * offer dialog is on screen. IllegalStateException is logged and not rethrown, since
     * FragmentManager throws it for transactions made after the host has saved its state.
     */
    private static void showDialog(Fragment parent, Bundle parameters) {
        try {
            OfferToBuyDialog dialog = new OfferToBuyDialog();
            dialog.setArguments(parameters);

            FragmentManager manager = parent.getChildFragmentManager();
            Fragment previous = manager.findFragmentByTag("DialogOfferToBuy");
            if (previous != null && previous.isAdded()) {
                try {
                    ((DialogFragment) previous).dismiss();
                } catch (IllegalStateException e) {
                    Log.w("DialogOfferToBuy", "DialogOfferToBuy failed to hide!");
                }
            }
            dialog.show(manager, "DialogOfferToBuy");
        } catch (IllegalStateException e) {
            Log.w("DialogOfferToBuy", "DialogOfferToBuy failed to show!");
        }
    }
    //endregion

    //region Class Overrides
    @Override
    protected int getLayoutId() {
        return R.layout.dialog_offer_to_buy;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time rather than on the first result, because onBuyOffer calls the
        // listener without a null check.
        if (!(getParentFragment() instanceof OfferListener)) {
            throw new IllegalStateException("DialogOfferToBuy requires that the parent fragment implements BuyOfferListener");
        }
        buyOfferListener = (OfferListener) getParentFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads only the launch arguments. After recreation the saved bundle is used
        // instead, and it may also hold KEY_PRICE, which the arguments never contain.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                if (getArguments().containsKey("KEY_PERSON_TYPE")) {
                    personType = PersonType.fromValue(getArguments().getInt("KEY_PERSON_TYPE"));
                }
                if (getArguments().containsKey("KEY_PLAYER")) {
                    player = getArguments().getParcelable("KEY_PLAYER");
                }
                if (getArguments().containsKey("KEY_ZENROTRO")) {
                    zenrotro = getArguments().getParcelable("KEY_ZENROTRO");
                }
            }
        } else {
            if (savedInstanceState.containsKey("KEY_PERSON_TYPE")) {
                personType = PersonType.fromValue(savedInstanceState.getInt("KEY_PERSON_TYPE"));
            }
            if (savedInstanceState.containsKey("KEY_PLAYER")) {
                player = savedInstanceState.getParcelable("KEY_PLAYER");
            }
            if (savedInstanceState.containsKey("KEY_ZENROTRO")) {
                zenrotro = savedInstanceState.getParcelable("KEY_ZENROTRO");
            }
            if (savedInstanceState.containsKey("KEY_PRICE")) {
                price = savedInstanceState.getInt("KEY_PRICE");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout from getLayoutId; every view lookup below depends on
        // the ids in dialog_offer_to_buy.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        closeButtonImage = (ImageView) view.findViewById(R.id.close_button);
        titleView = (TextView) view.findViewById(R.id.title);
        avatarView = (ImageView) view.findViewById(R.id.avatar);
        thumbnailView = (ImageView) view.findViewById(R.id.flag);
        nameView = (TextView) view.findViewById(R.id.name);
        detailView = (TextView) view.findViewById(R.id.details);
        priceEditText = (KeyboardEditText) view.findViewById(R.id.price_input);
        confirmButton = (Button) view.findViewById(R.id.button_confirm);
        cancelButton = (Button) view.findViewById(R.id.button_cancel);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        closeButtonImage.setOnClickListener(this);
        priceEditText.addTextChangedListener(this);
        priceEditText.setOnEditorActionListener(this);
        // The dialog listens to the price field in three ways: text changes update price, the Done
        // action and loss of keyboard focus rewrite the field in formatted form.
        priceEditText.setOnKeyboardListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        buyOfferListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Price is always saved. The other entries are written only when they are set, which
        // matches the containsKey checks in onCreate.
        outState.putInt("KEY_PRICE", price);
        if (personType != null) {
            outState.putInt("KEY_PERSON_TYPE", personType.getValue());
        }
        if (player != null) {
            outState.putParcelable("KEY_PLAYER", player);
        }
        if (zenrotro != null) {
            outState.putParcelable("KEY_ZENROTRO", zenrotro);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        titleView.setText(R.string.offer_to_buy_title);
        confirmButton.setText(R.string.offer_button_send);
        // If both player and zenrotro are set, both binds run. The zenrotro values are written last
        // and stay visible.
        if (player != null) {
            bindPlayerViews();
        }
        if (zenrotro != null) {
            bindZenrotroViews();
        }
        // price is set again from the person's market value here, every time the view is created,
        // and the result is written into the field through showPrice.
        showPrice(price = getInitialPrice());
    }

    @Override
    public void onClick(View v) {
        if (v == closeButtonImage || v == cancelButton) {
            // dismissAllowingStateLoss avoids the IllegalStateException that a plain dismiss
            // throws after the activity's state has been saved.
            dismissAllowingStateLoss();
        } else if (v == confirmButton) {
            submitOffer();
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int enteredPrice = -1;
        try {
            String priceStr = s.toString();
            // Stripping every non-digit turns formatted text back into a number: "12.500 €"
            // becomes "12500". Signs and decimal separators are removed too, so "-5" reads as 5.
            priceStr = priceStr.replaceAll("\\D", ""); // entferne alle Nicht-Ziffern
            // Integer.parseInt throws on an empty string and on values above Integer.MAX_VALUE,
            // for example "3000000000"; both cases end in the catch and keep -1.
            enteredPrice = Integer.parseInt(priceStr);
        } catch (NumberFormatException e) {
            // leere oder zu große Eingabe bleibt -1
        }

        // Three outcomes: positive input is stored; zero shows the minimum hint (1); -1 shows the
        // maximum hint, built from Integer.MAX_VALUE. In both non-positive branches price keeps
        // its earlier value.
        if (enteredPrice > 0) {
            price = enteredPrice;
        } else if (enteredPrice == 0) {
            Toast.makeText(requireActivity(), getString(R.string.offer_price_minimum, Integer.toString(1)), Toast.LENGTH_LONG).show();
        } else {
            String maxPrice = NumberUtils.formatCompactNumber(Integer.MAX_VALUE);
            Toast.makeText(requireActivity(), getString(R.string.offer_price_maximum, maxPrice), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onKeyboardChanged(KeyboardEditText keyboardEditText, boolean hasFocus) {
        if (!hasFocus) {
            // Rewrites the field with the last accepted price, so raw or rejected text is replaced
            // by the formatted value once the keyboard is closed.
            showPrice(price);
        }
    }
    //endregion

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showPrice(price);
        }
        // Returning false leaves the action unconsumed, so the editor's default Done handling
        // still runs after the field is reformatted.
        return false;
    }

    @Override
    public void onBuyOffer(Offer result, String error) {
        // Success requires both a result and no error. On success the parent receives the offer
        // through onOfferSecondaryAction before the dialog closes.
        if (result != null && error == null) {
            buyOfferListener.onOfferSecondaryAction(result);
            Toast.makeText(requireActivity(), getString(R.string.offer_sent), Toast.LENGTH_LONG).show();
            dismiss();
        } else {
            // On failure the buttons hidden by submitOffer come back and the spinner goes away, so
            // the user can edit the price and send again. No error text is shown.
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    protected int getInitialPrice() {
        int marketValue;
        // Expects player or zenrotro to be set. Whenever player is null, zenrotro is used.
        // The market value is the server's "value": Player2 keeps it as longShots, staff as bonus
        // (see ResponseParser), as DialogSellPerson.defaultPrice reads it.
        if (player != null) {
            marketValue = player.getLongShots();
        } else {
            marketValue = zenrotro.getBonus();
        }
        // auf volle Tausender abrunden
        return marketValue > 1000 ? marketValue / 1000 * 1000 : marketValue;
    }

    protected void bindPlayerViews() {
        nameView.setText(player.getNickname());
        String detailText = player.getPositionLabel() + ", " + player.getAge();
        detailView.setText(detailText);
        registerAvatarLayoutListener(); // registriere Callback, der auf das fertige Rendern des Layouts wartet
        // The flag is looked up from the player's nationality code through Country.fromCode, and
        // Glide loads the resulting id into thumbnailView.
        Glide.with(thumbnailView)
                .load(Country.fromCode(player.getNationality()).getId())
                .into(thumbnailView);
    }

    protected void bindZenrotroViews() {
        nameView.setText(zenrotro.getName());
        // The detail line joins the zenrotro_level label, the quality and the age, for example
        // "<label> 3, 41".
        String detailText = getString(R.string.zenrotro_level) + " " + zenrotro.getQuality() + ", " + zenrotro.getAge();
        detailView.setText(detailText);
        registerAvatarLayoutListener(); // registriere Callback, der auf das fertige Rendern des Layouts wartet
        // For staff, the country code passed to Country.fromCode is taken from
        // zenrotro.getNickname().
        Glide.with(thumbnailView)
                .load(Country.fromCode(zenrotro.getNickname()).getId())
                .into(thumbnailView);
    }

    protected void showPrice(int price) {
        // The text watcher is removed while the formatted text is written; otherwise setText would
        // call afterTextChanged with the program's own text and could show a price toast, for
        // example when price is 0.
        priceEditText.removeTextChangedListener(this);
        priceEditText.setText(NumberUtils.formatNumber(price));
        priceEditText.addTextChangedListener(this);
    }

    //-------------------------------
    // Callbacks
    //-------------------------------
    //-------------------------------
}
