package app.roster.ui;

import staff.ui.PersonType;

import app.dialogs.BaseDialogFragment;
import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import app.model.Country;
import app.model.Player2;
import app.model.Position;
import app.network.DataCache;
import app.network.RequestHub;
import app.player.Player;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.text.ResourceStrings;
import app.transfer.Transfer;
import ui.team.SquadListener;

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

import java.util.Calendar;
import java.util.Date;
import app.model.Player2;

/**
 * Sale dialog for a player or a zenrotro. Which one is shown follows personType, which must be
 * non-null: the title, avatar and submit branches all switch or compare on it.
 */
public class DialogSellPerson extends BaseDialogFragment implements View.OnClickListener, TextWatcher, KeyboardEditText.KeyboardListener, TextView.OnEditorActionListener, RequestHub.Listener {

    private static final String TAG = "DialogSellPerson";
    private static final String KEY_PERSON_TYPE = "KEY_PERSON_TYPE";
    private static final String KEY_PLAYER = "KEY_PLAYER";
    private static final String KEY_ZENROTRO = "KEY_ZENROTRO";
    private static final String KEY_PRICE = "KEY_PRICE";

    private OnDialogShownListener preserveDialogListener;
    private SquadListener personListener;
    private SellPersonListener sellListener;
    protected Player2 player;
    protected Player zenrotro;
    private Transfer saleTransfer;

    protected int price;
    protected PersonType personType;

    protected ImageView closeButton;
    protected TextView titleView;
    protected ImageView avatarView;
    protected ImageView pictureView;
    protected TextView nameView;
    protected TextView detailView;

    protected KeyboardEditText priceEditText;
    protected Button confirmButton;
    protected Button cancelButton;
    private ProgressBar progressBar;

