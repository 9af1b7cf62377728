/*
 * Finishes DzzyDetailActivity when its close image is tapped, closing the detail screen.
 */
package com.talvotor.yxt.pe.activitys.home.dzzy;

import android.view.View;

/**
 * 关闭按钮点击事件监听类。
 */
class DetailCloseListener implements View.OnClickListener {
	final DzzyDetailActivity activity;
	DetailCloseListener(DzzyDetailActivity activity) { this.activity = activity; }
	@Override
	public void onClick(View v) { activity.finish(); }
}
