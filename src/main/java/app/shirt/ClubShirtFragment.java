package app.shirt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.clublogo.ClubLogoIcon;
import app.clublogo.ClubLogoPattern;
import app.clublogo.ClubLogoStripe;
import app.clublogo.IconAdapter;
import app.clublogo.PatternAdapter;
import app.clublogo.StripeAdapter;
import app.helpers.BackgroundUtils;
import app.network.DataCache;
import app.network.RequestHub;
import app.resources.Res;
import app.toolbar.SaveListener;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import com.melvetia.screen.Profile.Club.Shirt.ClubShirtImageView;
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
 * Edits a working copy of the cached shirt; the four wheel lists write into it as they settle, and
 * onSaveClicked() sends it.
 */
public class ClubShirtFragment extends Fragment implements SaveListener, RequestHub.Listener {
    private ShirtConfig shirt;
    private ToolbarBackHomeListener listener;
    private ConstraintLayout rootLayout;
    private ToolbarBackSaveTitle toolbar;
    private RecyclerView iconRecycler, primaryColourRecycler, secondaryColourRecycler, styleRecycler;
    private PatternAdapter iconAdapter;
    private StripeAdapter colourAdapter;
    private IconAdapter styleAdapter;
    private ClubShirtImageView shirtImage;
    private TextView titleText;

