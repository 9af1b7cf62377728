// Stand-in for the Baidu map SDK's BMapManager: the map engine handle. Here init() always
// succeeds and reports a granted key (permission state 0) through the given listener; there is
// no engine to start or destroy.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    public BMapManager(Context context) {
    }

    public boolean init(MKGeneralListener listener) {
        listener.onGetPermissionState(0);
        return true;
    }

    public void destroy() {
    }
}
