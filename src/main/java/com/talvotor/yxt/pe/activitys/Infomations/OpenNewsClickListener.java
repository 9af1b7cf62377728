/*
 * Opens NewsActivity for one document row when it is tapped. The document goes into the intent
 * under the "Document" key, which NewsActivity reads back with getSerializableExtra, so the two
 * keys must match. The activity is started through the fragment.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.beans.Document;

class OpenNewsClickListener implements View.OnClickListener {
    final InfomationListFragment fragment;
    private final Document document;

    OpenNewsClickListener(InfomationListFragment infomationListFragment, Document document) {
        this.fragment = infomationListFragment;
        this.document = document;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), NewsActivity.class);
        intent.putExtra("Document", document);
        fragment.startActivity(intent);
    }
}
