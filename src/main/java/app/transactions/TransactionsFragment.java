/*
 * Shows one month's transactions in a sortable list. Each time the screen resumes, it asks
 * RequestHub to refresh the saved MonthRange, with this fragment as the listener.
 * onSnapshotRefresh merges the results by id and rebuilds the adapter, showing either the list or
 * an empty view. The sort bar's three labels choose a SortOrder kept in SettingsPrefs; the adapter
 * sorts by it and the active label is marked with an arrow. Toolbar back, home and action clicks
 * go to the hosting activity, which onAttach requires to implement ToolbarBackHomeListener.
 */
package app.transactions;

import app.helpers.BackgroundUtils;
import app.helpers.NumberUtils;
import app.months.MonthRange;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTitle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class TransactionsFragment extends Fragment implements ToolbarBackHomeTabs.Listener, RequestHub.Listener, View.OnClickListener {
	/**
	 * Bundle key for the MonthRange, used both in the arguments set by newInstance and in the
	 * saved instance state.
	 */
	private static final String KEY_TRANSACTIONS = "KEY_TRANSACTIONS";
	/**
	 * Gathers every transaction received since creation, keyed by id, so a repeated refresh
	 * replaces entries instead of duplicating them; null until the first refresh arrives.
	 */
	private HashMap<Integer, Transaction> transactionsById;
	private ToolbarBackHomeListener toolbarListener;
	private LinearLayout container;
	private ToolbarBackHomeTitle toolbar;
	private RecyclerView recyclerView;
	private TextView emptyView;
	/**
	 * Set in onCreate and passed with every refresh request; being Parcelable lets it travel in
	 * Bundles.
	 */
	private MonthRange monthRange;
	private ConstraintLayout sortBar;
	private TextView dateSortLabel;
	private TextView typeSortLabel;
	private TextView amountSortLabel;
	/**
	 * Null until the first non-empty refresh; updateSortLabels does nothing while it is null.
	 */
	private TransactionsAdapter adapter;

	public static TransactionsFragment newInstance(MonthRange monthRange) {
		TransactionsFragment fragment = new TransactionsFragment();
		Bundle args = new Bundle();
		args.putParcelable(KEY_TRANSACTIONS, monthRange);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(@NonNull Context context) {
		super.onAttach(context);
		// The activity is kept so toolbar callbacks can be forwarded to it; without the interface,
		// the fragment refuses to attach.
		if (requireActivity() instanceof ToolbarBackHomeListener) {
			toolbarListener = (ToolbarBackHomeListener) requireActivity();
		} else {
			throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentZenrotroDetailsRedesign");
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// On first creation the range comes from newInstance's arguments; after recreation it
		// comes from what onSaveInstanceState stored.
		if (savedInstanceState == null) {
			monthRange = requireArguments().getParcelable(KEY_TRANSACTIONS);
		} else {
			monthRange = savedInstanceState.getParcelable(KEY_TRANSACTIONS);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_transactions, container, false);
		
		this.container = root.findViewById(ResourceIds.transactions_root);
		toolbar = root.findViewById(ResourceIds.toolbar);
		sortBar = root.findViewById(ResourceIds.sort_bar);
		dateSortLabel = sortBar.findViewById(ResourceIds.sort_date);
		typeSortLabel = sortBar.findViewById(ResourceIds.sort_type);
		amountSortLabel = sortBar.findViewById(ResourceIds.sort_amount);
		recyclerView = root.findViewById(ResourceIds.transactions_list);
		emptyView = root.findViewById(ResourceIds.transactions_empty);
		
		BackgroundUtils.setBackgroundWithFallback(this.container, DrawableIds.screen_background);
		toolbar.setTitle(getString(StringIds.transactions_title));
		toolbar.setClickListener(this);
		
		// All three labels share onClick, which tells them apart by identity.
		dateSortLabel.setOnClickListener(this);
		typeSortLabel.setOnClickListener(this);
		amountSortLabel.setOnClickListener(this);
		
		return root;
	}
	
	private void showTransactions() {
		// Null means no refresh has arrived yet; both null and empty show the empty view.
		if (transactionsById == null || transactionsById.size() <= 0) {
			recyclerView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(requireActivity());
			recyclerView.setLayoutManager(layoutManager);
			// Each refresh builds a fresh adapter over a copy of the map's values, so the
			// adapter's in-place sorting never touches the map.
			adapter = new TransactionsAdapter(new ArrayList<>(transactionsById.values()));
			recyclerView.setAdapter(adapter);
			// The saved order is applied at once, so new data appears sorted rather than in
			// HashMap order.
			Transaction.SortOrder order = SettingsPrefs.getSortTransactionsBy(requireActivity());
			updateSortLabels(order);
		}
	}
	
	private void updateSortLabels(Transaction.SortOrder order) {
		if (adapter != null) {
			// The adapter is sorted first; then all three labels are reset to plain text so that
			// only the active one carries an arrow.
			adapter.setSortOrder(order);
			dateSortLabel.setText(StringIds.transaction_date);
			typeSortLabel.setText(StringIds.transaction_type);
			amountSortLabel.setText(StringIds.transaction_amount);
			
			switch (order) {
				case Date:
					// Ascending orders get the down arrow and reverse orders the up arrow; for
					// example, tapping Date twice goes Date then DateReverse and turns the arrow
					// from down to up.
					dateSortLabel.setText("⬇️ " + getString(StringIds.transaction_date));
					break;
				case DateReverse:
					dateSortLabel.setText("⬆️ " + getString(StringIds.transaction_date));
					break;
				case Type:
					typeSortLabel.setText("⬇️ " + getString(StringIds.transaction_type));
					break;
				case TypeReverse:
					typeSortLabel.setText("⬆️ " + getString(StringIds.transaction_type));
					break;
				case Amount:
					amountSortLabel.setText("⬇️ " + getString(StringIds.transaction_amount));
					break;
				case AmountReverse:
					amountSortLabel.setText("⬆️ " + getString(StringIds.transaction_amount));
					break;
			}
		}
	}
	
	// Selecting the current sort order again flips its direction
	private void onSortSelected(Transaction.SortOrder order) {
		// Tapping a different label starts that criterion ascending; the choice is saved before
		// the labels update, so showTransactions reads it on the next refresh.
		if (order == SettingsPrefs.getSortTransactionsBy(requireActivity())) {
			order = order.reverse();
		}
		SettingsPrefs.setSortTransactionsBy(requireActivity(), order);
		
		// Before any data arrives, only the preference changes; the labels keep their plain text
		// until the first refresh.
		updateSortLabels(order);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsEvents.logEvent(requireActivity(), "ScreenTransactionsShown");
		
		// A refresh is requested on every resume for the cached club. Results arrive in
		// onSnapshotRefresh.
		RequestHub.requestSnapshotRefresh(requireActivity(), DataCache.club.getStartIndex(), monthRange, this);
	}
	
	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		// Only the range is saved; the transactions are not, and they come back from the refresh
		// requested on the next resume.
		outState.putParcelable(KEY_TRANSACTIONS, monthRange);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so the detached fragment no longer holds a reference to the activity.
		toolbarListener = null;
	}
	
	@Override
	public void onTabSelected(ToolbarBackHomeTabs.TabItem item) {
	
	}
	
	@Override
	public void onHomeClicked() {
		toolbarListener.onHomeClicked();
	}
	
	@Override
	public void onActionClicked() {
		toolbarListener.onActionClicked();
	}
	
	@Override
	public void onBackClicked() {
		// Back is passed on to the activity.
		toolbarListener.onBackClicked();
	}
	
	@Override
	public void onSnapshotRefresh(ArrayList transactionList) {
		if (transactionsById == null) {
			transactionsById = new HashMap<>();
		}
		
		for (Transaction t : (ArrayList<Transaction>) transactionList) {
			transactionsById.put(t.getId(), t);
		}

		showTransactions();
	}
	
	@Override
	public void onClick(View v) {
		// Clicks from any other view do nothing.
		if (v == dateSortLabel) {
			onSortSelected(Transaction.SortOrder.Date);
		} else if (v == typeSortLabel) {
			onSortSelected(Transaction.SortOrder.Type);
		} else if (v == amountSortLabel) {
			onSortSelected(Transaction.SortOrder.Amount);
		}
	}

	/**
	 * The rows of TransactionsFragment: one TransactionViewHolder per transaction, in the order chosen
	 * in the sort bar.
	 */
	private static class TransactionsAdapter extends RecyclerView.Adapter<TransactionViewHolder> {
		/**
		 * Sorted in place by setSortOrder; onBindViewHolder positions index into its current
		 * order.
		 */
		private final ArrayList<Transaction> transactions;

		public TransactionsAdapter(ArrayList<Transaction> transactions) {
			this.transactions = transactions;
		}

		// Sorts the rows with the order's comparator and redraws them.
		@SuppressWarnings("unchecked")
		public void setSortOrder(Transaction.SortOrder order) {
			Collections.sort(transactions, order.getComparator());
			notifyDataSetChanged();
		}

		@NonNull
		@Override
		public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
			return new TransactionViewHolder(parent);
		}

		@Override
		public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
			Transaction transaction = transactions.get(position);
			holder.dateLabel.setText(transaction.getTransactionDate());
			// A missing type leaves the type and description cells empty rather than calling
			// getDisplayDescription, which needs a type.
			holder.typeLabel.setText(transaction.getType() != null ? transaction.getType().name() : "");
			holder.amountLabel.setText(NumberUtils.formatNumber(transaction.getAmount()));
			holder.descriptionLabel.setText(transaction.getType() != null ? transaction.getDisplayDescription() : "");
		}

		@Override
		public int getItemCount() {
			return transactions.size();
		}
	}
}
