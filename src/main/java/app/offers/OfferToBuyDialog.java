package app.offers;

import app.R;
import app.chat.ChatMessage;
import app.competition.Competition;
import app.contract.Contract;
import app.dialogs.BaseDialogFragment;
import app.finance.Budget;
import app.helpers.NumberUtils;
import app.model.Match;
import app.model.Club;
import app.model.Country;
import app.model.Fixture;
import app.model.League;
import app.model.Lineup;
import app.model.MatchData;
import app.model.Player2;
import app.model.PlayerSlot;
import app.model.Season;
import app.model.Sponsor;
import app.model.StoreProduct;
import app.model.Training;
import app.model.UserProfile;
import app.model.Wallet;
import app.network.ListenerDefaults;
import app.network.RequestHub;
import app.news.NewsItem;
import staff.ui.PersonType;
import app.player.Player;
import app.ranking.Ranking;
import app.shop.Purchase;
import app.stadium.Stadium;
import app.tactics.Tactic;
import app.text.ResourceStrings;
import app.youth.YouthAcademy;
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
import androidx.widget.KeyboardEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dialog für ein Kaufangebot an einen Spieler bzw. Mitarbeiter.
 * Das Eltern-Fragment, das diesen Dialog einsetzt, muss OfferListener implementieren.
 */
public class OfferToBuyDialog extends BaseDialogFragment implements View.OnClickListener, TextWatcher, KeyboardEditText.a_2, TextView.OnEditorActionListener, RequestHub.Listener {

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
    protected Player2 player;
    protected Player zenrotro;
    protected PersonType personType;
    /**
     * This is the last accepted offer amount. afterTextChanged stores only values above zero.
     */
    protected int price;
    private OfferListener buyOfferListener;

