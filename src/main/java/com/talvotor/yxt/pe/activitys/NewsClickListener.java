/*
 * Opens the news screen for one Document when its banner view is clicked, starting it from the
 * owning adapter's home component.
 */
package com.talvotor.yxt.pe.activitys;

import android.content.Intent;
import android.view.View;

import com.talvotor.yxt.pe.activitys.Infomations.NewsActivity;
import com.talvotor.yxt.pe.beans.Document;

class NewsClickListener implements android.view.View.OnClickListener
{

    private final Document document;
    final BannerPagerAdapter owner;

    NewsClickListener(BannerPagerAdapter owner, Document document)
    {
        super();
        this.owner = owner;

        this.document = document;
    }

    public void onClick(View view)
    {
        Intent intent = new Intent();
        intent.setClass(owner.home.getActivity(), NewsActivity.class);
        // Passed under the key Document, so the receiving screen has to read that same key.
        intent.putExtra("Document", document);
        owner.home.startActivity(intent);
    }
}
