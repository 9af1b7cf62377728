/*
 * Fetches the next page of home news in the background, appends each document to the home item
 * list as a type 2 row, then refreshes the list on the UI thread. The paging state lives in
 * HomeFragment.pageIndex, which is raised before the request and lowered again when the request
 * returns null.
 */
package com.talvotor.yxt.pe.activitys;

import android.os.AsyncTask;

import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.repository.DocumentService;
import com.talvotor.yxt.pe.util.CrashHandler;

import java.util.Iterator;
import java.util.List;

class DocumentLoadTask extends AsyncTask {
    DocumentLoadTask(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    protected List loadDocuments(Integer... params)
    {
        // Because of the pre-increment, the first load after loadInitialData, with pageIndex at 0,
        // requests page 1 with pageSize 10.
        List documents = DocumentService.getInstance().getHomeNews(home.pageSize, ++home.pageIndex);
        return documents;
    }

    protected void showDocuments(List result)
    {
        // This runs before any check, so the load-more indicator stops even when the fetch failed.
        home.finishRefreshing();
        // A failed load asks for the same page again next time.
        if (result == null)
            home.pageIndex--;
        try{
            if (result != null && home.getActivity() != null && !home.isRemoving())
            {
                if (result != null && result.size() > 0)
                {
                    Document document;
                    // The update clause adds the document read in the loop body, so each result
                    // becomes one type 2 HomeItem, in order.
                    for (Iterator iterator = result.iterator(); iterator.hasNext(); home.items.add(new HomeItem(home, 2, document)))
                    {
                        document = (Document)iterator.next();
                    }
                    Runnable run = new NotifyDocumentsRunnable(this);
                    home.getActivity().runOnUiThread(run);
                }else if(home.pageIndex > 1)
                {
                    // An empty page after the first means there is nothing more to load, so
                    // pull-to-load is switched off. An empty first page leaves that setting as it
                    // was.
                    home.listView.setPullLoadEnable(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            CrashHandler.saveCrashInfo(ex);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return loadDocuments((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showDocuments((List)result);
    }
}
