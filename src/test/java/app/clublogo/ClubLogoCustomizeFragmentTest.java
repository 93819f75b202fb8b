/*
 * Opens the logo editor on the home screen, scrolls the shape wheel by one row and checks that the
 * preview image changed. It then saves and checks two things: the club's cached style differs from
 * the one before, and the logo update request sent to the server carries that new style.
 */
package app.clublogo;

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

/** The logo editor: a wheel changes the preview, and save sends the logo and keeps it for the club. */
@RunWith(RobolectricTestRunner.class)
public class ClubLogoCustomizeFragmentTest {

    @Test
    public void wheelChangesThePreviewAndSaveSendsTheLogo() {
        try (AppRun run = AppRun.home()) {
            // Kept as a string so the later comparison does not depend on the cached style object
            // being replaced or changed in place.
            String before = DataCache.club.getStyle().toString();
            run.activity.showScreen(ClubLogoCustomizeFragment.newInstance(), true);
            run.waitFor(() -> run.screen() instanceof ClubLogoCustomizeFragment);
            run.settle();
            // The current drawable instance, compared by identity after the scroll.
            Drawable preview = ((ImageView) run.activity.findViewById(ResourceIds.logoImage)).getDrawable();
            RecyclerView shapes = run.activity.findViewById(ResourceIds.shapeList);
            // Scrolls by one row height, which moves the wheel to the next shape.
            shapes.smoothScrollBy(0, shapes.getChildAt(0).getHeight());
            run.settle();
            // Only the identity is checked, so any newly set drawable passes.
            assertNotSame(preview, ((ImageView) run.activity.findViewById(ResourceIds.logoImage)).getDrawable());

            run.activity.findViewById(ResourceIds.actionButton).performClick();
            run.settle();
            // get throws if no logo update was sent, which fails the test.
            String sent = run.server.received.stream().filter(r -> r.startsWith("LOGO_UPDATE ")).findFirst().get();
            assertNotEquals(before, DataCache.club.getStyle().toString());
            // The trailing comma makes the match end at the end of the logo value, so a longer
            // value with the same start does not pass.
            assertTrue(sent, sent.contains("logo=" + DataCache.club.getStyle() + ","));
        }
    }
}
