/*
 * OK button: finishing hands the current selection back through the explorer's finish override.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.view.View;

class CloseFileExplorerListener implements View.OnClickListener {
	final FileExplorerActivity activity;
	CloseFileExplorerListener(FileExplorerActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
