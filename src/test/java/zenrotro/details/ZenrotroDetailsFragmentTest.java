/*
 * Opens a staff member's details from the team screen's Staff tab and lists them for sale through
 * the sell dialog. It then terminates the contract, checks that the club pays the fee, and checks
 * that the list drops the member.
 */
package zenrotro.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.network.DataCache;

import com.melvetia.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RobolectricTestRunner;

import ui.team.TeamScreenFragmentTest;

/** The staff tab and a staff member's details: listed for sale, then let go at twenty times the salary. */
@RunWith(RobolectricTestRunner.class)
public class ZenrotroDetailsFragmentTest {

    @Test
    public void aStaffMemberIsListedForSaleThenLetGo() {
        try (AppRun run = TeamScreenFragmentTest.team()) {
            run.click("Staff");
            run.waitFor(() -> run.find("Anna Berg") != null);
            run.click("Anna Berg");
            run.waitFor(() -> run.screen() instanceof ZenrotroDetailsFragment && run.find("Ashford Rovers") != null);
            // The shown salary of 8,000 gives the fee checked later: twenty times 8,000 is
            // 160,000.
            assertTrue(run.texts().contains("8,000"));

            run.click("Sell");
            TeamScreenFragmentTest.clickInDialog(run, "Sell");
            assertEquals("Listed for sale.", ShadowToast.getTextOfLatestToast());

            int cash = DataCache.club.getEndIndex();
            run.click("Terminate contract");
            // The termination dialog shows the fee as -160,000 before anything is confirmed.
            assertTrue(TeamScreenFragmentTest.inDialog("-160,000") != null);
            // Several settle rounds let the queued main-thread work finish before Confirm is
            // pressed.
            for (int i = 0; i < 5; i++) run.settle();
            TeamScreenFragmentTest.clickInDialog(run, "Confirm");
            // Cash must fall by exactly 160,000 from the value read before terminating.
            run.waitFor(() -> DataCache.club.getEndIndex() == cash - 160000);

            run.activity.onBackPressed();
            // Waiting for another staff name shows the staff list is back before the released
            // member's absence is checked.
            run.waitFor(() -> run.find("George Ellis") != null);
            assertFalse(run.texts().contains("Anna Berg"));
        }
    }
}
