/*
 * Adds two built-in rows to a ListView: a header text for pull-to-refresh and a footer text for
 * paging, both hidden until needed. Paging starts from LoadMoreScrollListener or a footer tap
 * through startLoadMore; refresh starts from dispatchTouchEvent, which watches a downward drag
 * that begins with the list at its top. The loading and refreshing flags block repeat callbacks,
 * so the owner must call stopLoadMore or stopRefresh after each onLoadMore or onRefresh. Both
 * features also need a listener; while it is null nothing fires.
 */
package com.talvotor.yxt.pe.widget.XListView;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Date;

/**
 * List with a "load more" footer and pull-down refresh, both built in code.
 * Load more: while enabled, reaching the last row or tapping the footer calls onLoadMore once,
 * until stopLoadMore. Refresh: while enabled, pulling down at the top and letting go calls
 * onRefresh once, until stopRefresh.
 */
public class XListView extends ListView {
    XListViewListener listener;
    private boolean pullLoadEnabled = false;
    private boolean pullRefreshEnabled = false;
    private boolean loading = false;
    private boolean refreshing = false;
    private final TextView headerText;
    private final TextView footerText;
    private CharSequence refreshTime = null;
    /**
     * -1 means no pull is being tracked; a touch that starts away from the top keeps it at -1 for
     * the whole gesture.
     */
    private float downY = -1;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each text sits in a wrapper, so a hidden text leaves a row of zero height.
        headerText = createText(context);
        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
        footerText = createText(context);
        footerText.setOnClickListener(new LoadMoreClickListener(this));
        LinearLayout footer = new LinearLayout(context);
        footer.addView(footerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footer, null, false);
        setHeaderDividersEnabled(false);
        setFooterDividersEnabled(false);
        // ListView holds a single scroll listener, so a caller's own setOnScrollListener would
        // replace this one and stop paging on scroll.
        setOnScrollListener(new LoadMoreScrollListener(this));
    }

    private static TextView createText(Context context) {
        TextView text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        // 12 dp in pixels, truncated: density 1.5 gives 18.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        text.setVisibility(View.GONE);
        return text;
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Clearing the flag here lets a load start again even if the previous one was never
        // stopped.
        loading = false;
        footerText.setText("查看更多");
        footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    public void stopLoadMore() {
        loading = false;
        footerText.setText("查看更多");
    }

    public void setRefreshTime(Date time) {
        refreshTime = DateFormat.format("yyyy-MM-dd kk:mm", time);
    }

    /**
     * Called when the footer is tapped or shown.
     */
    void startLoadMore() {
        // onScroll repeats while the footer stays visible; the loading flag turns those calls into
        // a single onLoadMore.
        if (pullLoadEnabled && !loading && listener != null) {
            loading = true;
            footerText.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (pullRefreshEnabled && !refreshing && listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                downY = isAtTop() ? ev.getY() : -1;
            } else if (downY >= 0 && action == MotionEvent.ACTION_MOVE && ev.getY() - downY > pullDistance()) {
                headerText.setText(refreshTime == null ? "松开刷新" : "松开刷新\n最后更新：" + refreshTime);
                headerText.setVisibility(View.VISIBLE);
            } else if (downY >= 0 && action == MotionEvent.ACTION_UP) {
                // Only the release point counts: pulling 150 px and going back to 100 px at
                // density 2 hides the header without refreshing.
                if (ev.getY() - downY > pullDistance()) {
                    refreshing = true;
                    headerText.setText("正在刷新...");
                    headerText.setVisibility(View.VISIBLE);
                    listener.onRefresh();
                } else {
                    headerText.setVisibility(View.GONE);
                }
                downY = -1;
            }
        }
        // Events always reach the ListView, so it still scrolls and takes taps during a pull.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * The hidden header row has no height, so the first data row may be the top one.
     */
    private boolean isAtTop() {
        return getChildCount() == 0 || (getFirstVisiblePosition() <= 1 && getChildAt(0).getTop() >= 0);
    }

    private float pullDistance() {
        return 60 * getResources().getDisplayMetrics().density;
    }
}
