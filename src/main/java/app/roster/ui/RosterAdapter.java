/*
 * Shows a collapsible list of sections, one per person type after the first. The player section
 * lists players, and every other section lists the staff whose role matches its type. Tapping a
 * section header flips its entry in expandedSections and notifies the RecyclerView, and bindRow
 * then expands or collapses the row from that map. Expanding attaches a nested RecyclerView with a
 * new list adapter, applies the sort saved in SettingsPrefs and marks that column's header.
 * Tapping a column header saves a new sort, reversing it when the same column is tapped again, and
 * re-sorts the nested list; the same class handles both kinds of tap by checking each view's tag
 * type.
 */
package app.roster.ui;

import app.model.Player2;
import app.player.Player;
import app.players.PlayerListAdapter;
import app.prefs.SettingsPrefs;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import staff.ui.PersonType;
import staff.ui.StaffListAdapter;
import ui.team.SquadListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class RosterAdapter extends RecyclerView.Adapter<BaseSellViewHolder> implements View.OnClickListener
{
	/**
	 * Null while players are not loaded; the player section then shows the progress bar instead of
	 * a list.
	 */
	private ArrayList<Player2> players;
	/**
	 * Null while staff are not loaded; every staff section then shows the progress bar.
	 */
	private ArrayList<Player> staff;
	private final SquadListener listener;
	/**
	 * Handed unchanged, together with listener, to every nested list adapter this class creates.
	 */
	private final SellPersonListener options;
	/**
	 * Expanded flag per adapter position; a missing key counts as collapsed. Because the map lives
	 * in the adapter rather than the holders, a row keeps its state when its holder is recycled
	 * and rebound.
	 */
	private final HashMap<Integer, Boolean> expandedSections;

	public RosterAdapter(@Nullable final ArrayList<Player2> players, @Nullable final ArrayList<Player> staff, @Nullable final SquadListener listener, final SellPersonListener options)
	{
		this.players = players;
		this.staff = staff;
		this.listener = listener;
		this.options = options;
		// Starts empty, so every section starts collapsed.
		this.expandedSections = new HashMap<>();
	}

	@Override
	public void onBindViewHolder(@NonNull final BaseSellViewHolder viewHolder, int position) { bindRow(viewHolder, position); }

	/**
	 * Switches the arrow to point up and fills the section. The section is bound first because
	 * applying the sort works on the nested adapter that binding attaches. The casts rely on
	 * getItemViewType pairing the player row with SellDetailViewHolder and every other row with
	 * SellSpacedViewHolder.
	 */
	public void expandSection(final BaseSellViewHolder baseHolder, final PersonType person)
	{
		baseHolder.iconImage.setImageDrawable(ResourcesCompat.getDrawable(baseHolder.itemView.getResources(), android.R.drawable.arrow_up_float, null));

		if(person == PersonType.Player)
		{
			bindPlayerSection(baseHolder);
			// The saved sort is applied again on every expand, so a section opens in the order
			// last chosen.
			final Player2.SortOrder sort = SettingsPrefs.getSortPlayersBy(baseHolder.itemView.getContext());
			updatePlayerSortLabels((SellDetailViewHolder) baseHolder, sort);
		}
		else
		{
			final SellSpacedViewHolder spacedHolder = (SellSpacedViewHolder) baseHolder;
			bindStaffSection(spacedHolder, person);
			final Player.SortOrder sort = SettingsPrefs.getSortZenrotroBy(baseHolder.itemView.getContext());
			updateStaffSortLabels(spacedHolder, sort);
		}
	}

	/**
	 * Hides the progress bar, column headers and nested list; the nested adapter stays attached
	 * until the next expand replaces it.
	 */
	private void collapseSection(final BaseSellViewHolder baseHolder, final PersonType person)
	{
		baseHolder.iconImage.setImageDrawable(ResourcesCompat.getDrawable(baseHolder.itemView.getResources(), android.R.drawable.arrow_down_float, null));
		baseHolder.progressBar.setVisibility(View.GONE);
		baseHolder.detailContainer.setVisibility(View.GONE);
		baseHolder.itemRecyclerView.setVisibility(View.GONE);
	}

	/**
	 * Sorts players in place with the order's comparator and refreshes the nested list. A non-null
	 * players means bindPlayerSection has already attached that list's adapter. When players is
	 * null, nothing changes, including the header labels.
	 */
	private void updatePlayerSortLabels(final SellDetailViewHolder detailHolder, final Player2.SortOrder sort)
	{
		final Context context = detailHolder.itemView.getContext();

		if(players != null)
		{
			Collections.sort(players, sort.getComparator());
			detailHolder.itemRecyclerView.getAdapter().notifyDataSetChanged();

			// Each header is reset to its plain label first, which clears an arrow left by the
			// previous sort; the switch then prefixes only the active column.
			detailHolder.countText.setText(ResourceIds2.position);
			detailHolder.nameText.setText(ResourceIds2.name);
			detailHolder.feeText.setText(ResourceIds2.age);
			detailHolder.totalText.setText(ResourceIds2.rating);
			detailHolder.statusText.setText(ResourceIds2.games);
			detailHolder.priceText.setText(ResourceIds2.salary);
			detailHolder.annotationText.setText(ResourceIds2.condition);

			// Mark the active sort column with an arrow showing its direction
			switch(sort)
			{
				case Position:
					detailHolder.countText.setText("⬇️ " + context.getString(ResourceIds2.position));
					break;
				case PositionReverse:
					detailHolder.countText.setText("⬆️ " + context.getString(ResourceIds2.position));
					break;
				case Name:
					detailHolder.nameText.setText("⬇️ " + context.getString(ResourceIds2.name));
					break;
				case NameReverse:
					detailHolder.nameText.setText("⬆️ " + context.getString(ResourceIds2.name));
					break;
				case Age:
					detailHolder.feeText.setText("⬇️ " + context.getString(ResourceIds2.age));
					break;
				case AgeReverse:
					detailHolder.feeText.setText("⬆️ " + context.getString(ResourceIds2.age));
					break;
				case Rating:
					detailHolder.totalText.setText("⬇️ " + context.getString(ResourceIds2.rating));
					break;
				case RatingReverse:
					detailHolder.totalText.setText("⬆️ " + context.getString(ResourceIds2.rating));
					break;
				case Games:
					detailHolder.statusText.setText("⬇️ " + context.getString(ResourceIds2.games));
					break;
				case GamesReverse:
					detailHolder.statusText.setText("⬆️ " + context.getString(ResourceIds2.games));
					break;
				case Salary:
					detailHolder.priceText.setText("⬇️ " + context.getString(ResourceIds2.salary));
					break;
				case SalaryReverse:
					detailHolder.priceText.setText("⬆️ " + context.getString(ResourceIds2.salary));
					break;
				case Condition:
					detailHolder.annotationText.setText("⬇️ " + context.getString(ResourceIds2.condition));
					break;
				case ConditionReverse:
					detailHolder.annotationText.setText("⬆️ " + context.getString(ResourceIds2.condition));
					break;
			}
		}
	}

	/**
	 * Example: if the saved sort is Name and the name header is tapped, sort equals the saved
	 * value, so Name.reverse() is stored. If NameReverse is saved, tapping the name header stores
	 * Name again. Tapping the age header stores Age.
	 */
	private void sortPlayers(final SellDetailViewHolder detailHolder, final Player2.SortOrder sort)
	{
		final Context context = detailHolder.itemView.getContext();
		final Player2.SortOrder sortSetting = SettingsPrefs.getSortPlayersBy(context);
		// Choosing the current sort again flips its direction
		final Player2.SortOrder newSort = sort == sortSetting ? sort.reverse() : sort;

		SettingsPrefs.setSortPlayersBy(context, newSort);
		updatePlayerSortLabels(detailHolder, newSort);
	}

	/**
	 * Asks the nested adapter to sort its own items and refresh. The null check covers a section
	 * bound while staff was null, because that path never attaches an adapter. The header labels
	 * are reset and marked in either case.
	 */
	private void updateStaffSortLabels(final SellSpacedViewHolder spacedHolder, final Player.SortOrder sort)
	{
		final Context context = spacedHolder.itemView.getContext();
		final StaffListAdapter adapter = (StaffListAdapter) spacedHolder.itemRecyclerView.getAdapter();

		if(adapter != null)
		{
			adapter.sortItems(sort);
			adapter.notifyDataSetChanged();
		}

		spacedHolder.label1Text.setText(ResourceIds2.staff_name);
		spacedHolder.freeText.setText(ResourceIds2.role);
		spacedHolder.feeText.setText(ResourceIds2.age);
		spacedHolder.totalText.setText(ResourceIds2.quality);
		spacedHolder.statusText.setText(ResourceIds2.salary);

		switch(sort)
		{
			case Name:
				spacedHolder.label1Text.setText("⬇️ " + context.getString(ResourceIds2.staff_name));
				break;
			case NameReverse:
				spacedHolder.label1Text.setText("⬆️ " + context.getString(ResourceIds2.staff_name));
				break;
			case Role:
				spacedHolder.freeText.setText("⬇️ " + context.getString(ResourceIds2.role));
				break;
			case RoleReverse:
				spacedHolder.freeText.setText("⬆️ " + context.getString(ResourceIds2.role));
				break;
			case Age:
				spacedHolder.feeText.setText("⬇️ " + context.getString(ResourceIds2.age));
				break;
			case AgeReverse:
				spacedHolder.feeText.setText("⬆️ " + context.getString(ResourceIds2.age));
				break;
			case Quality:
				spacedHolder.totalText.setText("⬇️ " + context.getString(ResourceIds2.quality));
				break;
			case QualityReverse:
				spacedHolder.totalText.setText("⬆️ " + context.getString(ResourceIds2.quality));
				break;
			case Salary:
				spacedHolder.statusText.setText("⬇️ " + context.getString(ResourceIds2.salary));
				break;
			case SalaryReverse:
				spacedHolder.statusText.setText("⬆️ " + context.getString(ResourceIds2.salary));
				break;
		}
	}

	/**
	 * Same toggle rule as sortPlayers, but it reads and writes the staff sort preference.
	 */
	private void sortStaff(final SellSpacedViewHolder spacedHolder, final Player.SortOrder sort)
	{
		final Context context = spacedHolder.itemView.getContext();
		final Player.SortOrder sortSetting = SettingsPrefs.getSortZenrotroBy(context);
		// Choosing the current sort again flips its direction
		final Player.SortOrder newSort = sort == sortSetting ? sort.reverse() : sort;

		SettingsPrefs.setSortZenrotroBy(context, newSort);
		updateStaffSortLabels(spacedHolder, newSort);
	}

	/**
	 * Builds the section's list from the staff whose getRole() equals this row's person type. When
	 * staff is null, only the progress bar is shown and the headers get no tags or listeners.
	 */
	private void bindStaffSection(final SellSpacedViewHolder spacedHolder, final PersonType person)
	{
		if(staff != null)
		{
			final ArrayList<Player> filteredStaff = new ArrayList<>();

			for(final Player zenrotro: staff)
				if(zenrotro.getRole() == person)
					filteredStaff.add(zenrotro);

			spacedHolder.progressBar.setVisibility(View.GONE);
			spacedHolder.detailContainer.setVisibility(View.VISIBLE);

			// Tagging each header with its holder lets onClick find the holder and route the tap
			// to sortStaff.
			spacedHolder.label1Text.setTag(spacedHolder);
			spacedHolder.freeText.setTag(spacedHolder);
			spacedHolder.feeText.setTag(spacedHolder);
			spacedHolder.totalText.setTag(spacedHolder);
			spacedHolder.statusText.setTag(spacedHolder);

			spacedHolder.label1Text.setOnClickListener(this);
			spacedHolder.freeText.setOnClickListener(this);
			spacedHolder.feeText.setOnClickListener(this);
			spacedHolder.totalText.setOnClickListener(this);
			spacedHolder.statusText.setOnClickListener(this);

			spacedHolder.itemRecyclerView.setVisibility(View.VISIBLE);
			// A new layout manager and adapter are created on every expand, replacing whatever the
			// recycled holder held before.
			spacedHolder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(spacedHolder.itemView.getContext()));
			final StaffListAdapter adapter = new StaffListAdapter(filteredStaff, person, true, listener, options);
			spacedHolder.itemRecyclerView.setAdapter(adapter);
		}
		else
		{
			spacedHolder.progressBar.setVisibility(View.VISIBLE);
			spacedHolder.itemRecyclerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Headers are tagged and given listeners before the data check, so they respond even while the
	 * list is loading. A tap then still saves the new sort, but updatePlayerSortLabels changes
	 * nothing while players is null.
	 */
	private void bindPlayerSection(final BaseSellViewHolder baseHolder)
	{
		final SellDetailViewHolder detailHolder = (SellDetailViewHolder) baseHolder;
		detailHolder.priceText.setTag(baseHolder);
		detailHolder.countText.setTag(baseHolder);
		detailHolder.nameText.setTag(baseHolder);
		detailHolder.feeText.setTag(baseHolder);
		detailHolder.totalText.setTag(baseHolder);
		detailHolder.statusText.setTag(baseHolder);
		detailHolder.countText.setTag(baseHolder);

		detailHolder.priceText.setOnClickListener(this);
		detailHolder.countText.setOnClickListener(this);
		detailHolder.nameText.setOnClickListener(this);
		detailHolder.feeText.setOnClickListener(this);
		detailHolder.totalText.setOnClickListener(this);
		detailHolder.statusText.setOnClickListener(this);
		detailHolder.countText.setOnClickListener(this);

		if(players != null)
		{
			baseHolder.progressBar.setVisibility(View.GONE);
			baseHolder.detailContainer.setVisibility(View.VISIBLE);
			// The condition column header is hidden in this list.
			baseHolder.detailContainer.findViewById(ResourceIds.header_condition).setVisibility(View.GONE);
			baseHolder.itemRecyclerView.setVisibility(View.VISIBLE);
			baseHolder.itemRecyclerView.setLayoutManager(new LinearLayoutManager(baseHolder.itemView.getContext()));
			final PlayerListAdapter adapter = new PlayerListAdapter(players, 1, listener, options, null);
			baseHolder.itemRecyclerView.setAdapter(adapter);
		}
		else
		{
			baseHolder.progressBar.setVisibility(View.VISIBLE);
			baseHolder.itemRecyclerView.setVisibility(View.GONE);
		}
	}

	// Rows start at the second person type
	private PersonType rowTypeAt(int position)
	{
		// Example: position 0 asks fromValue for 1, and position 2 asks for 3.
		return PersonType.fromValue(position + 1);
	}

	/**
	 * Sets the title, the expand toggle and the divider from the position alone, so onClick can
	 * refresh a row just by calling notifyItemChanged.
	 */
	public void bindRow(final BaseSellViewHolder baseHolder, int position)
	{
		baseHolder.titleText.setText(rowTypeAt(position).toString());
		// The Integer tag is how onClick recognises a row-header tap and finds which row it came
		// from.
		baseHolder.contentLayout.setTag(position);
		baseHolder.contentLayout.setOnClickListener(this);

		// containsKey guards the Boolean unboxing of get, which would throw on a missing key. A
		// row that has never been toggled is collapsed.
		if(expandedSections.containsKey(position) && expandedSections.get(position))
			expandSection(baseHolder, rowTypeAt(position));
		else
			collapseSection(baseHolder, rowTypeAt(position));

		// The first row has no divider above it.
		if(position == 0)
			baseHolder.dividerView.setVisibility(View.GONE);
		else
			baseHolder.dividerView.setVisibility(View.VISIBLE);
	}

	@NonNull
	@Override
	public BaseSellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		// Must stay in step with getItemViewType: type 1 is the player row, which uses the player
		// columns of SellDetailViewHolder.
		if(viewType == 1)
			return new SellDetailViewHolder(parent);
		else
			return new SellSpacedViewHolder(parent);
	}

	@Override
	public void onClick(View v)
	{
		// The tag decides the branch. An Integer is a row position set by bindRow, a
		// SellDetailViewHolder marks a player column header, and a SellSpacedViewHolder marks a
		// staff column header.
		if(v.getTag() instanceof Integer)
		{
			final int position = (int) v.getTag();

			// Flips the flag, treating a missing key as collapsed, so the first tap on a row
			// expands it.
			if(expandedSections.containsKey(position) && expandedSections.get(position))
				expandedSections.put(position, false);
			else
				expandedSections.put(position, true);

			// Rebinding through bindRow is what actually expands or collapses the row.
			notifyItemChanged(position);
		}
		else if(v.getTag() instanceof SellDetailViewHolder)
		{
			final SellDetailViewHolder detailHolder = (SellDetailViewHolder) v.getTag();

			// Player headers are matched by view id, while the staff headers below are matched by
			// comparing the view with the holder's fields.
			if(v.getId() == ResourceIds.header_position) sortPlayers(detailHolder, Player2.SortOrder.Position);
			else if(v.getId() == ResourceIds.header_name) sortPlayers(detailHolder, Player2.SortOrder.Name);
			else if(v.getId() == ResourceIds.header_age) sortPlayers(detailHolder, Player2.SortOrder.Age);
			else if(v.getId() == ResourceIds.header_rating) sortPlayers(detailHolder, Player2.SortOrder.Rating);
			else if(v.getId() == ResourceIds.header_games) sortPlayers(detailHolder, Player2.SortOrder.Games);
			else if(v.getId() == ResourceIds.header_salary) sortPlayers(detailHolder, Player2.SortOrder.Salary);
			else if(v.getId() == ResourceIds.header_condition) sortPlayers(detailHolder, Player2.SortOrder.Condition);
		}
		else if(v.getTag() instanceof SellSpacedViewHolder)
		{
			final SellSpacedViewHolder spacedHolder = (SellSpacedViewHolder) v.getTag();

			if(v == spacedHolder.label1Text) sortStaff(spacedHolder, Player.SortOrder.Name);
			else if(v == spacedHolder.freeText) sortStaff(spacedHolder, Player.SortOrder.Role);
			else if(v == spacedHolder.feeText) sortStaff(spacedHolder, Player.SortOrder.Age);
			else if(v == spacedHolder.totalText) sortStaff(spacedHolder, Player.SortOrder.Quality);
			else if(v == spacedHolder.statusText) sortStaff(spacedHolder, Player.SortOrder.Salary);
		}
	}

	@Override
	public int getItemCount()
	{
		// One row per PersonType except the first. For example, with five types there are four
		// rows, and positions 0 to 3 ask fromValue for 1 to 4.
		return PersonType.values().length - 1;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Returns 1 only for the player row and 2 for every staff row; onCreateViewHolder picks
		// the holder class from this value.
		if(rowTypeAt(position) == PersonType.Player)
			return 1;
		else
			return 2;
	}
}
