/*
 * Keeps the latest GateKeepers for each app id, keyed by name, in concurrent maps. setGateKeepers
 * builds a fresh map and swaps it in whole, so a reader sees either the old set or the new one,
 * never a mix. getGateKeepers copies that map's values into a new list.
 */
package gatekeeper;

import runtime.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GateKeeperStore {
    private final ConcurrentHashMap<String, ConcurrentHashMap<String, GateKeeper>> appGateKeepers = new ConcurrentHashMap();

    public final List<GateKeeper> getGateKeepers(String appId) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Map<String, GateKeeper> map = appGateKeepers.get(appId);
        ArrayList<GateKeeper> list;
        if (map == null) {
            list = null;
        } else {
            list = new ArrayList<>(map.size());
            for (Map.Entry<String, GateKeeper> entry : map.entrySet()) {
                list.add(entry.getValue());
            }
        }
        // The result is null for an app id that was never set, and an empty list for an app set
        // with an empty list.
        return list;
    }

    public final void setGateKeepers(String appId, List<GateKeeper> gateKeeperList) {
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(gateKeeperList, "gateKeeperList");
        ConcurrentHashMap<String, GateKeeper> map = new ConcurrentHashMap<>();
        for (GateKeeper gateKeeper : gateKeeperList) {
            // A later entry with the same name replaces an earlier one, so the list [a=true,
            // a=false] stores only a=false.
            map.put(gateKeeper.getName(), gateKeeper);
        }
        appGateKeepers.put(appId, map);
    }
}
