/*
 * List adapter that turns each ListItem in the fragment's row list into a view by calling the
 * fragment's builder methods: a banner for type 1, a document row for type 2. For these two types
 * a new view is built on every call.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talvotor.yxt.pe.adapter.BaseListAdapter;
import com.talvotor.yxt.pe.beans.Document;

import java.util.List;

class ItemAdapter extends BaseListAdapter {
    final InfomationListFragment fragment;

    ItemAdapter(InfomationListFragment infomationListFragment) {
        super();
        this.fragment = infomationListFragment;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup
            parent) {
        // Creates the fragment's inflater if it has none yet, since both view builders use it.
        if (fragment.inflater == null) {
            fragment.inflater = LayoutInflater.from(fragment.getActivity());
        }
        View view = convertView;
        ListItem item = (ListItem) getItem(position);
        // type 1 is the banner, type 2 a single document
        if (item.type == 1) {
            view = fragment.createBannerView((List) item.payload);
        } else if (item.type == 2) {
            view = fragment.createDocumentView((Document) item.payload);
        }
        // Any other type returns the recycled view unchanged, which may be null.
        return view;
    }

}
