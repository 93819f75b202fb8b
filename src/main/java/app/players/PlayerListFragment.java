/*
 * Shows a club's players in a RecyclerView under a header row whose columns sort the list when
 * tapped. The club, club id and select mode come from the factory arguments or, after recreation,
 * from saved state, and onResume uses them to pick a source: the club's loaded lineup, a cached
 * RequestHub request by the club's start index, or a fixtures request by club id when there is no
 * club. Replies arrive in onBonusPoints or onClubDetails, which call showPlayers. Header taps go
 * through onClick and onSortHeaderClicked, which store the order in SettingsPrefs and relabel the
 * headers.
 */
package app.players;

import app.R;
import app.model.LayoutSpec;
import app.model.Lineup;
import app.model.Player2;
import app.toolbar.ToolbarBackHomeListener;
import app.network.RequestHub;
import app.prefs.SettingsPrefs;
import app.tracking.AnalyticsEvents;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTitle;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import java.util.ArrayList;
import java.util.List;
import ui.team.SquadListener;
import ui.team.TeamDetailsListener;
import app.model.Player;

public class PlayerListFragment extends Fragment implements TeamDetailsListener, View.OnClickListener, RequestHub.Listener {
    /**
     * May be null; then onResume loads by clubId instead, and the lineup-based callbacks do
     * nothing.
     */
    private LayoutSpec club;
    /**
     * 0 keeps the condition column, any other value hides it, and 1 also shows the toolbar.
     */
    private int selectMode;
    private int clubId;
    private ToolbarBackHomeTitle toolbar;
    private ConstraintLayout headerLayout;
    private TextView numberText;
    private TextView positionText;
    private TextView nameText;
    private TextView ageText;
    private TextView ratingText;
    private TextView gamesText;
    private TextView salaryText;
    private TextView conditionText;
    private RecyclerView recyclerView;
    private PlayerListAdapter playerAdapter;
    private ToolbarBackHomeListener clickListener;
    private SquadListener playerListener;
    private PlayerSortListener sortListener;

    /**
     * Uses club id -1 and mode 0, so the id only matters if club is null.
     */
    public static PlayerListFragment newInstance(LayoutSpec club) {
        return newInstanceWithMode(club, -1, 0);
    }

