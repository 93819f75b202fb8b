/*
 * Runs the friendly-match screen in a fixed order: each resume asks RequestHub for the server
 * time, onServerTime creates the list adapter with that time as its header and then requests the
 * club's messages, and onMessages fills the adapter. Child screens go into fragment_container on
 * the child back stack, and a back-stack listener hides the list while any of them is open. A game
 * date is picked through two chained GameDateDialog instances, whose result returns under
 * KEY_GAME_DATE and is handed to the arranging screen. The receiver picker is pushed over the
 * arranging screen and popped on a choice, so the chosen club reaches the screen below it.
 */
package ui.friendlydate;

import com.melvetia.R;

import app.model.LayoutSpec;

import app.helpers.DateUtils;
import app.tracking.AnalyticsEvents;
import app.network.DataCache;
import app.network.RequestHub;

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
import java.util.Calendar;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TimePicker;
import androidx.fragment.app.DialogFragment;

import app.club.ui.OnClubSelectedListener;
import app.navigation.BackPressListener;
import com.melvetia.screen.Friendly.Arrange.DialogArrangeFriendly;
import friendly.offer.FriendlyDetailsListener;
import friendly.offer.FriendlyOffer;

/**
 * Shows the friendly-match list; data is requested on every resume and the list is built once the
 * season time arrives.
 * It also hosts the friendly's child screens over the list: arranging a friendly with its receiver
 * picker and game dates, and an offer's details; each closes back to the list, which loads again.
 */
