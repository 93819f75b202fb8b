/*
 * Shows one friendly offer handed in through the fragment arguments and lets the viewing club act
 * on it. newInstance packs the club id and offer into a Bundle, onCreate unpacks them, and
 * onCreateView fills the title, status text, buttons and the one or two game cards from the offer.
 * Button taps send RequestHub requests with this fragment as listener. Each reply replaces the
 * held offer and is passed to the parent fragment, which must implement FriendlyDetailsListener or
 * onAttach throws.
 */
package friendly.offer;

import app.model.LayoutSpec;
import app.network.RequestHub;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import resources.StringIds;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Friendly.Arrange.CardFriendlyGame;

public class FriendlyDetailsFragment extends Fragment
        implements View.OnClickListener, RequestHub.Listener{

    private static final String KEY_MY_CLUB_ID = "KEY_MY_CLUB_ID";
    private static final String KEY_FRIENDLY_OFFER = "KEY_FRIENDLY_OFFER";

    /**
     * Set in onAttach from the parent fragment and cleared in onDetach, so it holds a value only
     * while the fragment is attached.
     */
    private FriendlyDetailsListener listener;
    private ConstraintLayout container;

    private TextView titleText;
    private TextView statusText;

    private Button acceptButton;
    private Button cancelButton;

    private CardFriendlyGame homeGameCard;
    private CardFriendlyGame awayGameCard;

    /**
     * Read from the arguments in onCreate and replaced by each RequestHub reply; every title,
     * status, button and card decision in this class reads it.
     */
    private FriendlyOffer offer;
    /**
     * Compared with the offer's sender club id to tell whether the viewer sent the offer, which
     * decides the buttons shown and the request that cancel sends.
     */
    private int myClubId;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws IllegalStateException when no Bundle was set, so the fragment
        // has to be created through newInstance; onAttach has already run by this point.
        myClubId = requireArguments().getInt(KEY_MY_CLUB_ID);
        offer = requireArguments().getParcelable(KEY_FRIENDLY_OFFER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInst){
        View view = inflater.inflate(LayoutIds.fragment_friendly_details, container, false);

        this.container = view.findViewById(ResourceIds.details_container);

        titleText = this.container.findViewById(ResourceIds.title_text);
        statusText = this.container.findViewById(ResourceIds.status_text);

        acceptButton = this.container.findViewById(ResourceIds.accept_button);
        cancelButton = this.container.findViewById(ResourceIds.cancel_button);

        homeGameCard = view.findViewById(ResourceIds.first_game_card);
        awayGameCard = view.findViewById(ResourceIds.second_game_card);

        // Any game type other than SingleGame gets the exchanged-visits title, while the away card
        // below is shown only for ExchangedVisits itself.
        if(offer.getGameType() == ArrangeType.SingleGame){
            titleText.setText(StringIds.friendly_single_game);
        }else{
            titleText.setText(StringIds.friendly_exchanged_visits);
        }
        // Status.toString returns the localized label, not the enum constant's name.
        statusText.setText(offer.getStatusLabel().toString());
        if(offer.getGameType() == ArrangeType.ExchangedVisits){
            awayGameCard.setVisibility(View.VISIBLE);
        }else{
            awayGameCard.setVisibility(View.GONE);
        }
        updateButtons();

        // Date one goes to the first card and date two to the second, which is filled even when
        // that card is hidden for a single game.
        setCardDateTime(offer.getDateTimeOne(), 1);
        setCardDateTime(offer.getDateTimeTwo(), 2);

        updateGameCards();

        // One click handler serves both buttons; onClick tells them apart by comparing view
        // identity.
        acceptButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        return view;

    }

    @Override
    public void onAttach(@NonNull Context ctx) {
        super.onAttach(ctx);
        // Only the parent fragment is checked, not the host activity, so this fragment must be
        // added as a child fragment or attaching throws.
        if (getParentFragment() instanceof FriendlyDetailsListener) {
            listener = (FriendlyDetailsListener) getParentFragment();
        } else {
            throw new IllegalStateException(
                    "FragmentFriendlyDetails requires that the parent fragment implements FriendlyDetailsListener");
        }
    }

    /**
     * Arguments are kept when the system recreates the fragment, which is why the id and offer
     * travel in a Bundle instead of through a constructor.
     */
    public static FriendlyDetailsFragment newInstance(int myClubId, FriendlyOffer offer) {
        Bundle args = new Bundle();
        args.putInt(KEY_MY_CLUB_ID, myClubId);
        args.putParcelable(KEY_FRIENDLY_OFFER, offer);

        FriendlyDetailsFragment fragment = new FriendlyDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index 1 targets the first card and every other value the second, so 2, and also 0 or 3,
     * update the away card; the cards exist only after onCreateView, so call this after that.
     */
    public void setCardDateTime(String date, int index){
        if (index == 1)
        {
            homeGameCard.setDateTime(date);
            homeGameCard.updateButtons();
        }
        else
        {
            awayGameCard.setDateTime(date);
            awayGameCard.updateButtons();
        }
    }

    /**
     * When this club sent the offer, accept is hidden and cancel is shown for Pending, Accepted or
     * Expired. When it received the offer, Pending shows accept and relabels cancel as reject,
     * Accepted or Expired hides accept and shows cancel, and Rejected or Cancelled hides both. For
     * example, club 7 viewing a Pending offer sent by club 4 sees accept and reject.
     */
    private void updateButtons(){

        if(offer.getSenderClubId() == myClubId) {
            acceptButton.setVisibility(View.GONE);

            if(offer.getStatusLabel() == FriendlyOffer.Status.Pending ||
               offer.getStatusLabel() == FriendlyOffer.Status.Accepted ||
               offer.getStatusLabel() == FriendlyOffer.Status.Expired)
            {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText(android.R.string.cancel);
            }
        }
        else
        {
            if (offer.getStatusLabel() == FriendlyOffer.Status.Pending)
            {
                acceptButton.setVisibility(View.VISIBLE);
                cancelButton.setText(StringIds.friendly_reject);
            }
            else
            {
                acceptButton.setVisibility(View.GONE);

                if(offer.getStatusLabel() == FriendlyOffer.Status.Accepted ||
                   offer.getStatusLabel() == FriendlyOffer.Status.Expired)
                {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText(android.R.string.cancel);
                }
                else if (offer.getStatusLabel() == FriendlyOffer.Status.Rejected ||
                         offer.getStatusLabel() == FriendlyOffer.Status.Cancelled)
                {
                    cancelButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Puts the offer's two clubs in order on the first card, then gives the second card the same
     * pair with host and guest reversed.
     */
    private void updateGameCards(){
        homeGameCard.setGameLabel(getString(StringIds.friendly_first_game));

        LayoutSpec home = offer.getHomeClub();
        LayoutSpec away = offer.getAwayClub();

        // The pair is swapped when the home club is null or the offer's home index differs from
        // the home club's start index. For example, a home index of 2 against a start index of 0
        // makes the original away club the host on the first card; a null home club ends up on the
        // away side.
        if(home == null || offer.getHomeIndex() != home.getStartIndex())
        {
            LayoutSpec temp = away;

            //swap
            away = home;
            home = temp;
        }

        homeGameCard.setIndex(1);
        homeGameCard.setClubHome(home);
        homeGameCard.setClubAway(away);

        awayGameCard.setIndex(2);
        awayGameCard.setGameLabel(getString(StringIds.friendly_second_game));
        awayGameCard.setClubHome(away);
        awayGameCard.setClubAway(home);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the reference to the parent so the fragment does not hold it after detaching.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this screen is counted again, not only the first
        // display.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenFriendlyDetailsShown");
    }

    @Override
    public void onClick(View view) {

        if(view == acceptButton){
            // Disabled before the request goes out so a second tap cannot send another while the
            // reply is pending; this method does not enable it again.
            acceptButton.setEnabled(false);
            RequestHub.requestBadgeAward(this, offer);

        }else if (view == cancelButton){
            // Accepted sends requestAchievementGrant, Expired only shows a toast without a
            // request, Pending sends requestAchievementGrant for the sender and
            // requestChallengeDecline for the receiver, and any other status does nothing.
            if(offer.getStatusLabel() == FriendlyOffer.Status.Accepted) {
                RequestHub.requestAchievementGrant(this, offer);
            }else if(offer.getStatusLabel() == FriendlyOffer.Status.Expired){
                Toast.makeText(requireContext(),
                        StringIds.friendly_offer_expired, Toast.LENGTH_SHORT).show();
            }else if (offer.getStatusLabel() == FriendlyOffer.Status.Pending){
                if(offer.getSenderClubId() == myClubId) {
                    RequestHub.requestAchievementGrant(this, offer);
                }else{
                    RequestHub.requestChallengeDecline(this, offer);
                }
            }
        }
    }

    @Override
    public void onChallengeDecline(FriendlyOffer challenge) {
        // The reply replaces the stored offer without redrawing the views here; the parent
        // receives the new offer through onOfferUpdated.
        offer = challenge;
        listener.onOfferUpdated(offer);

    }

    @Override
    public void onAchievementGrant(FriendlyOffer challenge) {
        offer = challenge;
        listener.onOfferUpdated(offer);
    }

    @Override
    public void onBadgeAward(FriendlyOffer challenge) {
        offer = challenge;
        listener.onOfferUpdated(offer);
    }

}
