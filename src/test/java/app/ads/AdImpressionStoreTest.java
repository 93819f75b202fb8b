/*
 * Checks that the recent click-through rate is clicks divided by impressions, stored separately
 * for each ad network.
 */
package app.ads;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ads2.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdImpressionStoreTest {

    @Test
    public void recentClickThroughRateCountsStoredImpressionsAndClicks() {
        Context context = RuntimeEnvironment.getApplication();
        // Nothing has been recorded for this network yet, so the rate is 0.
        assertEquals(0f, AdImpressionStore.getRecentCtr(context, AdNetwork.MaAd), 0f);
        AdImpressionStore.recordImpression(context, AdNetwork.MaAd);
        AdImpressionStore.recordImpression(context, AdNetwork.MaAd);
        AdImpressionStore.recordClick(context, AdNetwork.MaAd);
        // One click over two impressions gives 0.5.
        assertEquals(0.5f, AdImpressionStore.getRecentCtr(context, AdNetwork.MaAd), 0f);
        // Nothing recorded for Admob, so its rate is still 0; the MaAd records are not shared with
        // it.
        assertEquals(0f, AdImpressionStore.getRecentCtr(context, AdNetwork.Admob), 0f);
    }
}