    public static void showForPlayer(Fragment parent, Player2 player) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_PLAYER, player);
        args.putInt(KEY_PERSON_TYPE, PersonType.Player.getValue());

        showDialog(parent, args);
    }

    public static void showForZenrotro(Fragment parent, Player zenrotro) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_ZENROTRO, zenrotro);
        // The zenrotro's own role is stored as the person type, so personType is one of the staff
        // roles rather than Player, and every non-Player branch reads the zenrotro.
        args.putInt(KEY_PERSON_TYPE, zenrotro.getRole().getValue());

        showDialog(parent, args);
    }

    private static void showDialog(Fragment parent, Bundle args) {
        try {
            DialogSellPerson dialog = new DialogSellPerson();
            dialog.setArguments(args);

            FragmentManager manager = parent.getChildFragmentManager();
            // A fragment already registered under TAG is passed through dismiss() before the new dialog
            // is added under the same tag. An IllegalStateException from either step is only
            // logged, so the caller never sees it.
            Fragment hidDialog = manager.findFragmentByTag(TAG);
            if (hidDialog != null && hidDialog.isAdded()) {
                try {
                    // hide the previous instance
                    ((DialogFragment)hidDialog).dismiss();
                } catch (IllegalStateException ignored) {
                    // non-fatal error
                    Log.w(TAG, TAG + " failed to hide!");
                }
            }

            dialog.show(manager, TAG);
        } catch (IllegalStateException e) {
            // Non-fatal error
            Log.w(TAG, TAG + " failed to show!");
        }
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.dialog_sell_person;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time rather than later. Otherwise sellListener would first be needed in
        // the sell-result callbacks, after the request has already gone out.
        if (requiresSellListener()) {
            // check for SellPersonListener
            if (getParentFragment() instanceof SellPersonListener) {
                sellListener = (SellPersonListener)getParentFragment();
            } else {
                throw new IllegalStateException(TAG + " requires that the parent fragment implements SellPersonListener");
            }
        }

        // check for SquadListener
        if (requireActivity() instanceof SquadListener) {
            personListener = (SquadListener)requireActivity();
        } else {
            throw new IllegalStateException(TAG + " requires that the calling activity implements SquadListener");
        }

        // check for OnDialogShownListener
        if (getParentFragment() instanceof OnDialogShownListener) {
            preserveDialogListener = (OnDialogShownListener)getParentFragment();
        } else {
            throw new IllegalStateException(TAG + " requires that the parent fragment implements PreserveDialogListener");
        }
    }

    protected boolean requiresSellListener() {
        // Subclasses may drop the requirement for a SellPersonListener
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The price is read only from saved state. Arguments carry just the type and the person.
        if (savedInstanceState == null) {
            // init from arguments
            if (getArguments() != null) {

                // read the person type
                if (getArguments().containsKey(KEY_PERSON_TYPE)) {
                    personType = PersonType.fromValue(getArguments().getInt(KEY_PERSON_TYPE));
                }

                if (getArguments().containsKey(KEY_PLAYER)) {
                    // read the selling player
                    player = getArguments().getParcelable(KEY_PLAYER);
                }

                if (getArguments().containsKey(KEY_ZENROTRO)) {
                    // read the selling zenrotro
                    zenrotro = getArguments().getParcelable(KEY_ZENROTRO);
                }
            }
        } else {
            // init from saved instance

            if (savedInstanceState.containsKey(KEY_PERSON_TYPE)) {
                // read the person type
                personType = PersonType.fromValue(savedInstanceState.getInt(KEY_PERSON_TYPE));
            }

            if (savedInstanceState.containsKey(KEY_PLAYER)) {
                // read the selling player
                player = savedInstanceState.getParcelable(KEY_PLAYER);
            }

            if (savedInstanceState.containsKey(KEY_ZENROTRO)) {
                // read the selling zenrotro
                zenrotro = savedInstanceState.getParcelable(KEY_ZENROTRO);
            }

            if (savedInstanceState.containsKey(KEY_PRICE)) {
                price = savedInstanceState.getInt(KEY_PRICE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // use the base dialog
        View view = super.onCreateView(inflater, container, savedInstanceState);

        closeButton = ((ImageView)view.findViewById(ResourceIds.close_button));
        titleView = ((TextView)view.findViewById(ResourceIds.title_text));
        avatarView = ((ImageView)view.findViewById(ResourceIds.avatar_image));
        pictureView = ((ImageView)view.findViewById(ResourceIds.picture_image));
        nameView = ((TextView)view.findViewById(ResourceIds.name_text));
        detailView = ((TextView)view.findViewById(ResourceIds.detail_text));
        priceEditText = ((KeyboardEditText)view.findViewById(ResourceIds.price_edit));
        confirmButton = ((Button)view.findViewById(ResourceIds.confirm_button));
        cancelButton = ((Button)view.findViewById(ResourceIds.cancel_button));
        progressBar = ((ProgressBar)view.findViewById(ResourceIds.progress_bar));

        closeButton.setOnClickListener(this);

        avatarView.setOnClickListener(this);
        pictureView.setOnClickListener(this);
        nameView.setOnClickListener(this);
        detailView.setOnClickListener(this);

        priceEditText.addTextChangedListener(this);
        priceEditText.setOnEditorActionListener(this);
        priceEditText.setOnKeyboardListener(this);

        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // always apply the proper title
        titleView.setText(personTypeTitle());

        if (player != null) {
            bindPlayer();
        }

        if (zenrotro != null) {
            bindZenrotro();
        }

        // init base price
        if (savedInstanceState == null) {
            price = defaultPrice();
        }
        setPriceText(price);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_PRICE, price);

        if (personType != null) {
            outState.putInt(KEY_PERSON_TYPE, personType.getValue());
        }

        if (player != null) {
            outState.putParcelable(KEY_PLAYER, player);
        }

        if (zenrotro != null) {
            outState.putParcelable(KEY_ZENROTRO, zenrotro);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        sellListener = null;
        personListener = null;
        preserveDialogListener = null;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // ignore
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // ignore
    }

    /**
     * Keeps only the digits, so grouping separators in the formatted text are dropped: "1,500"
     * becomes 1500. Text whose digits exceed Integer.MAX_VALUE (for example "2,147,483,648") makes
     * parseInt throw, leaving result at -1, which takes the max-price branch. On any invalid input
     * the price keeps its last valid value.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int result = -1;
        try {
            String number = "";
            for (int i = 0; i < s.length(); i++) {
                if (s.charAt(i) >= '0' && s.charAt(i) <= '9')
                    number += s.charAt(i);
            }

            result = Integer.parseInt(number);
        } catch (NumberFormatException nfe) {
            // ignore
        }

        if (result > 0) {
            // valid result
            price = result;
        } else if (result == 0) {
            // at least 1 point
            Toast.makeText(requireActivity(), getString(StringIds.error_min_price, Integer.toString(1)), Toast.LENGTH_LONG).show();
        } else {
            // at most maxInteger points
            String maxText = NumberUtils.formatCompactNumber(Integer.MAX_VALUE);
            Toast.makeText(requireActivity(), getString(StringIds.error_max_price, maxText), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The field may show rejected input. Rewriting it from price keeps the text equal to the
        // value that will be submitted.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // restore text on Done action
            setPriceText(price);
        }

        // let it go through...
        return false;
    }

    @Override
    public void onKeyboardChanged(KeyboardEditText view, boolean showKeyboard) {
        // Same restore when the keyboard is hidden without a Done action.
        if (!showKeyboard) {
            // restore text on collapse
            setPriceText(price);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton || v == cancelButton) {
            // just close
            dismissAllowingStateLoss();
        } else if (v == avatarView || v == pictureView || v == nameView
                || v == detailView) {
            // preserve this dialog and show the person's details
            preserveDialogListener.onShown(this, TAG);
            if (personType == PersonType.Player) {
                if (player != null) {
                    personListener.onPlayerSelected(player);
                }
            } else {
                if (zenrotro != null) {
                    personListener.onStaffSelected(zenrotro);
                }
            }

            // close current dialog
            dismissAllowingStateLoss();
        } else if (v == confirmButton) {
            submitSale();
        }
    }

    private void submitSale() {
        // 1 -> validation
        if (price <= 0) {
            // check price
            Toast.makeText(requireActivity(), ResourceStrings.getString(StringIds.error_invalid_price), Toast.LENGTH_LONG).show();
            return;
        } else if (personType == PersonType.Player && player == null) {
            Toast.makeText(requireActivity(), ResourceStrings.getString(StringIds.error_no_player), Toast.LENGTH_LONG).show();
            return;
        } else if (personType != PersonType.Player && zenrotro == null) {
            Toast.makeText(requireActivity(), ResourceStrings.getString(StringIds.error_no_zenrotro), Toast.LENGTH_LONG).show();
            return;
        }

        // 2 -> create the transfer record and send the request
        if (personType == PersonType.Player) {
            saleTransfer = buildSale(player, null, price);
            RequestHub.requestScoreSubmit(player.getMarking(), price, this);
        } else {
            saleTransfer = buildSale(null, zenrotro, price);
            RequestHub.requestScoreConfirm(zenrotro.getId(), price, this);
        }

        // hide buttons and show progress
        confirmButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private Transfer buildSale(Player2 player, Player zenrotro, int price) {
        Transfer transfer = new Transfer();

        transfer.setRank(DataCache.manager.getMorale());
        transfer.setSeller(DataCache.club);
        transfer.setPrice(price);
        transfer.setNotes(DateUtils.currentDateTime());

        // Set appropriate time stamp
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.DAY_OF_MONTH, 3);
        transfer.setTime(DateUtils.formatCalendar(calendar));

        if (player != null) {
            transfer.setPlayer(player);
            transfer.setAge(player.getMarking());
            transfer.setPositionType(PersonType.Player);
            transfer.setPlayerPosition(player.getPosition());
        } else {
            transfer.setClub(zenrotro);
            transfer.setAge(zenrotro.getId());
            transfer.setPositionType(zenrotro.getRole());
            transfer.setPlayerPosition(Position.NONE);
        }

        return transfer;
    }

    protected void bindPlayer() {
        // player
        nameView.setText(player.getNickname());

        // based on position and age
        String spec = player.getPositionLabel() + ", " + player.getAge();
        detailView.setText(spec);

        updateAvatarOnLayout();

        // based on player nationality
        Glide.with(pictureView)
                .load(Country.fromCode(player.getNationality()).getId())
                .into(pictureView);
    }

    protected void bindZenrotro() {
        // zenrotro
        nameView.setText(zenrotro.getName());

        // based on label, quality and age
        String spec = getString(StringIds.label_quality) + " " + zenrotro.getQuality() +
                ", " + zenrotro.getAge();
        detailView.setText(spec);

        updateAvatarOnLayout();

        // based on zenrotro nationality
        Glide.with(pictureView)
                .load(Country.fromCode(zenrotro.getNickname()).getId())
                .into(pictureView);
    }

    private void updateAvatarOnLayout() {
        updateAvatar();

        // Update after layout
        avatarView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                updateAvatar();
            }
        });
    }

    private void updateAvatar() {
        // Switching on a null personType throws a NullPointerException. Player reads player, the
        // three staff roles read zenrotro, and any other value leaves the avatar untouched.
        switch (personType) {
            case Player:
                player.loadAvatar(avatarView);
                break;
            case Coach:
            case Physio:
            case Scout:
                zenrotro.loadImage(avatarView);
                break;
        }
    }

    protected String personTypeTitle() {
        // A null personType throws a NullPointerException from the switch. Any value outside these
        // four reaches the IllegalArgumentException below.
        switch (personType) {
            case Player:
                return getString(StringIds.title_sell_player);
            case Coach:
                return getString(StringIds.title_sell_coach);
            case Physio:
                return getString(StringIds.title_sell_physio);
            case Scout:
                return getString(StringIds.title_sell_scout);
        }

        throw new IllegalArgumentException("Unknown person type: " + personType);
    }

    /**
     * Uses the player's value when a player is set and the zenrotro's otherwise, so one of the two
     * must be non-null. Values above 1000 are truncated down to whole thousands: 12,345 becomes
     * 12,000, while 1000 and 999 stay as they are.
     */
    protected int defaultPrice() {
        int score;

        if (player != null) {
            score = player.getLongShots();
        } else {
            score = zenrotro.getBonus();
        }

        // round large numbers to thousands
        if (score > 1000) {
            score = (score / 1000) * 1000;
        }

        return score;
    }

    /**
     * The watcher is detached while the text is set. Otherwise afterTextChanged would re-parse the
     * program's own formatted text and could raise a toast.
     */
    protected void setPriceText(int price) {
        priceEditText.removeTextChangedListener(this);
        priceEditText.setText(NumberUtils.formatNumber(price));
        priceEditText.addTextChangedListener(this);
    }

    /**
     * On success the stored saleTransfer goes to sellListener before the toast and dismiss(). On failure
     * the buttons return so the user can retry or cancel.
     */
    @Override
    public void onScoreSubmit(boolean result) {
        if (result) {
            // notify the listener
            sellListener.onSellRequested(saleTransfer);

            // let user see success
            Toast.makeText(requireActivity(), getString(StringIds.sell_success), Toast.LENGTH_LONG).show();

            // close dialog
            dismiss();
        } else {
            // unhide buttons, hide progress
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Same handling as the player result, for the zenrotro request.
     */
    @Override
    public void onScoreConfirm(boolean result) {
        if (result) {
            // notify the listener
            sellListener.onSellRequested(saleTransfer);

            // let user see success
            Toast.makeText(requireActivity(), getString(StringIds.sell_success), Toast.LENGTH_LONG).show();

            // close dialog
            dismiss();
        } else {
            // unhide buttons, hide progress
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }
}
