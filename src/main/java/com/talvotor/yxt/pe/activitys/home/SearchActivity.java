/*
 * Product search screen: the user types or scans a keyword, can pick a product type from a popup,
 * and gets pages of results in a list. doSearch and loadNextPage save the keyword in a
 * newest-first history of up to ten entries kept by UserSession, then start a SearchTask. That
 * task fills results and resultAdapter. The helper listeners in this package reach back into the
 * package-private fields. A scanned code either opens MonitorCodeActivity or is searched as text.
 * page must be set before each SearchTask starts, because the task reads it.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.zxing.CaptureActivity;
import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.SearchInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends BaseActivity {

	// 扩展变量
	ListView		resultList = null;
	SearchResultAdapter		resultAdapter = null;
	List<SearchInfo>	results = null;
		
	private LayoutInflater	inflater = null;
	
	/**
	 * SearchScrollListener also uses pageSize to tell a full page from the last one.
	 */
	int		pageSize = 20;		// 每页记录数
	/**
	 * Counts from 1: doSearch sets 1, and loadNextPage works out the next page from the item
	 * count.
	 */
	int		page = 0;			// 当前页
	
	private ImageView clearButton = null;
	private ImageView scanButton = null;
	private TextView	typeLabel = null;	// 类型标签
	EditText	searchInput = null;			// 查询编辑框
	private TextView	hintView = null;	// 提示信息控件
	private TextView	searchButton = null; // 查询按钮
	private LinearLayout	filterBar = null; // 查询类别
	LinearLayout	historyPanel = null;	// 历史记录
	ImageView	dropdownArrow = null;		// 下拉箭头

	
	/**
	 * Type code sent with each query; setTypeLabel shows 0 as all and 1 to 5 as drug, equipment,
	 * cosmetic, health food and food.
	 */
	int		searchType = 0;				// 查询类别
	/**
	 * Added to the list's parent in onCreate; SearchTask makes it the list's empty view when a
	 * search finds nothing.
	 */
	View	emptyFooter = null;			// 无数据页脚	
	
	private String		filter = null;			// 过滤关键字
	/**
	 * Set from the GoScanBar extra; when true the scanner opens at start, and cancelling it closes
	 * this screen.
	 */
	private boolean		goScanBar = false;		// 是否跳转到扫描界面
	
	
	/**
	 * 设置类别名称
	 */
	private void setTypeLabel(int type) {
		
		// Does nothing before onCreate binds typeLabel; codes outside 0 to 5 leave the label
		// unchanged.
		if (typeLabel == null) {
			return;
		}
		switch (type) {
		case 0:		// 全部
			typeLabel.setText(getString(R.string.detail_searchtype_all));
			break;
		case 1:		// 药品
			typeLabel.setText(getString(R.string.detail_searchtype_medicine));
			break;
		case 2:		// 器械
			typeLabel.setText(getString(R.string.detail_searchtype_equip));
			break;
		case 3:		// 化妆品
			typeLabel.setText(getString(R.string.detail_searchtype_cosmetic));
			break;
		case 4:		// 保健品
			typeLabel.setText(getString(R.string.detail_searchtype_healthfood));
			break;
		case 5:		// 食品
			typeLabel.setText(getString(R.string.detail_searchtype_food));
			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * 类别选择
	 */
	void showTypePopup(Context context) {
		int popupWidth = 0;
		// The arrow points up while the popup is open; SearchDismissListener turns it back down.
		dropdownArrow.setImageDrawable(getResources().getDrawable(R.drawable.fixed_input_dropdown_arrow_up));
		// The popup is as wide as the filter bar; getMeasuredWidth is 0 until the bar has been
		// measured.
		popupWidth = filterBar.getMeasuredWidth();
		View popupView = LayoutInflater.from(context).inflate(R.layout.popup_dropdown_list, null);
		PopupWindow popupWindow = new PopupWindow(popupView, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		
		String[] items = getResources().getStringArray(R.array.search_type_array);
		ListView list = (ListView)popupView.findViewById(R.id.listview);
		list.setAdapter(new SearchTypeAdapter(this, context, R.layout.popup_dropdown_item, items));
		
		Drawable drawable = getResources().getDrawable(R.color.popup_dropdown_list_background);
		popupWindow.setBackgroundDrawable(drawable);
		// Outside touch together with focus lets a tap outside close the popup, which fires the
		// dismiss listener.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Drops the popup 5 pixels below the filter bar.
		popupWindow.showAsDropDown(filterBar, 0, 5);
		popupWindow.setOnDismissListener(new SearchDismissListener(this));
		list.setOnItemClickListener(new SearchTypeItemClickListener(this, items, popupWindow));
	}
	
	
	/**
	 * 类别名称
	 */
	String typeName(int type) {
		// Code 0 and any unknown code give an empty name, so that row's type text is blank.
		String resultName = "";
		switch (type) {
		case 1:
			resultName = getString(R.string.detail_type_drug);
			break;
		case 2:
			resultName = getString(R.string.detail_type_equip);
			break;
		case 3:
			resultName = getString(R.string.detail_type_cosmetic);
			break;
		case 4:
			resultName = getString(R.string.detail_type_hfood);
			break;
		case 5:
			resultName = getString(R.string.detail_type_food);
			break;
		default:
			break;
		}
		return resultName;
	}
	

	/**
	 * 保存查询条件
	 */
	private void saveHistory(String value) {
		
		// Empty keywords are not recorded.
		if (value == null || value.length() <= 0) {
			return;
		}
		String oldValue = UserSession.getSearchHistory(this);
		// With no stored history, the keyword alone is saved.
		if (oldValue != null && oldValue.length() > 0) {
			String[] list = oldValue.split("\n");
			List<String> historyList = new ArrayList<String>(Arrays.asList(list));
			// A repeated keyword moves to the front instead of appearing twice.
			if (historyList.contains(value)) {			// 已存在
				historyList.remove(value);
				historyList.add(0, value);
			} else {									// 新增
				
				if (historyList.size() < 10) {			// 数量不足
					historyList.add(0, value);
				} else {								// 超出删除
					// At ten entries the oldest, at index 9, is dropped before the new one goes
					// first, which keeps the count at ten.
					historyList.remove(9);
					historyList.add(0, value);
				}	
			}
			// Rejoins newest first with newline separators: history "a\nb" plus "c" gives
			// "c\na\nb".
			value = "";
			for (int index = 0; index < historyList.size(); index++) {
				value += historyList.get(index);
				
				if (index != historyList.size() - 1) {
					value += "\n";
				}
			}
		}
		UserSession.saveSearchHistory(value, this);
	}
	
	
	/**
	 * 查询
	 */
	final void doSearch() {
		
		if (historyPanel != null) {
			historyPanel.setVisibility(View.GONE);
		}
		// A fresh search always starts from page 1 with an emptied list.
		page = 1;
		resultAdapter.clearItems();

		String value = searchInput.getText().toString().trim();
		this.saveHistory(value);							// 保存历史记录
		
		// An empty keyword runs no query and shows the hint instead.
		if (value.length() > 0) {
			hintView.setVisibility(View.GONE);
			new SearchTask(this).execute(value);
		} else {
			hintView.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * 翻页
	 */
	final void loadNextPage() {
		// The next page follows from what is already shown: 40 items at 20 per page gives page 3.
		page = resultAdapter.getCount() / pageSize + 1;
		String value = searchInput.getText().toString().trim();
		this.saveHistory(value);						// 保存历史记录
		
		if (value.length() > 0) {
			new SearchTask(this).execute(value);
		}
	}
	
	
	/**
	 * 清除历史记录
	 */
	final void clearHistory() {
		// Saving an empty string clears the history, and getHistory then returns null.
		UserSession.saveSearchHistory("", this);
	}
	
	
	/**
	 * 获取历史记录
	 */
	final String[] getHistory() {
		
		String items = UserSession.getSearchHistory(this);
		// Returns null when nothing is stored; otherwise the entries split on newlines, newest
		// first.
		if (items.length() <= 0) {
			return null;
		} else {
			return items.split("\n");
		}
	}
	

	public void onScanResult(String barCode) {
		int length = barCode.length();
		Intent intent = new Intent();
		// The code travels to MonitorCodeActivity under the barnum extra.
		intent.putExtra("barnum", barCode);
		
		// A code of 16 or 20 characters that starts with two digits opens the monitor-code screen.
		// Other codes are searched as keywords.
		if ((length == 16 || length == 20) && TextUtils.isDigitsOnly(barCode.substring(0, 2))) {	// 16位或20位
			int codeType = Integer.valueOf(barCode.substring(0, 2));
			
			switch (codeType) {
			
			default:
				
				intent.setClass(this, MonitorCodeActivity.class);
				startActivity(intent);
				break;
			}
		} else {
			searchInput.setText(barCode);
			doSearch();
		}
	}

	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
		// Request code 0 is used by both scanner launches, the one in onCreate and the one in
		// SearchScanClickListener.
		if (requestCode == 0) {
    		
    		if (resultCode == RESULT_OK) {
    			String result = data.getStringExtra("SCAN_RESULT");
    			onScanResult(result);
    		} else {
    			
    			// A cancelled scan closes this screen only when it was opened just to scan.
    			if (goScanBar) {
    				finish();
    			}
    		}
    	}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		inflater = LayoutInflater.from(this);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		setContentView(R.layout.activity_search);
		
		// Extras: SearchType sets the starting type, Filter gives a keyword to search at once, and
		// GoScanBar opens the scanner immediately.
		searchType = getIntent().getIntExtra("SearchType", 0);
		filter = getIntent().getStringExtra("Filter");
		goScanBar = getIntent().getBooleanExtra("GoScanBar", false);
		if (goScanBar) {
			Intent intent = new Intent();
			
			intent.setClass(this, CaptureActivity.class);
			startActivityForResult(intent, 0);
		}
		
		scanButton = (ImageView) findViewById(R.id.search_scan_button);
		clearButton = (ImageView) findViewById(R.id.search_input_clear_button);
		resultList = (ListView) findViewById(R.id.list);
		searchInput = (EditText) findViewById(R.id.search_input);
		hintView = (TextView) findViewById(R.id.list_hint);
		typeLabel = (TextView) findViewById(R.id.search_type);
		searchButton = (TextView) findViewById(R.id.search_button);
		filterBar = (LinearLayout) findViewById(R.id.search_filter_bar);
		dropdownArrow = (ImageView) findViewById(R.id.input_dropdown_arrow);
		historyPanel = (LinearLayout) findViewById(R.id.search_history_panel);
		
		String hintHtml = getString(R.string.search_hint);
		hintView.setText(Html.fromHtml(hintHtml));
		setTypeLabel(searchType);
		
		// The footer goes beside the list, not into it as a list footer, so that setEmptyView in
		// SearchTask can show it in place of the list.
		emptyFooter = inflater.inflate(R.layout.empty_report_accord, null);
		((ViewGroup) resultList.getParent()).addView(emptyFooter);
		((Button) emptyFooter.findViewById(R.id.report_button))
			.setOnClickListener(new SearchReportClickListener(this));
		
		resultAdapter = new SearchResultAdapter(this);
		resultList.setAdapter(resultAdapter);
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
		clearButton.setOnClickListener(new SearchBackClickListener(this));
		scanButton.setOnClickListener(new SearchScanClickListener(this));
		resultList.setOnItemClickListener(new SearchResultItemClickListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));
		
		// A keyword passed in Filter is searched right after setup, when the adapter is already in
		// place.
		if (filter != null && filter.length() > 0) {
			searchInput.setText(filter);
			doSearch();
		}
		dropdownArrow.setOnClickListener(new SearchFilterClickListener(this));
		searchInput.setOnClickListener(new SearchHistoryClickListener(this));
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			// Back first closes an open history panel and is consumed there; otherwise the default
			// handling runs.
			if (historyPanel != null && historyPanel.getVisibility() == View.VISIBLE) {
				historyPanel.setVisibility(View.GONE);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