public class FriendlyDateFragment extends Fragment implements RequestHub.Listener, DialogArrangeFriendly.Listener,
        DateTimeSelectorListener, FriendlyDetailsListener, OnClubSelectedListener, BackPressListener {

    /**
     * Argument key for the index that is read in onCreate and passed to the adapter, which hands
     * it back through onArrangeFriendly.
     */
    private static final String KEY_INDEX = "KEY_INDEX";
    /**
     * Result key shared by GameDateDialog, which sets the result, and the listener registered in
     * onCreate; both use the same parent fragment manager.
     */
    private static final String KEY_GAME_DATE = "KEY_GAME_DATE";
    private int index;

    private ConstraintLayout rootLayout;
    private View emptyView;
    private TextView emptyText;
    private RecyclerView recyclerView;
    private ImageView imageView;
    private FriendlyDateAdapter adapter;
    private DateTimeListener listener;
    /**
     * Last time received from the server; it stays 0 until onServerTime first runs, and
     * onGameClick opens the date picker one day after it.
     */
    private long serverTime;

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
        // The activity must implement DateTimeListener; otherwise attaching fails with
        // IllegalArgumentException before any cast is attempted.
        if (!(getActivity() instanceof DateTimeListener)) {
            throw new IllegalArgumentException("You must implement DateTimeListener when using FragmentFriendlySelectDate");
        }

        listener = (DateTimeListener)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        listener = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireArguments throws if the fragment was created without newInstance and so has no
        // arguments.
        index = requireArguments().getInt(KEY_INDEX);

        // The list shows only while no child screen (arranging, an offer, the receiver picker) is open.
        getChildFragmentManager().addOnBackStackChangedListener(() -> recyclerView.setVisibility(
                getChildFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE));
        // The dialogs are shown on this fragment's parent manager, so their result arrives here;
        // the top child must then be the arranging screen, because it is cast to
        // DialogArrangeFriendly.
        getParentFragmentManager().setFragmentResultListener(KEY_GAME_DATE, this, (key, result) ->
                ((DialogArrangeFriendly) getChild()).setDate(result.getString("date"), result.getInt("game")));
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

        // The empty view and image start hidden; the empty text is set here but nothing in this
        // class shows that view again.
        emptyView.setVisibility(View.GONE);
        emptyText.setText(R.string.no_friendlies_available);
        imageView.setVisibility(View.GONE);
    }

    private void setupRecyclerView(String text) {
        // The adapter is made only once, so on later resumes it keeps the first date text: if the
        // first reply gives time A and a later one gives time B, the header still shows A. The
        // layout manager and adapter are nevertheless attached again on each call.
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

        // Runs on every resume, so the list is loaded afresh each time the screen comes back; the
        // reply arrives in onServerTime.
        RequestHub.requestServerTime(this);
    }

    @Override
    public void onServerTime(long time) {
        serverTime = time;
        // The adapter must exist before messages are requested, because onMessages uses it without
        // a null check.
        setupRecyclerView(DateUtils.formatMillis(time));

        LayoutSpec club = DataCache.club;
        // With a cached club its start index is used at once; without one, optional fixtures are
        // requested instead, which needs DataCache.manager to be set.
        if (club != null) {
            RequestHub.requestMessages(this, club.getStartIndex());
        } else {
            RequestHub.requestFixturesOptional(DataCache.manager.getPace(), true, this);
        }
    }

    @Override
    public void onClubDetails(LayoutSpec layoutSpec) {
        // Does the same request as onServerTime, but with the start index of the club passed in.
        RequestHub.requestMessages(this, layoutSpec.getStartIndex());
    }

    @Override
    public void onMessages(ArrayList list) {
        // Relies on onServerTime having run first, since that is where the adapter is created.
        adapter.updateItems(list);
    }

    /**
     * Opens a child screen over the list; back returns to the one below.
     */
    public void showChild(Fragment fragment) {
        // replace plus addToBackStack gives each child its own back-stack entry; that entry is
        // what hides the list and what back or closeChild pops. The commit runs asynchronously.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    private Fragment getChild() {
        return getChildFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Closes the child screen and loads the list again, so it shows the offer as the server now has it.
     */
    private void closeChild() {
        // The pop is asynchronous and the reload starts at once; unlike onServerTime, this assumes
        // DataCache.club is not null.
        getChildFragmentManager().popBackStack();
        RequestHub.requestMessages(this, DataCache.club.getStartIndex());
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when a child was popped, so the host handles back itself once the list
        // is on top.
        return getChildFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onChooseReceiver(int clubIdSender) {
        // The club list is stacked on top of the arranging screen and receives the sender's club
        // id.
        showChild(club.ClubListFragment.newInstance(clubIdSender));
    }

    @Override
    public void onClubSelected(LayoutSpec club) {
        // The pop must run immediately: after a queued pop, getChild would still return the club
        // list, and the cast on the next line would fail.
        getChildFragmentManager().popBackStackImmediate();
        ((DialogArrangeFriendly) getChild()).setReceiverClub(club);
    }

    @Override
    public void showArrangeSummary(FriendlyOffer offer) {
        // Both completion callbacks close the child and reload, so the list shows the offer as the
        // server now holds it.
        closeChild();
    }

    @Override
    public void onOfferUpdated(FriendlyOffer offer) {
        closeChild();
    }

    @Override
    public void onGameClick(int game) {
        // pickTime false opens the date picker first, starting one day after serverTime: a server
        // time at 10:00 on one day opens the picker on the following day.
        GameDateDialog.newInstance(game, serverTime + android.text.format.DateUtils.DAY_IN_MILLIS, false).show(getParentFragmentManager(), null);
    }

    /**
     * Picks a friendly game's date and then, in a second dialog, its time; the chosen date and time
     * go to the friendly screen as the fragment result KEY_GAME_DATE. The pickers start at the given
     * time.
     */
    public static class GameDateDialog extends DialogFragment
            implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

        /**
         * Holds the picks for this dialog instance; onDateSet and onTimeSet change it in place
         * before it is passed on.
         */
        private final Calendar date = Calendar.getInstance();

        static GameDateDialog newInstance(int game, long time, boolean pickTime) {
            GameDateDialog dialog = new GameDateDialog();
            Bundle args = new Bundle();
            args.putInt("game", game);
            args.putLong("time", time);
            args.putBoolean("pickTime", pickTime);
            dialog.setArguments(args);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            // Reset from the arguments each time the dialog is created, so a recreated dialog
            // starts again from the time it was given.
            date.setTimeInMillis(requireArguments().getLong("time"));
            if (requireArguments().getBoolean("pickTime")) {
                // The time picker starts at the given hour with minute 0 and uses the 24-hour
                // format.
                return new TimePickerDialog(requireContext(), this, date.get(Calendar.HOUR_OF_DAY), 0, true);
            }
            return new DatePickerDialog(requireContext(), this,
                    date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Only the date fields change; month is zero-based in both DatePicker and Calendar,
            // and the hour keeps its value from the starting time.
            date.set(year, month, day);
            // A second instance is opened with pickTime true and the picked day's millis, so its
            // time picker works on the chosen date and keeps the game number.
            newInstance(requireArguments().getInt("game"), date.getTimeInMillis(), true).show(getParentFragmentManager(), null);
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            date.set(Calendar.HOUR_OF_DAY, hour);
            date.set(Calendar.MINUTE, minute);
            // Seconds are cleared so the formatted date carries just the picked hour and minute.
            date.set(Calendar.SECOND, 0);
            Bundle result = new Bundle();
            result.putInt("game", requireArguments().getInt("game"));
            result.putString("date", DateUtils.formatCalendar(date));
            // Delivered to the listener that FriendlyDateFragment registers in onCreate, which
            // passes the date and game to the arranging screen.
            getParentFragmentManager().setFragmentResult(KEY_GAME_DATE, result);
        }
    }

    /**
     * The friendly-match list: a first row with the current date and a button to arrange a friendly,
     * then one row per friendly offer of the club. Taps go to the host's DateTimeListener.
     */
    static class FriendlyDateAdapter extends RecyclerView.Adapter {

        private static final int VIEW_TYPE_DATE = 0;
        private static final int VIEW_TYPE_FRIENDLY = 1;

        private final String dateText;
        private final int index;
        private final DateTimeListener listener;
        /**
         * Raw list; onBindViewHolder casts each entry to FriendlyOffer, so updateItems must be
         * given only offers.
         */
        private final ArrayList items = new ArrayList();

        FriendlyDateAdapter(String dateText, int index, DateTimeListener listener) {
            this.dateText = dateText;
            this.index = index;
            this.listener = listener;
        }

        /**
         * Replaces the listed friendlies; a null list empties it.
         */
        public void updateItems(ArrayList offers) {
            items.clear();
            if (offers != null) {
                items.addAll(offers);
            }
            // Refreshes the whole list, header row included.
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Row 0 is always the date header; every later row is an offer.
            return position == 0 ? VIEW_TYPE_DATE : VIEW_TYPE_FRIENDLY;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_TYPE_DATE:
                    return new TextButtonViewHolder(parent);
                case VIEW_TYPE_FRIENDLY:
                    return new ClubViewHolder(parent);
                default:
                    // Cannot be reached while getItemViewType returns only the two constants
                    // above.
                    throw new IllegalArgumentException("An unknown view type: " + viewType);
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof TextButtonViewHolder) {
                TextButtonViewHolder dateHolder = (TextButtonViewHolder) holder;
                dateHolder.titleText.setText(dateText);
                // The click listener is set again on every bind, and the adapter's listener is
                // checked for null at click time.
                dateHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onArrangeFriendly(index);
                        }
                    }
                });
            } else {
                ClubViewHolder clubHolder = (ClubViewHolder) holder;
                // Offset by one for the header row: position 1 shows items[0], position 2 shows
                // items[1].
                final FriendlyOffer offer = (FriendlyOffer) items.get(position - 1);
                LayoutSpec home = offer.getHomeClub();
                LayoutSpec away = offer.getAwayClub();
                // A missing club leaves its side blank, so an offer without an away club reads
                // "Home - ".
                clubHolder.nameText.setText((home != null ? home.getLabel() : "") + " - " + (away != null ? away.getLabel() : ""));
                clubHolder.dateText.setText(offer.getDateTimeOne());
                clubHolder.detailText.setText(offer.getDateTimeTwo());
                // A logo is set only for a club that is present.
                if (home != null) {
                    clubHolder.logoView.setLogo(home.getStyle());
                }
                if (away != null) {
                    clubHolder.awayLogoView.setLogo(away.getStyle());
                }
                clubHolder.statusText.setText(offer.getStatusLabel() != null ? offer.getStatusLabel().toString() : "");
                // The score view shows the offer's game type, or an empty string when it has none.
                clubHolder.scoreText.setText(offer.getGameType() != null ? offer.getGameType().toString() : "");
                clubHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onFriendlyOfferSelected(offer);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // One more than the offers for the header, so an empty or null list still shows a
            // single row.
            return items.size() + 1;
        }
    }
}