    public static ClubShirtFragment newInstance() {

        Bundle args = new Bundle();
        ClubShirtFragment fragment = new ClubShirtFragment();
        try {
            // Any exception from this call is printed and swallowed, so a fragment is always
            // returned.
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement ToolbarBackHomeListener; any other host fails here at
        // attach time.
        if (context instanceof ToolbarBackHomeListener) {
            listener = (ToolbarBackHomeListener) context;
        } else
            throw new IllegalStateException("You must implement ToolbarBackHomeListener to use FragmentClubLogoCustomize");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes a copy of the club's shirt (LayoutSpec fill), so scrolling the wheels doesn't
        // change the cached one. The cache is only updated in onOrderStatus.
        this.shirt = new ShirtConfig(DataCache.club.getFill());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(Res.LayoutIds.fragment_club_shirt, container, false);

        this.rootLayout = v.findViewById(Res.ResourceIds.root_layout);
        this.toolbar = v.findViewById(Res.ResourceIds.toolbar);
        this.iconRecycler = v.findViewById(Res.ResourceIds.icon_recycler);
        this.styleRecycler = v.findViewById(Res.ResourceIds.style_recycler);
        this.primaryColourRecycler = v.findViewById(Res.ResourceIds.primary_colour_recycler);
        this.secondaryColourRecycler = v.findViewById(Res.ResourceIds.secondary_colour_recycler);
        this.shirtImage = v.findViewById(Res.ResourceIds.shirt_image);
        this.titleText = v.findViewById(Res.ResourceIds.title_text);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, Res.DrawableIds.screen_background);

        toolbar.setTitle(getString(Res.ResourceIds2.club_shirt_title));
        toolbar.setClickListener(this);

        iconRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        styleRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        primaryColourRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        secondaryColourRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

        this.iconAdapter = new PatternAdapter();
        this.styleAdapter = new IconAdapter();
        this.colourAdapter = new StripeAdapter();

        // One LinearSnapHelper per list; each is attached to exactly one RecyclerView.
        LinearSnapHelper id = new LinearSnapHelper();
        LinearSnapHelper style = new LinearSnapHelper();
        LinearSnapHelper pc = new LinearSnapHelper();
        LinearSnapHelper sc = new LinearSnapHelper();

        id.attachToRecyclerView(iconRecycler);
        style.attachToRecyclerView(styleRecycler);
        pc.attachToRecyclerView(primaryColourRecycler);
        sc.attachToRecyclerView(secondaryColourRecycler);

        iconRecycler.setAdapter(iconAdapter);
        styleRecycler.setAdapter(styleAdapter);
        // Both colour lists share one adapter, so any change to colourAdapter shows in both of
        // them.
        primaryColourRecycler.setAdapter(colourAdapter);
        secondaryColourRecycler.setAdapter(colourAdapter);

        // Scrolls to ordinal + 4, so ordinal 3 goes to position 7. The selection is read back from
        // the third visible child (index 2), so this offset and that index must change together.
        scrollRecyclerLater(iconRecycler, shirt.getIcon().ordinal() + 4);
        scrollRecyclerLater(styleRecycler, shirt.getStyle().ordinal() + 4);
        scrollRecyclerLater(primaryColourRecycler, shirt.getPrimaryColour().ordinal() + 4);
        scrollRecyclerLater(secondaryColourRecycler, shirt.getSecondaryColour().ordinal() + 4);

        // Draws the starting shirt before any wheel has settled.
        this.shirtImage.setShirt(shirt);
        this.titleText.setText(DataCache.club.getLabel());

        iconRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only reacts once scrolling stops, so the shirt image is redrawn once per settle
                // rather than on every frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Needs at least three laid-out children, and each child's tag must be a
                    // ClubLogoPattern, or the cast fails.
                    ClubLogoPattern selectedPattern = (ClubLogoPattern) recyclerView.getChildAt(2).getTag();

                    ClubShirtFragment.this.shirt.setIcon(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same rule for the style list: the third child's tag must be a ClubLogoIcon.
                    ClubLogoIcon selectedPattern = (ClubLogoIcon) recyclerView.getChildAt(2).getTag();

                    ClubShirtFragment.this.shirt.setStyle(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        primaryColourRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoStripe selectedPattern = (ClubLogoStripe) recyclerView.getChildAt(2).getTag();

                    ClubShirtFragment.this.shirt.setPrimaryColour(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        secondaryColourRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Colour rows are tagged with ClubLogoStripe, the same as in the primary list,
                    // since both lists share one adapter.
                    final View middleChild = recyclerView.getChildAt(2);
                    ClubLogoStripe selectedPattern = (ClubLogoStripe) middleChild.getTag();

                    ClubShirtFragment.this.shirt.setSecondaryColour(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileShirtShown");
    }

    private void scrollRecyclerLater(RecyclerView recyclerView, int position) {
        // Posted rather than run now, so the scroll runs from the view's message queue after this
        // setup code has returned.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference taken in onAttach.
        this.listener = null;
    }

    @Override
    public void onSaveClicked() {
        // The selection is read from the third visible row of each list.
        final ClubLogoPattern pattern = (ClubLogoPattern) this.iconRecycler.getChildAt(2).getTag();
        // Each list needs at least three children at this point, as the settle handlers do.
        final ClubLogoIcon icon = (ClubLogoIcon) this.styleRecycler.getChildAt(2).getTag();
        final ClubLogoStripe pc = (ClubLogoStripe) this.primaryColourRecycler.getChildAt(2).getTag();
        final ClubLogoStripe sc = (ClubLogoStripe) this.secondaryColourRecycler.getChildAt(2).getTag();

        // Re-reads all four values even if a list never went idle after its last scroll.
        this.shirt.setPrimaryColour(pc);
        this.shirt.setSecondaryColour(sc);
        this.shirt.setIcon(pattern);
        this.shirt.setStyle(icon);

        // The shirt is sent for the club (getStartIndex). This fragment gets the result as the
        // RequestHub.Listener.
        app.network.RequestHub.requestOrderStatus(DataCache.club.getStartIndex(), shirt, this);
    }

    @Override
    public void onBackClicked() {
        listener.onBackClicked();
    }

    @Override
    public void onOrderStatus(boolean success) {
        // Writes this copy back to the cached club only when the server accepted it.
        if (success) DataCache.club.setFill(this.shirt);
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
    public void onPurchaseItem(boolean value) {
        ValueWriters.writeBooleanQ0(this, value);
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
