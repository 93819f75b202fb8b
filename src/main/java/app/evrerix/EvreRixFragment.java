/*
 * Shows one club's friendly offers in a list and keeps the list current. Each onResume shows the
 * loading bar, asks RequestHub for the club's offers and registers a local broadcast receiver.
 * onMessages hides the bar and builds a fresh OfferAdapter from the reply, and the receiver then
 * adds or removes single offers in that adapter as offer broadcasts arrive. onPause drops the
 * adapter and unregisters the receiver, so a new list is built after every resume. The club id
 * comes from the arguments or the saved state, and taps on offer rows go to the parent fragment
 * when it implements OfferListener.
 */
package app.evrerix;

import app.R;
import friendly.offer.ArrangeType;
import friendly.offer.FriendlyOffer;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class EvreRixFragment extends Fragment implements View.OnClickListener, RequestHub.Listener {

    private static final String KEY_CLUB_ID = "KEY_CLUB_ID";
    private ProgressBar loadingBar;
    /**
     * Zero unless the arguments or saved state carry KEY_CLUB_ID. It is passed to every RequestHub
     * request and to each new OfferAdapter.
     */
    private int clubId;
    /**
     * Set in onAttach only when the parent fragment implements OfferListener, and cleared in
     * onDetach. The adapter keeps the value it had when showOffers built it.
     */
    private OfferListener listener;
    /**
     * Null from onPause until the next onMessages builds a new one; the receiver checks for null
     * before touching it.
     */
    private OfferAdapter offerAdapter;
    private RecyclerView offerList;
    private FriendlyOfferReceiver offerReceiver;
    /**
     * Holds the first list onMessages delivers while this field is null. Later replies rebuild the
     * adapter but leave this field as it was.
     */
    ArrayList offers;

    /**
     * The club id goes into the bundle handed to setArguments under KEY_CLUB_ID; onCreate reads it back by the
     * same key.
     */
    public static EvreRixFragment newInstance(int clubId) {
        EvreRixFragment fragment = new EvreRixFragment();

        Bundle args = new Bundle();
        args.putInt(KEY_CLUB_ID, clubId);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh start reads the club id from the newInstance arguments, and a recreation reads
        // the copy onSaveInstanceState wrote. A missing key leaves clubId at 0.
        if (savedInstanceState == null) {
            if (requireArguments().containsKey(KEY_CLUB_ID)) {
                clubId = requireArguments().getInt(KEY_CLUB_ID);
            }
        } else {
            if (savedInstanceState.containsKey(KEY_CLUB_ID)) {
                clubId = savedInstanceState.getInt(KEY_CLUB_ID);
            }
        }
        // One receiver per fragment, so the object registered in onResume is the same one
        // unregistered in onPause.
        offerReceiver = new FriendlyOfferReceiver();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_club_friendly, container, false);

        offerList = view.findViewById(ResourceIds.offer_list);
        loadingBar = view.findViewById(ResourceIds.loading_bar);

        return view;
    }

    /**
     * Each call replaces the adapter with a new one that copies the given list into its own items,
     * so additions and removals made earlier through broadcasts are dropped.
     */
    private void showOffers(ArrayList offers) {
        offerAdapter = new OfferAdapter(clubId, offers, listener);
        offerList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        offerList.setAdapter(offerAdapter);

        refreshView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // With the adapter gone, broadcasts received after the next onResume but before its reply
        // are ignored, since onReceive needs a non-null adapter.
        if (offerAdapter != null) {
            offerAdapter = null;
        }

        // Matches the registerReceiver call in onResume, so each registration has one unregister.
        LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(offerReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Stays visible until onMessages answers.
        loadingBar.setVisibility(View.VISIBLE);
        // The club's friendly offers are requested on every resume.
        RequestHub.requestMessages(this, clubId);
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(offerReceiver, offerReceiver.getFilter());
        // Opening the list clears the stored new-offers flag.
        if (SettingsPrefs.getFriendliesHasNewOffers(requireActivity())) {
            SettingsPrefs.setFriendliesHasNewOffers(requireActivity(), false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate when savedInstanceState is non-null, so the club id survives recreation.
        outState.putInt(KEY_CLUB_ID, clubId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only the parent fragment is looked at. Without a matching parent, listener stays null
        // and the adapter ignores taps.
        if (getParentFragment() instanceof OfferListener) {
            listener = (OfferListener) getParentFragment();
        }
    }

    private void refreshView() {
    }

    private class FriendlyOfferReceiver extends BroadcastReceiver {

        /**
         * Holds the three offer actions this receiver is registered for.
         */
        private final IntentFilter filter = new IntentFilter();

        private FriendlyOfferReceiver() {
            filter.addAction("ACTION_FRIENDLY_OFFER_RECEIVED");
            filter.addAction("ACTION_FRIENDLY_OFFER_ACCEPTED");
            filter.addAction("ACTION_FRIENDLY_OFFER_CANCELLED");
        }

        public IntentFilter getFilter() {
            return filter;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that lack extras or a friendlyOffer extra, or that arrive before the
            // adapter exists, are ignored.
            if (intent.getExtras() != null) {
                if (intent.hasExtra("friendlyOffer")) {
                    FriendlyOffer offer = (FriendlyOffer) intent.getExtras().get("friendlyOffer");
                    if (offer != null && offerAdapter != null) {
                        // Accepted and cancelled offers leave the list, and a received offer is
                        // put at the top.
                        if ("ACTION_FRIENDLY_OFFER_ACCEPTED".equals(intent.getAction())
                                || "ACTION_FRIENDLY_OFFER_CANCELLED".equals(intent.getAction())) {
                            offerAdapter.removeOffer(offer);
                        } else if ("ACTION_FRIENDLY_OFFER_RECEIVED".equals(intent.getAction())) {
                            offerAdapter.addOffer(offer);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onMessages(ArrayList offers) {
        // The reply ends the loading state started in onResume.
        loadingBar.setVisibility(View.GONE);

        showOffers(offers);

        // The club's friendly offers (request 121) are the list itself, so it is stored as soon
        // as it arrives; asking again here would only repeat the same request.
        if (this.offers == null) {
            onTeamList(offers);
        }
    }

    @Override
    public void onTradeResponse(FriendlyOffer offer) {
        offerAdapter.addOffer(offer);
    }

    private void onTeamList(ArrayList offers) {
        this.offers = offers;

        refreshView();
    }

    /**
     * The club's friendly offers: a header row, then one row per offer (both legs for exchanged
     * visits, one game otherwise), or a single row saying there are none. A tapped offer goes to
     * the OfferListener.
     */
    static class OfferAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        /**
         * There are four row kinds. Position 0 is always the header, and the empty row appears
         * only when there are no offers.
         */
        private static final int VIEW_TYPE_HEADER = 0;
        private static final int VIEW_TYPE_EMPTY = 1;
        private static final int VIEW_TYPE_SINGLE_GAME = 2;
        private static final int VIEW_TYPE_EXCHANGED_VISITS = 3;

        private final int clubId;
        /**
         * Holds offers only. The header is not in it, so list position n shows items[n - 1].
         */
        private final ArrayList items = new ArrayList();
        private final OfferListener listener;

        OfferAdapter(int clubId, ArrayList offers, OfferListener listener) {
            this.clubId = clubId;
            this.listener = listener;
            if (offers != null) {
                items.addAll(offers);
            }
        }

        void addOffer(FriendlyOffer offer) {
            // New offers go first, just under the header, at position 1.
            items.add(0, offer);
            notifyDataSetChanged();
        }

        /**
         * Only the first offer with the same id is removed, and an id not in the list changes
         * nothing.
         */
        void removeOffer(FriendlyOffer offer) {
            // Offers are matched by id, since a broadcast carries a new copy of the offer.
            for (int i = 0; i < items.size(); i++) {
                if (((FriendlyOffer) items.get(i)).getId() == offer.getId()) {
                    items.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }

        @Override
        public int getItemViewType(int position) {
            // With 3 offers, positions 1 to 3 map to items 0 to 2; with none, position 1 is the
            // empty row.
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            }
            if (items.isEmpty()) {
                return VIEW_TYPE_EMPTY;
            }
            FriendlyOffer offer = (FriendlyOffer) items.get(position - 1);
            // An exchanged-visits offer gets the two-leg row, and any other game type gets the
            // compact row.
            return offer.getGameType() == ArrangeType.ExchangedVisits ? VIEW_TYPE_EXCHANGED_VISITS : VIEW_TYPE_SINGLE_GAME;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_HEADER:
                    return new HeaderViewHolder(parent);
                case VIEW_TYPE_EMPTY:
                    return new SimpleOfferViewHolder(parent);
                case VIEW_TYPE_SINGLE_GAME:
                    return new ClubMatchCompactViewHolder(parent);
                case VIEW_TYPE_EXCHANGED_VISITS:
                    return new ClubMatchViewHolder(parent);
                default:
                    throw new IllegalArgumentException("An unknown view type: " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Holder classes, not view types, choose the branch. Anything other than the first
            // three is taken as the compact row, which holds because onCreateViewHolder builds
            // only these four kinds.
            if (holder instanceof HeaderViewHolder) {
                ((HeaderViewHolder) holder).headerView.setText(R.string.home_tab_friendly);
            } else if (holder instanceof SimpleOfferViewHolder) {
                ((SimpleOfferViewHolder) holder).titleView.setText(R.string.no_friendlies_available);
            } else if (holder instanceof ClubMatchViewHolder) {
                ((ClubMatchViewHolder) holder).bind((FriendlyOffer) items.get(position - 1));
                ((ClubMatchViewHolder) holder).rowLayout.setOnClickListener(this);
            } else {
                ((ClubMatchCompactViewHolder) holder).bind((FriendlyOffer) items.get(position - 1));
                ((ClubMatchCompactViewHolder) holder).rowLayout.setOnClickListener(this);
            }
        }

        @Override
        public int getItemCount() {
            // One header row plus either one empty row or one row per offer: 0 offers give 2 rows,
            // and 3 offers give 4.
            return items.isEmpty() ? 2 : items.size() + 1;
        }

        @Override
        public void onClick(View view) {
            // The bound rows carry their offer as the tag.
            if (listener != null && view.getTag() instanceof FriendlyOffer) {
                listener.onOfferSelected((FriendlyOffer) view.getTag());
            }
        }
    }

}
