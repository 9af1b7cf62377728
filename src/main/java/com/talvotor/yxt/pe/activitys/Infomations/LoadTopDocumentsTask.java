/*
 * Loads the banner documents for the fragment's category in the background, then puts them on the
 * UI thread as one type 1 row at the top of the fragment's rows. Rows stay untouched if the result
 * is null or empty, or if the fragment has no activity or is being removed. Exceptions while
 * merging are printed and passed to CrashHandler rather than thrown.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.os.AsyncTask;

import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.repository.DocumentService;
import com.talvotor.yxt.pe.util.CrashHandler;

import java.util.List;

class LoadTopDocumentsTask extends AsyncTask {
    final InfomationListFragment fragment;

    LoadTopDocumentsTask(InfomationListFragment infomationListFragment) {
        super();
        this.fragment = infomationListFragment;
    }

    protected List loadTopInBackground(Integer[] params) {
        User user = UserSession.getUserInfo(fragment.getActivity());
        if (user == null) {
            // A new User is used when none is stored, so the request carries its default UID.
            user = new User();
        }
        return DocumentService
                .getInstance().getDocumentBigImage(fragment.titleId, user.UID);
    }

    protected void showTopDocuments(List list) {
        try {
            if (list == null || list.size() <= 0
                    || fragment.getActivity() == null
                    || fragment.isRemoving()) {
                return;
            }
            // replace any existing banner entry at the top of the list
            if (fragment.items.size() > 0 && ((ListItem) (fragment.items
                    .get(0))).type == 1) {
                fragment.items.remove(0);
            }
            ListItem item = new ListItem(fragment,
                    1, list);
            fragment.items.add(0, item);
            // Runs immediately because onPostExecute is already on the UI thread; it hands the
            // updated rows to the adapter.
            fragment.getActivity().runOnUiThread(new RefreshAdapterRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
            CrashHandler.saveCrashInfo(e);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadTopInBackground((Integer[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showTopDocuments((List) result);
    }
}
