/*
 * Shows one image full screen, without a title bar. The FileInfo passed in the intent is wrapped
 * in a one-item list and handed to the image loader, and a touch listener is attached to the view.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.repository.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageShowActivity extends BaseActivity {

	ImageView imageView = null;

	private FileInfo fileInfo = null;
	private ImageLoader imageLoader = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grid_image_show);
		imageView = (ImageView) findViewById(R.id.image_show);
		imageLoader = ImageLoader.create(this);
		imageView.setOnTouchListener(new ImageTouchListener(this, imageView));
		fileInfo = (FileInfo) getIntent().getSerializableExtra("fileinfo");
		// Width and height are zeroed on the received FileInfo before it goes to the loader.
		fileInfo.width = 0;
		fileInfo.height = 0;
		final List<FileInfo> infos = new ArrayList<FileInfo>();
		infos.add(fileInfo);
		imageLoader.loadDrawables(infos, new ImageFileCallback(this));

	}

}
