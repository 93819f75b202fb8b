/*
 * Names the supported ad networks and orders a dash-separated provider list by each network's
 * score from AdImpressionStore.getRecentCtr.
 */
package app.ads2;

import android.content.Context;

import app.ads.AdImpressionStore;

import java.util.ArrayList;

public enum AdNetwork {
    Admob,
    MaAd,
    Unknown;

    public static AdNetwork parse(final String networkName) {
        try {
            // valueOf matches case-sensitively and throws on null or on an unmatched name; both
            // cases become Unknown.
            return valueOf(networkName);
        }
        catch (Exception ex) {
            return Unknown;
        }
    }

    // Orders the networks by descending score; networks with equal scores keep their input order.
    public static AdNetwork[] sortByPriority(final Context context, final String dashSeparatedNetworks) {
        final var providerImpressions = new ArrayList<Object[]>();
        final String[] providers = dashSeparatedNetworks.split("-");
        // The array's size comes from the split, and it matches the list's final size because each
        // name adds exactly one entry.
        AdNetwork[] sorted = new AdNetwork[providers.length];
        for (String p : providers) {
            final var network = AdNetwork.parse(p);
            final float providerImpression = AdImpressionStore.getRecentCtr(context, network);
            int index = 0;
            // The insertion point is before the first entry with a strictly lower score, so ties
            // keep input order: scores A=0.2, B=0.5, C=0.2 give [B, A, C]. Repeated names give
            // repeated entries.
            for (Object[] e : providerImpressions) {
                final var impression = (float)e[1];
                if (providerImpression > impression) {
                    break;
                }
                index++;
            }
            providerImpressions.add(index, new Object[] { network, providerImpression });
        }
        for (int i = 0; i < providerImpressions.size(); i++) {
            sorted[i] = (AdNetwork)providerImpressions.get(i)[0];
        }
        return sorted;
    }
}
