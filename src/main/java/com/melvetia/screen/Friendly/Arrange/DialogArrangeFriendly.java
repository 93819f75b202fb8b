/*
 * A fragment form that builds a friendly-match offer between the sender club whose id arrives in
 * its arguments and a receiver club supplied later. The parent fragment must implement both
 * Listener and DateTimeSelectorListener: it is asked to choose a receiver, and setReceiverClub and
 * setDate are the public ways to feed results back in. The arrange type, receiver, home club ids
 * and dates live in fields that onCreate restores and onSaveInstanceState saves. The three refresh
 * methods rebuild the receiver row, the two game cards and the submit button from those fields.
 * Submitting packs the fields into a FriendlyOffer and sends it through RequestHub, whose response
 * re-enables the button.
 */
package com.melvetia.screen.Friendly.Arrange;

import adapter.ArrangeTypeAdapter;
import friendly.offer.ArrangeType;
import friendly.offer.FriendlyOffer;
import ui.friendlydate.DateTimeSelectorListener;
import app.model.LayoutSpec;
import app.network.RequestHub;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.tracking.AnalyticsEvents;

import android.animation.Animator;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;

public class DialogArrangeFriendly extends Fragment implements AdapterView.OnItemSelectedListener, View.OnClickListener, CardFriendlyGame.SwapListener, RequestHub.Listener {

    /**
     * Implemented by the parent fragment; onChooseReceiver passes the sender id, and
     * showArrangeSummary receives the offer returned after submitting.
     */
    public interface Listener {
        void onChooseReceiver(int clubIdSender);
        void showArrangeSummary(FriendlyOffer offer);
    }

    private Listener listener;
    private DateTimeSelectorListener dateTimeSelector;
    private ConstraintLayout rootLayout;

    private Spinner arrangeTypeSpinner;
    private LinearLayout receiverLayout;
    private ClubLogoImageView receiverLogo;
    private TextView receiverName;
    private Button chooseReceiverButton;
    private Button submitButton;
    private CardFriendlyGame firstGameCard;
    private CardFriendlyGame secondGameCard;

    private ArrangeTypeAdapter arrangeTypeAdapter;
    private ArrangeType arrangeType;

    /**
     * Read from the arguments in onCreate; senderClub stays null until onClubDetails delivers it.
     */
    private int senderClubId;
    private LayoutSpec senderClub;
    private LayoutSpec receiverClub;
    /**
     * Start as the sender id and 0 and are swapped by onSwap; the dates stay null until setDate
     * accepts a value.
     */
    private int game1HomeClubId;
    private int game2HomeClubId;
    private String game1Date;
    private String game2Date;

