/*
 * Turns a ContractInfo standings result into list rows: one row per manager, a "..." row at the
 * first break in the ranks, a trailing "..." row, and a final row showing the total count. The
 * constructor works out where these extra rows go, and dataIndex maps each position back to a
 * record. Player rows are tagged with their Player and LayoutSpec, so onClick can send a tap to
 * the manager or club callback. The prize column comes from the rank and the period through
 * amountForRank.
 */
package screen.manager;

import app.helpers.NumberUtils;
import app.model.LayoutSpec;
import app.model.Player;
import app.network.DataCache;
import app.resources.DrawableIds;

import app.contract.ContractInfo;

import app.club.ClubClickListener;

import screen.managers.StandingsType;

import ui.team.SquadListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ManagerListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
  private final StandingsType period;
  private final SquadListener managerCallback;
  private final ClubClickListener transferCallback;
  private int gapPosition;
  private int moreItemPosition;
  private int placeholderPosition;
  private ContractInfo data;

  public ManagerListAdapter(ContractInfo data, StandingsType period, SquadListener managerCallback, ClubClickListener transferCallback) {
    this.period = period;
    this.managerCallback = managerCallback;
    this.transferCallback = transferCallback;

    // When managers and clubs differ in size, the constructor stops here. data stays null and all
    // three marker positions stay at 0, so getItemCount returns 0 and no row is bound.
    if (data.managers.size() == data.clubs.size()) {
      this.data = data;
    } else {
      return;
    }

    // A "..." row goes at the first break between consecutive ranks
    this.gapPosition = -1;
    // gapPosition stays -1 when the ranks are contiguous, and it can never be 0 because a break
    // found at i gives i + 1. Example: positions 1, 2, 3, 57, 58 break between indexes 2 and 3, so
    // gapPosition is 3.
    for (int i = 0; i < data.positions.size() - 1; i++) {
      if (data.positions.get(i + 1) - data.positions.get(i) > 1) {
        gapPosition = i + 1;
        break;
      }
    }

    // The trailing "..." row comes after every manager row and moves down one place when a gap row
    // is inserted; the total-count row comes right after it. With five managers and a gap at 3,
    // these are positions 6 and 7 of 8.
    if (gapPosition > 0) {
      moreItemPosition = data.managers.size() + 1;
    } else {
      moreItemPosition = data.managers.size();
    }
    placeholderPosition = moreItemPosition + 1;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    bindItem((ManagerViewHolder) holder, position);
  }

  public void bindItem(ManagerViewHolder holder, int position) {
    // Tags are cleared so that onClick ignores these rows, and every text is reset because holders
    // are reused for player rows.
    if (position == gapPosition || position == moreItemPosition) {
      // Render a "..." placeholder row for pagination gaps
      holder.headerLayout.setTag(null);
      holder.rankText.setText("...");
      holder.nameText.setText("");
      holder.logoLayout.setTag(null);
      holder.logoView.setImageDrawable(null);
      holder.subtitleText.setText("");
      holder.valueText.setText("");
      holder.amountText.setText("");
      return;
    }

    if (position == placeholderPosition) {
      // Render a placeholder row showing the total manager count
      holder.headerLayout.setTag(null);
      holder.rankText.setText(Integer.toString(data.totalCount));
      holder.nameText.setText("");
      holder.logoLayout.setTag(null);
      holder.logoView.setImageDrawable(null);
      holder.subtitleText.setText("");
      holder.valueText.setText("");
      holder.amountText.setText("");
      return;
    }

    // Positions after the gap are shifted back by one; in the example above, position 4 reads
    // record 3.
    int dataIndex = dataIndex(position);
    Player player = data.managers.get(dataIndex);
    LayoutSpec spec = data.clubs.get(dataIndex);
    int rank = data.positions.get(dataIndex);

    // The row whose player stamina equals the cached manager's is highlighted; the else branch
    // removes a highlight left over on a recycled holder.
    if (DataCache.manager.getStamina() == player.getStamina()) {
      holder.rootLayout.setBackgroundResource(DrawableIds.highlight_background);
    } else {
      holder.rootLayout.setBackground(null);
    }

    // Tags carry the clicked object to onClick, which chooses the callback by the object's type.
    holder.headerLayout.setOnClickListener(this);
    holder.headerLayout.setTag(player);

    holder.rankText.setText(Integer.toString(rank));
    holder.nameText.setText(player.getPreferredFoot());

    holder.logoLayout.setOnClickListener(this);
    holder.logoLayout.setTag(spec);

    holder.logoView.setLogo(spec.getStyle());
    holder.subtitleText.setText(spec.getLabel());

    if (period == StandingsType.Week) {
      holder.valueText.setText(Integer.toString(player.getSalary()));
    } else if (period == StandingsType.Month) {
      holder.valueText.setText(Integer.toString(player.getMarketValue()));
    } else if (period == StandingsType.Year) {
      holder.valueText.setText(Integer.toString(player.getInjuryDays()));
    }

    // The prize is looked up by rank value, converted to a zero-based index.
    holder.amountText.setText(NumberUtils.formatCompactNumber(amountForRank(rank - 1)));
  }

  /** Maps a list position to the underlying data record index. */
  private int dataIndex(int position) {
    if (gapPosition > 0 && position >= gapPosition) {
      return position - 1;
    }
    return position;
  }

  @NonNull
  @Override
  public ManagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every row, including the extra rows, uses the same holder, so viewType is ignored.
    return new ManagerViewHolder(parent);
  }

  @Override
  public void onClick(View v) {
    Object tag = v.getTag();
    // A tag cleared to null matches neither type, so taps on the extra rows do nothing.
    if (tag instanceof Player p) {
      managerCallback.onLineupChanged(p);
    } else if (tag instanceof LayoutSpec s) {
      transferCallback.onClubClicked(s);
    }
  }

  @Override
  public int getItemCount() {
    // Each marker position adds one row only when it is above 0; the gap's -1 and the zeros left
    // by an early constructor return add nothing.
    int count = 0;
    if (data != null) {
      count = data.managers.size();
    }
    if (gapPosition > 0) {
      count++;
    }
    if (moreItemPosition > 0) {
      count++;
    }
    if (placeholderPosition > 0) {
      count++;
    }
    return count;
  }

  /** Returns the prize amount for the given zero-based rank based on the active period. */
  private int amountForRank(int rank) {
    // Only zero-based ranks 0 through 9 carry a prize. Later ranks and any other period give 0.
    if (period == StandingsType.Week) {
      switch (rank) {
        case 0: return 100000;
        case 1: return 80000;
        case 2: return 60000;
        case 3: return 50000;
        case 4: return 40000;
        case 5: return 30000;
        case 6: return 25000;
        case 7: return 20000;
        case 8: return 15000;
        case 9: return 10000;
        default: return 0;
      }
    } else if (period == StandingsType.Month) {
      // Example: a Month rank of 3 arrives here as index 2 and yields 150000, which bindItem
      // passes to formatCompactNumber.
      switch (rank) {
        case 0: return 300000;
        case 1: return 200000;
        case 2: return 150000;
        case 3: return 120000;
        case 4: return 90000;
        case 5: return 70000;
        case 6: return 60000;
        case 7: return 50000;
        case 8: return 40000;
        case 9: return 30000;
        default: return 0;
      }
    } else if (period == StandingsType.Year) {
      switch (rank) {
        case 0: return 3000000;
        case 1: return 2000000;
        case 2: return 1500000;
        case 3: return 1200000;
        case 4: return 900000;
        case 5: return 700000;
        case 6: return 600000;
        case 7: return 500000;
        case 8: return 400000;
        case 9: return 300000;
        default: return 0;
      }
    }
    return 0;
  }
}
