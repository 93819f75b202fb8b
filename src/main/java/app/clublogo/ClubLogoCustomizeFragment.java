package app.clublogo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.helpers.BackgroundUtils;
import app.network.DataCache;
import app.network.RequestHub;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.toolbar.SaveListener;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import com.melvetia.screen.Toolbar.ToolbarBackSaveTitle;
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
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Link;
import app.model.Match;
import app.model.MatchData;
import app.model.Player;
import app.model.Player2;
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
 * Lets the user choose pattern, shape, icon, border and fill from five snapping lists. Each choice
 * is read from the middle row of its list.
 */
public class ClubLogoCustomizeFragment extends Fragment implements SaveListener, RequestHub.Listener {

    private RecyclerView iconRecycler;
    private RecyclerView shapeRecycler;
    private RecyclerView patternRecycler;
    private RecyclerView stripeRecycler;
    private RecyclerView accentRecycler;

    private PatternAdapter patternAdapter;
    private ShapeAdapter shapeAdapter;
    private IconAdapter iconAdapter;
    private StripeAdapter stripeAdapter;

    private ConstraintLayout rootLayout;
    private ToolbarBackSaveTitle toolbarBackSaveTitle;
    private ToolbarBackHomeListener toolbarListener;
    private ClubLogoImageView logoImage;
    private TextView infoText;

    private ClubLogo logoSettings;

