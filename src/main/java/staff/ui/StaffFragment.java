/*
 * Shows a club's staff list with sortable column headers. onCreate reads club id, person type and
 * select mode from saved state or arguments, and onCreateView finds the views and sets the
 * select-mode look. onResume passes the fragment to RequestHub.requestClubMedals, and onClubMedals
 * builds a new StaffListAdapter from the list it receives, showing either the sorted list or an
 * empty message with an invite link. The sort order is kept in SettingsPrefs rather than in the
 * fragment, and header taps toggle it.
 */
package staff.ui;

import app.network.DataCache;
import app.network.RequestHub;
import app.player.Player;
import app.prefs.SettingsPrefs;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.resources.StringIds;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;
import ui.team.SquadListener;
import ui.team.TeamDetailsListener;

import com.melvetia.screen.Toolbar.ToolbarBackHomeTitle;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import app.model.Player2;

/**
 * The host activity supplies all three listeners (see onAttach). Row taps go from the adapter
 * straight to the activity's SquadListener.
 */
public class StaffFragment extends Fragment implements TeamDetailsListener, View.OnClickListener, RequestHub.Listener {

    /**
     * Implemented by the host activity. Called when the invite link is tapped; the link is shown
     * only when the list is empty and clubId matches DataCache.manager.getPace().
     */
    public interface Listener {
        void onInviteClicked();
    }

    /**
     * These three hold the host activity. They are set in onAttach and cleared in onDetach.
     */
    private ToolbarBackHomeListener toolbarListener;
    private StaffFragment.Listener listener;
    private SquadListener personClickListener;
    private ToolbarBackHomeTitle toolbar;
    private ConstraintLayout sortLayout;
    private TextView nameSortText;
    private TextView roleSortText;
    private TextView ageSortText;
    private TextView qualitySortText;
    private TextView salarySortText;
    private Space topSpace;
    private Space middleSpace;
    private Space bottomSpace;
    private RecyclerView staffList;
    /**
     * Null until the first onClubMedals and again after onDestroyView. Replaced on every
     * onClubMedals.
     */
    private StaffListAdapter adapter;
    private TextView emptyText;
    private TextView inviteText;

    //fields received from arguments
    private int clubId;
    /**
     * Stays null if neither saved state nor arguments carry a person type. With selectMode on, the
     * switch in onCreateView then throws a NullPointerException.
     */
    private PersonType personType;
    private boolean selectMode;

