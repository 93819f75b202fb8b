/*
 * Shows a player's contract screen: the player's formatted salary, two action buttons and a line
 * for offer status. The club layout and player come from the arguments on first creation and from
 * saved state afterwards, and they are saved again in onSaveInstanceState. When a club is cached
 * and the player's form differs from the club's start index, refreshButtons hides both buttons and
 * asks RequestHub for week events; onWeekEvents then shows either the pending offer or a
 * make-offer button. Clicks open sell, offer, terminate or not-enough-cash dialogs, whose results
 * return through the listener callbacks. A dialog reported through onShown is shown again in the
 * next onResume.
 */
package app.player.ui;

import app.roster.ui.DialogSellPerson;
import app.roster.ui.SellPersonListener;

import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;

import app.model.LayoutSpec;
import app.model.Player2;
import app.transfer.Transfer;

import app.helpers.DateUtils;
import app.helpers.NumberUtils;
import staff.ui.PersonType;
import app.tracking.AnalyticsEvents;
import app.dialogs.BaseDialogFragment;
import app.notify.NotificationRationaleDialog;
import app.notify.NotificationHelper;
import app.network.DataCache;
import app.network.RequestHub;
import ui.team.DialogTerminateContract;
import ui.team.TerminateContractListener;
import store.ui.NotEnoughCashDialog;
import app.offers.Offer;
import app.offers.OfferListener;
import app.offers.OfferToBuyDialog;
import app.offers.BuyOfferDetailsDialog;
import app.facility2.FitnessCenter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import app.model.Player;