    /**
     * The arguments bundle is always empty. The screen reads its data from DataCache.
     */
    public static ClubLogoCustomizeFragment newInstance() {
        ClubLogoCustomizeFragment fragment = new ClubLogoCustomizeFragment();
        try {
            Bundle args = new Bundle();
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Posting runs the scroll after the pending layout pass, once the adapter set in onCreateView
     * is in place.
     */
    private void scrollWhenReady(RecyclerView recyclerView, int position) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ToolbarBackHomeListener, because onBackClicked forwards
        // to it.
        // Any other host throws here.
        if (context instanceof ToolbarBackHomeListener) {
            this.toolbarListener = (ToolbarBackHomeListener) context;
        } else {
            throw new IllegalStateException("You must implement ToolbarBackHomeListener to use FragmentClubLogoCustomize");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference avoids holding a detached activity. onBackClicked would then fail
        // on null.
        this.toolbarListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edits go into a new ClubLogo built from the club's logo. The club's copy is replaced
        // only after a successful save in onPurchaseItem.
        logoSettings = DataCache.club.getStyle();
        logoSettings = new ClubLogo(logoSettings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(LayoutIds.fragmentClubLogoCustomize, container, false);

        rootLayout = view.findViewById(ResourceIds.clubLogoRoot);
        toolbarBackSaveTitle = view.findViewById(ResourceIds.toolbar);
        patternRecycler = view.findViewById(ResourceIds.patternList);
        shapeRecycler = view.findViewById(ResourceIds.shapeList);
        iconRecycler = view.findViewById(ResourceIds.iconList);
        stripeRecycler = view.findViewById(ResourceIds.stripeList);
        accentRecycler = view.findViewById(ResourceIds.accentList);
        logoImage = view.findViewById(ResourceIds.logoImage);
        infoText = view.findViewById(ResourceIds.infoText);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, DrawableIds.clubLogoBackground);
        toolbarBackSaveTitle.setTitle(getString(StringIds.clubLogoTitle));
        toolbarBackSaveTitle.setClickListener(this);

        patternRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        shapeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        iconRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        stripeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        accentRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        patternAdapter = new PatternAdapter();
        shapeAdapter = new ShapeAdapter();
        iconAdapter = new IconAdapter();
        stripeAdapter = new StripeAdapter();

        // A snap helper attaches to one RecyclerView, so each list gets its own. LinearSnapHelper
        // settles the nearest row at the centre.
        SnapHelper snapHelper0 = new LinearSnapHelper();
        SnapHelper snapHelper1 = new LinearSnapHelper();
        SnapHelper snapHelper2 = new LinearSnapHelper();
        SnapHelper snapHelper3 = new LinearSnapHelper();
        SnapHelper snapHelper4 = new LinearSnapHelper();

        snapHelper0.attachToRecyclerView(patternRecycler);
        snapHelper1.attachToRecyclerView(shapeRecycler);
        snapHelper2.attachToRecyclerView(iconRecycler);
        snapHelper3.attachToRecyclerView(stripeRecycler);
        snapHelper4.attachToRecyclerView(accentRecycler);

        patternRecycler.setAdapter(patternAdapter);
        shapeRecycler.setAdapter(shapeAdapter);
        iconRecycler.setAdapter(iconAdapter);
        stripeRecycler.setAdapter(stripeAdapter);
        // Both lists offer the ClubLogoStripe values. One sets the card border and the other sets
        // the card fill.
        accentRecycler.setAdapter(stripeAdapter);

        // Scrolling to ordinal + 4 leaves the current choice in the middle row.
        scrollWhenReady(patternRecycler, logoSettings.getIconStyle().ordinal() + 4);
        scrollWhenReady(shapeRecycler, logoSettings.getShadowStyle().ordinal() + 4);
        scrollWhenReady(iconRecycler, logoSettings.getStrokeStyle().ordinal() + 4);
        scrollWhenReady(stripeRecycler, logoSettings.getCardBorder().ordinal() + 4);
        scrollWhenReady(accentRecycler, logoSettings.getCardFill().ordinal() + 4);

        // getDimension returns pixels as a float, and the cast drops the fraction.
        int logoWidth = (int) getResources().getDimension(DimenIds.logoWidth);
        int logoHeight = (int) getResources().getDimension(DimenIds.logoHeight);

        logoImage.setSize(logoWidth, logoHeight);
        // The preview starts from the club's logo. It switches to the edited settings after the
        // first settled scroll. The manager's name is held in getPreferredFoot.
        logoImage.setLogo(DataCache.club.getStyle());
        infoText.setText(DataCache.manager.getPreferredFoot());

        // Only an idle state is handled, so the preview updates once the snap has settled rather
        // than on every frame. getChildAt counts attached children, not adapter positions, so
        // index 2 is the middle row only while five rows are laid out.
        patternRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoPattern pattern = (ClubLogoPattern) recyclerView.getChildAt(2).getTag();
                    logoSettings.setIconStyle(pattern);
                    logoImage.setLogo(logoSettings);
                }
            }
        });

        shapeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoShape shape = (ClubLogoShape) recyclerView.getChildAt(2).getTag();
                    logoSettings.setShadowStyle(shape);
                    logoImage.setLogo(logoSettings);
                    // Only the shape list also calls refresh after setLogo.
                    logoImage.refresh();
                }
            }
        });

        iconRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoIcon icon = (ClubLogoIcon) recyclerView.getChildAt(2).getTag();
                    logoSettings.setStrokeStyle(icon);
                    logoImage.setLogo(logoSettings);
                }
            }
        });

        stripeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoStripe stripe = (ClubLogoStripe) recyclerView.getChildAt(2).getTag();
                    logoSettings.setCardBorder(stripe);
                    logoImage.setLogo(logoSettings);
                }
            }
        });

        accentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoStripe stripe = (ClubLogoStripe) recyclerView.getChildAt(2).getTag();
                    logoSettings.setCardFill(stripe);
                    logoImage.setLogo(logoSettings);
                }
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireContext(), "ScreenProfileLogoShown");
    }

    /**
     * The values are read from the lists, not from logoSettings, so a choice still settling is
     * picked up as well.
     */
    @Override
    public void onSaveClicked() {
        // The third visible row is the selection in the middle of each list.
        ClubLogoPattern pattern = (ClubLogoPattern) patternRecycler.getChildAt(2).getTag();
        ClubLogoShape shape = (ClubLogoShape) shapeRecycler.getChildAt(2).getTag();
        ClubLogoIcon icon = (ClubLogoIcon) iconRecycler.getChildAt(2).getTag();
        ClubLogoStripe border = (ClubLogoStripe) stripeRecycler.getChildAt(2).getTag();
        ClubLogoStripe accent = (ClubLogoStripe) accentRecycler.getChildAt(2).getTag();

        logoSettings.setCardBorder(border);
        logoSettings.setCardFill(accent);
        logoSettings.setIconStyle(pattern);
        logoSettings.setShadowStyle(shape);
        logoSettings.setStrokeStyle(icon);
        // The logo is sent for the club (getStartIndex). The result arrives in onPurchaseItem on
        // this fragment.
        RequestHub.requestPurchaseItem(DataCache.club.getStartIndex(), logoSettings, this);
    }

    @Override
    public void onPurchaseItem(boolean success) {
        // On failure the club keeps its old logo, while logoSettings still holds the edits.
        if (success)
            DataCache.club.setStyle(logoSettings);
    }

    @Override
    public void onBackClicked() {
        toolbarListener.onBackClicked();
    }

    @Override
    public void onWeekEvents(Offer value) {
        ValueWriters.writeItemK(this, value);
    }

    @Override
    public void onPlayerDetail(Match value) {
        ValueWriters.writeItemT(this, value);
    }

    @Override
    public void onCalendarEvents(ArrayList value) {
        ValueWriters.writeListK(this, value);
    }

    @Override
    public void onPlayerProfile(Campaign value, String message) {
        ValueWriters.writeItemNamedD(this, value, message);
    }

    @Override
    public void onInbox(FitnessCenter value) {
        ValueWriters.writeItemN(this, value);
    }

    @Override
    public void onTransferHistory(ArrayList value) {
        ValueWriters.writeListY(this, value);
    }

    @Override
    public void onStadiumSurvey(boolean value) {
        ValueWriters.writeBooleanV0(this, value);
    }

    @Override
    public void onMessageRead(ArrayList value) {
        ValueWriters.writeListA(this, value);
    }

    @Override
    public void onTradeResponse(FriendlyOffer value) {
        ValueWriters.writeItemQ(this, value);
    }

    @Override
    public void onHeadToHead(ArrayList value) {
        ValueWriters.writeListN0(this, value);
    }

    @Override
    public void onPushUnregister(boolean value) {
        ValueWriters.writeBooleanT0(this, value);
    }

    @Override
    public void onLogin(Campaign value) {
        ValueWriters.writeItemS(this, value);
    }

    @Override
    public void onStadiumUpgrade(boolean value) {
        ValueWriters.writeBooleanX0(this, value);
    }

    @Override
    public void onManagerAssign(LayoutSpec value, String message) {
        ValueWriters.writeNamedE(this, value, message);
    }

    @Override
    public void onMessages(ArrayList value) {
        ValueWriters.writeListS(this, value);
    }

    @Override
    public void onHeadlines(ArrayList value) {
        ValueWriters.writeListC0(this, value);
    }

    @Override
    public void onClubMedals(ArrayList value) {
        ValueWriters.writeListJ0(this, value);
    }

    @Override
    public void onSquadChange(AcademyFacility value) {
        ValueWriters.writeItemAa(this, value);
    }

    @Override
    public void onStandings(ArrayList value) {
        ValueWriters.writeListW(this, value);
    }

    @Override
    public void onSnapshotRefresh(ArrayList value) {
        ValueWriters.writeListO0(this, value);
    }

    @Override
    public void onScoreLines(TheoryCenter value) {
        ValueWriters.writeItemI0(this, value);
    }

    @Override
    public void onTeamRoster(ArrayList value) {
        ValueWriters.writeListC(this, value);
    }

    @Override
    public void onCountryFilterFetch(boolean value) {
        ValueWriters.writeBooleanW0(this, value);
    }

    @Override
    public void onAvatarUpdate(boolean value) {
        ValueWriters.writeBooleanT(this, value);
    }

    @Override
    public void onTacticsSave(boolean value) {
        ValueWriters.writeBooleanF0(this, value);
    }

    @Override
    public void onMatchSearch(MaAd value) {
        ValueWriters.writeItemE(this, value);
    }

    @Override
    public void onMedalRoll(EvreDex value) {
        ValueWriters.writeItemK0(this, value);
    }

    @Override
    public void onChallengeDecline(FriendlyOffer value) {
        ValueWriters.writeItemR2(this, value);
    }

    @Override
    public void onOrderStatus(boolean value) {
        ValueWriters.writeBooleanR0(this, value);
    }

    @Override
    public void onBonusPoints(Lineup value) {
        ValueWriters.writeItemE0(this, value);
    }

    @Override
    public void onPurchaseVerify(StoreProduct value) {
        ValueWriters.writeItemR(this, value);
    }

    @Override
    public void onCupDraw(ArrayList value) {
        ValueWriters.writeListP0(this, value);
    }

    @Override
    public void onClubInfo(Player value) {
        ValueWriters.writeItemH(this, value);
    }

    @Override
    public void onAchievementGrant(FriendlyOffer value) {
        ValueWriters.writeItemP2(this, value);
    }

    @Override
    public void onRankings(ContractInfo value) {
        ValueWriters.writeItemJ(this, value);
    }

    @Override
    public void onCurrentUser(MatchData value) {
        ValueWriters.writeItemZ(this, value);
    }

    @Override
    public void onManagerProfile(LayoutSpec value, String message) {
        ValueWriters.writeNamedF(this, value, message);
    }

    @Override
    public void onTransferDeadline(Training value) {
        ValueWriters.writeItemM0(this, value);
    }

    @Override
    public void onClubDetails(LayoutSpec value) {
        ValueWriters.writeItemI(this, value);
    }

    @Override
    public void onMatchTactics(boolean value) {
        ValueWriters.writeBooleanF(this, value);
    }

    @Override
    public void onMoodUpdate(Campaign2 value) {
        ValueWriters.writeItemY0(this, value);
    }

    @Override
    public void onPrizeList(boolean value) {
        ValueWriters.writeBooleanW(this, value);
    }

    @Override
    public void onScoreConfirm(boolean value) {
        ValueWriters.writeBooleanY(this, value);
    }

    @Override
    public void onDuplicateDevice(ArrayList value) {
        ValueWriters.writeListX(this, value);
    }

    @Override
    public void onMatches(ArrayList value) {
        ValueWriters.writeListJ(this, value);
    }

    @Override
    public void onBadgeAward(FriendlyOffer value) {
        ValueWriters.writeItemO(this, value);
    }

    @Override
    public void onTransferBid(boolean value) {
        ValueWriters.writeBooleanD(this, value);
    }

    @Override
    public void onScoreSubmit(boolean value) {
        ValueWriters.writeBooleanX(this, value);
    }

    @Override
    public void onPushRegister(boolean value) {
        ValueWriters.writeBooleanS0(this, value);
    }

    @Override
    public void onDeckUpdates(boolean value) {
        ValueWriters.writeBooleanG(this, value);
    }

    @Override
    public void onCurrentAccount(HashMap value) {
        ValueWriters.writeMapO(this, value);
    }

    @Override
    public void onCachedTeams(ArrayList value) {
        ValueWriters.writeListL0(this, value);
    }

    @Override
    public void onClubHistory(boolean value) {
        ValueWriters.writeBooleanC(this, value);
    }

    @Override
    public void onSquadList(ArrayList value) {
        ValueWriters.writeListU(this, value);
    }

    @Override
    public void onClubPairs(Stadium value) {
        ValueWriters.writeItemB0(this, value);
    }

    @Override
    public void onPrivacyUpdate(boolean value) {
        ValueWriters.writeBooleanU0(this, value);
    }

    @Override
    public void onSettingsUpdate(Campaign value, String message) {
        ValueWriters.writeItemNamedZ(this, value, message);
    }

    @Override
    public void onPlayerStats(Fixture value) {
        ValueWriters.writeItemB(this, value);
    }

    @Override
    public void onSeasonLeague(ArrayList value) {
        ValueWriters.writeListZ0(this, value);
    }

    @Override
    public void onOfflineSync(List value) {
        ValueWriters.writeListL(this, value);
    }

    @Override
    public void onPasswordReset(boolean value) {
        ValueWriters.writeBooleanM(this, value);
    }

    @Override
    public void onTicketSummary(AvailableAds value) {
        ValueWriters.writeItemU(this, value);
    }

    @Override
    public void onClubReset(PhysioCenter value) {
        ValueWriters.writeItemP(this, value);
    }

    @Override
    public void onLeaguePrizes(AvailableAds value) {
        ValueWriters.writeItemA(this, value);
    }

    @Override
    public void onMatchPrediction(PlayerSlot value) {
        ValueWriters.writeItemH0(this, value);
    }

    @Override
    public void onPlayersByIds(ArrayList value) {
        ValueWriters.writeListI(this, value);
    }

    @Override
    public void onBuyOffer(Offer value, String message) {
        ValueWriters.writeNamedG(this, value, message);
    }

    @Override
    public void onPairedUsers(ArrayList value) {
        ValueWriters.writeListG0(this, value);
    }

    @Override
    public void onCountryInfo(HashMap value) {
        ValueWriters.writeMapN(this, value);
    }

    @Override
    public void onNotificationSettings(NotificationSettings value) {
        ValueWriters.writeItemM(this, value);
    }

    @Override
    public void onLeagueTeams(ArrayList value) {
        ValueWriters.writeListH(this, value);
    }

    @Override
    public void onServerTime(long value) {
        ValueWriters.writeLongA(this, value);
    }

    @Override
    public void onFriendInvites(AvailableAds value) {
        ValueWriters.writeItemBb(this, value);
    }

    @Override
    public void onPlayerDetailById(Player2 value) {
        ValueWriters.writePlayerQ(this, value);
    }

    @Override
    public void onHistoryEntry(Link value) {
        ValueWriters.writeItemL(this, value);
    }

    @Override
    public void onLeagueNames(String[] value) {
        ValueWriters.writeStrings(this, value);
    }

    @Override
    public void onChampionshipEntry(app.player.Player value) {
        ValueWriters.writeItemD0(this, value);
    }

    @Override
    public void onSeasonSummary(AvailableAds value) {
        ValueWriters.writeItemV(this, value);
    }
}
