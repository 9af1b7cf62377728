/*
 * Home screen fragment showing a pull-loadable list made of one search header, an optional
 * auto-scrolling banner, and pages of news documents. onCreate inflates the root view once and
 * calls loadInitialData, which seeds the item list with the header and starts RecommendLoadTask
 * and DocumentLoadTask. Those tasks edit items and pageIndex directly and push the list back
 * through the adapter. HomeAdapter calls the create methods here to build each row, and onLoadMore
 * fetches further document pages.
 */
package com.talvotor.yxt.pe.activitys;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.util.cache.ImageLoader;
import com.talvotor.yxt.pe.widget.XListView.XListView;
import com.talvotor.yxt.pe.widget.XListView.XListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HomeFragment extends ProgressFragment
							implements XListViewListener {
	private View rootView = null;
	XListView listView = null;
	LayoutInflater inflater = null;
	HomeAdapter adapter = null;
	/**
	 * Row order is index 0 for the header, index 1 for the banner once recommendations arrive,
	 * then document rows in the order they loaded.
	 */
	List items = null;
	int pageSize = 10;
	/**
	 * Holds the last page requested. DocumentLoadTask raises it before fetching and lowers it
	 * again on a null result.
	 */
	int pageIndex = 0;
	
	
	public HomeFragment()
	{
		
	}
	
	/**
	 * Returns null for a null document. The inflater must already be set.
	 */
	View createDocumentView(Document document)
	{
		View view = null;
		if(document != null)
		{
			view = inflater.inflate(R.layout.document_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.home_item_preview);
			TextView titleView = (TextView) view.findViewById(R.id.home_item_title);
			TextView summaryView = (TextView) view.findViewById(R.id.home_item_summary);
			
			String url = document.IconImageURL;
			// A row without an icon URL hides its image with GONE, so the image takes no space in
			// the row.
			if(url != null && url.length() > 0)
			{
				ImageLoader loader = ImageLoader.getInstance(getActivity());
				Bitmap bitmap = loader.loadBitmapAsync(url, new ImageLoadCallback(this, imageView));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setImageBitmap(bitmap);
			}
			else
			{
				imageView.setVisibility(View.GONE);
			}
			titleView.setText(document.Title);
			summaryView.setText(document.Summary);
			
			view.setOnClickListener(new DocumentItemClickListener(this, document));
		}
		return view;
	}

	/**
	 * Returns null when there are no banners; the title starts at the first page's document.
	 */
	View createBannerView(List banners) {
		View view = null;
		if(banners != null && banners.size() > 0)
		{
			view = inflater.inflate(R.layout.banner, null);
			ViewPager pager = (ViewPager) view.findViewById(R.id.banner_pager);			
			TextView titleView = (TextView) view.findViewById(R.id.banner_title);
			BannerPagerAdapter adapter = new BannerPagerAdapter(this,
					getActivity(), banners);
			// the first page's title: documents without a preview image get no page
			titleView.setText(adapter.getPageTitle(0));
			pager.setAdapter(adapter);
			pager.setOnPageChangeListener(new BannerPageChangeListener(this, adapter, titleView));
			
			// Each call makes a new handler tied to this pager and adapter and stores it where
			// BannerPageChangeListener looks for it. The first tick is queued 5 s out.
			autoScrollHandler = new AutoScrollHandler(this, adapter, pager);
			autoScrollHandler.removeMessages(MESSAGE_AUTO_SCROLL);
			autoScrollHandler.sendEmptyMessageDelayed(MESSAGE_AUTO_SCROLL, 5000L);
		}		
		return view;
	}
	
	Handler autoScrollHandler;
	/**
	 * Message code shared by AutoScrollHandler, which acts on it, and the code in this package
	 * that posts it.
	 */
	final static int MESSAGE_AUTO_SCROLL = 1002;
	

	/**
	 * Resets paging to pageIndex 0 so the first document load asks for page 1. The adapter gets
	 * the list before the tasks start, so the header shows at once.
	 */
	private void loadInitialData()
	{
		pageSize = 10;
		pageIndex = 0;
		items = new ArrayList();
		adapter = new HomeAdapter(this);
		listView.setAdapter(adapter);
		
		HomeItem headerItem = new HomeItem(this, 0, null);
		items.add(headerItem);
		adapter.setData(items);
		RecommendLoadTask task1 = new RecommendLoadTask(this);
		// Both tasks start together and may finish in either order. RecommendLoadTask inserts at
		// index 1, so the banner lands under the header even if documents arrived first.
		task1.execute(new Integer[]{2});
		DocumentLoadTask task = new DocumentLoadTask(this);
		task.execute(new Integer[]{2});
	}

	
	/**
	 * Wires each header control to a listener that opens SearchActivity or the information screen
	 * through this fragment.
	 */
	final View createHeaderView() {
		View view = inflater.inflate(R.layout.home_header, null);
		LinearLayout searchHeader = (LinearLayout) view.findViewById(R.id.searchHeader);
		ImageView scanBarButton = (ImageView) view.findViewById(R.id.scanBarButton);
		LinearLayout searchType1Button = (LinearLayout) view.findViewById(R.id.searchType1Button);
		LinearLayout searchType2Button = (LinearLayout) view.findViewById(R.id.searchType2Button);
		LinearLayout searchType3Button = (LinearLayout) view.findViewById(R.id.searchType3Button);
		LinearLayout searchType4Button =  (LinearLayout) view.findViewById(R.id.searchType4Button);
		LinearLayout searchType5Button =  (LinearLayout) view.findViewById(R.id.searchType5Button);
		TextView documentsButton =  (TextView) view.findViewById(R.id.documentsButton);
		
		searchHeader.setOnClickListener(new SearchHeaderClickListener(this));
		scanBarButton.setOnClickListener(new ScanBarClickListener(this));
		searchType1Button.setOnClickListener(new MedicineSearchClickListener(this));
		searchType2Button.setOnClickListener(new EquipmentSearchClickListener(this));
		searchType4Button.setOnClickListener(new CosmeticSearchClickListener(this));
		searchType3Button.setOnClickListener(new HealthFoodSearchClickListener(this));
		searchType5Button.setOnClickListener(new FoodSearchClickListener(this));
		documentsButton.setOnClickListener(new InfomationMainClickListener(this));
		
		return view;
	}

	/** 下拉刷新回调事件 */
	@Override
	public void onRefresh() {
	}

	/** 上拉加载更多事件 */
	@Override
	public void onLoadMore() {
		// Uses the current pageIndex, so each load-more asks for the page after the last one that
		// loaded.
		DocumentLoadTask task = new DocumentLoadTask(this);
		task.execute(new Integer[]{2});
	}

	/** 完成刷新与载入效果 */
	protected void finishRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();

		// 设置最后刷新时间
		Date currentTime = new Date();
		listView.setRefreshTime(currentTime);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);						
		// The root view is inflated once here instead of in onCreateView, so the list and its
		// loaded rows survive when the fragment's view is recreated.
		rootView = LayoutInflater.from(getActivity()).inflate(
				R.layout.home, null);
		inflater = LayoutInflater.from(getActivity());
		listView = (XListView) rootView.findViewById(R.id.home_list);
		listView.setXListViewListener(this);
		// 是否允许下拉刷新
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(false);
		loadInitialData();
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused root view may still be attached to the previous container. It has to be
		// detached before it is returned, because a view can have only one parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null)
			parent.removeView(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
