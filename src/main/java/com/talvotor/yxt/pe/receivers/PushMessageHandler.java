/*
 * Relays message 1, whose obj is the Document from DocumentLoader, to showDocumentNotification on
 * this handler's looper; other codes are ignored.
 */
package com.talvotor.yxt.pe.receivers;

import android.os.Handler;
import android.os.Message;

import com.talvotor.yxt.pe.beans.Document;

class PushMessageHandler extends Handler {
	final MyPushMessageReceiver receiver;
	
	PushMessageHandler(MyPushMessageReceiver aReceiver){
		this.receiver = aReceiver;		
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			receiver.showDocumentNotification((Document) msg.obj);
			break;
		}
	}
}
