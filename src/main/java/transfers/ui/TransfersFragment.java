/*
 * Loads a transfer list through RequestHub.requestCupDraw, which answers in onCupDraw, and narrows
 * it with the filter panel. Every filter change goes through applyFilters into filterTransfers,
 * which rebuilds filteredTransfers from transfers and calls refreshList. refreshList builds a new
 * adapter, restores the saved scroll position and sorts by the order stored in SettingsPrefs. A
 * bid goes from a row through PlaceBidDialog to onBidPlaced, which keeps the amount to deduct
 * until onTransferBid reports the result and reloads the list. A dialog reported through onShown
 * is shown once more on the next onResume.
 */
package transfers.ui;

import app.R;
import app.club.ClubClickListener;
import app.dialogs.BaseDialogFragment;
import app.helpers.NumberUtils;
import app.helpers.ScreenUtils;
import app.model.Position;
import app.network.DataCache;
import app.network.RequestHub;
import app.notify.NotificationHelper;
import app.notify.NotificationRationaleDialog;
import staff.ui.PersonType;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import app.transfer.Transfer;
import ui.team.SquadListener;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.widget.KeyboardEditText;

import java.util.ArrayList;
import app.model.LayoutSpec;
import app.model.Player;

/**
 * Lists transfers under a filter panel (price cap typed as a number, a position spinner and a
 * person type spinner) and sortable column headers; the chosen sort is kept in SettingsPrefs.
 */
