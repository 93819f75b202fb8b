package ui.friendlydate;

import com.melvetia.R;

import app.model.LayoutSpec;

import app.helpers.DateUtils;
import app.tracking.AnalyticsEvents;
import app.network.Device.DataCache;
import app.network.Device.RequestHub;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows the friendly-match list; data is requested on every resume and the list is built once the
 * season time arrives.
 */
public class FriendlyDateFragment extends Fragment implements RequestHub.Listener {

    private static final String KEY_INDEX = "KEY_INDEX";
    private int index;

    private ConstraintLayout rootLayout;
    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private FriendlyDateAdapter adapter;
    private DateTimeListener listener;

    public static FriendlyDateFragment newInstance(int index) {
        FriendlyDateFragment fragment = new FriendlyDateFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_INDEX, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement DateTimeListener; attaching to any other activity
        // throws here, so the listener given to the adapter is set.
        if (!(getActivity() instanceof DateTimeListener)) {
            throw new IllegalArgumentException("You must implement DateTimeListener when using FragmentFriendlySelectDate");
        }

        listener = (DateTimeListener)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment holds no reference to an activity it has left.
        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set only through newInstance; requireArguments throws if the fragment was created
        // without arguments.
        index = requireArguments().getInt(KEY_INDEX);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_friendly_select_date, container, false);

        initUI(v);

        return v;
    }

    private void initUI(View v) {
        rootLayout = v.findViewById(R.id.root_layout);
        emptyView = v.findViewById(R.id.emptyView);
        emptyText = v.findViewById(R.id.emptyText);
        recyclerView = v.findViewById(R.id.recyclerView);
        imageView = v.findViewById(R.id.image);

        // The empty view and the image start hidden.
        emptyView.setVisibility(View.GONE);
        emptyText.setText(R.string.no_friendlies_available);
        imageView.setVisibility(View.GONE);
    }

    private void setupRecyclerView(String text) {
        // The adapter is built only once, so only the first loaded time's text reaches it; later
        // calls just re-bind it.
        if(adapter == null){
            adapter = new FriendlyDateAdapter(text, index, listener);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsEvents.logEvent(requireContext(), "ScreenFriendlyDateShown");

        // Each resume starts the chain again: the season time, then club or fixtures data.
        RequestHub.requestServerTime(this);
    }

    // The remaining RequestHub.Listener callbacks keep the interface's default implementations.

    @Override
    public void onTimeLoaded(long time) {
        setupRecyclerView(DateUtils.formatMillis(time));

        // With a cached club, refresh from its start index; otherwise load fixtures for the
        // manager's team, which must then be cached.
        LayoutSpec club = DataCache.club;
        if (club != null) {
            RequestHub.requestMessages(this, club.getStartIndex());
        } else {
            RequestHub.requestFixturesOptional(DataCache.manager.getTeamId(), true, this);
        }
    }

    @Override
    public void onClubUpdated(LayoutSpec layoutSpec) {
        RequestHub.requestMessages(this, layoutSpec.getStartIndex());
    }

    @Override
    public void onTeamList(ArrayList list) {
        // Relies on onTimeLoaded having run first, since that is where the adapter is created.
        adapter.updateItems(list);
    }
}
