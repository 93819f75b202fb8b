/*
 * Shows one club's lineup as 27 fixed pitch slot views plus a scrollable list of reserves, and
 * lets the user rearrange it by dragging when clubId equals DataCache.manager.getPace(). A lineup
 * arrives through onBonusPoints or setLineup; applyLineup then puts each selected player into the
 * slot matching its Position, lists the remaining players as reserves and binds the club header
 * and manager row. PitchDragListener and ReserveDragListener share the floating dragGhost view,
 * the lineup model and playerAdapter, and each edit ends in markLineupChanged. That call sets
 * hasUnsavedChanges and then shows Save on the fragment's own toolbar or tells a parent
 * StrategyCallbacks. Save in onButtonClicked sends the lineup, and onTacticsSave settles the flag.
 * Views must be looked up in onCreateView before any lineup is applied.
 */
package app.formation;

import app.helpers.ViewPositionUtils;
import app.model.FormationPositions;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Player;
import app.model.Player2;
import app.model.Position;
import app.network.DataCache;
import app.network.RequestHub;
import app.recycler.RecyclerItemClickListener;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.ResourceIds2;
import app.strategy.StrategyCallbacks;
import app.text.ResourceStrings;
import app.toolbar.ToolbarButton;
import app.tracking.AnalyticsEvents;
import com.bumptech.glide.Glide;
import com.melvetia.screen.Team.Strategy.Formation.FieldPosition;
import com.melvetia.screen.Toolbar.MaToolbar;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;
import ui.team.SquadListener;
import ui.team.TeamDetailsListener;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * This fragment is displaying the team lineup with the manager and all players.
 * There can be reserve players or these who are currently assigned to lineup.
 * There is also drag-and-drop logic in that fragment.
 * There are callback type interfaces to communicate to the hosts:
 * {@link ScrollCallback}, {@link StrategyCallbacks} and {@link SquadListener}.
 */
