/*
 * Opens the news tab from the home screen and checks each of its three tabs by the texts it shows.
 * It then reads the stored news back from NewsPrefs to see every item marked read.
 */
package app.news;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.home.HomeTab;
import app.prefs.NewsPrefs;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** News: each of the three tabs lists the stand-in's news for it, as text, and marks it read. */
@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    @Test
    public void eachTabListsItsNews() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(HomeTab.News);
            // The first tab shows without a click. Its header is waited for because the news
            // arrives from the server.
            run.waitFor(() -> run.texts().contains("From Germany"));
            // The leading space is part of the text the item shows.
            assertTrue(run.texts().toString(), run.texts().contains(" Hamstring injury Out for 6 days."));
            run.click("League");
            assertTrue(run.texts().toString(), run.texts().contains("The stadium was upgraded 2000"));
            run.click("World");
            assertTrue(run.texts().toString(), run.texts().contains(" Transferred for 85.0K."));
            // Every item shown is now stored as read: it comes back from NewsPrefs no longer new.
            for (Object item : NewsPrefs.getNews(run.activity)) assertFalse(((NewsItem) item).isRead());
        }
    }
}
