/*
 * Logs map SDK status callbacks under MainApplication's tag.
 */
package com.talvotor.yxt.pe;

import android.util.Log;

import com.baidu.mapapi.MKGeneralListener;

public class MapGeneralListener implements MKGeneralListener {
	
	@Override
	public void onGetNetworkState(int iError) {
		// Only codes 2 and 3 are logged, each with its own message; any other code is ignored.
		if (iError == 2) {
			Log.i(MainApplication.TAG, "您的网络出错啦！");
		} else if (iError == 3) {
			Log.i(MainApplication.TAG, "输入正确的检索条件！");
		}
		
	}

	@Override
	public void onGetPermissionState(int iError) {
		// Any nonzero code logs a failure message that includes the code; zero logs a success
		// message.
		if (iError !=  0) {
			Log.i(MainApplication.TAG, "请输入正确的授权Key,并检查您的网络连接是否正常！error: "+iError);
		}
		else{
			Log.i(MainApplication.TAG, "key认证成功");
		}
		
	}
}
