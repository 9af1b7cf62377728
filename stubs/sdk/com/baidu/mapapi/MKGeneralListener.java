// Stand-in for the Baidu map SDK's MKGeneralListener: the callbacks through which BMapManager
// reports its network and key-permission state (0 = ok).
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
