/*
 * Opens the news detail screen for one document when its page view is tapped. The Document travels
 * as the "Document" extra, and the adapter's hosting fragment supplies both the context and the
 * startActivity call.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.talvotor.yxt.pe.beans.Document;

class DocumentClickListener implements OnClickListener {
    final DocumentPagerAdapter adapter;
    private final Document document;

    DocumentClickListener(DocumentPagerAdapter adapter, Document document) {
        this.adapter = adapter;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.fragment.getActivity(), NewsActivity.class);
        intent.putExtra("Document", document);
        adapter.fragment.startActivity(intent);
    }
}
