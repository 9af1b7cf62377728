/*
 * Loads one page of documents for the fragment's category in the background and merges it into the
 * fragment's rows on the UI thread. The page number comes from the fragment's pageIndex, which the
 * background step raises. onPostExecute then stops the spinners, undoes the raise on failure,
 * replaces or appends document rows, and shows the empty view when the adapter has no rows.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.os.AsyncTask;
import android.view.View;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.DocumentService;

import java.util.Date;
import java.util.List;

class LoadDocumentsTask extends AsyncTask {
    final InfomationListFragment fragment;

    LoadDocumentsTask(InfomationListFragment infomationListFragment) {
        super();
        this.fragment = infomationListFragment;
    }

    protected List loadMoreInBackground(Integer[] params) {
        // When no user is stored, a new User is used, so the request carries that object's default
        // UID.
        User user = UserSession.getUserInfo(this.fragment.getActivity());
        if (user == null) {
            user = new User();
        }
        return DocumentService
                .getInstance().getDocumentList(
                        fragment.titleId, fragment.pageSize,
                        ++fragment.pageIndex, user.UID);
    }

    @SuppressWarnings("unchecked")
    protected void appendDocuments(List list) {
        fragment.finishRefresh();
        // A failed load asks for the same page again next time.
        if (list == null) {
            fragment.pageIndex--;
        }
        if (list != null
                && fragment.getActivity() != null
                && !fragment.isRemoving()) {
            if (list.size() <= 0) {
                // An empty page after the first means there are no more pages, so load-more is
                // turned off; an empty first page leaves the setting as it is.
                if (fragment.pageIndex > 1) {
                    fragment.listView.setPullLoadEnable(false);
                }
            } else {
                // a fresh first page drops the old documents but keeps the banner
                if (fragment.pageIndex == 1) {
                    fragment.lastRefreshTime = new Date();
                    for (int i = 0; i < fragment.items.size(); ++i) {
                        ListItem item = (ListItem) fragment.items.get(i);
                        if (item.type != 1) {
                            // Stepping i back after a removal keeps the next row from being
                            // skipped.
                            fragment.items.remove(i);
                            i--;
                        }
                    }
                }
                for (Document document : (List<Document>) list) {
                    ListItem item = new ListItem(fragment,
                            2, document);
                    fragment.items.add(item);
                }
                // onPostExecute already runs on the UI thread, so the runnable runs at once,
                // pushing the rows to the adapter and enabling load-more.
                fragment.getActivity().runOnUiThread(new RefreshListRunnable(this));
            }
        }
        if (fragment.adapter.getCount() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadMoreInBackground((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        appendDocuments((List) result);
    }
}
