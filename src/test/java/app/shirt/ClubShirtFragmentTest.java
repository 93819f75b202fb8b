/*
 * Checks that scrolling the style wheel by one row swaps the shirt preview for a new drawable. It
 * then checks that the action button sends a SHIRT_UPDATE request carrying the new fill, which
 * DataCache.club also keeps.
 */
package app.shirt;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.network.DataCache;
import app.resources.ResourceIds;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The shirt editor: a wheel changes the preview, and save sends the shirt and keeps it for the club. */
@RunWith(RobolectricTestRunner.class)
public class ClubShirtFragmentTest {

    @Test
    public void wheelChangesThePreviewAndSaveSendsTheShirt() {
        try (AppRun run = AppRun.home()) {
            // Taken before the screen opens, so the check below proves the save changed the club's
            // fill.
            String before = DataCache.club.getFill().toString();
            run.activity.showScreen(ClubShirtFragment.newInstance(), true);
            run.waitFor(() -> run.screen() instanceof ClubShirtFragment);
            run.settle();
            // The drawable object itself is kept: assertNotSame compares identity, so only a newly
            // set drawable passes, not the same one drawn differently.
            Drawable preview = ((ImageView) run.activity.findViewById(ResourceIds.shirt_image)).getDrawable();
            RecyclerView styles = run.activity.findViewById(ResourceIds.style_recycler);
            // One first-row height is one step of the wheel.
            styles.smoothScrollBy(0, styles.getChildAt(0).getHeight());
            run.settle();
            assertNotSame(preview, ((ImageView) run.activity.findViewById(ResourceIds.shirt_image)).getDrawable());

            run.activity.findViewById(ResourceIds.actionButton).performClick();
            run.settle();
            // The first SHIRT_UPDATE among the requests the server got; get() throws
            // NoSuchElementException if the save sent none.
            String sent = run.server.received.stream().filter(r -> r.startsWith("SHIRT_UPDATE ")).findFirst().get();
            assertNotEquals(before, DataCache.club.getFill().toString());
            // The request text is the failure message, so a mismatch shows what was sent.
            assertTrue(sent, sent.contains("shirt=" + DataCache.club.getFill()));
        }
    }
}
