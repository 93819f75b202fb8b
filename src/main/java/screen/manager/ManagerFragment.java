/*
 * Shows the manager standings for one period as a list. newInstance stores the period in the
 * fragment arguments and onCreate reads it back. On each resume the fragment logs a screen event
 * for that period, then either rebuilds the list from a result it already holds or asks RequestHub
 * for rankings, which arrive through onRankings. Callbacks taken from the host activity in
 * onAttach are handed to the adapter and cleared in onDetach.
 */
package screen.manager;

import app.contract.ContractInfo;

import app.tracking.AnalyticsEvents;

import app.model.Player;
import app.network.DataCache;
import app.network.RequestHub;
import app.resources.LayoutIds;
import app.resources.ResourceIds;

import app.club.ClubClickListener;

import screen.managers.StandingsType;

import ui.team.SquadListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ManagerFragment extends Fragment implements RequestHub.Listener {
  private StandingsType period;
  private ContractInfo data;
  private ManagerListAdapter adapter;
  private RecyclerView recyclerView;
  private SquadListener clubListener;
  private ClubClickListener transferListener;
  private boolean scrolledToToday;

  /**
   * Stores the period as its enum ordinal under the argument key that onCreate reads, so the order
   * of the StandingsType constants must match on both sides.
   */
  public static ManagerFragment newInstance(StandingsType type) {
    ManagerFragment fragment = new ManagerFragment();
    Bundle args = new Bundle();
    args.putInt("KEY_MANAGER_OF_THE", type.ordinal());
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (savedInstanceState == null) {
      scrolledToToday = false;
    }
    // requireArguments throws if the fragment was built without newInstance; the ordinal indexes
    // StandingsType.values() to get the period back.
    this.period = StandingsType.values()[requireArguments().getInt("KEY_MANAGER_OF_THE")];
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Each listener stays null when the host activity does not implement its interface, and that
    // null is what the adapter receives.
    if (getActivity() instanceof SquadListener) {
      clubListener = (SquadListener) getActivity();
    }
    if (getActivity() instanceof ClubClickListener) {
      transferListener = (ClubClickListener) getActivity();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(LayoutIds.fragment_manager, container, false);
    recyclerView = view.findViewById(ResourceIds.recycler_view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    switch (period) {
      case Week -> AnalyticsEvents.logEvent(requireActivity(), "ScreenManagerWeekShown");
      case Month -> AnalyticsEvents.logEvent(requireActivity(), "ScreenManagerMonthShown");
      case Year -> AnalyticsEvents.logEvent(requireActivity(), "ScreenManagerYearShown");
    }
    // A result kept from an earlier onRankings is reused when the fragment resumes, so rankings
    // are requested only while no data has arrived.
    if (data != null) {
      populateList(data);
      return;
    }
    RequestHub.requestRankings(this, period);
  }

  /** Sets up the list adapter with the standings data and, the first time, scrolls to the current manager. */
  private void populateList(ContractInfo data) {
    adapter = new ManagerListAdapter(
        data,
        period,
        clubListener,
        transferListener
    );
    recyclerView.setAdapter(adapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(requireActivity()));
    // The adapter is rebuilt on every call, but the scroll to the row whose stamina equals the
    // cached manager's runs once per fragment instance; the flag is set even when no row matches.
    if (!scrolledToToday) {
      for (int i = 0; i < data.managers.size(); i++) {
        Player p = data.managers.get(i);
        if (p.getStamina() == DataCache.manager.getStamina()) {
          recyclerView.scrollToPosition(i);
          break;
        }
      }
      scrolledToToday = true;
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    clubListener = null;
    transferListener = null;
  }

  @Override
  public void onRankings(ContractInfo result) {
    data = result;
    populateList(data);
  }

}