    private void submitOffer() {
        // prüfe, ob ein Preis gesetzt ist
        if (price <= 0) {
            Toast.makeText(Q5(), ResourceStrings.getString(R.string.offer_price_invalid), Toast.LENGTH_LONG).show();
        }
        // prüfe, ob der Spieler bzw. Mitarbeiter vorhanden ist
        else if (personType == PersonType.Player && player == null) {
            Toast.makeText(Q5(), ResourceStrings.getString(R.string.offer_player_missing), Toast.LENGTH_LONG).show();
        } else if (personType != PersonType.Player && zenrotro == null) {
            Toast.makeText(Q5(), ResourceStrings.getString(R.string.offer_zenrotro_missing), Toast.LENGTH_LONG).show();
        } else {
            RequestHub.requestBuyOfferModify(player.getMarking(), personType, price, this);
            // Confirm and cancel stay hidden while the request is pending, so the offer cannot be
            // submitted twice. onActionResult shows them again only on failure.
            confirmButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void registerAvatarLayoutListener() {
        // Loads the avatar once now and again on every layout change. The listener is never
        // removed, so each layout pass reloads the image.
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
        // These keys must match the ones read in onCreate and onSaveInstanceState. This entry
        // point always sets the person type to Player.
        args.putParcelable("KEY_PLAYER", player);
        args.putInt("KEY_PERSON_TYPE", PersonType.Player.getCode());
        showDialog(parent, args);
    }

    private static void showDialog(Fragment parent, Bundle parameters) {
        try {
            OfferToBuyDialog dialog = new OfferToBuyDialog();
            dialog.Y5(parameters);

            FragmentManager manager = parent.N3();
            Fragment previous = manager.n0("DialogOfferToBuy");
            // An existing dialog under the same tag is handled first, so repeated calls do not
            // stack dialogs. The inner catch keeps a failure on the old dialog from stopping the
            // new one.
            if (previous != null && previous.x4()) {
                try {
                    ((DialogFragment) previous).n6();
                } catch (IllegalStateException e) {
                    Log.w("DialogOfferToBuy", "DialogOfferToBuy failed to hide!");
                }
            }
            dialog.B6(manager, "DialogOfferToBuy");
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
        // Fails at attach time rather than on the first result, because onActionResult calls the
        // listener without a null check.
        if (!(a4() instanceof OfferListener)) {
            throw new IllegalStateException("DialogOfferToBuy requires that the parent fragment implements BuyOfferListener");
        }
        buyOfferListener = (OfferListener) a4();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation. After recreation everything comes from the
        // saved state, and price is restored only on that path.
        if (savedInstanceState == null) {
            if (M3() != null) {
                if (M3().containsKey("KEY_PERSON_TYPE")) {
                    personType = PersonType.fromCode(M3().getInt("KEY_PERSON_TYPE"));
                }
                if (M3().containsKey("KEY_PLAYER")) {
                    player = M3().getParcelable("KEY_PLAYER");
                }
                if (M3().containsKey("KEY_ZENROTRO")) {
                    zenrotro = M3().getParcelable("KEY_ZENROTRO");
                }
            }
        } else {
            if (savedInstanceState.containsKey("KEY_PERSON_TYPE")) {
                personType = PersonType.fromCode(savedInstanceState.getInt("KEY_PERSON_TYPE"));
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
        priceEditText.setOnKeyboardListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void W4() {
        super.W4();
        // Clears the reference taken in onAttach.
        buyOfferListener = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Price is always written. The other keys are written only when set, which is why onCreate
        // checks containsKey before each read.
        outState.putInt("KEY_PRICE", price);
        if (personType != null) {
            outState.putInt("KEY_PERSON_TYPE", personType.getCode());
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
        // Assigns and displays in one step. Because showPrice detaches the watcher, this initial
        // value raises no toast.
        showPrice(price = getInitialPrice());
    }

    @Override
    public void onClick(View v) {
        // Close and cancel both leave the dialog without sending anything.
        if (v == closeButtonImage || v == cancelButton) {
            o6();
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
            // Removing every non-digit lets the formatted text from showPrice parse again, e.g.
            // "1.234.000" becomes "1234000". A minus sign is dropped as well, so typing "-5" is
            // accepted as 5.
            priceStr = priceStr.replaceAll("\\D", ""); // entferne alle Nicht-Ziffern
            // Empty input, and digits beyond 2147483647, throw NumberFormatException here and
            // leave enteredPrice at -1.
            enteredPrice = Integer.parseInt(priceStr);
        } catch (NumberFormatException e) {
            // leere oder zu große Eingabe bleibt -1
        }

        // Only values above zero replace price. For 0 or unparsable input, price keeps its last
        // accepted value and only a toast is shown.
        if (enteredPrice > 0) {
            price = enteredPrice;
        } else if (enteredPrice == 0) {
            Toast.makeText(Q5(), p4(R.string.offer_price_minimum, Integer.toString(1)), Toast.LENGTH_LONG).show();
        } else {
            // Every -1 case lands here, so empty input also gets the maximum-price message.
            String maxPrice = NumberUtils.formatValue(Integer.MAX_VALUE);
            Toast.makeText(Q5(), p4(R.string.offer_price_maximum, maxPrice), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void Q2(KeyboardEditText keyboardEditText, boolean hasFocus) {
        // When the field loses focus, the text is rewritten from the last accepted price. Rejected
        // input such as 0 or an overflowing number is therefore replaced by the value that will
        // actually be sent.
        if (!hasFocus) {
            showPrice(price);
        }
    }
    //endregion

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // On Done, the field is reformatted the same way as on focus loss. Returning false leaves
        // the event unconsumed, so the default editor action still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            showPrice(price);
        }
        return false;
    }

    @Override
    public void onActionResult(FriendlyOffer result, String error) {
        // Success requires both a result and no error. Any other combination restores the buttons
        // and hides the progress bar so the user can retry, with no message.
        if (result != null && error == null) {
            // The parent is notified before the toast, and only then does the next call run.
            buyOfferListener.onOfferSecondaryAction(result);
            Toast.makeText(Q5(), o4(R.string.offer_sent), Toast.LENGTH_LONG).show();
            n6();
        } else {
            confirmButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    protected int getInitialPrice() {
        int marketValue;
        // Expects player or zenrotro to be set. Whenever player is null, zenrotro is used.
        if (player != null) {
            marketValue = player.getMarketValue();
        } else {
            marketValue = zenrotro.getMarketValue();
        }
        // auf volle Tausender abrunden
        return marketValue > 1000 ? marketValue / 1000 * 1000 : marketValue;
    }

    protected void bindPlayerViews() {
        nameView.setText(player.getNickname());
        String detailText = player.getPositionLabel() + ", " + player.getAge();
        detailView.setText(detailText);
        registerAvatarLayoutListener(); // registriere Callback, der auf das fertige Rendern des Layouts wartet
        Glide.with(thumbnailView)
                .load(Country.fromCode(player.getNationality()).getId())
                .into(thumbnailView);
    }

    protected void bindZenrotroViews() {
        nameView.setText(zenrotro.getName());
        String detailText = o4(R.string.zenrotro_level) + " " + zenrotro.getQuality() + ", " + zenrotro.getAge();
        detailView.setText(detailText);
        registerAvatarLayoutListener(); // registriere Callback, der auf das fertige Rendern des Layouts wartet
        Glide.with(thumbnailView)
                .load(Country.fromCode(zenrotro.getNationality()).getId())
                .into(thumbnailView);
    }

    /**
     * Detaches this watcher while writing the formatted value and reattaches it afterwards.
     * Otherwise setText would run afterTextChanged again, reparse the formatted text and could
     * raise a toast. Keep remove, set and add in this order.
     */
    protected void showPrice(int price) {
        priceEditText.removeTextChangedListener(this);
        priceEditText.setText(NumberUtils.formatNumber(price));
        priceEditText.addTextChangedListener(this);
    }

    //-------------------------------
    // Callbacks
    //-------------------------------
    @Override
    public void onOfferReceived(FriendlyOffer offer) {
        // Every RequestHub callback except onActionResult is passed unchanged to ListenerDefaults.
        // This dialog handles only its own offer result itself.
        ListenerDefaults.onOfferReceived(this, offer);
    }

    @Override
    public void onLeagueLoaded(League league) {
        ListenerDefaults.onLeagueLoaded(this, league);
    }

    @Override
    public void onClubsLoaded(ArrayList clubs) {
        ListenerDefaults.onClubsLoaded(this, clubs);
    }

    @Override
    public void onProfileUpdated(UserProfile profile, String error) {
        ListenerDefaults.onProfileUpdated(this, profile, error);
    }

    @Override
    public void onNewsItemLoaded(NewsItem newsItem) {
        ListenerDefaults.onNewsItemLoaded(this, newsItem);
    }

    @Override
    public void onPlayersLoaded(ArrayList players) {
        ListenerDefaults.onPlayersLoaded(this, players);
    }

    @Override
    public void onOfferAccepted(boolean success) {
        ListenerDefaults.onOfferAccepted(this, success);
    }

    @Override
    public void onStaffLoaded(ArrayList staff) {
        ListenerDefaults.onStaffLoaded(this, staff);
    }

    @Override
    public void onMatchLoaded(Match match) {
        ListenerDefaults.onMatchLoaded(this, match);
    }

    @Override
    public void onOffersLoaded(ArrayList offers) {
        ListenerDefaults.onOffersLoaded(this, offers);
    }

    @Override
    public void onOfferRejected(boolean success) {
        ListenerDefaults.onOfferRejected(this, success);
    }

    @Override
    public void onProfileLoaded(UserProfile profile) {
        ListenerDefaults.onProfileLoaded(this, profile);
    }

    @Override
    public void onContractExtended(boolean success) {
        ListenerDefaults.onContractExtended(this, success);
    }

    @Override
    public void onClubUpdated(Club club, String error) {
        ListenerDefaults.onClubUpdated(this, club, error);
    }

    @Override
    public void onFixturesLoaded(ArrayList fixtures) {
        ListenerDefaults.onFixturesLoaded(this, fixtures);
    }

    @Override
    public void onMatchesLoaded(ArrayList matches) {
        ListenerDefaults.onMatchesLoaded(this, matches);
    }

    @Override
    public void onStandingsLoaded(ArrayList standings) {
        ListenerDefaults.onStandingsLoaded(this, standings);
    }

    @Override
    public void onChatMessageReceived(ChatMessage message) {
        ListenerDefaults.onChatMessageReceived(this, message);
    }

    @Override
    public void onTransfersLoaded(ArrayList transfers) {
        ListenerDefaults.onTransfersLoaded(this, transfers);
    }

    @Override
    public void onMessagesLoaded(ArrayList messages) {
        ListenerDefaults.onMessagesLoaded(this, messages);
    }

    @Override
    public void onStadiumLoaded(Stadium stadium) {
        ListenerDefaults.onStadiumLoaded(this, stadium);
    }

    @Override
    public void onNewsLoaded(ArrayList news) {
        ListenerDefaults.onNewsLoaded(this, news);
    }

    @Override
    public void onPlayerSold(boolean success) {
        ListenerDefaults.onPlayerSold(this, success);
    }

    @Override
    public void onPlayerReleased(boolean success) {
        ListenerDefaults.onPlayerReleased(this, success);
    }

    @Override
    public void onZenrotroHired(boolean success) {
        ListenerDefaults.onZenrotroHired(this, success);
    }

    @Override
    public void onBudgetLoaded(Budget budget) {
        ListenerDefaults.onBudgetLoaded(this, budget);
    }

    @Override
    public void onYouthAcademyLoaded(YouthAcademy academy) {
        ListenerDefaults.onYouthAcademyLoaded(this, academy);
    }

    @Override
    public void onMatchStarted(Match match) {
        ListenerDefaults.onMatchStarted(this, match);
    }

    @Override
    public void onZenrotroFired(boolean success) {
        ListenerDefaults.onZenrotroFired(this, success);
    }

    @Override
    public void onStoreProductLoaded(StoreProduct storeProduct) {
        ListenerDefaults.onStoreProductLoaded(this, storeProduct);
    }

    @Override
    public void onTrainingLoaded(Training training) {
        ListenerDefaults.onTrainingLoaded(this, training);
    }

    @Override
    public void onSponsorsLoaded(ArrayList sponsors) {
        ListenerDefaults.onSponsorsLoaded(this, sponsors);
    }

    @Override
    public void onLineupLoaded(Lineup lineup) {
        ListenerDefaults.onLineupLoaded(this, lineup);
    }

    @Override
    public void onMatchUpdated(Match match) {
        ListenerDefaults.onMatchUpdated(this, match);
    }

    @Override
    public void onTacticLoaded(Tactic tactic) {
        ListenerDefaults.onTacticLoaded(this, tactic);
    }

    @Override
    public void onSeasonLoaded(Season season) {
        ListenerDefaults.onSeasonLoaded(this, season);
    }

    @Override
    public void onClubCreated(Club club, String error) {
        ListenerDefaults.onClubCreated(this, club, error);
    }

    @Override
    public void onTrainingStarted(boolean success) {
        ListenerDefaults.onTrainingStarted(this, success);
    }

    @Override
    public void onPlayerSlotLoaded(PlayerSlot playerSlot) {
        ListenerDefaults.onPlayerSlotLoaded(this, playerSlot);
    }

    @Override
    public void onClubLoaded(Club club) {
        ListenerDefaults.onClubLoaded(this, club);
    }

    @Override
    public void onLineupSaved(boolean success) {
        ListenerDefaults.onLineupSaved(this, success);
    }

    @Override
    public void onWalletLoaded(Wallet wallet) {
        ListenerDefaults.onWalletLoaded(this, wallet);
    }

    @Override
    public void onSettingsSaved(boolean success) {
        ListenerDefaults.onSettingsSaved(this, success);
    }

    @Override
    public void onClubRenamed(boolean success) {
        ListenerDefaults.onClubRenamed(this, success);
    }

    @Override
    public void onTrainingsLoaded(ArrayList trainings) {
        ListenerDefaults.onTrainingsLoaded(this, trainings);
    }

    @Override
    public void onScoutReportsLoaded(ArrayList reports) {
        ListenerDefaults.onScoutReportsLoaded(this, reports);
    }

    @Override
    public void onMatchFinished(Match match) {
        ListenerDefaults.onMatchFinished(this, match);
    }

    @Override
    public void onSponsorSigned(boolean success) {
        ListenerDefaults.onSponsorSigned(this, success);
    }

    @Override
    public void onStadiumExpanded(boolean success) {
        ListenerDefaults.onStadiumExpanded(this, success);
    }

    @Override
    public void onPurchaseCompleted(boolean success) {
        ListenerDefaults.onPurchaseCompleted(this, success);
    }

    @Override
    public void onMessageSent(boolean success) {
        ListenerDefaults.onMessageSent(this, success);
    }

    @Override
    public void onSettingsLoaded(HashMap settings) {
        ListenerDefaults.onSettingsLoaded(this, settings);
    }

    @Override
    public void onHistoryLoaded(ArrayList history) {
        ListenerDefaults.onHistoryLoaded(this, history);
    }

    @Override
    public void onFriendAdded(boolean success) {
        ListenerDefaults.onFriendAdded(this, success);
    }

    @Override
    public void onAchievementsLoaded(ArrayList achievements) {
        ListenerDefaults.onAchievementsLoaded(this, achievements);
    }

    @Override
    public void onRankingLoaded(Ranking ranking) {
        ListenerDefaults.onRankingLoaded(this, ranking);
    }

    @Override
    public void onLeagueJoined(boolean success) {
        ListenerDefaults.onLeagueJoined(this, success);
    }

    @Override
    public void onProfileSaved(UserProfile profile, String error) {
        ListenerDefaults.onProfileSaved(this, profile, error);
    }

    @Override
    public void onFixtureLoaded(Fixture fixture) {
        ListenerDefaults.onFixtureLoaded(this, fixture);
    }

    @Override
    public void onFriendsLoaded(ArrayList friends) {
        ListenerDefaults.onFriendsLoaded(this, friends);
    }

    @Override
    public void onNotificationsLoaded(List notifications) {
        ListenerDefaults.onNotificationsLoaded(this, notifications);
    }

    @Override
    public void onTacticSaved(boolean success) {
        ListenerDefaults.onTacticSaved(this, success);
    }

    @Override
    public void onCompetitionLoaded(Competition competition) {
        ListenerDefaults.onCompetitionLoaded(this, competition);
    }

    @Override
    public void onContractLoaded(Contract contract) {
        ListenerDefaults.onContractLoaded(this, contract);
    }

    @Override
    public void onCompetitionJoined(Competition competition) {
        ListenerDefaults.onCompetitionJoined(this, competition);
    }

    @Override
    public void onMatchDataLoaded(MatchData matchData) {
        ListenerDefaults.onMatchDataLoaded(this, matchData);
    }

    @Override
    public void onInjuriesLoaded(ArrayList injuries) {
        ListenerDefaults.onInjuriesLoaded(this, injuries);
    }

    @Override
    public void onRankingsLoaded(ArrayList rankings) {
        ListenerDefaults.onRankingsLoaded(this, rankings);
    }

    @Override
    public void onStatisticsLoaded(HashMap statistics) {
        ListenerDefaults.onStatisticsLoaded(this, statistics);
    }

    @Override
    public void onPurchaseLoaded(Purchase purchase) {
        ListenerDefaults.onPurchaseLoaded(this, purchase);
    }

    @Override
    public void onProductsLoaded(ArrayList products) {
        ListenerDefaults.onProductsLoaded(this, products);
    }

    @Override
    public void onServerTimeLoaded(long serverTimeInMillis) {
        ListenerDefaults.onServerTimeLoaded(this, serverTimeInMillis);
    }

    @Override
    public void onCompetitionUpdated(Competition competition) {
        ListenerDefaults.onCompetitionUpdated(this, competition);
    }

    @Override
    public void onPlayerLoaded(Player2 loadedPlayer) {
        ListenerDefaults.onPlayerLoaded(this, loadedPlayer);
    }

    @Override
    public void onSponsorLoaded(Sponsor sponsor) {
        ListenerDefaults.onSponsorLoaded(this, sponsor);
    }

    @Override
    public void onSuggestionsLoaded(String[] suggestions) {
        ListenerDefaults.onSuggestionsLoaded(this, suggestions);
    }

    @Override
    public void onZenrotroLoaded(Player loadedZenrotro) {
        ListenerDefaults.onZenrotroLoaded(this, loadedZenrotro);
    }

    @Override
    public void onCompetitionLeft(Competition competition) {
        ListenerDefaults.onCompetitionLeft(this, competition);
    }
    //-------------------------------

}