    public static PlayerListFragment newInstanceWithMode(LayoutSpec club, int clubId, int selectMode) {
        PlayerListFragment fragment = new PlayerListFragment();
        Bundle args = new Bundle();
        args.putParcelable("KEY_CLUB", club);
        args.putInt("KEY_CLUB_ID", clubId);
        args.putInt("KEY_SELECT_MODE", selectMode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A first creation reads the factory arguments; a recreation reads the same keys that
        // onSaveInstanceState wrote, so the keys must stay matched.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                if (args.containsKey("KEY_CLUB")) {
                    club = args.getParcelable("KEY_CLUB");
                }
                if (args.containsKey("KEY_CLUB_ID")) {
                    clubId = args.getInt("KEY_CLUB_ID");
                }
                if (args.containsKey("KEY_SELECT_MODE")) {
                    selectMode = args.getInt("KEY_SELECT_MODE");
                }
            }
        } else {
            if (savedInstanceState.containsKey("KEY_CLUB")) {
                club = savedInstanceState.getParcelable("KEY_CLUB");
            }
            if (savedInstanceState.containsKey("KEY_CLUB_ID")) {
                clubId = savedInstanceState.getInt("KEY_CLUB_ID");
            }
            if (savedInstanceState.containsKey("KEY_SELECT_MODE")) {
                selectMode = savedInstanceState.getInt("KEY_SELECT_MODE");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player_list, container, false);
        toolbar = view.findViewById(R.id.toolbarPlayerList);
        headerLayout = view.findViewById(R.id.playerListHeader);
        numberText = headerLayout.findViewById(R.id.playerNumber);
        positionText = headerLayout.findViewById(R.id.playerPositionText);
        nameText = headerLayout.findViewById(R.id.playerName);
        ageText = headerLayout.findViewById(R.id.playerAge);
        ratingText = headerLayout.findViewById(R.id.playerRating);
        gamesText = headerLayout.findViewById(R.id.playerGames);
        salaryText = headerLayout.findViewById(R.id.playerSalary);
        conditionText = view.findViewById(R.id.playerList_condition);
        recyclerView = view.findViewById(R.id.playersListRecyclerView);
        // onAttach runs before this, so the listener is already the host activity, or null if it
        // does not implement the interface.
        toolbar.setClickListener(clickListener);

        if (selectMode != 0) {
            conditionText.setVisibility(View.GONE);
        }

        if (selectMode == 1) {
            toolbar.setVisibility(View.VISIBLE);
        }

        positionText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        ageText.setOnClickListener(this);
        ratingText.setOnClickListener(this);
        gamesText.setOnClickListener(this);
        salaryText.setOnClickListener(this);
        conditionText.setOnClickListener(this);

        return view;
    }

    /**
     * Builds a new adapter on every call, passing the listeners captured in onAttach, then
     * reapplies the stored sort order so the headers match the prefs.
     */
    private void showPlayers(ArrayList players) {
        playerAdapter = new PlayerListAdapter(players, selectMode, playerListener, null, sortListener);
        recyclerView.setAdapter(playerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        updateSortHeaders(SettingsPrefs.getSortPlayersBy(requireContext()));
    }

    /**
     * Resets every header to its plain label, then marks only the sorted column: a down arrow for
     * the forward order, an up arrow for its reverse (Age gives the down arrow before the hintAge
     * text). Does nothing before the first showPlayers, and any order not in the switch leaves all
     * labels plain.
     */
    private void updateSortHeaders(Player2.SortOrder sortText) {
        if (playerAdapter != null) {
            playerAdapter.setSortOrder(sortText);
            positionText.setText(R.string.hintPosition);
            nameText.setText(R.string.hintName);
            ageText.setText(R.string.hintAge);
            ratingText.setText(R.string.hintRating);
            gamesText.setText(R.string.hintGames);
            salaryText.setText(R.string.hintSalary);
            conditionText.setText(R.string.hintCondition);
            switch (sortText) {
                case Position:
                    positionText.setText("⬇️ " + getString(R.string.hintPosition));
                    break;
                case PositionReverse:
                    positionText.setText("⬆️ " + getString(R.string.hintPosition));
                    break;
                case Name:
                    nameText.setText("⬇️ " + getString(R.string.hintName));
                    break;
                case NameReverse:
                    nameText.setText("⬆️ " + getString(R.string.hintName));
                    break;
                case Age:
                    ageText.setText("⬇️ " + getString(R.string.hintAge));
                    break;
                case AgeReverse:
                    ageText.setText("⬆️ " + getString(R.string.hintAge));
                    break;
                case Rating:
                    ratingText.setText("⬇️ " + getString(R.string.hintRating));
                    break;
                case RatingReverse:
                    ratingText.setText("⬆️ " + getString(R.string.hintRating));
                    break;
                case Games:
                    gamesText.setText("⬇️ " + getString(R.string.hintGames));
                    break;
                case GamesReverse:
                    gamesText.setText("⬆️ " + getString(R.string.hintGames));
                    break;
                case Salary:
                    salaryText.setText("⬇️ " + getString(R.string.hintSalary));
                    break;
                case SalaryReverse:
                    salaryText.setText("⬆️ " + getString(R.string.hintSalary));
                    break;
                case Condition:
                    conditionText.setText("⬇️ " + getString(R.string.hintCondition));
                    break;
                case ConditionReverse:
                    conditionText.setText("⬆️ " + getString(R.string.hintCondition));
                    break;
            }
        }
    }

    /**
     * Example: stored Name, tap Name, so NameReverse is stored; tap again, NameReverse differs
     * from Name, so Name is stored. A different column always starts forward.
     */
    private void onSortHeaderClicked(Player2.SortOrder sortText) {
        // Clicking the column that is already sorted flips its direction
        if (sortText == SettingsPrefs.getSortPlayersBy(requireContext())) {
            sortText = sortText.reverse();
        }
        // Saved before relabelling, so showPlayers on the next resume restores this order.
        SettingsPrefs.setSortPlayersBy(requireContext(), sortText);
        updateSortHeaders(sortText);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each listener is set only if the host implements it; otherwise it stays null and the
        // adapter receives null.
        if (getActivity() instanceof ToolbarBackHomeListener) {
            clickListener = (ToolbarBackHomeListener) getActivity();
        }
        if (getActivity() instanceof SquadListener) {
            playerListener = (SquadListener) getActivity();
        }
        if (getParentFragment() instanceof PlayerSortListener) {
            sortListener = (PlayerSortListener) getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        clickListener = null;
        playerListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not only on first display.
        AnalyticsEvents.logEvent(requireContext(), "ScreenPlayersShown");
        // Runs on every resume, so the adapter is rebuilt or the data re-requested each time.
        if (club != null) {
            if (club.getBorder() != null) {
                showPlayers(club.getBorder().getPlayers());
            } else {
                RequestHub.requestBonusPointsCached(this, club.getStartIndex());
            }
        } else {
            RequestHub.requestFixturesOptional(clubId, true, this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("KEY_SELECT_MODE", selectMode);
        outState.putInt("KEY_CLUB_ID", clubId);
        // A null club is left out, so the containsKey check on restore keeps it null.
        if (club != null) {
            outState.putParcelable("KEY_CLUB", club);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPlayerDetailsRequested(final Player2 player) {
        // Removes the first player whose marking matches from both the lineup list and the adapter
        // at the same index, so their positions stay aligned.
        if (club != null && club.getBorder() != null) {
            List<Player2> players = club.getBorder().getPlayers();

            for (int i = 0; i < players.size(); ++i) {
                if (players.get(i).getMarking() == player.getMarking()) {
                    players.remove(i);
                    playerAdapter.removeItem(i);
                    break;
                }
            }
        }
    }

    // Staff changes belong to the staff list; the players list has nothing to update.
    @Override
    public void onStaffDetailsRequested(app.player.Player zenrotro) {
    }

    @Override
    public void onStaffUpdated(app.player.Player zenrotro) {
    }

    /**
     * Appends to the end of the lineup and notifies that index; with 22 players the new one lands
     * at index 22.
     */
    @Override
    public void onPlayerUpdated(Player2 transferrable) {
        if (club != null && club.getBorder() != null) {
            club.getBorder().getPlayers().add(transferrable);
            if (playerAdapter != null) {
                playerAdapter.notifyItemInserted(club.getBorder().getPlayers().size() - 1);
            }
        }
    }

    @Override
    public void onClubDetails(final LayoutSpec teamInfo) {
        showPlayers(teamInfo.getBorder().getPlayers());
    }

    /**
     * Only reached through the start-index request, which needs a non-null club; storing the
     * lineup lets the next onResume show it without a new request.
     */
    @Override
    public void onBonusPoints(Lineup tactics) {
        club.setBorder(tactics);
        showPlayers(club.getBorder().getPlayers());
    }

    /**
     * Headers are matched by identity to their forward sort order; onSortHeaderClicked turns a
     * repeat tap into the reverse.
     */
    @Override
    public void onClick(View view) {
        if (view == numberText) {
            onSortHeaderClicked(Player2.SortOrder.Number);
        } else if (view == positionText) {
            onSortHeaderClicked(Player2.SortOrder.Position);
        } else if (view == nameText) {
            onSortHeaderClicked(Player2.SortOrder.Name);
        } else if (view == ageText) {
            onSortHeaderClicked(Player2.SortOrder.Age);
        } else if (view == ratingText) {
            onSortHeaderClicked(Player2.SortOrder.Rating);
        } else if (view == gamesText) {
            onSortHeaderClicked(Player2.SortOrder.Games);
        } else if (view == salaryText) {
            onSortHeaderClicked(Player2.SortOrder.Salary);
        } else if (view == conditionText) {
            onSortHeaderClicked(Player2.SortOrder.Condition);
        }
    }
}
