// Stand-in for Google Mobile Ads' InitializationStatus
// (com.google.android.gms:play-services-ads-lite), which the registry does not serve.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, Object> adapterStatusMap;

    public InitializationStatus(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }

    /**
     * The library's map holds an AdapterStatus for each adapter; here the values are plain
     * objects.
     */
    public Map<String, Object> getAdapterStatusMap() {
        return adapterStatusMap;
    }
}
