/*
 * Screen that loads news once through RequestHub's offline sync and splits it into three tabs. Tab
 * 0 holds items touching the cached club's id, tab 1 items touching its line index, and tab 2
 * other items with a positive source id. onCreate starts the request with this fragment as
 * listener. onOfflineSync then fills the three lists, shows the selected tab and rebuilds the
 * toolbar tabs, passing whether the second and third lists have items. Showing a tab hands its
 * list to the adapter, which filters it, and saves the ids of items that report isRead to
 * NewsPrefs. The selected tab index survives recreation through the saved-state bundle.
 */
package app.news;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melvetia.screen.News.ToolbarNews;
import com.melvetia.screen.Toolbar.ToolbarBackHomeTabs;

import app.helpers.BackgroundUtils;
import app.model.LayoutSpec;
import app.network.DataCache;
import app.network.RequestHub;
import app.prefs.NewsPrefs;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.toolbar.ToolbarBackHomeListener;
import app.tracking.AnalyticsEvents;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsFragment extends Fragment implements ToolbarBackHomeTabs.Listener, RequestHub.Listener {

    /**
     * Bundle key for selectedTab, written in onSaveInstanceState and read in onCreate.
     */
    private static final String KEY_CURRENT_TAB = "KEY_CURRENT_TAB";

    // Views.
    private LinearLayout bannerLayout;
    private ToolbarNews toolbar;

    private RecyclerView recyclerView;

    // Members.
    private int selectedTab;
    /**
     * Appended to by onOfflineSync and shown on tab 0; the two lists below back tabs 1 and 2.
     */
    private ArrayList allItems;
    private ArrayList secondaryItems;
    private ArrayList otherItems;

    // Adapters.
    private NewsAdapter adapter;

    // Interfaces.
    private ToolbarBackHomeListener backListener;

    /**
     * Does nothing until onCreateView has set toolbar. The first tab title is the cached club's
     * label, or null when no club is cached.
     */
    private void updateToolbar() {
        if(null != toolbar) {
            // Setup tabs.
            if(null != DataCache.club) {
                toolbar.setupTabs(DataCache.club.getLabel()
                    , secondaryItems.size() > 0
                    , otherItems.size() > 0);
            }
            else {
                toolbar.setupTabs(null
                    , secondaryItems.size() > 0
                    , otherItems.size() > 0);
            }
            // setupTabs selects tab 0; the tab being shown stays selected.
            toolbar.selectTab(this.selectedTab);
        }
    }

    /**
     * Attaches an empty arguments bundle; any exception is only printed, and the fragment is still
     * returned.
     */
    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        try {
            Bundle args = new Bundle();
            fragment.setArguments(args);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time so onBackClicked and onActionClicked can forward to the activity
        // without further checks.
        if(!(requireActivity() instanceof ToolbarBackHomeListener)) {
            throw new IllegalStateException("Your activity must implement ToolbarBackHomeListener when using FragmentNews");
        }
        backListener = (ToolbarBackHomeListener)requireActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses tab 0 on first creation, otherwise the saved index, which defaults to 0 when the
        // key is missing.
        if(null == savedInstanceState) {
            this.selectedTab = 0;
        }
        else {
            this.selectedTab = savedInstanceState.getInt(KEY_CURRENT_TAB, 0);
        }

        // Create the proper news list.
        this.allItems = new ArrayList();
        this.secondaryItems = new ArrayList();
        this.otherItems = new ArrayList();

        // Built with null so getItemCount reports 0 until a list is set. It is created before the
        // sync request because onOfflineSync passes lists to it.
        this.adapter = new NewsAdapter(null);

        // Results are delivered to onOfflineSync through this fragment as listener.
        RequestHub.requestOfflineSync(requireActivity(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Initialize the layout.
        View newsLayout =  inflater.inflate(LayoutIds.fragmentNews, container, false);
        this.bannerLayout = newsLayout.findViewById(ResourceIds.newsBackground);

        // Set up toolbar
        toolbar = newsLayout.findViewById(ResourceIds.newsToolbar);

        // Recycler view.
        recyclerView = newsLayout.findViewById(ResourceIds.newsList);

        // Set up the background.
        BackgroundUtils.setBackgroundWithFallback(bannerLayout, DrawableIds.newsScreenBackground);

        // Set up the toolbar tabs.
        updateToolbar();

        // Set the tab listener.
        toolbar.setClickListener(this);

        // Dividers.
        LinearLayoutManager manager = new LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false);
        DividerItemDecoration divider = new DividerItemDecoration(requireActivity(), RecyclerView.VERTICAL);
        // Replaces the default divider with the app's listDivider drawable, resolved against the
        // activity theme.
        divider.setDrawable(ResourcesCompat.getDrawable(getResources(), DrawableIds.listDivider, requireActivity().getTheme()));

        // Set up the recycler.
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(divider);

        return newsLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Show first tab.
        if(this.selectedTab == 0) {
            // Tab 0 is shown right away, possibly still empty. A restored tab 1 or 2 is first
            // shown when onOfflineSync calls showTab.
            showTab(this.selectedTab);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsEvents.logEvent(requireActivity(), "ScreenNewsShown");
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_TAB, this.selectedTab);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        backListener = null;
    }

    /**
     * Throws for any position other than 0, 1 or 2.
     */
    private void showTab(int position) {
        ArrayList items = null;
        switch(position) {
            case 0: // News of the own club.
                items = this.allItems;
                adapter.setItems(items);
                break;

            case 1: // News matching the club's line index.
                items = this.secondaryItems;
                adapter.setItems(items);
                break;

            case 2: // Other clubs.
                items = this.otherItems;
                adapter.setItems(items);
                break;

            default:
                throw new IllegalArgumentException("An unknown tab position: " + position);
        }

        // Prepare a list of the read news to save.
        ArrayList<Integer> toMark = new ArrayList<>();
        boolean saveIt = false;
        Iterator it = items.iterator();
        while(it.hasNext()) {
            NewsItem item = (NewsItem)it.next();
            if(item.isRead()) {
                toMark.add(item.getNewsId());
                saveIt = true;
            }
        }
        if(saveIt) {
            NewsPrefs.markNewsRead(requireActivity(), toMark);
        }
    }

    @Override
    public void onTabSelected(ToolbarBackHomeTabs.TabItem tab) {
        // Stored before showing, so onSaveInstanceState and updateToolbar keep this tab.
        this.selectedTab = tab.position;
        showTab(this.selectedTab);
    }

    @Override
    public void onBackClicked() {
        backListener.onBackClicked();
    }

    @Override
    public void onActionClicked() {
        backListener.onHomeClicked();
    }

    @Override
    public void onOfflineSync(List championDataList) {
        // With no cached club both ids stay -1111, so only items carrying that exact value reach
        // the first two lists.
        int clubId = -1111;
        int squadId = -1111;

        LayoutSpec club = DataCache.club;
        if(null != club) {
            clubId = club.getStartIndex();
            squadId = club.getLineIndex();
        }

        Iterator it = championDataList.iterator();
        while(it.hasNext()) {
            NewsItem listItem = (NewsItem)it.next();

            // Find if it is related to current club id or current squad id.
            if(listItem.getFromClubId() == clubId || listItem.getToClubId() == clubId) {
                this.allItems.add(listItem);
            }
            else if(listItem.getClubId() == squadId || listItem.getTeamId() == squadId) {
                this.secondaryItems.add(listItem);
            }
            else if(listItem.getSourceId() > 0) {
                this.otherItems.add(listItem);
            }
        }

        // Select active tab.
        showTab(this.selectedTab);

        // Setup tabs.
        updateToolbar();
    }

    @Override
    public void onSnapshotRefresh(ArrayList data) {
        // 231 is not requested here.
    }
}
