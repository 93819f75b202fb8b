package zenrotro.details;

import app.roster.ui.SellPersonListener;

import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.dialogs.BaseDialogFragment;

import app.model.Country;
import app.model.LayoutSpec;
import app.model.Player2;

import app.player.Player;

import app.roster.ui.DialogSellPerson;
import ui.team.DialogTerminateContract;
import ui.team.TerminateContractListener;

import app.transfer.Transfer;
import staff.ui.PersonType;

import app.helpers.BackgroundUtils;
import app.helpers.NumberUtils;

import app.tracking.AnalyticsEvents;

import app.network.DataCache;
import app.network.RequestHub;

import app.toolbar.ToolbarBackHomeListener;

import store.ui.NotEnoughCashDialog;

import com.bumptech.glide.Glide;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import app.ads.AvailableAds;
import app.ads.interstitial.MaAd;
import app.club.PhysioCenter;
import app.contract.ContractInfo;
import app.evredex.EvreDex;
import app.facility.AcademyFacility;
import app.facility2.FitnessCenter;
import app.model.Campaign;
import app.model.Campaign2;
import app.model.Fixture;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.PlayerSlot;
import app.model.StoreProduct;
import app.model.Training;
import app.network.ValueWriters;
import app.notify.NotificationSettings;
import app.offers.Offer;
import app.stadium.Stadium;
import app.theory.TheoryCenter;
import friendly.offer.FriendlyOffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Este fragmento exibe informações sobre uma determinada pessoa (zenrotro).
 * <p>
 * The action buttons are only shown when the zenrotro belongs to the current club.
 */