public class FormationFragment extends Fragment
        implements View.OnLongClickListener,
        View.OnTouchListener,
        View.OnClickListener,
        TeamDetailsListener, RequestHub.Listener, MaToolbar.Listener {

    /**
     * Root container of the screen; the drag ghost is positioned in its coordinates by
     * centerViewOnAnchor and moveViewToTouch.
     */
    private ConstraintLayout rootLayout;
    private LinearLayout managerLayout;
    private ImageView managerImage;
    private TextView managerName;


    private ConstraintLayout pitchLayout;
    private RecyclerView playerList;
    private MaToolbar toolbar;

    /**
     * Floating FieldPosition shared by both drag controllers: it is made visible when a drag
     * starts, follows ACTION_MOVE and is set to GONE on ACTION_UP or ACTION_CANCEL.
     */
    private FieldPosition dragGhost;

    /**
     * One slot view per pitch location, looked up in onCreateView and labelled in
     * bindFieldPositions; assignPlayers maps each Position value to exactly one of these fields.
     */
    private FieldPosition stL;
    private FieldPosition stCL;
    private FieldPosition stCC;
    private FieldPosition stCR;
    private FieldPosition stR;
    private FieldPosition amL;
    private FieldPosition amCL;
    private FieldPosition amCC;
    private FieldPosition amCR;
    private FieldPosition amR;
    private FieldPosition mL;
    private FieldPosition mCL;
    private FieldPosition mCC;
    private FieldPosition mCR;
    private FieldPosition mR;
    private FieldPosition dmL;
    private FieldPosition dmCL;
    private FieldPosition dmCC;
    private FieldPosition dmCR;
    private FieldPosition dmR;
    private FieldPosition dL;
    private FieldPosition dCL;
    private FieldPosition dCC;
    private FieldPosition dCR;
    private FieldPosition dR;
    private FieldPosition dBCC;
    private FieldPosition gk;
    /**
     * The same 27 slot views in a fixed order from strikers to goalkeeper; used for listener
     * setup, for clearing the pitch and for drop hit tests, where the first slot in this order
     * that contains the point wins.
     */
    private FieldPosition[] slots;

    /**
     * Created in onCreate only for the local manager's club; while null, onLongClick and onTouch
     * do nothing, so a foreign club's pitch cannot be edited.
     */
    private PitchDragListener pitchDragListener;


    /**
     * Taken from the parent fragment when it implements ScrollCallback; canScroll gates every drag
     * start, and onScrollStart and onScrollStop bracket each drag.
     */
    private ScrollCallback scrollCallback;
    private StrategyCallbacks strategyCallbacks;
    private MaToolbar.Listener toolbarListener;
    private SquadListener squadListener;

    private RecyclerItemClickListener itemClickListener; //allows to move players in squad

    /**
     * Read from the arguments or saved state; passed to RequestHub and compared with
     * DataCache.manager.getPace() to decide whether dragging is enabled.
     */
    private int clubId;

    private boolean hasToolbar; //if we should show toolbar
    /**
     * Set by markLineupChanged and by a failed save, cleared when a save request is sent; it
     * selects Save or Home on the toolbar and decides whether onResume redraws the in-memory
     * lineup or reloads it.
     */
    private boolean hasUnsavedChanges;
    /**
     * Model that the drag handlers edit in place; onBonusPoints stores the result of clone(),
     * while setLineup and saved-state restore store the object they receive.
     */
    private Lineup lineup;
    /**
     * Cached from onClubInfo so bindClub can show the manager again without another request.
     */
    private Player manager;
    /**
     * Recreated by every setupReserveList call and null until the first lineup is applied.
     */
    private PlayerListAdapter playerAdapter;

    /**
     * onButtonClicked checks this flag, so Save does nothing when no edit is pending.
     */
    public boolean hasUnsavedChanges() {
        return hasUnsavedChanges;
    }

    /**
     * Gives every slot its label text and its Position; applyLineup later reads that Position
     * through getLocation() to find empty slots, and the drop handlers write it into the model.
     * Must run after the slot views are found.
     */
    private void bindFieldPositions() {
        stL.setLabelAndLocation(getString(ResourceIds2.label_stl), Position.STL);
        stCL.setLabelAndLocation(getString(ResourceIds2.label_stcl), Position.STCL);
        stCC.setLabelAndLocation(getString(ResourceIds2.label_stcc), Position.STCC);
        stCR.setLabelAndLocation(getString(ResourceIds2.label_stcr), Position.STCR);
        stR.setLabelAndLocation(getString(ResourceIds2.label_str), Position.STR);
        amL.setLabelAndLocation(getString(ResourceIds2.label_aml), Position.AML);
        amCL.setLabelAndLocation(getString(ResourceIds2.label_amcl), Position.AMCL);
        amCC.setLabelAndLocation(getString(ResourceIds2.label_amcc), Position.AMCC);
        amCR.setLabelAndLocation(getString(ResourceIds2.label_amcr), Position.AMCR);
        amR.setLabelAndLocation(getString(ResourceIds2.label_amr), Position.AMR);
        mL.setLabelAndLocation(getString(ResourceIds2.label_ml), Position.ML);
        mCL.setLabelAndLocation(getString(ResourceIds2.label_mcl), Position.MCL);
        mCC.setLabelAndLocation(getString(ResourceIds2.label_mcc), Position.MCC);
        mCR.setLabelAndLocation(getString(ResourceIds2.label_mcr), Position.MCR);
        mR.setLabelAndLocation(getString(ResourceIds2.label_mr), Position.MR);
        dmL.setLabelAndLocation(getString(ResourceIds2.label_dml), Position.DML);
        dmCL.setLabelAndLocation(getString(ResourceIds2.label_dmcl), Position.DMCL);
        dmCC.setLabelAndLocation(getString(ResourceIds2.label_dmcc), Position.DMCC);
        dmCR.setLabelAndLocation(getString(ResourceIds2.label_dmcr), Position.DMCR);
        dmR.setLabelAndLocation(getString(ResourceIds2.label_dmr), Position.DMR);
        dL.setLabelAndLocation(getString(ResourceIds2.label_dl), Position.DL);
        dCL.setLabelAndLocation(getString(ResourceIds2.label_dcl), Position.DCL);
        dCC.setLabelAndLocation(getString(ResourceIds2.label_dcc), Position.DCC);
        dCR.setLabelAndLocation(getString(ResourceIds2.label_dcr), Position.DCR);
        dR.setLabelAndLocation(getString(ResourceIds2.label_dr), Position.DR);
        dBCC.setLabelAndLocation(getString(ResourceIds2.label_dbcc), Position.DBCC);
        gk.setLabelAndLocation(getString(ResourceIds2.label_gk), Position.GK);
    }

    /**
     * Without a toolbar this leaves the view as laid out, and save state is reported through
     * StrategyCallbacks instead; the right button starts as Home and is switched to Save only by
     * later edits.
     */
    private void setupToolbar() {
        if (hasToolbar) {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setButtonLeft(ToolbarButton.Back);
            //at the first time, there are always no available changes
            toolbar.setButtonRight(ToolbarButton.Home);
            toolbar.setListener(this);
        }
    }

    /**
     * Both values travel in the fragment arguments, so they are available again in onCreate after
     * the system recreates the fragment.
     */
    public static FormationFragment newInstance(int clubId, boolean hasToolbar)
    {
        FormationFragment fragment = new FormationFragment();

        Bundle arg = new Bundle();

        // Keys read back in onCreate. KEY_CLUB_ID is also the key used for saved state.
        arg.putInt("KEY_CLUB_ID", clubId);
        arg.putBoolean("KEY_HAS_TOOLBAR", hasToolbar);

        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Sets the toolbar title and logo from the club, then uses a positive getGravity() value as
     * the id for requestClubInfo; a manager already cached is shown at once instead. With a value
     * of zero or less the manager row is left untouched.
     */
    private void bindClub(@NonNull LayoutSpec club) {
        toolbar.setTitleAndLogo(club.getLabel(), club.getStyle());
        if (club.getGravity() > 0) {
            if (manager != null) {
                showManager(manager);
            } else {
                RequestHub.requestClubInfo(club.getGravity(), this);
            }
        }
    }


    /**
     * The manager row stays hidden until this runs; bindClub with a cached manager and onClubInfo
     * are its two callers.
     */
    private void showManager(Player manager) {
        managerLayout.setVisibility(View.VISIBLE);
        managerName.setText(manager.getPreferredFoot());
    }

    /**
     * Redraws the whole screen from a model: mark every position empty, fill slots, blank the
     * slots left unmarked, rebuild reserves, bind the club, then warn about squad size. Example:
     * with 11 substitutes in a 4-4-2, 11 masks become TRUE and the other 16 slots show only their
     * label.
     */
    private void applyLineup(Lineup model) {
        // Raw map from a position mask to a Boolean; every known position starts as FALSE so the
        // lookup in the loop below finds an entry for each of them.
        HashMap playerMarking = new HashMap<>();
        for (Position p : FormationPositions.positions) { //iterate over all possible positions at pitch
            playerMarking.put(p.getMask(), Boolean.FALSE);  //mark that there is no player at this position yet
        }

        // Flips the entry to TRUE for each position that receives a player.
        assignPlayers(model, playerMarking);

        //positions without a player show only their label
        for (FieldPosition f : slots) {
            // The cast and unboxing depend on the pre-fill above having created an entry for this
            // slot's mask.
            if (!(Boolean) playerMarking.get(f.getLocation().getMask())) {
                f.hideStats();
                f.showLabel();
            }
        }

        // The reserve list is rebuilt from the same model after the slots, so pitch and list show
        // the same split of players.
        setupReserveList(model);

        // Cached club details are bound at once; otherwise binding happens when a listener
        // callback delivers them.
        LayoutSpec club = DataCache.getClubById(clubId);
        if(club != null) {
            bindClub(club);
        } else {
            //load club details and then bind
            RequestHub.requestFixtures(clubId, this);
        }

        // The warning reads the lineup field rather than model; each caller in this class passes
        // that same field.
        showSquadSizeWarning();
    }

    /**
     * Walks getSubstitutes(), which the code treats as the players placed on the pitch, looks up
     * each one's Position by getMarking() and sets the player on the matching slot view, then
     * marks that position as occupied.
     */
    private void assignPlayers(Lineup model, HashMap playerMarking) {
        // The cast assumes the raw list holds only Player2 values.
        for (Player2 player : (ArrayList<Player2>) model.getSubstitutes()) { //for all selected players (all of them are on field)
            Position p = model.getPositionOf(player.getMarking());
            switch (p) {
                case STL:
                    stL.setPlayer(player);
                    break;
                case STCL:
                    stCL.setPlayer(player);
                    break;
                case STCC:
                    stCC.setPlayer(player);
                    break;
                case STCR:
                    stCR.setPlayer(player);
                    break;
                case STR:
                    stR.setPlayer(player);
                    break;
                case AML:
                    amL.setPlayer(player);
                    break;
                case AMCL:
                    amCL.setPlayer(player);
                    break;
                case AMCC:
                    amCC.setPlayer(player);
                    break;
                case AMCR:
                    amCR.setPlayer(player);
                    break;
                case AMR:
                    amR.setPlayer(player);
                    break;
                case ML:
                    mL.setPlayer(player);
                    break;
                case MCL:
                    mCL.setPlayer(player);
                    break;
                case MCC:
                    mCC.setPlayer(player);
                    break;
                case MCR:
                    mCR.setPlayer(player);
                    break;
                case MR:
                    mR.setPlayer(player);
                    break;
                case DML:
                    dmL.setPlayer(player);
                    break;
                case DMCL:
                    dmCL.setPlayer(player);
                    break;
                case DMCC:
                    dmCC.setPlayer(player);
                    break;
                case DMCR:
                    dmCR.setPlayer(player);
                    break;
                case DMR:
                    dmR.setPlayer(player);
                    break;
                case DL:
                    dL.setPlayer(player);
                    break;
                case DCL:
                    dCL.setPlayer(player);
                    break;
                case DCC:
                    dCC.setPlayer(player);
                    break;
                case DCR:
                    dCR.setPlayer(player);
                    break;
                case DR:
                    dR.setPlayer(player);
                    break;
                case DBCC:
                    dBCC.setPlayer(player);
                    break;
                case GK:
                    gk.setPlayer(player);
                    break;
            }
            // Uses the same mask key as the pre-fill in applyLineup, so the blanking loop skips
            // this slot.
            playerMarking.put(p.getMask(), Boolean.TRUE); //mark that this position has a player
        }
    }

    /**
     * Reserves are all players not contained in getSubstitutes(), kept in list order; for example
     * 18 players with 11 selected give 7 reserves. A new adapter and touch listener are installed
     * each time, and reserve dragging is enabled only for the local club.
     */
    private void setupReserveList(Lineup model) {
        List<Player2> reservePlayers = new ArrayList<>();
        for (Player2 player : (ArrayList<Player2>) model.getPlayers()) { //for all players in team
            if (!model.getSubstitutes().contains(player)) {
                reservePlayers.add(player);
            }
        }
        playerAdapter = new PlayerListAdapter(reservePlayers);
        playerList.setAdapter(playerAdapter);
        // removeOnItemTouchListener receives the previous listener before the field is overwritten. Swapping these lines
        // would pass the new one instead.
        playerList.removeOnItemTouchListener(itemClickListener);
        // Same local-club test as in onCreate; a foreign club's reserves can still be tapped but
        // not dragged.
        boolean isLocalTeam = clubId == DataCache.manager.getPace();
        itemClickListener = new RecyclerItemClickListener(getActivity(), playerList, new ReserveDragListener(isLocalTeam));
        playerList.addOnItemTouchListener(itemClickListener);
    }


    /**
     * For a positive id the lineup is requested and arrives later in onBonusPoints; for zero or a
     * negative id no request is made and every slot falls back to its label.
     */
    private void loadOrClearSlots(int clubId) {
        if (clubId > 0) {
            RequestHub.requestBonusPointsCached(this, clubId);
        } else {
            for (FieldPosition f : slots) {
                f.hideStats();
                f.showLabel();
            }
        }
    }


    /**
     * Finds all views and builds the slot array, then sets up the toolbar, slot labels and
     * listeners; no lineup is drawn here, because onResume triggers loading. The dBCC and gk slots
     * are looked up from contentView rather than pitchLayout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView =  inflater.inflate(LayoutIds.fragment_formation, container, false);
        rootLayout = contentView.findViewById(ResourceIds.formation_root);


        toolbar = rootLayout.findViewById(ResourceIds.toolbar);

        managerLayout = rootLayout.findViewById(ResourceIds.manager_layout);
        managerImage = managerLayout.findViewById(ResourceIds.manager_image);
        managerName = managerLayout.findViewById(ResourceIds.manager_name);



        pitchLayout = rootLayout.findViewById(ResourceIds.pitch_layout);
        playerList = rootLayout.findViewById(ResourceIds.reserve_list);
        playerList.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        DividerItemDecoration separator =
                new DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL);

        // Uses the activity theme when resolving the divider drawable.
        separator.setDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.list_divider, requireActivity().getTheme()));
        playerList.addItemDecoration(separator);

        dragGhost = contentView.findViewById(ResourceIds.drag_ghost);


        stL = pitchLayout.findViewById(ResourceIds.position_stl);
        stCL = pitchLayout.findViewById(ResourceIds.position_stcl);
        stCC = pitchLayout.findViewById(ResourceIds.position_stcc);
        stCR = pitchLayout.findViewById(ResourceIds.position_stcr);
        stR = pitchLayout.findViewById(ResourceIds.position_str);
        amL = pitchLayout.findViewById(ResourceIds.position_aml);
        amCL = pitchLayout.findViewById(ResourceIds.position_amcl);
        amCC = pitchLayout.findViewById(ResourceIds.position_amcc);
        amCR = pitchLayout.findViewById(ResourceIds.position_amcr);
        amR = pitchLayout.findViewById(ResourceIds.position_amr);
        mL = pitchLayout.findViewById(ResourceIds.position_ml);
        mCL = pitchLayout.findViewById(ResourceIds.position_mcl);
        mCC = pitchLayout.findViewById(ResourceIds.position_mcc);
        mCR = pitchLayout.findViewById(ResourceIds.position_mcr);
        mR = pitchLayout.findViewById(ResourceIds.position_mr);
        dmL = pitchLayout.findViewById(ResourceIds.position_dml);
        dmCL = pitchLayout.findViewById(ResourceIds.position_dmcl);
        dmCC = pitchLayout.findViewById(ResourceIds.position_dmcc);
        dmCR = pitchLayout.findViewById(ResourceIds.position_dmcr);
        dmR = pitchLayout.findViewById(ResourceIds.position_dmr);
        dL = pitchLayout.findViewById(ResourceIds.position_dl);
        dCL = pitchLayout.findViewById(ResourceIds.position_dcl);
        dCC = pitchLayout.findViewById(ResourceIds.position_dcc);
        dCR = pitchLayout.findViewById(ResourceIds.position_dcr);
        dR = pitchLayout.findViewById(ResourceIds.position_dr);
        dBCC = contentView.findViewById(ResourceIds.position_dbcc);
        gk = contentView.findViewById(ResourceIds.position_gk);

        // The order of this array is the priority used by findDropTarget when slot bounds overlap.
        slots = new FieldPosition[]{
                stL, stCL, stCC, stCR, stR,
                amL, amCL, amCC, amCR, amR,
                mL, mCL, mCC, mCR, mR,
                dmL, dmCL, dmCC, dmCR, dmR,
                dL, dCL, dCC, dCR, dR,
                dBCC,
                gk
        };

        // All three calls need the slot fields and the slots array assigned above.
        setupToolbar();
        bindFieldPositions();
        setClickListeners();

        return contentView;
    }



    /**
     * Every slot gets click, long-click and touch listeners; because onTouch returns false, the
     * slot still detects the click and long click, and the long click is what starts a pitch drag.
     */
    private void setClickListeners() {
        managerLayout.setOnClickListener(this);
        for( View fp : slots) {
            fp.setOnClickListener(this);
            fp.setOnLongClickListener(this);
            fp.setOnTouchListener(this);
        }
    }


    /**
     * With no ScrollCallback host dragging is always allowed; otherwise the host decides through
     * canScroll.
     */
    private boolean isDragAllowed() {
        return scrollCallback == null || scrollCallback.canScroll();
    }


    /**
     * Shows a toast only when all four checks pass: local club, fewer than 11 players placed,
     * fragment attached, and unassigned players left. Example: 9 placed with 3 unassigned gives a
     * toast that includes 9; with 11 placed or none unassigned nothing is shown.
     */
    private void showSquadSizeWarning() {
        int selectedPlayersCount = lineup.getSubstitutes().size();
        if(DataCache.manager != null && DataCache.manager.getPace() == clubId) { //Showing squad size warning only for local user
            if ((selectedPlayersCount < 11) && isAdded()) {
                if(lineup.getUnassignedPlayers().size() > 0) //showing warning only if there are players left to assign
                {
                    String warning = getString(ResourceIds2.squad_size_warning, selectedPlayersCount);
                    Toast.makeText(requireActivity(), warning, Toast.LENGTH_LONG).show();
                }
            }
        }
    }


    /**
     * In toolbar mode the Save button appears; otherwise the parent StrategyCallbacks receives the
     * edited model, and with neither host only the flag changes.
     */
    private void markLineupChanged(Lineup model) {
        hasUnsavedChanges = true;

        if (hasToolbar) {
            toolbar.setButtonRight(ToolbarButton.Save);
        } else if (strategyCallbacks != null) {
            strategyCallbacks.notifyLineupChanged(model);
        }
    }



    /**
     * Caches the manager for later bindClub calls; a null result leaves the manager row as it was.
     */
    @Override
    public void onClubInfo(Player manager) {
        this.manager = manager;
        if (manager != null) {
            showManager(manager);
        }
    }

    @Override
    public void onChampionshipEntry(app.player.Player player) {
        //do nothing
    }

    /**
     * Club details requested by applyLineup arrive here and go through the same binding as cached
     * ones.
     */
    @Override
    public void onClubDetails(LayoutSpec club) {
        bindClub(club);
    }

    /**
     * Stores the result of clone() rather than the argument, then draws it; a
     * CloneNotSupportedException is rethrown unchecked.
     */
    @Override
    public void onBonusPoints(Lineup lineup) {
        try {
            this.lineup = (Lineup) lineup.clone();
            applyLineup(this.lineup);
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same Save or Home choice as onTacticsSave; does nothing when the fragment has no toolbar.
     */
    public void refreshToolbar() {
        if (hasToolbar) {
            if (hasUnsavedChanges) {
                toolbar.setButtonRight(ToolbarButton.Save);
            } else {
                toolbar.setButtonRight(ToolbarButton.Home);
            }
        }
    }

    /**
     * Toolbar events are forwarded to the host activity; after onDetach the listener is null and
     * they are dropped.
     */
    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tabItem) {
        if(toolbarListener!=null) {
            toolbarListener.onTabSelected(tabItem);
        }
    }

    @Override
    public void onClosed() {
        if(toolbarListener!=null) {
            toolbarListener.onClosed();
        }
    }

    /**
     * The passed object is kept as is, so later drag edits change the caller's Lineup instance.
     */
    public void setLineup(Lineup lineup) {
        this.lineup = lineup;

        // The lineup is stored either way; it is drawn only when getView() is non-null.
        if (getView() != null) {
            applyLineup(this.lineup);
            setupReserveList(this.lineup);
        }
    }

    /**
     * Removes the player, matched by getMarking(), from the lineup's full player list and from the
     * reserve list; when the player is not among the reserves, the lineup is reloaded through
     * loadOrClearSlots. getSubstitutes() is not edited here.
     */
    @Override
    public void onPlayerDetailsRequested(Player2 player) {
        if (lineup != null) {
            for (int 	i = 0; i < lineup.getPlayers().size(); i++) {
                if (((Player2) lineup.getPlayers().get(i)).getMarking() == player.getMarking()) {
                    // The loop breaks right after removal, so index shifts in the list do not
                    // matter.
                    lineup.getPlayers().remove(i);
                    break;
                }
            }
        }

        if (playerAdapter != null) {
            List<Player2> filtered = playerAdapter.getPlayers();
            for (int i = 0; i < filtered.size(); i++) {
                if (filtered.get(i).getMarking() == player.getMarking()) {
                    // getPlayers() returns the adapter's own list, so removing from it and then
                    // notifying keeps the adapter consistent.
                    filtered.remove(i);
                    playerAdapter.notifyItemRemoved(i);
                    return;
                }
            }
            //if we didn't find the player in the list, then re-bind the form
            loadOrClearSlots(clubId);
        }
    }

    // Staff changes don't touch the formation.
    @Override
    public void onStaffDetailsRequested(app.player.Player zenrotro) {
    }

    @Override
    public void onStaffUpdated(app.player.Player zenrotro) {
    }

    /**
     * A new or updated player is appended to the full player list and to the end of the reserve
     * list; it does not go onto the pitch.
     */
    @Override
    public void onPlayerUpdated(Player2 player) {
        if (lineup != null) {
            lineup.getPlayers().add(player);
            playerAdapter.addPlayer(player);
        }
    }

    /**
     * On success the flag stays false from the send in onButtonClicked, and the squad warning and
     * saved toast are shown; on failure the flag is set again. The current flag then drives the
     * toolbar or is reported with the lineup to StrategyCallbacks.
     */
    @Override
    public void onTacticsSave(boolean success) {
        if(success){
            showSquadSizeWarning();
            Toast.makeText(requireActivity(), ResourceIds2.team_saved, Toast.LENGTH_SHORT).show();
        }
        else
        {
            hasUnsavedChanges = true;
        }

        if (hasToolbar) {
            if (hasUnsavedChanges) {
                toolbar.setButtonRight(ToolbarButton.Save);
            } else {
                toolbar.setButtonRight(ToolbarButton.Home);
            }
        } else if (strategyCallbacks != null) {
            strategyCallbacks.notifyUnsavedChanges(lineup, hasUnsavedChanges);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host from getActivity() must implement MaToolbar.Listener or the fragment fails on attach. The
        // strategy, squad and scroll hosts are optional and stay null when absent.
        if(!(getActivity() instanceof MaToolbar.Listener)){
            throw new IllegalStateException("You must implement MaToolbar.Listener to use FragmentFormation");
        }
        this.toolbarListener = (MaToolbar.Listener) getActivity();

        // Strategy and scroll hosts are looked up on the parent fragment, while the squad and
        // toolbar hosts are looked up on the activity.
        if(getParentFragment() instanceof StrategyCallbacks){
            this.strategyCallbacks = (StrategyCallbacks) getParentFragment();
        }

        if(getActivity() instanceof SquadListener){
            this.squadListener = (SquadListener) getActivity();
        }

        if(getParentFragment() instanceof ScrollCallback){
            this.scrollCallback = (ScrollCallback) getParentFragment();
        }
    }

    /**
     * A fresh start takes clubId from the arguments; a recreated one takes clubId, the unsaved
     * flag and the lineup from saved state. onResume draws a restored lineup from memory only
     * while the flag is true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            if (getArguments() != null && getArguments().containsKey("KEY_CLUB_ID")) {
                clubId = getArguments().getInt("KEY_CLUB_ID");
            }
            hasUnsavedChanges = false; //there are no available changes
        } else {
            if (savedInstanceState.containsKey("KEY_CLUB_ID")) {
                clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            }
            if (savedInstanceState.containsKey("KEY_HAS_UNSAVED_CHANGES")) {
                hasUnsavedChanges = savedInstanceState.getBoolean("KEY_HAS_UNSAVED_CHANGES");
            }
            if (savedInstanceState.containsKey("KEY_TEAM")) {
                // Lineup is read back as a Parcelable under the key written in
                // onSaveInstanceState.
                lineup = savedInstanceState.getParcelable("KEY_TEAM");

            }
        }
        // The toolbar flag is always read from the arguments, which is why onSaveInstanceState does not store it.
        hasToolbar = getArguments().getBoolean("KEY_HAS_TOOLBAR");

        //drag & drop listeners
        if (clubId == DataCache.manager.getPace()) {
            // Only the local manager's club gets a pitch drag controller.
            pitchDragListener = new PitchDragListener();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones onCreate reads back.
        outState.putInt("KEY_CLUB_ID", clubId);
        outState.putBoolean("KEY_HAS_UNSAVED_CHANGES", hasUnsavedChanges);
        outState.putParcelable("KEY_TEAM", lineup);
        super.onSaveInstanceState(outState);
    }


    /**
     * Logs a screen event every time. Pending local edits are redrawn from memory so they survive
     * resume; otherwise the lineup is requested again, or the pitch is cleared when clubId is zero
     * or less.
     */
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenStrategyFormationShown");
        if (lineup != null && hasUnsavedChanges) {
            applyLineup(lineup);
        } else {
            loadOrClearSlots(clubId);
        }
    }

    /**
     * Only the activity listeners are cleared; strategyCallbacks and scrollCallback keep their
     * references.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        toolbarListener = null;
        squadListener = null;
    }

    /**
     * Save with pending edits is handled here by sending the lineup; any other button, or Save
     * with nothing pending, goes to the activity's toolbar listener, whose result is returned.
     */
    @Override
    public boolean onButtonClicked(ToolbarButton button) {
        boolean isHandled = false;

        if (button == ToolbarButton.Save && hasUnsavedChanges()) {
            //toggle the progress
            if (hasToolbar) {
                // A progress button replaces Save while the request runs; onTacticsSave later sets
                // Save or Home.
                toolbar.setButtonRight(ToolbarButton.Progress);
            } else if (strategyCallbacks != null) {
                strategyCallbacks.notifySaveStarted();
            }

            RequestHub.requestTacticsSave(lineup, this);
            // The flag is cleared as soon as the save request is sent. onTacticsSave(false) sets it
            // back so Save reappears.
            hasUnsavedChanges = false;
            isHandled = true;
        } else if (toolbarListener != null) {
            isHandled = toolbarListener.onButtonClicked(button);
        }

        return isHandled;
    }


    /**
     * Taps do something only with a SquadListener host: the manager row forwards the cached
     * manager, and any other view is a slot whose player, if any, is forwarded, so taps on empty
     * slots do nothing.
     */
    @Override
    public void onClick(View v) {
        //if we click at manager image
        if (squadListener != null) {
            if (v == managerLayout) {
                if (manager != null) {
                    squadListener.onLineupChanged(manager);
                }
            }
            //if there is a player in a slot
            else {
                Player2 player = ((FieldPosition) v).getPlayer();
                if (player != null) {
                    squadListener.onPlayerSelected(player);
                }
            }
        }
    }

    /**
     * Returns false in all cases, after letting the pitch drag controller start a drag when the
     * host allows it.
     */
    @Override
    public boolean onLongClick(View v) {
        if (isDragAllowed()) {
            if (pitchDragListener != null) {
                pitchDragListener.onLongClick(v);
            }
        }
        return false;
    }

    /**
     * Returns false so the slot keeps its own click and long-click handling, which is what starts
     * the drag.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(pitchDragListener !=null) {
            pitchDragListener.onTouch(v, event);
        }
        return false;
    }

    /**
     * Drag of a player from one pitch slot: a long click on an occupied slot starts it,
     * ACTION_MOVE moves the ghost, and ACTION_UP or ACTION_CANCEL resolves the drop at the event's
     * raw screen point through handleDrop.
     */
    public class PitchDragListener extends DragController implements View.OnLongClickListener, View.OnTouchListener {
        private FieldPosition source = null;

        private PitchDragListener() {
        }

        @Override
        public boolean onLongClick(View v) {
            // The source is recorded even for an empty slot, but dragging stays false then, so the
            // later touch events are ignored.
            source = (FieldPosition) v;
            if (source.getPlayer() != null) {
                if (scrollCallback != null) {
                    scrollCallback.onScrollStart();
                }
                dragging = true;
                // While dragging, the source slot shows only its label, as an empty slot would.
                source.hideStats();
                source.showLabel();
                //Move ghost to view
                ViewPositionUtils.centerViewOnAnchor(dragGhost, rootLayout, source,(ViewGroup) source.getParent());
                dragGhost.setVisibility(View.VISIBLE);
                dragGhost.setPlayer(source.getPlayer());
            }
            return false;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {

                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        ViewPositionUtils.moveViewToTouch(dragGhost, event, rootLayout);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL: //special case when we rotate the device
                case MotionEvent.ACTION_UP:
                    if (dragging) {
                        if (scrollCallback != null) {
                            scrollCallback.onScrollStop();
                        }
                        // A reserve row under the point is checked first, so it takes precedence
                        // over any pitch slot at the same point.
                        handleDrop(findDropTarget(event), findReservePlayer(event));
                        source = null;
                        dragGhost.setVisibility(View.GONE);
                        dragging = false;
                    }
                    break;
                default:
                    break;
            }
            return false;
        }

        /**
         * This is special method for drag and drop players on pitch.
         * @param dropTarget - {@link FieldPosition} where player was dropped.
         *                   It can be null if we drop outside of pitch
         * @param reserve - reserve {@link Player2} under the drop point, or null
         */
        private void handleDrop(FieldPosition dropTarget, Player2 reserve) {
            // Cases are checked in this order: reserve under the point, drop back on the source or
            // outside any slot, occupied slot, empty slot. Example: dragging a striker onto an
            // occupied DCC slot swaps the two players.
            if (reserve != null) {
                placeReserve(reserve);
            } else if (dropTarget == source || dropTarget == null) {
                restoreSource();
            } else if (dropTarget.getPlayer() != null){
                swapWithPosition(dropTarget);
            } else {
                moveToEmpty(dropTarget);
            }
        }


        /**
         *  Putting source player to source {@link FieldPosition} again by hiding the label and showing player details
         */
        private void restoreSource() {
            //Cancelled or Restore source position
            source.hideLabel();
            // Undoes the label-only state set when the drag started.
            source.showDetails();
        }


        /**
         * Called when we are dragging player field by field and putting him to new position
         * @param dropTarget - field {@link FieldPosition} over which we drop new player
         */
        private void moveToEmpty(FieldPosition dropTarget) {
            //Moving to an empty position
            Player2 sourcePlayer = source.getPlayer();
            // Clears the old position's bit from the role mask and sets the new one. Example with
            // made-up bits: roleMask 0b0110, old 0b0100, new 0b0001 gives 0b0010, then 0b0011.
            Position old = lineup.getPositionOf(sourcePlayer.getMarking());
            Position pos = dropTarget.getLocation();
            long mask = lineup.getRoleMask() & ~old.getMask();
            mask = mask | pos.getMask(); //applying changes to location
            lineup.setRoleMask(mask);
            // The model is updated before the views, so both agree once setPlayer runs.
            lineup.setPositionOf(sourcePlayer.getMarking(), pos);

            //Set player to empty position
            dropTarget.setPlayer(source.getPlayer());
            source.setPlayer(null);

            markLineupChanged(lineup);
        }


        /**
         * Called when we are dragging player field by field and swapping him with already existing player on other field player
         * @param dropTarget - field {@link FieldPosition} over which we drop new player
         */
        private void swapWithPosition(FieldPosition dropTarget) {
            //Moving to position with player, model swapping positions, view swapping players
            lineup.swapPositions(source.getPlayer(), dropTarget.getPlayer());

            // The target's player is read before it is overwritten so it can be put into the
            // source slot.
            Player2 targetPlayer = dropTarget.getPlayer();
            dropTarget.setPlayer(source.getPlayer());

            source.setPlayer(targetPlayer);

            markLineupChanged(lineup);
        }


        /**
         * Called when we drop a field player onto a player of the reserve list, so the two are exchanged
         * @param reserve - reserve {@link Player2} under the drop point
         */
        private void placeReserve(Player2 reserve) {
            //Coming from reserve to position, we check for suspension and unavailability
            // Player2 keeps the server's gamesOff (matches suspended) as finishing and daysOff
            // (days unavailable) as height, see ResponseParser.parsePlayerObject.
            if (reserve.getFinishing() > 0) {
                showSuspensionToast(reserve);
                // A rejected reserve leaves the dragged player in its original slot.
                restoreSource();
            } else if (reserve.getHeight() > 0) {
                showUnavailableToast(reserve);
                restoreSource();
            } else {
                //Changing player in model and on field
                lineup.replacePlayer(source.getPlayer(), reserve);

                // The field player is read from the slot view before it is replaced; the adapter
                // then puts that player into the reserve's row, found by marking, so the two swap
                // places.
                Player2 oldPlayer = source.getPlayer();
                source.setPlayer(reserve);

                //Swapping reserve with replaced field player
                playerAdapter.replacePlayer(reserve, oldPlayer);

                markLineupChanged(lineup);
            }
        }

    }

    /**
     * Drag of a reserve onto the pitch: a long click removes the row at once and remembers its
     * index, the ghost follows ACTION_MOVE, and on ACTION_UP or ACTION_CANCEL dropReserve either
     * places the player or puts it back at the remembered index. dragEnabled comes from the
     * local-club test in setupReserveList.
     */
    private class ReserveDragListener extends DragController implements RecyclerItemClickListener.OnItemClickListener {
        /**
         * -1 means no drag; insertPlayer treats -1 as an append.
         */
        private int reserveIndex = -1;

        private Player2 reserve = null;
        private boolean dragEnabled;

        private ReserveDragListener(boolean dragEnabled) {
            this.dragEnabled = dragEnabled;
        }

        @Override
        public void onItemClick(View view, int position) {
            if (squadListener != null) {
                Player2 player = playerAdapter.getPlayer(position);
                if (player != null) {
                    squadListener.onPlayerSelected(player);
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
            // Negative positions are rejected before the adapter is read.
            if (isDragAllowed() && dragEnabled && position >= 0) {
                Player2 player = playerAdapter.getPlayer(position);
                // A player for whom getFinishing() or getHeight() is positive only produces a
                // toast and is not dragged.
                if (player.getFinishing() > 0) {
                    showSuspensionToast(player);
                } else if (player.getHeight() > 0) {
                    showUnavailableToast(player);
                } else {
                    // The row leaves the list as soon as the drag starts, so every outcome of the
                    // drop must either place the player or reinsert it.
                    reserve = playerAdapter.removePlayer(position);
                    reserveIndex = position;

                    dragging = true;
                    //Disallow scrolling
                    if (scrollCallback != null) {
                        scrollCallback.onScrollStart();
                    }
                    dragGhost.setVisibility(View.VISIBLE);

                    // Clamps to the last current child so getChildAt gets an existing index; for
                    // example position 7 with 5 children uses child 4.
                    int targetPosition = Math.min(position, playerList.getChildCount() - 1);
                    View item = playerList.getChildAt(targetPosition);

                    ViewPositionUtils.centerViewOnAnchor(dragGhost, rootLayout, item, playerList);

                    dragGhost.setPlayer(reserve);

                    // Switched on for the length of the drag and switched off again on every
                    // ACTION_UP or ACTION_CANCEL below.
                    itemClickListener.setDisallowIntercept(true);
                }
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    if (dragging) {
                        ViewPositionUtils.moveViewToTouch(dragGhost, motionEvent, rootLayout);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL: //special case when we rotate the device
                case MotionEvent.ACTION_UP:
                    //reset onInterceptTouchEvent
                    itemClickListener.setDisallowIntercept(false);

                    if (dragging) {
                        if (scrollCallback != null) {
                            scrollCallback.onScrollStop();
                        }
                        // Only pitch slots count as targets; a drop back over the list is a miss
                        // and reinserts the player.
                        dropReserve(findDropTarget(motionEvent));
                        reserve = null;
                        reserveIndex = -1;
                        dragGhost.setVisibility(View.GONE);
                        dragging = false;
                    }

                    break;
                default:
                    break;
            }
        }

        /**
         * Occupied slot: the reserve replaces the field player, who goes into the list at the
         * reserve's old index. Empty slot: with fewer than 11 placed the reserve is added there;
         * with exactly 11 it returns to the list. No slot: it returns to the list. Example: 10
         * placed and a drop on an empty slot gives 11.
         */
        private void dropReserve(FieldPosition dropTarget) {
            if (dropTarget != null) {
                if (dropTarget.getPlayer() != null) {
                    lineup.replacePlayer(dropTarget.getPlayer(), reserve);
                    Player2 old = dropTarget.getPlayer();
                    dropTarget.setPlayer(reserve);
                    playerAdapter.insertPlayer(old, reserveIndex);

                    markLineupChanged(lineup);
                } else {
                    //Dragging to free position, we restrict players count at 11
                    if (lineup.getSubstitutes().size() > 11) {
                        throw new IllegalStateException("We have more than 11 selected players in team: " + lineup.getLineupId());
                    } else if (lineup.getSubstitutes().size() == 11) {
                        playerAdapter.insertPlayer(reserve, reserveIndex);
                    } else {
                        dropTarget.setPlayer(reserve);
                        lineup.addSubstitute(reserve, dropTarget.getLocation());

                        // Only sets the new location's bit; no bit is cleared because the reserve
                        // held no pitch position.
                        long mask = lineup.getRoleMask() | dropTarget.getLocation().getMask();
                        lineup.setRoleMask(mask);

                        markLineupChanged(lineup);
                    }
                }
            } else {
                playerAdapter.insertPlayer(reserve, reserveIndex);
            }
        }
    }

    /**
     * Adapter over the list passed to the constructor, kept without copying; getPlayers hands out
     * that same list, which onPlayerDetailsRequested edits directly.
     */
    private static class PlayerListAdapter extends RecyclerView.Adapter<PlayerViewHolder> {
        private List<Player2> players;

        private PlayerListAdapter(@NonNull List<Player2> players) {
            this.players = players;
        }

        @NonNull
        @Override
        public PlayerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PlayerViewHolder(parent);
        }

        @Override
        public void onBindViewHolder(@NonNull PlayerViewHolder holder, int position) {
            bindPlayer(holder, position);
        }

        @Override
        public int getItemCount() {
            return players == null ? 0 : players.size();
        }

        public void bindPlayer(@NonNull PlayerViewHolder holder, int position) {
            holder.bind(players.get(position));
        }

        /**
         * Returns null only when the list is null; an index outside the list throws from List.get.
         */
        private Player2 getPlayer(int position) {
            return players == null ? null : players.get(position);
        }

        public List<Player2> getPlayers(){
            return players;
        }

        /**
         * Returns the removed player so the drag can keep it and reinsert it later.
         */
        private Player2 removePlayer(int position) {
            Player2 result = players.remove(position);
            notifyItemRemoved(position);
            return result;
        }

        /**
         * -1 appends at the end; any other value inserts before that index, shifting later rows
         * down.
         */
        private void insertPlayer(Player2 player, int position) {
            if (position == -1) {
                players.add(player);
                notifyItemInserted(players.size() - 1);
            } else {
                players.add(position, player);
                notifyItemInserted(position);
            }
        }


        /**
         * Finds the row by marking; if the reserve is not in the list, nothing changes and no row
         * is notified.
         */
        private void replacePlayer(Player2 reserve, Player2 oldPlayer) {
            //Search player with corresponding marking and replace held in local players array
            for (int i = 0; i < players.size(); i++) {
                if (reserve.getMarking() == players.get(i).getMarking()) {
                    players.set(i, oldPlayer);
                    notifyItemChanged(i);
                    break;
                }
            }
        }

        private void addPlayer(@NonNull Player2 player) {
            insertPlayer(player, -1);
        }
    }

    /**
     * Each reserve row reuses a FieldPosition to show the player, plus a status badge image.
     */
    private static class PlayerViewHolder extends RecyclerView.ViewHolder {
        private final FieldPosition slot;
        private final ImageView badge;

        private PlayerViewHolder(@NonNull ViewGroup parent) {
            // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_reserve_player, parent, false));
            slot = itemView.findViewById(ResourceIds.reserve_player);
            badge = itemView.findViewById(ResourceIds.reserve_status);
        }

        /**
         * A positive getFinishing() shows the suspended icon before getHeight() is checked;
         * setting the badge to GONE otherwise clears it on recycled rows.
         */
        private void bind(Player2 player) {
            slot.setPlayer(player);
            if (player.getFinishing() > 0) {
                badge.setVisibility(View.VISIBLE);
                Glide.with(badge).load(DrawableIds.ic_suspended).into(badge);
            } else if (player.getHeight() > 0) {
                badge.setVisibility(View.VISIBLE);
                Glide.with(badge).load(DrawableIds.ic_unavailable).into(badge);
            } else {
                badge.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the message from the player's nickname; unlike the suspension toast it has no isAdded
     * check.
     */
    private void showUnavailableToast(Player2 player) {
        String warning = ResourceStrings.formatString(ResourceIds2.player_unavailable, player.getNickname());
        Toast.makeText(requireActivity(), warning, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the count string for any value above one and the single-match string for exactly one;
     * for example 3 gives player_suspended with "3". Nothing is shown while the fragment is not
     * attached.
     */
    private void showSuspensionToast(Player2 player) {
        if(isAdded()) {
            String warning = ResourceStrings.formatString(ResourceIds2.player_suspended, player.getNickname(), Integer.toString(player.getFinishing()));
            if (player.getFinishing() == 1) {
                warning = ResourceStrings.formatString(ResourceIds2.player_suspended_one_match, player.getNickname());
            }
            Toast.makeText(requireActivity(), warning, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This class contains reusable methods for drag and drop players on pitch field and reserve list
     */
    private abstract class DragController {
        /**
         * Whether a drag is in progress
         */
        boolean dragging = false;


        /**
         * Finds the pitch position under the point where the dragged item was dropped.
         * Used by {@link PitchDragListener} and {@link ReserveDragListener}.
         *
         * @param motionEvent - {@link MotionEvent} used to retrieve drop's
         *                    x and y coordinates.
         * @return the {@link FieldPosition} under the drop point, or null
         */
        FieldPosition findDropTarget(MotionEvent motionEvent) {
            // Hit test on raw screen coordinates against each slot in slots order; returns the
            // first match, or null when the point is outside every slot.
            FieldPosition target = null;
            for (FieldPosition p : slots) {
                if (ViewPositionUtils.isPointInView(p, motionEvent.getRawX(), motionEvent.getRawY())) {
                    target = p;
                    break;
                }
            }
            return target;
        }


        /**
         * Checks only the rows currently laid out as children of the list and reads the player
         * from the row's FieldPosition; returns null when no row contains the point.
         */
        Player2 findReservePlayer(MotionEvent motionEvent) {
            Player2 player = null;
            //foreach reserve players
            for (int i = 0; i < playerList.getChildCount(); i++) {
                if (ViewPositionUtils.isPointInView(playerList.getChildAt(i), motionEvent.getRawX(), motionEvent.getRawY())) {
                    FieldPosition fp = playerList.getChildAt(i).findViewById(ResourceIds.reserve_player);
                    player = fp.getPlayer();
                    break;
                }
            }
            return player;
        }

    }
}
