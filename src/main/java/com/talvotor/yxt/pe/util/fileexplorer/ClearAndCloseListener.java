/*
 * Cancel button: it empties the selection before finish, so the explorer returns an empty path
 * array.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.view.View;

class ClearAndCloseListener implements View.OnClickListener {
	final FileExplorerActivity activity;
	ClearAndCloseListener(FileExplorerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.selectedPaths.clear();
		activity.finish();
	}

}