public class ZenrotroDetailsFragment extends Fragment implements
        ToolbarBackHomeTabs.Listener, View.OnClickListener, TerminateContractListener,
        SellPersonListener, BaseDialogFragment.OnDialogShownListener, RequestHub.Listener
{
    private ConstraintLayout rootLayout;
    private ConstraintLayout contentLayout;
    private ToolbarBackHomeTabs toolbar;
    private ConstraintLayout detailsLayout;

    private ImageView photoImage;
    private TextView nameText;

    private TextView valueText;
    private ClubLogoImageView clubLogo;

    private TextView clubNameText;
    private TextView firstStatText;
    private TextView secondStatText;
    private TextView thirdStatText;
    private ImageView flagImage;
    private ViewGroup actionsLayout;

    private TextView extraTextOne;
    private TextView extraTextTwo;
    private Button primaryButton;
    private Button secondaryButton;

    private ToolbarBackHomeListener activityListener;
    private RequestHub.Listener repoListener;

    private Player zenrotro;
    private int zenrotroId;

    private DialogFragment pendingDialog;
    private String pendingTag;

    /**
     * Only the id is passed, so the zenrotro is requested in onResume.
     */
    public static ZenrotroDetailsFragment newInstanceById(int id) {
        ZenrotroDetailsFragment fragment = new ZenrotroDetailsFragment();

        Bundle args = new Bundle();
        args.putInt("KEY_ZENROTRO_ID", id);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The zenrotro is passed whole, so no request is needed to show it.
     */
    public static ZenrotroDetailsFragment newInstance(Player player)
    {
        ZenrotroDetailsFragment fragment = new ZenrotroDetailsFragment();

        Bundle args = new Bundle();

        args.putParcelable("KEY_ZENROTRO", player);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The host must implement both listener interfaces. Checking in onAttach fails at once
        // instead of on the first callback.
        if (!(requireActivity() instanceof ToolbarBackHomeListener))
        {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentZenrotroDetailsRedesign");
        }
        this.activityListener = (ToolbarBackHomeListener) requireActivity();

        if (!(requireActivity() instanceof RequestHub.Listener))
        {
            throw new IllegalStateException("FragmentPlayerContract requires that its activity implements Repo.Listener");
        }
        this.repoListener = (RequestHub.Listener) requireActivity();
    }

    private void showClub(LayoutSpec clubEntity)
    {
        clubNameText.setText(clubEntity.getLabel());
        clubLogo.setLogo(clubEntity.getStyle());
    }
    
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Esta função seleciona o layour da interface convertendo-os de arquivos XML para
        // objetos Java visíves na tela.
        View rootView = inflater.inflate(LayoutIds.f_stafferdetails, container, false);

        rootLayout = rootView.findViewById(ResourceIds.root);
        this.contentLayout = rootView.findViewById(ResourceIds.content);
        this.toolbar = rootView.findViewById(ResourceIds.toolbar);

        // First find the outer hierarchy
        this.detailsLayout = contentLayout.findViewById(ResourceIds.details);
        this.photoImage = detailsLayout.findViewById(ResourceIds.photo);
        this.nameText = detailsLayout.findViewById(ResourceIds.name);
        this.valueText = detailsLayout.findViewById(ResourceIds.value);
        this.clubLogo = detailsLayout.findViewById(ResourceIds.clubLogo);
        this.clubNameText = detailsLayout.findViewById(ResourceIds.clubName);
        this.firstStatText = detailsLayout.findViewById(ResourceIds.age);
        this.secondStatText = detailsLayout.findViewById(ResourceIds.quality);
        this.thirdStatText = detailsLayout.findViewById(ResourceIds.secondaryText);
        this.flagImage = contentLayout.findViewById(ResourceIds.flag);

        this.actionsLayout = rootLayout.findViewById(ResourceIds.actions);
        this.extraTextOne = actionsLayout.findViewById(ResourceIds.primaryText);
        this.extraTextTwo = actionsLayout.findViewById(ResourceIds.secondaryText);
        this.primaryButton = actionsLayout.findViewById(ResourceIds.primaryButton);
        this.secondaryButton = actionsLayout.findViewById(ResourceIds.secondaryButton);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, DrawableIds.screenBackground);

        // now configure them
        this.toolbar.setClickListener(this);
        this.primaryButton.setOnClickListener(this);
        this.secondaryButton.setOnClickListener(this);

        LayoutSpec club = DataCache.club;
        // The actions stay visible only when a current club is cached, the zenrotro is already
        // known and the zenrotro's rank equals that club's start index. A fragment created by id
        // has no zenrotro yet, so it reaches this point with the actions hidden.
        if (club == null || this.zenrotro == null || club.getStartIndex() != zenrotro.getRank())
        {
            actionsLayout.setVisibility(View.GONE);
        }

        return rootView;
    }

    @Override
    public void onBackClicked()
    {
        this.activityListener.onBackClicked();
    }

    @Override
    public void onActionClicked()
    {
        this.activityListener.onHomeClicked();
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem item)
    {
    }

    private void bindZenrotro()
    {
        Glide.with(this.photoImage)
               .load(Country.fromCode(this.zenrotro.getNickname()).getId())
               .into(this.photoImage);

        this.nameText.setText(this.zenrotro.getName());
        this.valueText.setText(this.zenrotro.getRole().toString());

        // A rank above zero is used as a club id. Zero or a negative rank shows the "no club"
        // text.
        if (this.zenrotro.getRank() > 0)
        {
            LayoutSpec club = DataCache.getClubById(zenrotro.getRank());
            if (club != null)
            {
                showClub(club);
            }
            else
            {
                // The club is not cached, so it is requested. The result arrives in onClubDetails,
                // which fills the club name and logo.
                RequestHub.requestFixtures(zenrotro.getRank(), this);
            }
        }
        else
        {
            this.clubNameText.setText(ResourceIds2.noClub);
        }

        this.firstStatText.setText(Integer.toString(zenrotro.getAge()));
        this.secondStatText.setText(Integer.toString(zenrotro.getQuality()));
        this.thirdStatText.setText(NumberUtils.formatNumber(zenrotro.getSalary()));
        zenrotro.loadImage(flagImage);

        // Both extra texts are hidden on every bind.
        extraTextOne.setVisibility(View.GONE);
        extraTextTwo.setVisibility(View.GONE);

        LayoutSpec club = DataCache.club;
        // Checked again at bind time because the cached club can change after the view was
        // created. This only hides the layout and never makes it visible.
        if (club == null || club.getStartIndex() != zenrotro.getRank())
        {
            actionsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v)
    {
        LayoutSpec club = DataCache.club;
        // Clicks do nothing while no current club is cached.
        if (club != null)
        {
            if (v == this.primaryButton)
            {
                DialogSellPerson.showForZenrotro(this, this.zenrotro);
            }
            else if (v == this.secondaryButton)
            {
                // Terminating needs a balance of at least the scaled salary, and an equal balance
                // is enough. Otherwise the cash dialog is shown with the amount that is needed.
                if (club.getEndIndex() >= zenrotro.getScaledSalary())
                {
                    DialogTerminateContract.showZenrotroDialog(this, zenrotro);
                }
                else
                {
                    NotEnoughCashDialog.show((AppCompatActivity) requireActivity(),
                                             DataCache.club, zenrotro.getScaledSalary());
                }
            }
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Drops the host references taken in onAttach.
        this.activityListener = null;
        this.repoListener = null;
    }

    @Override
    public void onSellRequested(Transfer transfer)
    {
    }

    @Override
    public void onTransferResult(Player zenrotro)
    {
    }

    @Override
    public void onStaffTerminated(Player zenrotro)
    {
        // The prediction result goes to the host listener, not to this fragment.
        RequestHub.requestMatchPrediction(zenrotro.getRole(), zenrotro.getId(), this.repoListener);
    }

    @Override
    public void onPlayerTerminated(Player2 player)
    {
        RequestHub.requestMatchPrediction(PersonType.Player, player.getMarking(), this.repoListener);
    }

    @Override
    public void onPersonPicked(Player2 player)
    {
    }

    @Override
    public void onShown(BaseDialogFragment dialog, String tag)
    {
        // The dialog and its tag are stored so onResume can show them again.
        this.pendingDialog = dialog;
        this.pendingTag = tag;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenZenrotroShown");

        // A zenrotro taken from the arguments or the saved state is bound at once. Otherwise it is
        // requested by zenrotroId, and the result arrives in onChampionshipEntry.
        if (zenrotro != null)
        {
            bindZenrotro();
        }
        else
        {
            RequestHub.requestChampionshipEntry(zenrotroId, this);
        }

        // The stored dialog is shown again with its tag and then cleared, so it comes back only
        // once per onShown call.
        if (this.pendingDialog != null)
        {
            this.pendingDialog.show(this.getChildFragmentManager(), this.pendingTag);
            this.pendingDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle)
    {
        // Both the zenrotro and the id are saved, so recreation can bind without a new request when
        // the zenrotro was already loaded.
        final Player zenrotro = this.zenrotro;
        if (zenrotro != null)
        {
            bundle.putParcelable("KEY_ZENROTRO", zenrotro);
        }

        bundle.putInt("KEY_ZENROTRO_ID", zenrotroId);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are read only on first creation. After recreation the saved state takes over.
        // If neither key is present, zenrotro stays null and zenrotroId stays 0.
        if (savedInstanceState == null)
        {
            Bundle args = getArguments();
            if (args != null && args.containsKey("KEY_ZENROTRO"))
            {
                this.zenrotro = args.getParcelable("KEY_ZENROTRO");
            }
            if (args != null && args.containsKey("KEY_ZENROTRO_ID"))
            {
                this.zenrotroId = args.getInt("KEY_ZENROTRO_ID");
            }
        }
        else
        {
            if (savedInstanceState.containsKey("KEY_ZENROTRO"))
            {
                this.zenrotro = savedInstanceState.getParcelable("KEY_ZENROTRO");
            }

            if (savedInstanceState.containsKey("KEY_ZENROTRO_ID"))
            {
                this.zenrotroId = savedInstanceState.getInt("KEY_ZENROTRO_ID");
            }
        }
    }

    @Override
    public void onClubDetails(LayoutSpec club)
    {
        showClub(club);
    }

    @Override
    public void onChampionshipEntry(Player zenrotro)
    {
        // Storing the loaded zenrotro lets onSaveInstanceState keep it and onResume bind it without
        // another request.
        this.zenrotro = zenrotro;
        bindZenrotro();
    }

    // The RequestHub callbacks this screen does not use are passed unchanged to ValueWriters.
    @Override
    public void onWeekEvents(Offer offer) {
        ValueWriters.writeItemK(this, offer);
    }

    @Override
    public void onPlayerDetail(Match match) {
        ValueWriters.writeItemT(this, match);
    }

    @Override
    public void onCalendarEvents(ArrayList events) {
        ValueWriters.writeListA(this, events);
    }

    @Override
    public void onPlayerProfile(Campaign campaign, String message) {
        ValueWriters.writeItemNamedD(this, campaign, message);
    }

    @Override
    public void onInbox(FitnessCenter center) {
        ValueWriters.writeItemN(this, center);
    }

    @Override
    public void onTransferHistory(ArrayList events) {
        ValueWriters.writeListC(this, events);
    }

    @Override
    public void onStadiumSurvey(boolean success) {
        ValueWriters.writeBooleanF(this, success);
    }

    @Override
    public void onMessageRead(ArrayList items) {
        ValueWriters.writeListI(this, items);
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        ValueWriters.writeItemO(this, offer);
    }

    @Override
    public void onHeadToHead(ArrayList items) {
        ValueWriters.writeListC0(this, items);
    }

    @Override
    public void onPushUnregister(boolean success) {
        ValueWriters.writeBooleanG(this, success);
    }

    @Override
    public void onLogin(Campaign campaign) {
        ValueWriters.writeItemS(this, campaign);
    }

    @Override
    public void onStadiumUpgrade(boolean success) {
        ValueWriters.writeBooleanT(this, success);
    }

    @Override
    public void onManagerAssign(LayoutSpec club, String message) {
        ValueWriters.writeNamedE(this, club, message);
    }

    @Override
    public void onMessages(ArrayList messages) {
        ValueWriters.writeListG0(this, messages);
    }

    @Override
    public void onHeadlines(ArrayList headlines) {
        ValueWriters.writeListH(this, headlines);
    }

    @Override
    public void onClubMedals(ArrayList medals) {
        ValueWriters.writeListJ(this, medals);
    }

    @Override
    public void onSquadChange(AcademyFacility facility) {
        ValueWriters.writeItemAa(this, facility);
    }

    @Override
    public void onStandings(ArrayList squad) {
        ValueWriters.writeListJ0(this, squad);
    }

    @Override
    public void onSnapshotRefresh(ArrayList transactions) {
        ValueWriters.writeListK(this, transactions);
    }

    @Override
    public void onScoreLines(TheoryCenter center) {
        ValueWriters.writeItemI0(this, center);
    }

    @Override
    public void onTeamRoster(ArrayList roster) {
        ValueWriters.writeListL0(this, roster);
    }

    @Override
    public void onCountryFilterFetch(boolean success) {
        ValueWriters.writeBooleanW(this, success);
    }

    @Override
    public void onAvatarUpdate(boolean success) {
        ValueWriters.writeBooleanX(this, success);
    }

    @Override
    public void onTacticsSave(boolean success) {
        ValueWriters.writeBooleanY(this, success);
    }

    @Override
    public void onMatchSearch(MaAd ad) {
        ValueWriters.writeItemE(this, ad);
    }

    @Override
    public void onMedalRoll(EvreDex ground) {
        ValueWriters.writeItemK0(this, ground);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer offer) {
        ValueWriters.writeItemP2(this, offer);
    }

    @Override
    public void onOrderStatus(boolean success) {
        ValueWriters.writeBooleanC(this, success);
    }

    @Override
    public void onBonusPoints(Lineup lineup) {
        ValueWriters.writeItemE0(this, lineup);
    }

    @Override
    public void onPurchaseVerify(StoreProduct product) {
        ValueWriters.writeItemR(this, product);
    }

    @Override
    public void onCupDraw(ArrayList items) {
        ValueWriters.writeListN0(this, items);
    }

    @Override
    public void onClubInfo(app.model.Player player) {
        ValueWriters.writeItemH(this, player);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer offer) {
        ValueWriters.writeItemQ(this, offer);
    }

    @Override
    public void onRankings(ContractInfo rankings) {
        ValueWriters.writeItemJ(this, rankings);
    }

    @Override
    public void onCurrentUser(MatchData data) {
        ValueWriters.writeItemZ(this, data);
    }

    @Override
    public void onManagerProfile(LayoutSpec club, String message) {
        ValueWriters.writeNamedF(this, club, message);
    }

    @Override
    public void onPurchaseItem(boolean success) {
        ValueWriters.writeBooleanD(this, success);
    }

    @Override
    public void onTransferDeadline(Training training) {
        ValueWriters.writeItemM0(this, training);
    }

    @Override
    public void onMatchTactics(boolean success) {
        ValueWriters.writeBooleanF0(this, success);
    }

    @Override
    public void onMoodUpdate(Campaign2 campaign) {
        ValueWriters.writeItemY0(this, campaign);
    }

    @Override
    public void onPrizeList(boolean success) {
        ValueWriters.writeBooleanM(this, success);
    }

    @Override
    public void onScoreConfirm(boolean success) {
        ValueWriters.writeBooleanQ0(this, success);
    }

    @Override
    public void onDuplicateDevice(ArrayList items) {
        ValueWriters.writeListO0(this, items);
    }

    @Override
    public void onMatches(ArrayList matches) {
        ValueWriters.writeListP0(this, matches);
    }

    @Override
    public void onBadgeAward(FriendlyOffer offer) {
        ValueWriters.writeItemR2(this, offer);
    }

    @Override
    public void onTransferBid(boolean success) {
        ValueWriters.writeBooleanR0(this, success);
    }

    @Override
    public void onScoreSubmit(boolean success) {
        ValueWriters.writeBooleanS0(this, success);
    }

    @Override
    public void onPushRegister(boolean success) {
        ValueWriters.writeBooleanT0(this, success);
    }

    @Override
    public void onDeckUpdates(boolean success) {
        ValueWriters.writeBooleanU0(this, success);
    }

    @Override
    public void onCurrentAccount(HashMap info) {
        ValueWriters.writeMapN(this, info);
    }

    @Override
    public void onCachedTeams(ArrayList players) {
        ValueWriters.writeListS(this, players);
    }

    @Override
    public void onClubHistory(boolean success) {
        ValueWriters.writeBooleanV0(this, success);
    }

    @Override
    public void onSquadList(ArrayList squad) {
        ValueWriters.writeListU(this, squad);
    }

    @Override
    public void onClubPairs(Stadium stadium) {
        ValueWriters.writeItemB0(this, stadium);
    }

    @Override
    public void onPrivacyUpdate(boolean success) {
        ValueWriters.writeBooleanW0(this, success);
    }

    @Override
    public void onSettingsUpdate(Campaign campaign, String message) {
        ValueWriters.writeItemNamedZ(this, campaign, message);
    }

    @Override
    public void onPlayerStats(Fixture fixture) {
        ValueWriters.writeItemB(this, fixture);
    }

    @Override
    public void onSeasonLeague(ArrayList facilities) {
        ValueWriters.writeListW(this, facilities);
    }

    @Override
    public void onOfflineSync(List items) {
        ValueWriters.writeListL(this, items);
    }

    @Override
    public void onPasswordReset(boolean success) {
        ValueWriters.writeBooleanX0(this, success);
    }

    @Override
    public void onTicketSummary(AvailableAds ads) {
        ValueWriters.writeItemA(this, ads);
    }

    @Override
    public void onClubReset(PhysioCenter center) {
        ValueWriters.writeItemP(this, center);
    }

    @Override
    public void onLeaguePrizes(AvailableAds ads) {
        ValueWriters.writeItemU(this, ads);
    }

    @Override
    public void onMatchPrediction(PlayerSlot prediction) {
        ValueWriters.writeItemH0(this, prediction);
    }

    @Override
    public void onPlayersByIds(ArrayList players) {
        ValueWriters.writeListX(this, players);
    }

    @Override
    public void onBuyOffer(Offer offer, String message) {
        ValueWriters.writeNamedG(this, offer, message);
    }

    @Override
    public void onPairedUsers(ArrayList lineups) {
        ValueWriters.writeListY(this, lineups);
    }

    @Override
    public void onCountryInfo(HashMap info) {
        ValueWriters.writeMapO(this, info);
    }

    @Override
    public void onNotificationSettings(NotificationSettings settings) {
        ValueWriters.writeItemM(this, settings);
    }

    @Override
    public void onLeagueTeams(ArrayList teams) {
        ValueWriters.writeListZ0(this, teams);
    }

    @Override
    public void onServerTime(long time) {
        ValueWriters.writeLongA(this, time);
    }

    @Override
    public void onFriendInvites(AvailableAds ads) {
        ValueWriters.writeItemV(this, ads);
    }

    @Override
    public void onPlayerDetailById(Player2 player) {
        ValueWriters.writePlayerQ(this, player);
    }

    @Override
    public void onHistoryEntry(Link link) {
        ValueWriters.writeItemL(this, link);
    }

    @Override
    public void onLeagueNames(String[] names) {
        ValueWriters.writeStrings(this, names);
    }

    @Override
    public void onSeasonSummary(AvailableAds ads) {
        ValueWriters.writeItemBb(this, ads);
    }
}
