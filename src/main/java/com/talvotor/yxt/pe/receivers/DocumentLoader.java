/*
 * Fetches a document by id from DocumentService on a worker thread and posts it as message 1 to
 * the receiver's handler; a null result posts nothing.
 */
package com.talvotor.yxt.pe.receivers;

import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.repository.DocumentService;

class DocumentLoader implements Runnable {
	private final int documentId;
	final MyPushMessageReceiver receiver;

	DocumentLoader(MyPushMessageReceiver aReceiver, int aDocumentId) {
		receiver = aReceiver;
		documentId = aDocumentId;
	}

	public void run() {
		Document document = DocumentService.getInstance().getDocument(documentId);
		if (document != null) {
			receiver.handler.sendMessage(receiver.handler.obtainMessage(1, document));
		}
	}
}
