/*
 * Shows the squad's sell list and routes its events. onAttach takes the host activity as
 * SquadListener and requires the parent fragment to be a SellPersonListener. On each resume, club
 * details are requested, and onClubDetails sorts the players and installs a fresh adapter. Sell
 * requests go to the parent fragment and then trigger a notification permission request. Dialogs
 * reported through onShown are held until the next resume.
 */
package app.roster.ui;

import app.dialogs.BaseDialogFragment;
import app.model.LayoutSpec;
import app.model.Player2;
import app.network.DataCache;
import app.network.RequestHub;
import app.notify.NotificationHelper;
import app.notify.NotificationRationaleDialog;
import app.player.Player;
import app.prefs.SettingsPrefs;
import app.resources.R;
import app.tracking.AnalyticsEvents;
import app.transfer.Transfer;
import ui.team.SquadListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

public class TransfersSellFragment extends Fragment implements SquadListener,
        SellPersonListener,
        BaseDialogFragment.OnDialogShownListener,
        NotificationHelper.PermissionListener,
        NotificationRationaleDialog.NotificationRationaleListener,
        RequestHub.Listener {

    /**
     * This stays null when the host activity does not implement SquadListener, and the
     * SquadListener forwards below use it without a check.
     */
    private SquadListener parentListener;
    private RecyclerView recyclerView;
    private RosterAdapter adapter;
    private SellPersonListener sellPersonListener;
    private NotificationHelper notificationHelper;
    /**
     * At most one deferred dialog is kept, so a second onShown before the next resume replaces the
     * first.
     */
    private DialogFragment pendingDialog;
    private String pendingTag;

    public static TransfersSellFragment newInstance() {
        TransfersSellFragment fragment = new TransfersSellFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getActivity() instanceof SquadListener) {
            parentListener = (SquadListener) getActivity();
        }
        // Unlike the activity listener, a missing parent SellPersonListener is an error, so this
        // fragment must be nested inside a parent that implements it.
        if (getParentFragment() instanceof SellPersonListener) {
            sellPersonListener = (SellPersonListener) getParentFragment();
        } else {
            throw new IllegalStateException(
                    "FragmentTransfersSell requires that the parent fragment implements SellPersonListener");
        }
        notificationHelper = new NotificationHelper(this, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfers_sell, container, false);
        recyclerView = view.findViewById(R.id.recyclerSell);
        return view;
    }

    @Override
    public void onPersonPicked(Player2 player) {
        DialogSellPerson.showForPlayer(this, player);
    }

    public void onPlayerSelected(Player2 player) {
        parentListener.onPlayerSelected(player);
    }

    @Override
    public void onLineupChanged(app.model.Player manager) {
        parentListener.onLineupChanged(manager);
    }

    @Override
    public void onPersonRequest(int pos) {
        parentListener.onPersonRequest(pos);
    }

    @Override
    public void onTabChanged(int position) {
        parentListener.onTabChanged(position);
    }

    @Override
    public void onStaffSelected(Player zenrotro) {
        parentListener.onStaffSelected(zenrotro);
    }

    public void onTransferResult(Player zenrotro) {
        DialogSellPerson.showForZenrotro(this, zenrotro);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireContext(), "ScreenTransfersSellShown");
        // Club details are requested on every resume; the result arrives in onClubDetails.
        RequestHub.requestClubDetails(
                DataCache.manager.getPace(), true, true, this);
        // show a dialog that was handed over while the fragment was not resumed
        if (pendingDialog != null) {
            pendingDialog.show(getChildFragmentManager(), pendingTag);
            pendingDialog = null;
        }
    }

    @Override
    public void onClubDetails(@NonNull LayoutSpec inventory) {
        // The player list is sorted in place, using the comparator for the sort order saved in
        // settings.
        ArrayList<Player2> filteredPersons = inventory.getBorder().getPlayers();
        Collections.sort(filteredPersons, SettingsPrefs.getSortPlayersBy(requireContext()).getComparator());
        // Each reply builds a new adapter and layout manager, and this fragment is passed for both
        // listener parameters.
        adapter = new RosterAdapter(filteredPersons, inventory.getItems(),
                TransfersSellFragment.this, TransfersSellFragment.this);
        recyclerView.setAdapter(adapter);

        RecyclerView.LayoutManager layoutManager =
                new LinearLayoutManager(requireContext());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onSellRequested(Transfer transferMarket) {
        // The parent fragment handles the sale first, and the permission request with id 12
        // follows it.
        sellPersonListener.onSellRequested(transferMarket);
        notificationHelper.requestPermission(12);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping both listeners releases the host references once the fragment is detached.
        parentListener = null;
        sellPersonListener = null;
        notificationHelper.detach();
    }

    @Override
    public void onPositiveClicked(int notificationId) {
        // A positive answer in the rationale dialog leads to the permission request, while a
        // negative one calls enableNotifications with the same id.
        notificationHelper.askForPermission();
    }

    @Override
    public void onNegativeClicked(int notificationId) {
        notificationHelper.enableNotifications(
                requireContext(),
                notificationId);
    }

    @Override
    public void onGranted() {
        // isAdded() stops the token fetch when the grant arrives after the fragment has been
        // detached.
        if (isAdded() && NotificationHelper.hasNoUser()) {
            notificationHelper.fetchFcmToken();
        }
    }

    @Override
    public void onShown(BaseDialogFragment dialog, String tag) {
        // The dialog is not shown here; onResume shows it with the child fragment manager and then
        // clears it.
        pendingDialog = dialog;
        pendingTag = tag;
    }
}