    /**
     * onCreate reads this id with requireArguments, so creating the fragment without these
     * arguments makes onCreate throw.
     */
    public static DialogArrangeFriendly newInstance(int clubSenderId) {
        Bundle args = new Bundle();
        args.putInt("KEY_CLUB_SENDER_ID", clubSenderId);

        DialogArrangeFriendly fragment = new DialogArrangeFriendly();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the parent fragment is checked, not the activity, so a fragment added directly to an
     * activity has no parent and fails the first check.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (getParentFragment() instanceof DialogArrangeFriendly.Listener) {
            listener = (DialogArrangeFriendly.Listener)getParentFragment();
        } else {
            throw new IllegalStateException("DialogArrangeFriendly requires that the parent fragment implements DialogArrangeFriendly.Listener");
        }

        if (getParentFragment() instanceof DateTimeSelectorListener) {
            dateTimeSelector = (DateTimeSelectorListener)getParentFragment();
        } else {
            throw new IllegalStateException("DialogArrangeFriendly requires that the parent fragment implements DialogArrangeFriendlyDateTimeSelector");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Both references point at the parent, so they are dropped once the fragment leaves it.
        listener = null;
        dateTimeSelector = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        senderClubId = requireArguments().getInt("KEY_CLUB_SENDER_ID");
        // Only a positive id starts the request; with 0, senderClub never arrives and
        // refreshSubmitButton keeps the button hidden.
        if (senderClubId > 0)
            RequestHub.requestFixtures(senderClubId, this);

        // A fresh start defaults to exchanged visits with the sender hosting game 1. A restart
        // restores the values under the keys written in onSaveInstanceState.
        if (savedInstanceState == null) {
            arrangeType = ArrangeType.ExchangedVisits;
            receiverClub = null;
            game1HomeClubId = senderClubId;
            game2HomeClubId = 0;
        } else {
            // The enum ordinal, the spinner position and the fromCode argument are treated as the
            // same number throughout this class.
            arrangeType = ArrangeType.fromCode(savedInstanceState.getInt("KEY_ARRANGE_TYPE"));
            receiverClub = savedInstanceState.getParcelable("KEY_CLUB_RECEIVER");
            game1HomeClubId = savedInstanceState.getInt("KEY_GAME1_HOME_CLUB_ID");
            game2HomeClubId = savedInstanceState.getInt("KEY_GAME2_HOME_CLUB_ID");
            game1Date = savedInstanceState.getString("KEY_DATE_GAME1");
            game2Date = savedInstanceState.getString("KEY_DATE_GAME2");
        }
    }

    @Override
    public void onClubDetails(LayoutSpec club) {
        senderClub = club;
        // The request starts in onCreate, so the club can arrive before the view exists; in that
        // case only the field is stored for later refreshes.
        if (getView() != null) {
            refreshSubmitButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.dialog_arrange_friendly, container,false);

        rootLayout = view.findViewById(ResourceIds.root_layout);
        arrangeTypeSpinner = rootLayout.findViewById(ResourceIds.spinner_arrange_type);
        receiverLayout = rootLayout.findViewById(ResourceIds.layout_receiver);
        receiverLogo = receiverLayout.findViewById(ResourceIds.image_receiver_logo);
        receiverName = receiverLayout.findViewById(ResourceIds.text_receiver_name);
        chooseReceiverButton = rootLayout.findViewById(ResourceIds.button_choose_receiver);
        submitButton = rootLayout.findViewById(ResourceIds.button_submit);
        firstGameCard = view.findViewById(ResourceIds.card_game1);
        secondGameCard = view.findViewById(ResourceIds.card_game2);

        arrangeTypeAdapter = new ArrangeTypeAdapter();
        arrangeTypeSpinner.setAdapter(arrangeTypeAdapter);
        // The selection is restored before the listener is attached.
        arrangeTypeSpinner.setSelection(arrangeType.ordinal());
        arrangeTypeSpinner.setOnItemSelectedListener(this);

        // These calls re-apply restored dates to the cards. Each value is compared with the other
        // game's date, and null values skip the comparison.
        setDate(game1Date, 1);
        setDate(game2Date, 2);

        firstGameCard.setListeners(this, dateTimeSelector);
        secondGameCard.setListeners(this, dateTimeSelector);

        chooseReceiverButton.setOnClickListener(this);
        receiverLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == arrangeTypeSpinner && position >= 0) {
            arrangeType = ArrangeType.fromCode(position);
            // The refresh is posted to the card's queue so it runs after the view is laid out.
            // isAdded guards against the fragment being removed before the runnable runs.
            firstGameCard.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        if (arrangeType == ArrangeType.ExchangedVisits)
                            secondGameCard.setVisibility(View.VISIBLE);
                        else
                            secondGameCard.setVisibility(View.GONE);

                        refreshReceiver();
                        refreshGames();
                        refreshSubmitButton();
                    }
                }
            });
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onSwap() {
        // Only the first card's animation end swaps the ids, and the second card gets no listener,
        // so the swap happens once. With the defaults, sender id 7 and 0 become 0 and 7.
        firstGameCard.swapClubs(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isAdded()) {
                    int tempClubId = game1HomeClubId;
                    game1HomeClubId = game2HomeClubId;
                    game2HomeClubId = tempClubId;
                    refreshGames();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        secondGameCard.swapClubs(null);
    }

    @Override
    public void onClick(View view) {
        if (view == chooseReceiverButton || view == receiverLayout) {
            listener.onChooseReceiver(senderClubId);
        } else if (view == submitButton) {
            // This blocks repeated submits until onTradeResponse re-enables the button. The button
            // is visible only when both clubs are set, so the club reads below have non-null
            // objects.
            submitButton.setEnabled(false);

            FriendlyOffer data = new FriendlyOffer();
            data.setGameType(arrangeType);
            data.setReceiverSlot(senderClub.getStartIndex());
            data.setSenderSlot(receiverClub.getStartIndex());
            data.setDateTimeOne(game1Date);
            data.setDateTimeTwo(game2Date);
            data.setAwayScore(game1HomeClubId);

            // The branch depends on whether the sender hosts game 1. The away index is filled only
            // for exchanged visits, where game 2 exists.
            if (game1HomeClubId != senderClubId) {
                data.setHomeScore(senderClubId);
                if (arrangeType == ArrangeType.ExchangedVisits) {
                    data.setAwayIndex(receiverClub.getStartIndex());
                }
            } else {
                data.setHomeScore(receiverClub.getStartIndex());
                if (arrangeType == ArrangeType.ExchangedVisits) {
                    data.setAwayIndex(senderClubId);
                }
            }

            data.setHomeRank(game2HomeClubId);

            RequestHub.requestTradeResponse(data, this);
        }
    }

    @Override
    public void onTradeResponse(FriendlyOffer data) {
        submitButton.setEnabled(true);
        // The button comes back in every case, but the summary is shown only when the returned
        // offer has no id.
        if (data.getOfferId() == null) {
            listener.showArrangeSummary(data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireContext(), "ScreenFriendlyArrangeShown");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // These keys mirror the reads in onCreate; the type is stored as its ordinal.
        outState.putInt("KEY_ARRANGE_TYPE", arrangeType.ordinal());
        outState.putParcelable("KEY_CLUB_SENDER", senderClub);
        outState.putParcelable("KEY_CLUB_RECEIVER", receiverClub);
        outState.putInt("KEY_GAME1_HOME_CLUB_ID", game1HomeClubId);
        outState.putInt("KEY_GAME2_HOME_CLUB_ID", game2HomeClubId);
        outState.putString("KEY_DATE_GAME1", game1Date);
        outState.putString("KEY_DATE_GAME2", game2Date);
    }

    /**
     * Every refresh writes to views, so this must be called only after onCreateView.
     */
    public void setReceiverClub(LayoutSpec club) {
        receiverClub = club;
        refreshReceiver();
        refreshGames();
        refreshSubmitButton();
    }

    /**
     * A date equal to the other game's date is rejected: a toast is shown if the fragment is
     * attached, and both the field and the card stay unchanged. For example, with game2Date "X",
     * setDate("X", 1) leaves game1Date as it was. Null is always accepted and clears the date.
     */
    public void setDate(String date, int game) {
        if (game == 1) {
            if (date != null && date.equals(game2Date)) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), ResourceIds2.error_same_date, Toast.LENGTH_LONG).show();
                }
            } else {
                game1Date = date;
                firstGameCard.setDateTime(date);
                firstGameCard.updateButtons();
            }
        } else {
            if (date != null && date.equals(game1Date)) {
                if (isAdded()) {
                    Toast.makeText(requireContext(), ResourceIds2.error_same_date, Toast.LENGTH_LONG).show();
                }
            } else {
                game2Date = date;
                secondGameCard.setDateTime(date);
                secondGameCard.updateButtons();
            }
        }

        // This runs whether the date was accepted or rejected, and it touches the button, so the
        // view must exist.
        refreshSubmitButton();
    }

    private void refreshReceiver() {
        if (receiverClub != null) {
            receiverLayout.setVisibility(View.VISIBLE);
            receiverName.setText(receiverClub.getLabel());
            receiverLogo.setLogo(receiverClub.getStyle());
            chooseReceiverButton.setVisibility(View.GONE);
        } else {
            receiverLayout.setVisibility(View.GONE);
            chooseReceiverButton.setVisibility(View.VISIBLE);
        }
    }

    private void refreshGames() {
        if (isAdded()) {
            firstGameCard.setGameLabel(getString(ResourceIds2.label_game1));

            LayoutSpec clubHome;
            LayoutSpec clubAway;
            // Home is decided by comparing game1HomeClubId with senderClub.getStartIndex(). While
            // senderClub is null, the receiver is shown as home and away is null.
            if (senderClub != null && game1HomeClubId == senderClub.getStartIndex()) {
                clubHome = senderClub;
                clubAway = receiverClub;
            } else {
                clubHome = receiverClub;
                clubAway = senderClub;
            }

            firstGameCard.setIndex(1);
            firstGameCard.setClubHome(clubHome);
            firstGameCard.setClubAway(clubAway);

            // Game 2 is the return fixture with home and away swapped
            secondGameCard.setIndex(2);
            secondGameCard.setGameLabel(getString(ResourceIds2.label_game2));
            secondGameCard.setClubHome(clubAway);
            secondGameCard.setClubAway(clubHome);
        }
    }

    private void refreshSubmitButton() {
        // The offer needs both clubs and a game 1 date, and exchanged visits also need a game 2
        // date. For example, a single game with only game1Date set qualifies.
        boolean enableButton = receiverClub != null && senderClub != null && (
                (arrangeType == ArrangeType.ExchangedVisits && game1Date != null && game2Date != null) ||
                (arrangeType == ArrangeType.SingleGame && game1Date != null));

        // An incomplete form hides the button with GONE instead of disabling it.
        submitButton.setVisibility(enableButton ? View.VISIBLE : View.GONE);
    }

}
