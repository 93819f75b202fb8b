/*
 * Lets the user build a club shirt by scrolling four vertical snapping lists for pattern, icon,
 * primary colour and secondary colour, and previews each settled choice in shirtImage. onCreate
 * takes the working copy, onCreateView builds and positions the lists, and each list's idle scroll
 * state writes its value into that copy. Saving reads all four lists again and passes the copy to
 * RequestHub, whose callback onOrderStatus updates DataCache. The host context must implement
 * ToolbarBackHomeListener, which handles back presses.
 */
package app.shirt;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.clublogo.ClubLogoIcon;
import app.clublogo.ClubLogoPattern;
import app.clublogo.ClubLogoStripe;
import app.clublogo.IconAdapter;
import app.clublogo.PatternAdapter;
import app.clublogo.StripeAdapter;
import app.helpers.BackgroundUtils;
import app.network.DataCache;
import app.network.RequestHub;
import app.resources.Res;
import app.toolbar.SaveListener;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import com.melvetia.screen.Profile.Club.Shirt.ClubShirtImageView;
import com.melvetia.screen.Toolbar.ToolbarBackSaveTitle;
import app.model.LayoutSpec;

/**
 * Edits a working copy of the cached shirt; the four wheel lists write into it as they settle, and
 * onSaveClicked() sends it.
 */
public class ClubShirtFragment extends Fragment implements SaveListener, RequestHub.Listener {
    /**
     * Working copy shared by the four scroll listeners, onSaveClicked and onOrderStatus; it is a
     * separate object from the cached fill.
     */
    private ShirtConfig shirt;
    /**
     * Set in onAttach and cleared in onDetach; back presses are forwarded to it.
     */
    private ToolbarBackHomeListener listener;
    private ConstraintLayout rootLayout;
    private ToolbarBackSaveTitle toolbar;
    private RecyclerView iconRecycler, primaryColourRecycler, secondaryColourRecycler, styleRecycler;
    private PatternAdapter iconAdapter;
    /**
     * One instance backs both colour lists, so the primary and secondary wheels offer the same
     * entries.
     */
    private StripeAdapter colourAdapter;
    private IconAdapter styleAdapter;
    private ClubShirtImageView shirtImage;
    private TextView titleText;

