package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.Infomations.NewsActivity;
import com.talvotor.yxt.pe.beans.Document;

/**
 * Opens the news screen for a home list document row, with the document passed in the intent
 * extras.
 */
class DocumentItemClickListener implements View.OnClickListener {
    /**
     * The document is fixed when the listener is built, so each listener belongs to one row.
     */
    DocumentItemClickListener(HomeFragment home, Document document)
    {
        this.home = home;
        this.document = document;
    }

    final HomeFragment home;
    private final Document document;

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        intent.setClass(home.getActivity(), NewsActivity.class);
        // Passed as an extra, so Document must be Parcelable or Serializable, and the key
        // "Document" must match on the receiving side.
        intent.putExtra("Document", document);
        home.startActivity(intent);
    }
}
