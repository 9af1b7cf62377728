/*
 * Ends the alarm when the call state becomes non-idle and differs from the state recorded at
 * start: it broadcasts the current alarm as killed and stops the service.
 */
package com.talvotor.yxt.pe.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
	final AlarmService service;
	
	CallStateListener(AlarmService aService) {
		service = aService;
	}
	
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state != TelephonyManager.CALL_STATE_IDLE && state != service.initialCallState) {
			service.sendAlarmKilledBroadcast(service.currentAlarm);			
			service.stopSelf();
		}	
	}
}
