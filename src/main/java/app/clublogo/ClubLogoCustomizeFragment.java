/*
 * Lets the user build a club logo from five vertically snapping lists: pattern, shape, icon,
 * border stripe and accent stripe. Each change shows in a live preview, and the result is passed
 * to RequestHub. onCreate copies the cached club logo into logoSettings. onCreateView wires each
 * list to its adapter, scrolls it to the current choice, and adds a listener that writes the
 * centred row's tag into logoSettings once scrolling stops. onSaveClicked reads all five centred
 * rows again and sends logoSettings, and the reply comes back through onPurchaseItem, which alone
 * updates the cached club. Back presses go to the host activity, which is held only between
 * onAttach and onDetach.
 */
package app.clublogo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.helpers.BackgroundUtils;
import app.network.DataCache;
import app.network.RequestHub;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringIds;
import app.toolbar.SaveListener;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import com.melvetia.screen.Profile.Club.logo.ClubLogoImageView;
import com.melvetia.screen.Toolbar.ToolbarBackSaveTitle;

public class ClubLogoCustomizeFragment extends Fragment implements SaveListener, RequestHub.Listener {

    /**
     * One list per logo part; each list's centred row is the current choice for that part.
     */
    private RecyclerView iconRecycler;
    private RecyclerView shapeRecycler;
    private RecyclerView patternRecycler;
    private RecyclerView stripeRecycler;
    private RecyclerView accentRecycler;

    private PatternAdapter patternAdapter;
    private ShapeAdapter shapeAdapter;
    private IconAdapter iconAdapter;
    private StripeAdapter stripeAdapter;

    private ConstraintLayout rootLayout;
    private ToolbarBackSaveTitle toolbarBackSaveTitle;
    private ToolbarBackHomeListener toolbarListener;
    private ClubLogoImageView logoImage;
    private TextView infoText;

    /**
     * Working copy written by the scroll listeners and onSaveClicked; the preview draws from it
     * and the save request sends it.
     */
    private ClubLogo logoSettings;

