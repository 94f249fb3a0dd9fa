/*
 * Stand-in for Huawei AGConnect's AccessNetworkManager (com.huawei.agconnect.common.network),
 * written from the app's callers: accepts the call and does nothing.
 */
package com.huawei.agconnect.common.network;

public class AccessNetworkManager {
    private static final AccessNetworkManager INSTANCE = new AccessNetworkManager();

    public static AccessNetworkManager getInstance() {
        return INSTANCE;
    }

    public void setAccessNetwork(boolean access) {
    }
}