public class PlayerContractFragment extends Fragment implements
	View.OnClickListener,
	TerminateContractListener,
	SellPersonListener,
	OfferListener,
	BaseDialogFragment.OnDialogShownListener,
	RequestHub.Listener,
	NotificationRationaleDialog.NotificationRationaleListener, NotificationHelper.PermissionListener
{
	/**
	 * The same keys serve the arguments bundle and the saved-state bundle, so onCreate reads both
	 * paths alike.
	 */
	private static final String KEY_CLUB = "KEY_CLUB";
	private static final String KEY_PLAYER = "KEY_PLAYER";

	private LayoutSpec club;
	private Player2 player;
	private NotificationHelper notificationHelper;

	private TextView nameView;
	private Button primaryButton;
	private Button secondaryButton;
	private TextView statusView;
	/**
	 * Holds the offer that is still open, which makes the primary button open its details instead
	 * of a new offer.
	 */
	private Offer pendingOffer;
	/**
	 * Holds the host activity, set in onAttach and cleared in onDetach; termination callbacks pass
	 * it to RequestHub so the host receives the prediction result.
	 */
	private RequestHub.Listener listener;
	private DialogFragment pendingCallback;
	private String pendingTag;

	public PlayerContractFragment() {
		// Required empty public constructor
	}

	public static PlayerContractFragment newInstance(LayoutSpec layout, Player2 player) {
		PlayerContractFragment fragment = new PlayerContractFragment();
		Bundle args = new Bundle();
		args.putParcelable(KEY_CLUB, layout);
		args.putParcelable(KEY_PLAYER, player);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);

		// Attaching to an activity that is not a RequestHub.Listener fails at once instead of
		// failing later when a termination result arrives.
		if (requireActivity() instanceof RequestHub.Listener)
			listener = (RequestHub.Listener) requireActivity();
		else
			throw new IllegalStateException("FragmentPlayerContract requires that its activity implements Repo.Listener");

		notificationHelper = new NotificationHelper(this, this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null state means a fresh creation, so the values come from newInstance's arguments. A
		// missing key leaves its field null, but onCreateView reads the player unconditionally, so
		// the player must be supplied.
		if(savedInstanceState==null){
			Bundle arguments = getArguments();
			if(arguments!=null) {
				if (arguments.containsKey(KEY_CLUB))
					club = arguments.getParcelable(KEY_CLUB);
				if (arguments.containsKey(KEY_PLAYER))
					player = arguments.getParcelable(KEY_PLAYER);
			}
		}else{
			if(savedInstanceState.containsKey(KEY_CLUB))
				club = savedInstanceState.getParcelable(KEY_CLUB);
			if(savedInstanceState.containsKey(KEY_PLAYER))
				player = savedInstanceState.getParcelable(KEY_PLAYER);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(LayoutIds.l_player_contract, container, false);
		nameView = (TextView) layout.findViewById(ResourceIds.tv_label);
		primaryButton = (Button) layout.findViewById(ResourceIds.btn_positive);
		secondaryButton = (Button) layout.findViewById(ResourceIds.btn_negative);
		statusView = (TextView) layout.findViewById(ResourceIds.tv_status);

		nameView.setText(NumberUtils.formatNumber(player.getSalary()));
		primaryButton.setOnClickListener(this);
		secondaryButton.setOnClickListener(this);
		// With no cached club, both buttons are hidden. When the form equals the start index, the
		// buttons keep their layout state and no week-events request is made.
		if(DataCache.club!=null) {
			if (player.getForm() != DataCache.club.getStartIndex()) {
				refreshButtons();
			}
		}else{
			primaryButton.setVisibility(View.INVISIBLE);
			secondaryButton.setVisibility(View.INVISIBLE);
		}
		return layout;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so later results no longer reach this fragment through the listener or the
		// notificationHelper.
		listener = null;
		notificationHelper.detach();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putParcelable(KEY_CLUB, club);
		outState.putParcelable(KEY_PLAYER, player);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onShown(BaseDialogFragment dialog, String tag) {
		// Only the last shown dialog is kept; onResume() replays it once and then drops it.
		pendingCallback = dialog; pendingTag = tag;
	}

	@Override
	public void onClick(View v) {
		if (v == primaryButton){
			// The primary button's choice is made in order. If the form equals the start index,
			// the sell dialog opens. Otherwise, if there is no pending offer, a new offer opens.
			// Otherwise, the pending offer's details open.
			if (player.getForm() == DataCache.club.getStartIndex()) {
				DialogSellPerson.showForPlayer(this, player);
			}else if(pendingOffer==null){
				OfferToBuyDialog.showForPlayer(this, player);
			}else{
				BuyOfferDetailsDialog.newInstance(this, pendingOffer);
			}
		}else if(v==secondaryButton){
			// For example, an end index of 500 and a salary of 400 open the terminate dialog. A
			// salary of 600 opens the not-enough-cash dialog with 600 as the amount.
			if(DataCache.club.getEndIndex()>=player.getSalary()){
				DialogTerminateContract.showPlayerDialog(this, player);
			}else{
				NotEnoughCashDialog.show((androidx.appcompat.app.AppCompatActivity) requireActivity(), DataCache.club, player.getSalary());
			}
		}
	}

	@Override
	public void onPlayerTerminated(Player2 player) {
		RequestHub.requestMatchPrediction(PersonType.Player, player.getMarking(), listener);
	}

	@Override
	public void onPersonPicked(Player2 person) {}

	@Override
	public void onOfferSecondaryAction(final Offer offer) {
		// A canceled offer clears pendingOffer, so the next primary click starts a new offer
		// again. Any other status keeps the offer until the week-events reply replaces it.
		if (offer.getStatus() == Offer.OfferStatus.Canceled)
			pendingOffer = null;
		else
			pendingOffer = offer;
		if(offer.getOwnerInfo()==null)
			offer.setOwnerInfo(player);
		// Re-reads the offer state from RequestHub instead of trusting the dialog's copy.
		refreshButtons();
		notificationHelper.requestPermission(31);
	}

	@Override
	public void onOfferPrimaryAction(Offer offer) {
		throw new UnsupportedOperationException("FragmentPlayerContract should not receive calls to onViewBuyOffer()");
	}

	private void refreshButtons() {
		// Both buttons stay hidden until onWeekEvents() answers, so nothing can be clicked
		// mid-request.
		primaryButton.setVisibility(View.INVISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);

		// the result comes back through onWeekEvents()
		RequestHub.requestWeekEvents(player.getMarking(), PersonType.Player, this);
	}

	@Override
	public void onWeekEvents(final Offer offer) {
		// An Accepted offer returns early and leaves both buttons hidden, as refreshButtons left
		// them. A Pending offer shows its date and a view-offer button, and keeps the secondary
		// button hidden. A null offer or any other status falls through to the make-offer state.
		boolean offerFound = offer != null;
		if (offerFound) {
			switch (offer.getStatus()){
				case Accepted:
					return;
				case Pending:
					statusView.setVisibility(View.VISIBLE);
					String date = DateUtils.formatShortDate(offer.getSubtitle(), true);
					statusView.setText(getString(ResourceIds2.offer_pending_date, date));
					primaryButton.setVisibility(View.VISIBLE);
					primaryButton.setText(ResourceIds2.view_offer);
					if(offer.getOwnerInfo()==null)
						offer.setOwnerInfo(player);
					pendingOffer = offer;
					return;
				default:
					break;
			}
		}

		statusView.setVisibility(View.GONE);
		primaryButton.setText(ResourceIds2.make_offer);
		primaryButton.setVisibility(View.VISIBLE);
		secondaryButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onPositiveClicked(int id) {
		notificationHelper.askForPermission();
	}

	@Override
	public void onNegativeClicked(int id) {
		notificationHelper.enableNotifications(requireActivity(), id);
	}

	@Override
	public void onGranted() {
		// isAdded guards against a grant that arrives after the fragment has left its activity.
		if (isAdded() && NotificationHelper.hasNoUser()) {
			notificationHelper.fetchFcmToken();
		}
	}

	@Override
	public void onTransferResult(app.player.Player payload) {}

	@Override
	public void onSellRequested(Transfer payload) {}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsEvents.logEvent(requireActivity(), "ScreenPlayerContractShown");
		if(pendingCallback!=null){
			// The dialog is shown at most once; clearing it afterwards stops it reopening on every
			// resume.
			pendingCallback.show(getChildFragmentManager(), pendingTag);
			pendingCallback = null;
		}
	}

	@Override
	public void onStaffTerminated(app.player.Player payload) {
		// Unlike onPlayerTerminated, the role and id are taken from the payload rather than from a
		// fixed player type.
		RequestHub.requestMatchPrediction(payload.getRole(), payload.getId(), listener);
	}
}