    /**
     * Arguments are an empty Bundle; setArguments throws IllegalStateException if the fragment's
     * state is already saved, and the catch only prints that.
     */
    public static ClubShirtFragment newInstance() {

        Bundle args = new Bundle();
        ClubShirtFragment fragment = new ClubShirtFragment();
        try {
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Precondition: the hosting activity must implement ToolbarBackHomeListener, otherwise
        // attaching fails immediately.
        if (context instanceof ToolbarBackHomeListener) {
            listener = (ToolbarBackHomeListener) context;
        } else
            throw new IllegalStateException("You must implement ToolbarBackHomeListener to use FragmentClubLogoCustomize");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Takes a copy of the club's shirt (LayoutSpec fill), so scrolling the wheels doesn't
        // change the cached one. The cache is only updated in onOrderStatus.
        this.shirt = new ShirtConfig(DataCache.club.getFill());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(Res.LayoutIds.fragment_club_shirt, container, false);

        this.rootLayout = v.findViewById(Res.ResourceIds.root_layout);
        this.toolbar = v.findViewById(Res.ResourceIds.toolbar);
        this.iconRecycler = v.findViewById(Res.ResourceIds.icon_recycler);
        this.styleRecycler = v.findViewById(Res.ResourceIds.style_recycler);
        this.primaryColourRecycler = v.findViewById(Res.ResourceIds.primary_colour_recycler);
        this.secondaryColourRecycler = v.findViewById(Res.ResourceIds.secondary_colour_recycler);
        this.shirtImage = v.findViewById(Res.ResourceIds.shirt_image);
        this.titleText = v.findViewById(Res.ResourceIds.title_text);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, Res.DrawableIds.screen_background);

        toolbar.setTitle(getString(Res.ResourceIds2.club_shirt_title));
        // The fragment is the toolbar's SaveListener, so toolbar taps arrive in onSaveClicked and
        // onBackClicked.
        toolbar.setClickListener(this);

        iconRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        styleRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        primaryColourRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));
        secondaryColourRecycler.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));

        this.iconAdapter = new PatternAdapter();
        this.styleAdapter = new IconAdapter();
        this.colourAdapter = new StripeAdapter();

        // One LinearSnapHelper per list; each is attached to exactly one RecyclerView.
        LinearSnapHelper id = new LinearSnapHelper();
        LinearSnapHelper style = new LinearSnapHelper();
        LinearSnapHelper pc = new LinearSnapHelper();
        LinearSnapHelper sc = new LinearSnapHelper();

        id.attachToRecyclerView(iconRecycler);
        style.attachToRecyclerView(styleRecycler);
        pc.attachToRecyclerView(primaryColourRecycler);
        sc.attachToRecyclerView(secondaryColourRecycler);

        iconRecycler.setAdapter(iconAdapter);
        styleRecycler.setAdapter(styleAdapter);
        primaryColourRecycler.setAdapter(colourAdapter);
        // Both colour lists use colourAdapter; only their scroll positions and listeners differ.
        secondaryColourRecycler.setAdapter(colourAdapter);

        // Each list starts at its stored value's ordinal plus four, for example ordinal 2 gives
        // position 6; the scroll is posted so it runs after the list has been attached and laid
        // out.
        scrollRecyclerLater(iconRecycler, shirt.getIcon().ordinal() + 4);
        scrollRecyclerLater(styleRecycler, shirt.getStyle().ordinal() + 4);
        scrollRecyclerLater(primaryColourRecycler, shirt.getPrimaryColour().ordinal() + 4);
        scrollRecyclerLater(secondaryColourRecycler, shirt.getSecondaryColour().ordinal() + 4);

        // Draws the starting shirt before any list has settled.
        this.shirtImage.setShirt(shirt);
        this.titleText.setText(DataCache.club.getLabel());

        // Once scrolling stops, the child at index 2 is treated as the selection; its tag is cast
        // to the list's value type, stored in the copy, and the preview is redrawn.
        iconRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoPattern selectedPattern = (ClubLogoPattern) recyclerView.getChildAt(2).getTag();

                    ClubShirtFragment.this.shirt.setIcon(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        // Same settle-and-read step as the pattern list, writing the style field.
        styleRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoIcon selectedPattern = (ClubLogoIcon) recyclerView.getChildAt(2).getTag();

                    ClubShirtFragment.this.shirt.setStyle(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        // Same step for the primary colour; the cast type matches the shared colourAdapter.
        primaryColourRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoStripe selectedPattern = (ClubLogoStripe) recyclerView.getChildAt(2).getTag();

                    ClubShirtFragment.this.shirt.setPrimaryColour(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        // Same step for the secondary colour, reading the same adapter's tags through a different
        // list.
        secondaryColourRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final View middleChild = recyclerView.getChildAt(2);
                    ClubLogoStripe selectedPattern = (ClubLogoStripe) middleChild.getTag();

                    ClubShirtFragment.this.shirt.setSecondaryColour(selectedPattern);
                    ClubShirtFragment.this.shirtImage.setShirt(ClubShirtFragment.this.shirt);
                }
            }
        });

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, including returns from the background, not only on first
        // display.
        AnalyticsEvents.logEvent(requireActivity(), "ScreenProfileShirtShown");
    }

    /**
     * Defers scrollToPosition through the view's message queue, so it takes effect after the
     * pending layout instead of on an unmeasured list.
     */
    private void scrollRecyclerLater(RecyclerView recyclerView, int position) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep it.
        this.listener = null;
    }

    @Override
    public void onSaveClicked() {
        // The selection is read from the third visible row of each list.
        final ClubLogoPattern pattern = (ClubLogoPattern) this.iconRecycler.getChildAt(2).getTag();
        final ClubLogoIcon icon = (ClubLogoIcon) this.styleRecycler.getChildAt(2).getTag();
        final ClubLogoStripe pc = (ClubLogoStripe) this.primaryColourRecycler.getChildAt(2).getTag();
        final ClubLogoStripe sc = (ClubLogoStripe) this.secondaryColourRecycler.getChildAt(2).getTag();

        // Overwrites all four fields from the current rows, so the sent shirt matches what is
        // shown even if a list's idle callback has not run yet.
        this.shirt.setPrimaryColour(pc);
        this.shirt.setSecondaryColour(sc);
        this.shirt.setIcon(pattern);
        this.shirt.setStyle(icon);

        // The shirt is sent for the club (getStartIndex). This fragment gets the result as the
        // RequestHub.Listener.
        app.network.RequestHub.requestOrderStatus(DataCache.club.getStartIndex(), shirt, this);
    }

    @Override
    public void onBackClicked() {
        // Delegates to the host activity through the listener captured in onAttach.
        listener.onBackClicked();
    }

    /**
     * Stores a fresh copy so the cache and this fragment's working copy stay separate objects; on
     * failure the cached fill is left unchanged.
     */
    @Override
    public void onOrderStatus(boolean success) {
        // Writes this copy back to the cached club only when the server accepted it.
        if (success) DataCache.club.setFill(new ShirtConfig(this.shirt));
    }
}
