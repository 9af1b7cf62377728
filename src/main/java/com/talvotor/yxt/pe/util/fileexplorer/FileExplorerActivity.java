/*
 * Lets the user tick files on external storage and returns their paths. listDirectory lists and
 * sorts a directory and, below the root, prepends a parent entry, keeping currentFiles in the same
 * order as the adapter rows so that a click position indexes it directly. selectedPaths is shared
 * with the check listeners and the adapter and persists across directory changes. The finish
 * override returns it as a "data" string array with RESULT_OK on every exit.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.util.AppLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileExplorerActivity extends ListActivity {
	private String rootPath = Environment.getExternalStorageDirectory().getPath();
	private File[] currentFiles;
	List<String> selectedPaths = new ArrayList<String>();
	private TextView pathView;
	private Button okButton;
	private Button cancelButton;
	
	private void sortFiles(File[] files) {
		Arrays.sort(files, new FileComparator(this));
	}

	private void listDirectory(String path) {
		try {
			pathView.setText("当前路径: " + path);
			File dir = new File(path);
			// listFiles returns null for an unreadable path, which makes the sort throw; the catch
			// then shows a toast and keeps the previous listing.
			File[] files = dir.listFiles();
			sortFiles(files);
			File[] shownFiles = files;
			if(!path.equals(rootPath)){
				shownFiles = new File[files.length + 1];
				System.arraycopy(files, 0, shownFiles, 1, files.length);
				// Row 0 is the parent directory, for example /sdcard when showing /sdcard/DCIM,
				// and back navigation relies on that slot.
				shownFiles[0] = new File(dir.getParent());
			}
			currentFiles = shownFiles;
			// atRoot is true only when no parent row was prepended.
			ListAdapter adapter = new FileListAdapter(this,	this, shownFiles, (files.length == shownFiles.length));
			setListAdapter(adapter);	
		} catch (Exception e) {
			e.printStackTrace();
			showToast("打开目录失败！");
		}
	}
	
	protected void bindListeners() {
		okButton.setOnClickListener(new CloseFileExplorerListener(this));
		cancelButton.setOnClickListener(new ClearAndCloseListener(this));
	}
	
	protected void showToast(String message){
		Toast.makeText(this, message, 2000).show();
	}

	@Override
	public void finish() {
		//return selected files
        String[] result = selectedPaths.toArray(new String[selectedPaths.size()]);
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putStringArray("data", result);
        resultIntent.putExtras(bundle);
        setResult(RESULT_OK, resultIntent);
        super.finish();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug("FileExplorerActivity", "onCreate~");
		setContentView(R.layout.file_explorer_layout);
		pathView = (TextView) findViewById(R.id.tw_path);
		okButton = (Button) findViewById(R.id.okButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);
		getListView().setCacheColorHint(0);

		bindListeners();
		listDirectory(rootPath);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FileListAdapter adapter = (FileListAdapter) getListAdapter();
			// At the root the selection is emptied before the default back handling closes the
			// activity, so an empty array is returned.
			if (adapter == null || adapter.isAtRoot()) {
				selectedPaths.clear();
			} else {
				listDirectory(currentFiles[0].getAbsolutePath());
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Only directories react to a row click; files are picked through their checkboxes.
		File selection = currentFiles[position];
		
		if(selection.isDirectory()){
			if(selection.canRead()){
				listDirectory(selection.getAbsolutePath());
			} else {
				showToast("该目录不可读，请检查权限！");
			}
		}
	}
}
