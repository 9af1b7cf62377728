/*
 * Fetches the home image news in the background, places it as the single banner row at index 1 of
 * the home items just under the header, then refreshes the adapter on the UI thread. A null or
 * empty result, or a fragment that is detached or being removed, leaves the list untouched.
 */
package com.talvotor.yxt.pe.activitys;

import android.os.AsyncTask;

import com.talvotor.yxt.pe.repository.DocumentService;
import com.talvotor.yxt.pe.util.CrashHandler;

import java.util.List;

class RecommendLoadTask extends AsyncTask
{
    RecommendLoadTask(HomeFragment home)
    {
        this.home = home;
    }

    final HomeFragment home;

    protected List loadRecommendations(Integer... params)
    {
        List documents = DocumentService.getInstance().getHomeImageNews();
        return documents;
    }

    protected void showRecommendations(List documents)
    {
        if ((documents != null) && (documents.size() > 0) && (home.getActivity() != null) && (!home.isRemoving()))
            try
            {
                HomeItem item = new HomeItem(home, 1, documents);
                // Replaces an existing banner instead of stacking a second one. For [header,
                // banner, doc], index 1 is removed before the insert. For [header, doc], the
                // banner goes in ahead of the doc. With only the header present, size is 1 and the
                // banner is appended.
                if ((home.items.size() > 1) && (((HomeItem)home.items.get(1)).type == 1))
                {
                    home.items.remove(1);
                }
                home.items.add(1, item);
                Runnable run = new NotifyRecommendRunnable(this);
                home.getActivity().runOnUiThread(run);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                CrashHandler.saveCrashInfo(ex);
            }
    }

    @Override
    protected Object doInBackground(Object[] params)
    {
        return loadRecommendations((Integer[])params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showRecommendations((List)result);
    }
}
