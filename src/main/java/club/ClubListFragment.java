/*
 * Shows clubs as a standings-style list built on the superclass and passes clicks up to the
 * hosting activity and parent fragment. The own club id travels in the argument bundle from
 * newInstance to onCreate and from there into the adapter. When standings are shown, the club ids
 * are collected and sent to RequestHub, and the players that come back go to the adapter so rows
 * can show their values. Action-button selections reach this fragment first and are passed on to
 * the parent only if it implements the listener.
 */
package club;

import app.helpers.ScreenUtils;
import app.model.Fixture;
import app.model.LayoutSpec;
import app.network.RequestHub;
import app.club.ClubClickListener;
import app.club.ui.OnClubSelectedListener;
import app.resources.ResourceIds;
import app.standings.AbstractStandingsFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Fragment showing the club list.
 */
public class ClubListFragment extends AbstractStandingsFragment implements RequestHub.Listener, OnClubSelectedListener {

    private ClubAdapter adapter;
    private RelativeLayout placeholderLayout;
    private ClubClickListener joinListener;
    private OnClubSelectedListener clubListener;
    private int myClubId;

    /**
     * Returns a new instance of {@code ClubListFragment}.
     *
     * @return a new instance of {@code ClubListFragment}
     */
    public static ClubListFragment newInstance(int myClubId) {
        ClubListFragment fragment = new ClubListFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_MY_CLUB_ID", myClubId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is taken only when its host implements the matching interface; otherwise
        // the field stays null.
        if (getActivity() instanceof ClubClickListener) {
            joinListener = (ClubClickListener) getActivity();
        }

        if (getParentFragment() instanceof OnClubSelectedListener) {
            clubListener = (OnClubSelectedListener) getParentFragment();
        }
    }

    @Override
    public void onClubSelected(LayoutSpec club) {
        // Covers a parent fragment that does not implement the listener.
        if (clubListener != null) {
            clubListener.onClubSelected(club);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myClubId = requireArguments().getInt("KEY_MY_CLUB_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) containerLayout.getLayoutParams();

        // Adds 20 dp side margins to the container laid out by the superclass.
        params.leftMargin = ScreenUtils.dpToPx(requireActivity(), 20.0F);
        params.rightMargin = ScreenUtils.dpToPx(requireActivity(), 20.0F);
        containerLayout.setLayoutParams(params);

        placeholderLayout = view.findViewById(ResourceIds.placeholder_layout);
        placeholderLayout.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter built earlier keeps its own reference to this listener even after it is
        // cleared here.
        joinListener = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void bindStandings(Fixture fixture, ArrayList standings) {
        // Passing this fragment as the selection listener routes action-button clicks through
        // onClubSelected here. The adapter is only stored at this point, and createAdapter hands
        // it out.
        adapter = new ClubAdapter(myClubId, standings, this, joinListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Returns null if bindStandings has not run yet.
        return adapter;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void scrollToCurrentTeam(ArrayList standings) {
    }

    @Override
    public void onPlayersByIds(ArrayList list) {
        adapter.setMembers(list);
    }

    @Override
    protected void showStandings(Fixture fixture, ArrayList standings) {
        super.showStandings(fixture, standings);
        ArrayList ids = new ArrayList();
        LayoutSpec club;
        int count = standings.size();

        for (int i = 0; i < count; i++) {
            club = (LayoutSpec) standings.get(i);
            // Each club's getStartIndex is the id requested, the same value the adapter uses to
            // look up a row's player.
            ids.add(club.getStartIndex());
        }

        // The reply arrives through onPlayersByIds, which fills the adapter's member map.
        RequestHub.requestPlayersByIds(ids, this);
    }
}