public class TransfersFragment extends Fragment implements PlaceBidListener, View.OnClickListener, TextWatcher,
        KeyboardEditText.KeyboardListener, TextView.OnEditorActionListener, AdapterView.OnItemSelectedListener,
        TransferRowListener, BaseDialogFragment.OnDialogShownListener, NotificationHelper.PermissionListener,
        NotificationRationaleDialog.NotificationRationaleListener, RequestHub.Listener
{

    // region Members  ......................................................................

    private ArrayList transfers;
    /**
     * Entries read from the fragment arguments in onCreate and appended to every list that
     * onCupDraw receives; onCreate does not read them when restoring from a saved state.
     */
    private ArrayList newTransfers;
    /**
     * The subset of transfers that passes the current filters; the adapter is built on this same
     * list object, so clearing it in filterTransfers also empties what the adapter holds until
     * refreshList replaces the adapter.
     */
    private ArrayList filteredTransfers;
    private ConstraintLayout filterPanel;
    private ConstraintLayout sortHeaderLayout;

    private KeyboardEditText searchField;
    private Spinner positionSpinner;
    private Spinner playerTypeSpinner;
    private RecyclerView transfersRecycler;
    private TextView emptyView;

    private TextView sortClubSellerView;
    private TextView sortPositionView;
    private TextView sortNameView;
    private TextView sortClubBuyerView;
    private TextView sortPriceView;
    private TextView sortTimeView;

    private LinearLayout clearButton;

    private SquadListener listener;
    private ClubClickListener transferListener;

    private TransferListAdapter transfersAdapter;

    /**
     * Mirrors the filter panel's visibility so that togglePanel knows which way to switch;
     * showPanel sets it to true each time a view is created.
     */
    private boolean panelVisible;
    /**
     * Layout manager state taken in onDestroyView or from the saved bundle, and passed to
     * onRestoreInstanceState on every refreshList call.
     */
    private Parcelable scrollState;

    /**
     * A dialog kept from onShown together with its tag, so that onResume can show it again with
     * getChildFragmentManager.
     */
    private DialogFragment pendingDialog;
    private String pendingTag;

    /**
     * Amount owed for the bid in flight, set by onBidPlaced and consumed by onTransferBid, which
     * resets it to 0 after either result.
     */
    private int pendingDeduction;

    private NotificationHelper notificationHelper;
    /**
     * Time of the last too-large-value toast in milliseconds; starting at 0 lets the first toast
     * show at once.
     */
    private long lastToastTime;

    // endregion Members

    // region Public Methods  ...................................................................

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        // Each listener is set only when the object returned by getActivity() implements it; the callbacks
        // below check for null.
        if (getActivity() instanceof SquadListener)
            listener = (SquadListener) getActivity();

        if (getActivity() instanceof ClubClickListener)
            transferListener = (ClubClickListener) getActivity();

        // The helper receives this fragment twice, as its host and as the PermissionListener whose
        // onGranted is called back; onDetach calls detach on it.
        notificationHelper = new NotificationHelper(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // A restored state takes priority: the saved transfers and scroll state are used and the
        // arguments are not read.
        if (savedInstanceState != null)
        {
            transfers = savedInstanceState.getParcelableArrayList("KEY_TRANSFERS");
            scrollState = savedInstanceState.getParcelable("KEY_SCROLL_STATE");
        }

        else if (getArguments() != null && getArguments().containsKey("KEY_NEW_TRANSFERS"))
            newTransfers = getArguments().getParcelableArrayList("KEY_NEW_TRANSFERS");

        lastToastTime = 0L;
        pendingDeduction = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
        // The view is inflated without attaching to the container, as the fragment manager adds it
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_transfers, container, false);

        filterPanel = rootView.findViewById(R.id.filter_panel);
        searchField = rootView.findViewById(R.id.search_field);
        positionSpinner = rootView.findViewById(R.id.spinner_position);
        playerTypeSpinner = rootView.findViewById(R.id.spinner_person_type);
        clearButton = rootView.findViewById(R.id.clear_button);

        sortHeaderLayout = rootView.findViewById(R.id.sort_header);
        sortClubSellerView = sortHeaderLayout.findViewById(R.id.sort_club_seller);
        sortPositionView = sortHeaderLayout.findViewById(R.id.sort_position);
        sortNameView = sortHeaderLayout.findViewById(R.id.sort_name);
        sortClubBuyerView = sortHeaderLayout.findViewById(R.id.sort_club_buyer);
        sortPriceView = sortHeaderLayout.findViewById(R.id.sort_price);
        sortTimeView = sortHeaderLayout.findViewById(R.id.sort_time);

        transfersRecycler = rootView.findViewById(R.id.transfers_recycler);
        emptyView = rootView.findViewById(R.id.empty_view);

        // The field reports to this fragment three ways: text changes filter live, the Done action
        // and the keyboard closing reformat the number.
        searchField.addTextChangedListener(this);
        searchField.setOnEditorActionListener(this);
        searchField.setOnKeyboardListener(this);

        // The order of this adapter's entries is read back as Position ordinals in
        // filterTransfers, and the person type spinner's index is passed to PersonType.fromValue.
        positionSpinner.setAdapter(new TransferFilterAdapter());
        positionSpinner.setOnItemSelectedListener(this);

        clearButton.setOnClickListener(this);

        playerTypeSpinner.setAdapter(new PersonTypeFilterAdapter());
        playerTypeSpinner.setOnItemSelectedListener(this);

        sortClubSellerView.setOnClickListener(this);
        sortPositionView.setOnClickListener(this);
        sortNameView.setOnClickListener(this);
        sortClubBuyerView.setOnClickListener(this);
        sortPriceView.setOnClickListener(this);
        sortTimeView.setOnClickListener(this);

        // Each new view starts with the filter panel shown, whatever panelVisible held for an
        // earlier view.
        showPanel();
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The scroll position is taken here, before the view is gone, so that onSaveInstanceState
        // and the next refreshList can restore it.
        if (transfersRecycler.getLayoutManager() != null)
            scrollState = transfersRecycler.getLayoutManager().onSaveInstanceState();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        listener = null;
        notificationHelper.detach();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenTransfersAuctionsShown");
    
        // With a list already in memory, from the saved state or an earlier load, only the views
        // are rebuilt; otherwise the list is requested and onCupDraw continues.
        if (transfers != null)
            refreshList();
        
        else
            RequestHub.requestCupDraw(DataCache.manager.getMorale(), this);

        // Re-show a dialog that was requested while the fragment was not resumed
        if (pendingDialog != null)
        {
            pendingDialog.show(getChildFragmentManager(), pendingTag);
            pendingDialog = null;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // transfers may still be null here if no load finished yet; onCreate then restores null
        // and onResume requests the list again.
        outState.putParcelableArrayList("KEY_TRANSFERS", transfers);
        outState.putParcelable("KEY_SCROLL_STATE", scrollState);

        super.onSaveInstanceState(outState);
    }

    // endregion Public Methods

    // region Callbacks  ....................................................................

    @Override
    public void onBidPlaced(Transfer transfer, int bid)
    {
        // pendingDeduction holds the amount that onTransferBid takes from the club on success. When
        // the buyer club id equals the club's start index the price is subtracted first: bid
        // 500 with price 200 leaves 300.
        RequestHub.requestTransferBid(transfer, bid, this);

        // The price is a portion of the bid that is not deducted when the buyer club id matches
        // the cached club's start index; otherwise the whole bid is deducted.
        if (transfer.getBuyerClubId() == DataCache.club.getStartIndex())
            pendingDeduction = bid - transfer.getPrice();

        else
            pendingDeduction = bid;

        // The bid is followed by a notification permission request; a grant arrives in onGranted
        // and the rationale dialog buttons arrive in onPositiveClicked and onNegativeClicked.
        notificationHelper.requestPermission(12);
    }

    @Override
    public void onSquadTabRequested(Transfer transfer)
    {
        // Both navigation callbacks pass the transfer's age value to the activity, and do nothing
        // when the activity did not implement SquadListener.
        if (listener != null)
            listener.onTabChanged(transfer.getAge());
    }

    @Override
    public void onPersonRequested(Transfer transfer)
    {
        if (listener != null)
            listener.onPersonRequest(transfer.getAge());
    }

    @Override
    public void onClubClicked(LayoutSpec club)
    {
        if (transferListener != null)
            transferListener.onClubClicked(club);
    }

    @Override
    public void onBidRequested(Transfer transfer)
    {
        PlaceBidDialog.show(this, transfer, DataCache.manager.getPace());
    }

    @Override
    public void onPositiveClicked(int notificationId)
    {
        notificationHelper.askForPermission();
    }

    @Override
    public void onNegativeClicked(int notificationId)
    {
        notificationHelper.enableNotifications(requireActivity(), notificationId);
    }

    @Override
    public void onTransferBid(boolean success)
    {
        // On success, the pending amount is taken from the club and the list is reloaded
        if (success)
        {
            // pendingDeduction is subtracted from the club's end index, and the list is then
            // requested again.
            LayoutSpec club = DataCache.club;
            // Example: an end index of 1000 and a pending deduction of 300 leave 700; the reload
            // then fetches the list again through onCupDraw.
            club.setEndIndex(club.getEndIndex() - pendingDeduction);
            RequestHub.requestCupDraw(DataCache.manager.getMorale(), this);
        }

        // Reset after a failure as well, so a failed bid leaves nothing to deduct later.
        pendingDeduction = 0;
    }

    @Override
    public void onGranted()
    {
        // The token is only fetched while the fragment is still added, because the grant callback
        // can arrive after it was removed.
        if (isAdded() && NotificationHelper.hasNoUser())
            notificationHelper.fetchFcmToken();
    }

    /**
     * The dialog is kept so that onResume can show it again; onResume clears it after showing it once.
     */
    @Override
    public void onShown(BaseDialogFragment fragment, String tag)
    {
        pendingDialog = fragment;
        pendingTag = tag;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int after)
    {

    }

    @Override
    public void afterTextChanged(Editable editable)
    {
        // The typed text is read as a price cap: getSearchNumber returns -1 when there are no
        // digits or when the digits overflow an int, and 0 for an input of zero.
        int number = getSearchNumber();

        if (number <= 0)
        {
            // The toast only shows for non-empty text that gave no usable number, such as
            // "99999999999", and at most once every 3000 ms; an empty field clears the cap
            // quietly.
            if (number < 0 && editable.length() > 0)
            {
                String savedText = NumberUtils.formatCompactNumber(Integer.MAX_VALUE);

                if (System.currentTimeMillis() - lastToastTime > 3000L)
                {
                    lastToastTime = System.currentTimeMillis();
                    Toast.makeText(requireActivity(), getString(R.string.max_value_message, savedText), Toast.LENGTH_SHORT).show();
                }
            }

            // Zero and negative values become Integer.MAX_VALUE, so every price passes the price
            // check.
            number = Integer.MAX_VALUE;
        }

        applyFilters(number);
    }

    @Override
    public void onKeyboardChanged(KeyboardEditText target, boolean isOpen)
    {
        if (!isOpen)
        {
            int number = getSearchNumber();
            // On keyboard close the text is rewritten as a formatted number, with an unusable
            // value replaced by Integer.MAX_VALUE; setSearchNumber detaches the text watcher so
            // this does not filter again.
            setSearchNumber(number < 0 ? Integer.MAX_VALUE : number);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_DONE)
        {
            int number = getSearchNumber();
            setSearchNumber(number < 0 ? Integer.MAX_VALUE : number);
        }

        // Returning false leaves the Done action unconsumed, so the editor's default handling
        // still runs.
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
    {
        applySearchFilter();
        // Immersive mode is enabled again after any spinner choice, including when nothing was
        // selected.
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent)
    {
        ScreenUtils.enableImmersiveMode(requireActivity());
    }

    @Override
    public void onClick(View v)
    {
        if (v == clearButton)
        {
            // Listeners are detached while the three controls are reset so that the field and the
            // spinners do not each run the filter; a single applySearchFilter follows. With the
            // empty text the cap is -1, which matches every price.
            searchField.removeTextChangedListener(this);
            positionSpinner.setOnItemSelectedListener(null);
            playerTypeSpinner.setOnItemSelectedListener(null);

            searchField.setText("");
            positionSpinner.setSelection(0);
            playerTypeSpinner.setSelection(0);

            searchField.addTextChangedListener(this);
            positionSpinner.setOnItemSelectedListener(this);
            playerTypeSpinner.setOnItemSelectedListener(this);

            applySearchFilter();
        }

        else if (v == sortClubSellerView) applySort(Transfer.TransferSort.ClubSeller);
        else if (v == sortPositionView) applySort(Transfer.TransferSort.Position);
        else if (v == sortNameView) applySort(Transfer.TransferSort.Name);
        else if (v == sortClubBuyerView) applySort(Transfer.TransferSort.ClubBuyer);
        else if (v == sortPriceView) applySort(Transfer.TransferSort.Price);
        else if (v == sortTimeView) applySort(Transfer.TransferSort.Time);
    }

    // endregion Callbacks

    @Override
    public void onCupDraw(ArrayList transferList)
    {
        // transfers and transferList are the same list, so the entries from newTransfers are also
        // saved in onSaveInstanceState. After a restore, newTransfers is not read again.
        transfers = transferList;

        // transferList is changed in place here, so the caller's list also gains the new entries.
        if (newTransfers != null)
            transferList.addAll(newTransfers);

        filteredTransfers = new ArrayList(transferList);

        // An empty list skips the filters, since filterTransfers returns early on empty input and
        // would not update the views; refreshList shows the empty view instead.
        if (transferList.isEmpty())
            refreshList();
        else
            applySearchFilter();
    }

    /**
     * Finds the entry whose getRating equals the new transfer's and puts the new one at the same
     * index, so the order of transfers is kept; only the first match is replaced.
     */
    public void replaceTransfer(Transfer newTransfer)
    {
        if (transfers != null)
        {
            for (int i = 0; i < transfers.size(); i++)
            {
                if (((Transfer) transfers.get(i)).getRating() == newTransfer.getRating())
                {
                    transfers.remove(i);
                    transfers.add(i, newTransfer);

                    // The adapter is updated through its own method, as it works on
                    // filteredTransfers rather than on transfers.
                    if (transfersAdapter != null)
                        transfersAdapter.replaceTransfer(newTransfer);
                    break;
                }
            }
        }
    }

    private void applySearchFilter()
    {
        // The cap comes from the text as it stands; a value of -1 from getSearchNumber passes
        // every price, because filterTransfers treats values of 0 or less as no cap.
        applyFilters(getSearchNumber());
    }

    private void applyFilters(int filterValue)
    {
        filterTransfers(filterValue, positionSpinner.getSelectedItemPosition(),
                PersonType.fromValue(playerTypeSpinner.getSelectedItemPosition()));
    }

    private void filterTransfers(int filterValue, int filterPosition, PersonType positionType)
    {
        // With no loaded transfers the method returns before touching filteredTransfers or the
        // views.
        if (transfers == null || transfers.isEmpty())
            return;

        if (filteredTransfers == null)
            filteredTransfers = new ArrayList();

        filteredTransfers.clear();

        long selectedMask = 0L;

        // Spinner index 0 means any position (mask 0). Any other index is used as an ordinal of
        // Position, so the spinner entries must follow the enum order.
        if (filterPosition > 0)
            selectedMask = Position.values()[filterPosition].getMask();

        for (Object obj : transfers)
        {
            Transfer transfer = (Transfer) obj;

            // Example: a cap of 500 keeps a price of 500 and drops 501; a cap of 0 or less keeps
            // every price.
            boolean matchesPrice = filterValue <= 0 || transfer.getPrice() <= filterValue;

            // The person type spinner index is mapped by PersonType.fromValue, and PersonType.Any
            // keeps every type.
            boolean matchesType = positionType == PersonType.Any || transfer.getPositionType() == positionType;

            // The position filter only applies when players are listed
            boolean matchesPosition = (positionType != PersonType.Player && positionType != PersonType.Any)
                    || selectedMask == 0L
                    || (transfer.getPlayerPosition().getMask() & selectedMask) != 0L;

            // A transfer is kept only when it passes all three checks, and the order of transfers
            // is kept in the result.
            if (matchesPrice && matchesType && matchesPosition)
                filteredTransfers.add(transfer);
        }

        refreshList();
    }

    public void togglePanel()
    {
        if (panelVisible)
            hidePanel();
        else
            showPanel();
    }

    private void hidePanel()
    {
        panelVisible = false;
        filterPanel.setVisibility(View.GONE);
    }

    private void showPanel()
    {
        panelVisible = true;
        filterPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Every character other than 0 to 9 is dropped before parsing, so "1.500" and "1 500" both
     * give 1500; an empty result or one longer than int allows makes parseInt throw and -1 is
     * returned.
     */
    private int getSearchNumber()
    {
        int number = -1;

        try
        {
            CharSequence text = searchField.getText();
            String digitsOnly = "";

            for (int i = 0; i < text.length(); i++)
            {
                if (text.charAt(i) >= '0' && text.charAt(i) <= '9')
                    digitsOnly = digitsOnly + text.charAt(i);
            }

            number = Integer.parseInt(digitsOnly);
        }

        catch (NumberFormatException e) { }
        return number;
    }

    protected void setSearchNumber(int number)
    {
        // The watcher is removed while the text is set, so formatting the number does not run
        // afterTextChanged and filter again.
        searchField.removeTextChangedListener(this);
        searchField.setText(NumberUtils.formatNumber(number));
        searchField.addTextChangedListener(this);
    }

    public static TransfersFragment newInstance()
    {
        TransfersFragment fragment = new TransfersFragment();
        // The arguments start empty, so onCreate finds no new transfers unless a caller puts them
        // into this bundle.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    private void refreshList()
    {
        // With nothing to show, the empty view replaces the list and the current adapter is left
        // in place.
        if (filteredTransfers == null || filteredTransfers.isEmpty())
        {
            transfersRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        transfersRecycler.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        if (transfersRecycler.getLayoutManager() == null)
            transfersRecycler.setLayoutManager(new LinearLayoutManager(requireActivity()));

        // A new adapter is built on every refresh, then the saved scroll state is applied and the
        // stored sort order is passed to it.
        transfersAdapter = new TransferListAdapter(filteredTransfers, this);
        transfersRecycler.setAdapter(transfersAdapter);
        transfersRecycler.getLayoutManager().onRestoreInstanceState(scrollState);

        updateSortLabels(SettingsPrefs.getSortTransfersBy(requireActivity()));
    }

    private void updateSortLabels(Transfer.TransferSort sort)
    {
        // Without an adapter there is nothing to sort, and the header labels are left as they are.
        if (transfersAdapter == null)
            return;

        transfersAdapter.sortTransfers(sort);

        // All six labels are first reset to plain text, so that only the header of the active sort
        // carries a prefix afterwards.
        sortClubSellerView.setText(R.string.club_seller);
        sortPositionView.setText(R.string.position);
        sortNameView.setText(R.string.name);
        sortClubBuyerView.setText(R.string.club_buyer);
        sortPriceView.setText(R.string.price);
        sortTimeView.setText(R.string.time);

        switch (sort)
        {
            // Forward sorts get one prefix and their reverse variants another, on the header of
            // the column being sorted.
            case ClubSeller:
                sortClubSellerView.setText("\u2b07\ufe0f " + getString(R.string.club_seller));
                break;

            case ClubSellerReverse:
                sortClubSellerView.setText("\u2b06\ufe0f " + getString(R.string.club_seller));
                break;

            case Position:
                sortPositionView.setText("\u2b07\ufe0f " + getString(R.string.position));
                break;

            case PositionReverse:
                sortPositionView.setText("\u2b06\ufe0f " + getString(R.string.position));
                break;

            case Name:
                sortNameView.setText("\u2b07\ufe0f " + getString(R.string.name));
                break;

            case NameReverse:
                sortNameView.setText("\u2b06\ufe0f " + getString(R.string.name));
                break;

            case ClubBuyer:
                sortClubBuyerView.setText("\u2b07\ufe0f " + getString(R.string.club_buyer));
                break;

            case ClubBuyerReverse:
                sortClubBuyerView.setText("\u2b06\ufe0f " + getString(R.string.club_buyer));
                break;

            case Price:
                sortPriceView.setText("\u2b07\ufe0f " + getString(R.string.price));
                break;

            case PriceReverse:
                sortPriceView.setText("\u2b06\ufe0f " + getString(R.string.price));
                break;

            case Time:
                sortTimeView.setText("\u2b07\ufe0f " + getString(R.string.time));
                break;

            case TimeReverse:
                sortTimeView.setText("\u2b06\ufe0f " + getString(R.string.time));
                break;
        }
    }

    private void applySort(Transfer.TransferSort sort)
    {
        // Selecting the current sort again flips its direction
        boolean reverse = sort == SettingsPrefs.getSortTransfersBy(requireActivity());

        // Example: with Price stored, clicking the price header stores PriceReverse; clicking it
        // again compares Price with PriceReverse, finds no match and stores Price.
        if (reverse)
            sort = sort.reverse();

        // The order is saved before the labels are updated, so later refreshList calls sort the
        // same way.
        SettingsPrefs.setSortTransfersBy(requireActivity(), sort);
        updateSortLabels(sort);
    }
}
