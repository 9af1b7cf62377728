/*
 * Shows one information category as a pull-to-refresh list, where the first row can be a swiping
 * banner and the other rows are documents loaded a page at a time. The fragment keeps the row
 * list, paging counters and adapter in package fields that both load tasks read and write.
 * LoadTopDocumentsTask puts the banner at index 0 of items, and LoadDocumentsTask appends or
 * replaces document rows. ItemAdapter then turns each ListItem back into a view through
 * createBannerView or createDocumentView. The content view is built once in onCreate, so
 * onCreateView only hands the same view back.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.ProgressFragment;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.util.cache.ImageLoader;
import com.talvotor.yxt.pe.widget.XListView.XListView;
import com.talvotor.yxt.pe.widget.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class InfomationListFragment extends ProgressFragment implements XListViewListener {
    public static final String CONST_TITLE_ID = "TitleID";
    protected XListView listView = null;
    View emptyView = null;
    private Button retryButton = null;
    private View contentView = null;
    LayoutInflater inflater = null;
    ItemAdapter adapter = null;
    Date lastRefreshTime = null;
    /**
     * Rows as ListItem objects, shared with both load tasks and handed to the adapter; at most one
     * banner row, kept at index 0.
     */
    List items = null;
    int titleId = 0;
    int pageSize = 10;
    /**
     * Number of the last document page requested. LoadDocumentsTask raises it before each request
     * and steps it back if the load fails, so 0 means the next load fetches page 1.
     */
    int pageIndex = 0;
    /**
     * Plain Handler from onCreate until a banner is built, which swaps in an AutoScrollHandler;
     * step messages sent to the plain one are not acted on. Set to null in onDestroy, so senders
     * check for null.
     */
    Handler autoScrollHandler;


    View createDocumentView(Document document) {
        if (document == null)
            return null;
        final View view = inflater.inflate(R.layout.activity_cooperation2_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.cooperation_icon);
        TextView title = (TextView) view.findViewById(R.id.txt_cooperation_title);
        TextView summary = (TextView) view.findViewById(R.id.txt_cooperation_summary);
        String iconUrl = document.IconImageURL;
        // A missing or empty icon URL hides the icon instead of leaving an empty image slot.
        if (iconUrl != null && iconUrl.length() > 0) {
            ImageLoader loader = ImageLoader.getInstance(getActivity());
            Bitmap img = loader.loadBitmapAsync(iconUrl, new ImageLoadCallback(this, icon));
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            icon.setImageBitmap(img);
        } else {
            icon.setVisibility(View.GONE);
        }
        title.setText(document.Title);
        summary.setText(document.Summary);
        view.setOnClickListener(new OpenNewsClickListener(this, document));
        return view;
    }

    View createBannerView(List banner) {
        if (banner == null || banner.size() <= 0) {
            return null;
        }
        final View view = inflater.inflate(R.layout.home_pager_banner_layout, null);
        final ViewPager pager = (ViewPager) view.findViewById(R.id.document_pager_view);
        final TextView title = (TextView) view.findViewById(R.id.document_pager_title);
        DocumentPagerAdapter adapter = new DocumentPagerAdapter(this, getActivity(), banner);
        // the first page's title: documents without a preview image get no page
        title.setText(adapter.getPageTitle(0));
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new BannerPageChangeListener(this, adapter, title));
        // Each banner build gets its own handler, and the first automatic step comes 5 seconds
        // after the banner is built.
        autoScrollHandler = new AutoScrollHandler(this, adapter, pager);
        autoScrollHandler.removeMessages(1002);
        autoScrollHandler.sendEmptyMessageDelayed(1002, 5000);
        return view;
    }

    /**
     * Starts over with a new row list and a new adapter, then fires the banner load and the
     * first-page load side by side. Whichever finishes first, the banner still ends up at index 0.
     * Used at creation and by the retry button.
     */
    final void reload() {
        pageSize = 10;
        pageIndex = 0;
        items = new ArrayList();
        adapter = new ItemAdapter(this);
        listView.setAdapter(adapter);
        adapter.setData(items);
        new LoadTopDocumentsTask(this).execute(new Integer[]{2});
        new LoadDocumentsTask(this).execute(new Integer[]{2});
    }

    @Override
    public void onRefresh() {
        pageSize = 10;
        pageIndex = 0;
        new LoadTopDocumentsTask(this).execute(new Integer[]{2});
        new LoadDocumentsTask(this).execute(new Integer[]{2});
    }

    @Override
    public void onLoadMore() {
        new LoadDocumentsTask(this).execute(new Integer[]{2});
    }

    /**
     * Called at the start of every document load result, success or not, so neither spinner stays
     * running.
     */
    protected void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        Date curDate = new Date();
        listView.setRefreshTime(curDate);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoScrollHandler = new Handler();
        this.contentView = LayoutInflater.from(this.getActivity())
                .inflate(R.layout.fragment_trefoil_item, null);
        listView = (XListView) this.contentView.findViewById(R.id.trefoil_item_list);
        inflater = LayoutInflater.from(this.getActivity());
        emptyView = inflater.inflate(R.layout.listview_empty, null);
        // The empty view goes into the list's own parent at index 0 and starts hidden;
        // LoadDocumentsTask shows or hides it by whether the adapter has rows.
        ViewGroup layout = (ViewGroup) (listView.getParent());
        layout.addView(emptyView, 0);
        emptyView.setVisibility(View.GONE);
        retryButton = (Button) emptyView.findViewById(R.id.retryButton);
        listView.setXListViewListener(this);
        // Load-more stays off until a page arrives and RefreshListRunnable enables it.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        // The category comes from the argument set by InfomationMainActivity.buildFragments; a
        // missing key gives 0.
        this.titleId = this.getArguments().getInt(CONST_TITLE_ID, 0);
        retryButton.setOnClickListener(new ReloadClickListener(this));
        reload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {
        // A view can have only one parent, so the reused content view is detached from its
        // previous container before it is returned again.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        if (parent != null) {
            parent.removeView(contentView);
        }
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the handler stops the page listener from scheduling banner steps once the
        // fragment is destroyed.
        autoScrollHandler = null;
    }


}
