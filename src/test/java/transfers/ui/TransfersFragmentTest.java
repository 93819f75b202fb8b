/*
 * Works the auctions tab's filter panel on one running app: a price typed into the search field, a
 * person type, a position, and the Clear button that resets them. It then checks that a column
 * sort is stored in settings prefs and reversed by a second click. Every filter change is followed
 * by settle, so the list is redrawn before its texts are read.
 */
package transfers.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;

import app.R;
import app.model.Position;
import app.prefs.SettingsPrefs;
import app.transfer.Transfer;

import com.melvetia.AppRun;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import staff.ui.PersonType;

/** The auctions tab: the stand-in's transfer list, its filter panel (price, type, position) and the column sort kept in prefs. */
@RunWith(RobolectricTestRunner.class)
public class TransfersFragmentTest {

    @Test
    public void filterPanelNarrowsTheListAndAColumnSortIsKept() {
        try (AppRun run = AppRun.home()) {
            run.activity.onTabSelected(app.home.HomeTab.Transfers);
            run.waitFor(() -> run.find("Carl Dean") != null);
            assertTrue(run.texts().toString(), run.texts().containsAll(List.of("Chris Nolan", "300K", "Jonas Ek", "Lena Vogt")));

            ((EditText) run.activity.findViewById(R.id.search_field)).setText("200,000");
            // The typed price keeps one player and drops the other, which shows the field filters
            // the list by amount.
            run.settle();
            assertTrue(run.texts().contains("Carl Dean"));
            assertFalse(run.texts().contains("Chris Nolan"));

            ((Spinner) run.activity.findViewById(R.id.spinner_person_type)).setSelection(PersonType.Coach.getValue());
            // The coach type swaps the visible entries: the staff entry shows and the player is
            // gone.
            run.settle();
            assertTrue(run.texts().contains("Jonas Ek"));
            assertFalse(run.texts().contains("Carl Dean"));

            run.click("Clear");
            // Clear brings back all four entries, whatever price and type were set before.
            assertTrue(run.texts().containsAll(List.of("Carl Dean", "Chris Nolan", "Jonas Ek", "Lena Vogt")));

            // A position keeps only that position's players: the staff have none.
            ((Spinner) run.activity.findViewById(R.id.spinner_position)).setSelection(Position.ML.ordinal());
            run.settle();
            assertTrue(run.texts().contains("Chris Nolan"));
            // One stream check covers all three other names: none may remain once a position is
            // chosen.
            assertFalse(run.texts().toString(), run.texts().stream().anyMatch(List.of("Carl Dean", "Jonas Ek", "Lena Vogt")::contains));
            run.click("Clear");

            run.click("Price");
            // The texts are captured once, so both order checks compare positions in the same
            // snapshot.
            List<String> texts = run.texts();
            assertEquals(Transfer.TransferSort.Price, SettingsPrefs.getSortTransfersBy(run.activity));
            // indexOf positions in the flattened texts stand in for row order under the price
            // sort.
            assertTrue(texts.toString(), texts.indexOf("Lena Vogt") < texts.indexOf("Carl Dean"));
            assertTrue(texts.indexOf("Carl Dean") < texts.indexOf("Chris Nolan"));
            // The active column's header now carries a sort marker, so the click targets that
            // exact label. Clicking it again flips the sort to PriceReverse and changes the
            // marker.
            run.click("\u2b07\ufe0f Price");
            assertEquals(Transfer.TransferSort.PriceReverse, SettingsPrefs.getSortTransfersBy(run.activity));
            assertTrue(run.texts().contains("\u2b06\ufe0f Price"));

            // The filter button toggles the panel. Once the panel is closed, its Clear button is
            // no longer among the texts.
            run.activity.findViewById(R.id.filterButton).performClick();
            run.settle();
            assertFalse(run.texts().contains("Clear"));
        }
    }
}
