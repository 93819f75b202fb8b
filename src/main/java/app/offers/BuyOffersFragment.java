/*
 * Lists buy offers for a club id read once in onCreate. Each onResume shows the spinner, requests
 * the list through RequestHub with this fragment as listener, and registers a local broadcast
 * receiver. onLeagueTeams hides the spinner and builds a new adapter. onPause drops the adapter
 * and unregisters the receiver, so broadcasts change the list only while the fragment is resumed
 * and loaded. Row actions open a details dialog or ask for notification permission, and the
 * rationale dialog's buttons are routed to NotificationHelper.
 */
package app.offers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.club.ClubClickListener;
import app.network.DataCache;
import app.network.RequestHub;
import app.notify.NotificationHelper;
import app.notify.NotificationRationaleDialog;
import app.prefs.SettingsPrefs;
import app.resources.Res;
import ui.team.SquadListener;

public class BuyOffersFragment extends Fragment implements RequestHub.Listener,
															  OfferListener,
															  NotificationRationaleDialog.NotificationRationaleListener,
															  NotificationHelper.PermissionListener {

	private ProgressBar     progressBar;
	private RecyclerView    recyclerView;

	private OfferAdapter    adapter;
	/**
	 * Stays 0 when DataCache.manager is null at creation.
	 */
	private int             clubId;

	private BuyOfferReceiver    offerReceiver;
	private NotificationHelper  notificationHelper;
	private SquadListener       listener;
	private ClubClickListener   ownerCallbacks;

	public BuyOffersFragment() {}

	public static BuyOffersFragment newInstance() {
		BuyOffersFragment fragment = new BuyOffersFragment();
		fragment.setArguments(new Bundle());
		return fragment;
	}

	@Override public void onAttach(@NonNull Context context) {
		super.onAttach(context);

		// The activity may implement either interface or neither. A missing one stays null and is
		// passed to the adapter as null.
		if (getActivity() instanceof SquadListener) {
			listener = (SquadListener) getActivity();
		}
		if (getActivity() instanceof ClubClickListener) {
			ownerCallbacks = (ClubClickListener) getActivity();
		}

		// A new notificationHelper is made on each attach and detached in onDetach.
		notificationHelper = new NotificationHelper(this, this);
	}

	@Override public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (DataCache.manager != null) {
			clubId = DataCache.manager.getPace();
		}

		// Created once per fragment; it is registered and unregistered on each resume and pause.
		offerReceiver = new BuyOfferReceiver();
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		// Inflated with attachToRoot false, because the fragment attaches the returned view.
		View v = inflater.inflate(Res.LayoutIds.content_buy_offers, container, false);
		recyclerView = v.findViewById(Res.ResourceIds.playerList);
		progressBar = v.findViewById(Res.ResourceIds.progress);

		return v;
	}

	@Override public void onDetach() {
		super.onDetach();

		listener = null;
		ownerCallbacks = null;
		// Never null here, since onAttach always creates the helper.
		notificationHelper.detach();
	}

	@Override public void onPause() {
		super.onPause();

		if (adapter != null) {
			// With the adapter null, the receiver ignores offers until onResume reloads the list.
			adapter = null;
		}

		// Pairs with the registration in onResume.
		LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(offerReceiver);
	}

	@Override public void onResume() {
		super.onResume();

		// The spinner stays visible until onLeagueTeams delivers the list.
		progressBar.setVisibility(View.VISIBLE);
		// The list is fetched again on every resume, so changes made while paused appear then.
		RequestHub.requestLeagueTeams(clubId, this);

		LocalBroadcastManager.getInstance(requireContext())
							 .registerReceiver(offerReceiver, offerReceiver.getIntentFilter());

		// Clears the new-offers flag, since the offers are now being shown.
		if (SettingsPrefs.getHasNewBuyOffers(requireContext()))
			SettingsPrefs.setHasNewBuyOffers(requireContext(), false);
	}

	private class BuyOfferReceiver extends BroadcastReceiver {
		private final IntentFilter filter = new IntentFilter();

		private BuyOfferReceiver() {
			filter.addAction("ACTION_BUY_OFFER_ACCEPTED");
			filter.addAction("ACTION_BUY_OFFER_CANCELED");
			filter.addAction("ACTION_BUY_OFFER_PENDING");
			filter.addAction("ACTION_BUY_OFFER_REJECTED");
			filter.addAction("ACTION_BUY_OFFER_RESPONDED");
		}

		public IntentFilter getIntentFilter() { return filter; }

		@Override public void onReceive(Context context, Intent intent) {
			if (intent.getExtras() != null && intent.hasExtra("buyOffer")) {
				// The extra is cast straight to Offer, so any other type throws
				// ClassCastException.
				Offer offer = (Offer) intent.getExtras().get("buyOffer");
				// the list may not be loaded yet when a broadcast arrives
				if (offer != null && adapter != null) {
					// a pending offer is new; every other action changes an offer already listed
					if ("ACTION_BUY_OFFER_ACCEPTED".equals(intent.getAction()) ||
							"ACTION_BUY_OFFER_CANCELED".equals(intent.getAction()) ||
							"ACTION_BUY_OFFER_REJECTED".equals(intent.getAction()) ||
							"ACTION_BUY_OFFER_RESPONDED".equals(intent.getAction())) {
						adapter.updateOffer(offer);
					} else if ("ACTION_BUY_OFFER_PENDING".equals(intent.getAction())) {
						adapter.addOffer(offer);
					}
				}
			}
		}
	}

	/**
	 * The raw list goes to showOffers unchecked; its elements are not tested for being Offer.
	 */
	@Override public void onLeagueTeams(ArrayList offers) {
		progressBar.setVisibility(View.GONE);
		showOffers(offers);
	}

	@Override public void onOfferPrimaryAction(final Offer offer) {
		BuyOfferDetailsDialog.newInstance(this, offer);
	}

	@Override public void onOfferSecondaryAction(final Offer offer) {
		adapter.updateOffer(offer);
		// Uses request code 33 with the helper; the rationale dialog later passes a code back
		// through onPositiveClicked or onNegativeClicked.
		notificationHelper.requestPermission(33);
	}

	@Override public void onGranted() {
		// Fetches a token only while the fragment is still added and the helper reports no user.
		if (isAdded() && NotificationHelper.hasNoUser())
			notificationHelper.fetchFcmToken();
	}

	@Override public void onPositiveClicked(int serverRequestCode) {
		notificationHelper.askForPermission();
	}

	@Override public void onNegativeClicked(int serverRequestCode) {
		// A refusal in the rationale dialog forwards the request code to enableNotifications.
		notificationHelper.enableNotifications(requireContext(), serverRequestCode);
	}

	/**
	 * Each call replaces the adapter and layout manager; listener and ownerCallbacks may be null.
	 */
	private void showOffers(ArrayList<Offer> offers) {
		adapter = new OfferAdapter(clubId, offers, listener, ownerCallbacks, this);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setAdapter(adapter);
	}
}
