/*
 * Keeps the activity's selectedPaths in step with one file's checkbox. Ticking adds the path
 * unless the file is larger than 3 MiB (3,145,728 bytes), in which case the tick is undone with a
 * toast, and unticking removes the path.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import java.io.File;

public class FileCheckListener implements View.OnClickListener {
	final FileExplorerActivity activity;
	File file = null;
	public FileCheckListener(FileExplorerActivity activity, File file){
		super();
		this.activity = activity;
		this.file = file;
	}	
	@Override
	public void onClick(View v) {
		if(((CheckBox) v).isChecked()){
			if(this.file.length() > 3 * 1024 * 1024){//3M文件大小限制
				((CheckBox) v).setChecked(false);
				Toast.makeText(activity, "单个文件大小不能超过3M", 2000).show();
			} else {
				activity.selectedPaths.add(this.file.getPath());
			}
		} else {
			activity.selectedPaths.remove(this.file.getPath());
		}
	}
}