    /**
     * Uses the same keys as onSaveInstanceState, so onCreate reads either source with the same key
     * names. The person type is stored as its integer code.
     */
    public static StaffFragment newInstance(int clubId, PersonType personType, boolean selectMode) {
        StaffFragment fragment = new StaffFragment();
        Bundle args = new Bundle();
        args.putInt("KEY_CLUB_ID", clubId);
        args.putInt("KEY_PERSON_TYPE", personType.getValue());
        args.putBoolean("KEY_SELECT_MODE", selectMode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing until an adapter exists. It sorts the adapter's list in place, resets all five
     * headers to their plain labels, then prefixes only the sorted column's label: one marker for
     * the forward order and another for its reverse.
     */
    private void updateSortHeaders(Player.SortOrder sortBy) {
        //sort the list and mark the sorted column
        if (adapter != null) {
            adapter.sortItems(sortBy);
            nameSortText.setText(ResourceIds2.name);
            roleSortText.setText(ResourceIds2.role);
            ageSortText.setText(ResourceIds2.age);
            qualitySortText.setText(ResourceIds2.quality);
            salarySortText.setText(ResourceIds2.salary);
            // Each order handled here leaves exactly one header marked. An order without a case
            // leaves all five plain.
            switch (sortBy) {
                case Name:
                    nameSortText.setText("\u2B07\uFE0F " + getString(ResourceIds2.name));
                    break;
                case NameReverse:
                    nameSortText.setText("\u2B06\uFE0F " + getString(ResourceIds2.name));
                    break;
                case Role:
                    roleSortText.setText("\u2B07\uFE0F " + getString(ResourceIds2.role));
                    break;
                case RoleReverse:
                    roleSortText.setText("\u2B06\uFE0F " + getString(ResourceIds2.role));
                    break;
                case Age:
                    ageSortText.setText("\u2B07\uFE0F " + getString(ResourceIds2.age));
                    break;
                case AgeReverse:
                    ageSortText.setText("\u2B06\uFE0F " + getString(ResourceIds2.age));
                    break;
                case Quality:
                    qualitySortText.setText("\u2B07\uFE0F " + getString(ResourceIds2.quality));
                    break;
                case QualityReverse:
                    qualitySortText.setText("\u2B06\uFE0F " + getString(ResourceIds2.quality));
                    break;
                case Salary:
                    salarySortText.setText("\u2B07\uFE0F " + getString(ResourceIds2.salary));
                    break;
                case SalaryReverse:
                    salarySortText.setText("\u2B06\uFE0F " + getString(ResourceIds2.salary));
                    break;
            }
        }
    }

    /**
     * Tapping the column already in use flips its direction. If Name is stored, a tap on name
     * stores Name.reverse(). If NameReverse is stored, that differs from Name, so Name is stored.
     * The new order is saved before the headers and the list are updated.
     */
    private void onSortChosen(Player.SortOrder sortBy) {
        Player.SortOrder oldSortBy = SettingsPrefs.getSortZenrotroBy(requireActivity());
        Player.SortOrder newSortBy = sortBy;
        if (oldSortBy == newSortBy) {
            newSortBy = newSortBy.reverse();
        }
        SettingsPrefs.setSortZenrotroBy(requireActivity(), newSortBy);
        updateSortHeaders(newSortBy);
    }

    /**
     * The host activity must implement ToolbarBackHomeListener, SquadListener and
     * StaffFragment.Listener. They are checked in that order, and the first one missing throws
     * IllegalArgumentException, so the fragment can't attach to any other activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (requireActivity() instanceof ToolbarBackHomeListener) {
            toolbarListener = (ToolbarBackHomeListener) requireActivity();
            if (requireActivity() instanceof SquadListener) {
                personClickListener = (SquadListener) requireActivity();
                if (requireActivity() instanceof Listener) {
                    listener = (Listener) requireActivity();
                } else {
                    throw new IllegalArgumentException("The activity must implement FragmentStaffRedesign.Listener when using FragmentStaffRedesign");
                }
            } else {
                throw new IllegalArgumentException("The activity must implement PersonClickListener when using FragmentStaffRedesign");
            }
        } else {
            throw new IllegalArgumentException("The activity must implement ToolbarBackHomeListener when using FragmentStaffRedesign");
        }
    }

    /**
     * Saved state wins over arguments: with a non-null bundle the arguments are not read. Missing
     * keys leave clubId at 0, personType null and selectMode false.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (bundle == null) {
            Bundle bundle2 = getArguments();
            if (bundle2 != null) {
                if (bundle2.containsKey("KEY_CLUB_ID")) {
                    this.clubId = bundle2.getInt("KEY_CLUB_ID");
                }
                if (bundle2.containsKey("KEY_PERSON_TYPE")) {
                    this.personType = PersonType.fromValue(bundle2.getInt("KEY_PERSON_TYPE"));
                }
                if (bundle2.containsKey("KEY_SELECT_MODE")) {
                    this.selectMode = bundle2.getBoolean("KEY_SELECT_MODE");
                }
            }
            return;
        }
        if (bundle.containsKey("KEY_CLUB_ID")) {
            this.clubId = bundle.getInt("KEY_CLUB_ID");
        }
        if (bundle.containsKey("KEY_PERSON_TYPE")) {
            this.personType = PersonType.fromValue(bundle.getInt("KEY_PERSON_TYPE"));
        }
        if (bundle.containsKey("KEY_SELECT_MODE")) {
            this.selectMode = bundle.getBoolean("KEY_SELECT_MODE");
        }
    }

    /**
     * Each call replaces the adapter and layout manager, so the rows always come from the latest
     * list. The adapter keeps this same list object, so later sorting reorders it in place.
     */
    @Override
    public void onClubMedals(ArrayList arrayList) {
        this.adapter = new StaffListAdapter(arrayList, this.personType, this.selectMode, this.personClickListener, null);
        this.staffList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        this.staffList.setAdapter(this.adapter);
        // Empty list: show the empty text, and show the invite link only when clubId equals
        // DataCache.manager.getPace(). The sort headers are left as they were.
        if (arrayList.isEmpty()) {
            this.staffList.setVisibility(View.GONE);
            this.emptyText.setVisibility(View.VISIBLE);
            if (this.clubId == DataCache.manager.getPace()) {
                this.inviteText.setVisibility(View.VISIBLE);
                // The invite word is upper-cased and inserted into the message, then found again
                // to place the clickable span. For example, with a 6-character word at index 7,
                // the span covers 7 to 13.
                String cta = getString(ResourceIds2.invite).toUpperCase();
                String full = getString(ResourceIds2.noStaffInvite, cta);
                int begin = full.indexOf(cta);
                int end = begin + cta.length();
                SpannableStringBuilder string = new SpannableStringBuilder(full);
                string.setSpan(new ActionSpan(), begin, end, 0);
                this.inviteText.setText(string);
                // Without LinkMovementMethod the span would still be drawn, but taps would not
                // reach ActionSpan.onClick.
                this.inviteText.setMovementMethod(LinkMovementMethod.getInstance());
                return;
            }
            return;
        }
        // Non-empty list: hide both messages and apply the stored sort order, which also sorts the
        // new adapter's list and refreshes its rows.
        this.staffList.setVisibility(View.VISIBLE);
        this.emptyText.setVisibility(View.GONE);
        this.inviteText.setVisibility(View.GONE);
        updateSortHeaders(SettingsPrefs.getSortZenrotroBy(requireActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(LayoutIds.fragmentStaff, viewGroup, false);
        toolbar = inflate.findViewById(ResourceIds.toolbar);
        sortLayout = inflate.findViewById(ResourceIds.sortHeader);
        nameSortText = sortLayout.findViewById(ResourceIds.sortName);
        roleSortText = sortLayout.findViewById(ResourceIds.sortRole);
        ageSortText = sortLayout.findViewById(ResourceIds.sortAge);
        qualitySortText = sortLayout.findViewById(ResourceIds.sortQuality);
        salarySortText = sortLayout.findViewById(ResourceIds.sortSalary);
        topSpace = inflate.findViewById(ResourceIds.topSpace);
        middleSpace = inflate.findViewById(ResourceIds.middleSpace);
        bottomSpace = inflate.findViewById(ResourceIds.bottomSpace);
        staffList = inflate.findViewById(ResourceIds.staffList);
        emptyText = inflate.findViewById(ResourceIds.emptyText);
        inviteText = inflate.findViewById(ResourceIds.inviteText);

        // Only Physio, Scout and Coach get a select title. Any and Player keep whatever title the
        // toolbar already has.
        if (selectMode) {
            switch (personType) {
                case Physio:
                    toolbar.setTitle(getString(ResourceIds2.selectPhysio));
                    break;
                case Scout:
                    toolbar.setTitle(getString(ResourceIds2.selectScout));
                    break;
                case Coach:
                    toolbar.setTitle(getString(ResourceIds2.selectCoach));
                    break;
            }
        }
        toolbar.setClickListener(toolbarListener);
        nameSortText.setOnClickListener(this);
        roleSortText.setOnClickListener(this);
        ageSortText.setOnClickListener(this);
        qualitySortText.setOnClickListener(this);
        salarySortText.setOnClickListener(this);

        // Select mode hides the three spacers and forces the toolbar visible. Otherwise their
        // visibility is left as inflated.
        if (selectMode) {
            topSpace.setVisibility(View.GONE);
            middleSpace.setVisibility(View.GONE);
            bottomSpace.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
        }

        return inflate;
    }

    /**
     * The adapter belongs to the old view; onClubMedals creates a new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.adapter != null) {
            this.adapter = null;
        }
    }

    /**
     * Requests club data on every resume, so the list is rebuilt after returning to the screen.
     * Each resume is also logged as a screen event.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenStaffShown");
        RequestHub.requestClubMedals(this.clubId, this);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putInt("KEY_CLUB_ID", this.clubId);
        // A null person type is not written, so after a restore onCreate leaves it null.
        if (this.personType != null) {
            bundle.putInt("KEY_PERSON_TYPE", this.personType.getValue());
        }
        bundle.putBoolean("KEY_SELECT_MODE", this.selectMode);
    }

    /**
     * Drops the activity references taken in onAttach so the fragment no longer holds the activity
     * after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        this.toolbarListener = null;
        this.personClickListener = null;
        this.listener = null;
    }

    /**
     * Appends to the end of the current list without re-sorting. The adapter must exist, so this
     * works only after onClubMedals and before onDestroyView.
     */
    @Override
    public void onStaffDetailsRequested(Player player) {
        this.adapter.addItem(player);
    }

    /**
     * Removes the row whose id matches this player's id.
     */
    @Override
    public void onStaffUpdated(Player player) {
        this.adapter.removeItem(player);
    }

    // Player changes belong to the players list; the staff list has nothing to update.
    @Override
    public void onPlayerDetailsRequested(Player2 player) {
    }

    @Override
    public void onPlayerUpdated(Player2 player) {
    }

    /**
     * Each header passes its forward order, and onSortChosen decides whether to reverse it. Views
     * are matched by identity with the fields set in onCreateView.
     */
    @Override
    public void onClick(View view) {
        if (view == this.nameSortText) {
            onSortChosen(Player.SortOrder.Name);
        } else if (view == this.roleSortText) {
            onSortChosen(Player.SortOrder.Role);
        } else if (view == this.ageSortText) {
            onSortChosen(Player.SortOrder.Age);
        } else if (view == this.qualitySortText) {
            onSortChosen(Player.SortOrder.Quality);
        } else if (view == this.salarySortText) {
            onSortChosen(Player.SortOrder.Salary);
        }
    }

    /**
     * Clickable span over the invite word in the empty-list message. Taps are forwarded to the
     * host activity's Listener.
     */
    private class ActionSpan extends ClickableSpan {

        /**
         * Resolved once, when the span is built in onClubMedals. This needs the fragment attached,
         * because getResources and requireActivity are called then.
         */
        int highlightColor = ResourcesCompat.getColor(getResources(), StringIds.highlight, requireActivity().getTheme());

        @Override
        public void onClick(View widget) {
            listener.onInviteClicked();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling, and the colour is then replaced with the
            // highlight colour.
            super.updateDrawState(ds);
            ds.setColor(highlightColor);
        }
    }
}