    /**
     * Builds the fragment with an empty argument bundle.
     */
    public static ClubLogoCustomizeFragment newInstance() {
        ClubLogoCustomizeFragment fragment = new ClubLogoCustomizeFragment();
        try {
            Bundle args = new Bundle();
            fragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }

    /**
     * Posts the scroll so it runs later on the UI thread, after onCreateView has returned and the
     * list has its adapter and layout manager.
     */
    private void scrollWhenReady(RecyclerView recyclerView, int position) {
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                recyclerView.scrollToPosition(position);
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ToolbarBackHomeListener, because onBackClicked forwards
        // to it.
        // Any other host throws here.
        if (context instanceof ToolbarBackHomeListener) {
            this.toolbarListener = (ToolbarBackHomeListener) context;
        } else {
            throw new IllegalStateException("You must implement ToolbarBackHomeListener to use FragmentClubLogoCustomize");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference avoids holding a detached activity. onBackClicked would then fail
        // on null.
        this.toolbarListener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Edits go into a new ClubLogo built from the club's logo. The club's copy is replaced
        // only after a successful save in onPurchaseItem.
        logoSettings = DataCache.club.getStyle();
        logoSettings = new ClubLogo(logoSettings);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated without attaching, since the fragment framework adds the returned view to the
        // container itself.
        view = inflater.inflate(LayoutIds.fragmentClubLogoCustomize, container, false);

        rootLayout = view.findViewById(ResourceIds.clubLogoRoot);
        toolbarBackSaveTitle = view.findViewById(ResourceIds.toolbar);
        patternRecycler = view.findViewById(ResourceIds.patternList);
        shapeRecycler = view.findViewById(ResourceIds.shapeList);
        iconRecycler = view.findViewById(ResourceIds.iconList);
        stripeRecycler = view.findViewById(ResourceIds.stripeList);
        accentRecycler = view.findViewById(ResourceIds.accentList);
        logoImage = view.findViewById(ResourceIds.logoImage);
        infoText = view.findViewById(ResourceIds.infoText);

        BackgroundUtils.setBackgroundWithFallback(rootLayout, DrawableIds.clubLogoBackground);
        toolbarBackSaveTitle.setTitle(getString(StringIds.clubLogoTitle));
        toolbarBackSaveTitle.setClickListener(this);

        // With a LinearSnapHelper on each list, a fling comes to rest with one row centred, and
        // that centred row is what the listeners and onSaveClicked read.
        patternRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        shapeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        iconRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        stripeRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
        accentRecycler.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));

        patternAdapter = new PatternAdapter();
        shapeAdapter = new ShapeAdapter();
        iconAdapter = new IconAdapter();
        stripeAdapter = new StripeAdapter();

        SnapHelper snapHelper0 = new LinearSnapHelper();
        SnapHelper snapHelper1 = new LinearSnapHelper();
        SnapHelper snapHelper2 = new LinearSnapHelper();
        SnapHelper snapHelper3 = new LinearSnapHelper();
        SnapHelper snapHelper4 = new LinearSnapHelper();

        snapHelper0.attachToRecyclerView(patternRecycler);
        snapHelper1.attachToRecyclerView(shapeRecycler);
        snapHelper2.attachToRecyclerView(iconRecycler);
        snapHelper3.attachToRecyclerView(stripeRecycler);
        snapHelper4.attachToRecyclerView(accentRecycler);

        patternRecycler.setAdapter(patternAdapter);
        shapeRecycler.setAdapter(shapeAdapter);
        iconRecycler.setAdapter(iconAdapter);
        stripeRecycler.setAdapter(stripeAdapter);
        // The accent list reuses stripeAdapter, so border and accent offer the same fourteen
        // stripes.
        accentRecycler.setAdapter(stripeAdapter);

        // Scrolling to ordinal + 4 leaves the current choice in the middle row.
        scrollWhenReady(patternRecycler, logoSettings.getIconStyle().ordinal() + 4);
        // Ordinal n sits at adapter position n + 2, after the two blank rows; for a choice with
        // ordinal 3 that is row 5, and the scroll targets row 7, two rows below it. The pairing of
        // list and getter here must match the setter used in that list's listener and in
        // onSaveClicked.
        scrollWhenReady(shapeRecycler, logoSettings.getShadowStyle().ordinal() + 4);
        scrollWhenReady(iconRecycler, logoSettings.getStrokeStyle().ordinal() + 4);
        scrollWhenReady(stripeRecycler, logoSettings.getCardBorder().ordinal() + 4);
        scrollWhenReady(accentRecycler, logoSettings.getCardFill().ordinal() + 4);

        // getDimension returns float pixels, which are truncated to int for setSize.
        int logoWidth = (int) getResources().getDimension(DimenIds.logoWidth);
        int logoHeight = (int) getResources().getDimension(DimenIds.logoHeight);

        logoImage.setSize(logoWidth, logoHeight);
        // The preview starts from the club's logo. It switches to the edited settings after the
        // first settled scroll. The manager's name is held in getPreferredFoot.
        logoImage.setLogo(DataCache.club.getStyle());
        infoText.setText(DataCache.manager.getPreferredFoot());

        // Each listener acts only when its list comes to rest after snapping, so the preview is
        // rebuilt once per settled scroll rather than on every frame. It reads the tag that the
        // adapter's bindItem put on the third visible child and writes it through the setter
        // paired with that list.
        patternRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because PatternAdapter tags each pattern row with its
                    // ClubLogoPattern.
                    ClubLogoPattern pattern = (ClubLogoPattern) recyclerView.getChildAt(2).getTag();
                    logoSettings.setIconStyle(pattern);
                    logoImage.setLogo(logoSettings);
                }
            }
        });

        shapeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // ShapeAdapter tags shape rows with ClubLogoShape, which goes into
                    // setShadowStyle.
                    ClubLogoShape shape = (ClubLogoShape) recyclerView.getChildAt(2).getTag();
                    logoSettings.setShadowStyle(shape);
                    logoImage.setLogo(logoSettings);
                    logoImage.refresh();
                }
            }
        });

        iconRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // IconAdapter tags icon rows with ClubLogoIcon, which goes into
                    // setStrokeStyle.
                    ClubLogoIcon icon = (ClubLogoIcon) recyclerView.getChildAt(2).getTag();
                    logoSettings.setStrokeStyle(icon);
                    logoImage.setLogo(logoSettings);
                }
            }
        });

        stripeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ClubLogoStripe stripe = (ClubLogoStripe) recyclerView.getChildAt(2).getTag();
                    logoSettings.setCardBorder(stripe);
                    logoImage.setLogo(logoSettings);
                }
            }
        });

        accentRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Same stripe type as the border list, but stored through setCardFill instead
                    // of setCardBorder.
                    ClubLogoStripe stripe = (ClubLogoStripe) recyclerView.getChildAt(2).getTag();
                    logoSettings.setCardFill(stripe);
                    logoImage.setLogo(logoSettings);
                }
            }
        });


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, so coming back to this screen logs it again.
        AnalyticsEvents.logEvent(requireContext(), "ScreenProfileLogoShown");
    }

    @Override
    public void onSaveClicked() {
        // The third visible row is the selection in the middle of each list.
        ClubLogoPattern pattern = (ClubLogoPattern) patternRecycler.getChildAt(2).getTag();
        ClubLogoShape shape = (ClubLogoShape) shapeRecycler.getChildAt(2).getTag();
        ClubLogoIcon icon = (ClubLogoIcon) iconRecycler.getChildAt(2).getTag();
        ClubLogoStripe border = (ClubLogoStripe) stripeRecycler.getChildAt(2).getTag();
        ClubLogoStripe accent = (ClubLogoStripe) accentRecycler.getChildAt(2).getTag();

        // All five settings are reset from what is centred on screen, so logoSettings matches the
        // lists even for a list whose listener has not fired since it last moved.
        logoSettings.setCardBorder(border);
        logoSettings.setCardFill(accent);
        logoSettings.setIconStyle(pattern);
        logoSettings.setShadowStyle(shape);
        logoSettings.setStrokeStyle(icon);
        // The logo is sent for the club (getStartIndex). The result arrives in onPurchaseItem on
        // this fragment.
        RequestHub.requestPurchaseItem(DataCache.club.getStartIndex(), logoSettings, this);
    }

    /**
     * Receives the save result from RequestHub. A separate copy is stored on success, so further
     * scrolling on this screen does not change the cached club logo.
     */
    @Override
    public void onPurchaseItem(boolean success) {
        // On failure the club keeps its old logo, while logoSettings still holds the edits.
        if (success)
            DataCache.club.setStyle(new ClubLogo(logoSettings));
    }

    /**
     * Forwards the toolbar's back press to the host; toolbarListener is non-null only while the
     * fragment is attached.
     */
    @Override
    public void onBackClicked() {
        toolbarListener.onBackClicked();
    }
}
