/*
 * Abstract base for screens that show content above a paged gallery of image files. onCreate binds
 * the layout's views, creates the ImageLoader and a MediaHandler, calls the subclass's setupViews,
 * and then loadFiles starts LoadDataRunnable on a new thread. When files reach showFiles,
 * non-image names are dropped and message 2 reveals the image area. The loader then gets the list
 * together with a FileInfoForwarder, and addImage adds one ImageView per file to the ViewPager.
 * setCollect and showFiles depend on fields that onCreate sets, so they must run after it.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.activitys.BaseActivity;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.FileInfo;
import com.talvotor.yxt.pe.repository.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class MediaViewerActivity extends BaseActivity {

	protected abstract void setupViews();
	protected abstract Object createData();
	protected abstract void onDataLoaded(Object data);
	
	/**
	 * Created in onCreate; showFiles posts to it, so it has to exist before showFiles is called.
	 */
	protected Handler		handler = null;
	
	// 扩展变量
	private FrameLayout		contentFrame = null;
	ViewPager		viewPager = null;
	private ImageButton		prevButton = null;
	private ImageButton		nextButton = null;
	private RelativeLayout	controlBar = null;
	TextView		collectButton = null;
	
	/**
	 * ImageViews in pager order; the same list is handed to ImagePagerAdapter, so adding here and
	 * notifying updates the pager.
	 */
	private List<ImageView>	views = null;
	private ImageLoader		imageLoader = null;
	private List<FileInfo>	images = null;
	
	Collect			collect = null;
	
	/**
	 * Checked with contains on the file name, not only as a suffix, so a name like "a.jpg.txt"
	 * also counts as an image.
	 */
	private String[] imageExtensions = new String[] {".jpg",".png",".gif",".bmp"};

	/**
	 * 显示图片区域，少于两张图片时隐藏翻页栏
	 */
	public void adjustForPage(int imageCount) {

		if (contentFrame != null) {
			contentFrame.setVisibility(View.VISIBLE);
		}
		
		if (controlBar != null) {

			// One image, for example imageCount 1, hides the page bar; this class never sets it
			// visible again, so a later call with a larger count does not bring it back.
			if (imageCount < 2) {
				controlBar.setVisibility(View.GONE);
			}
		}
	}
	
	
	/**
	 * 添加内容视图
	 */
	protected void addContentView(View view) {

		// Assumes the layout has a LinearLayout media_content; the added view fills it in both
		// directions.
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.media_content);
		contentLayout.addView(view, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 
				LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	
	
	// 关联收藏
	public void setCollect(Collect entity) {

		// Must run after onCreate, which binds collectButton; collect is set first so the listener
		// and the loader thread both see the entity.
		collect = entity;
		collectButton.setOnClickListener(new CollectToggleListener(this));
		new Thread(new LoadCollectRunnable(this)).start();
	}


	/**
	 * 新增一张图片
	 */
	protected void addImage(FileInfo file) {

		// Returns silently until onCreate has bound the frame and the pager.
		if (contentFrame == null 
				|| viewPager == null) {
			return;
		}
		
		android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup
				.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
						ViewGroup.LayoutParams.MATCH_PARENT);
		
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(params);
		
		imageView.setImageDrawable(file.drawable);
		// The drawable now sits on the ImageView, and the FileInfo no longer keeps a reference to
		// it.
		file.drawable = null;
		imageView.setOnClickListener(new ImageClickListener(this, file));
		
		views.add(imageView);
		
		// The first image creates the adapter over views; later images only notify it, because it
		// already shares the same list.
		if (viewPager.getAdapter() == null) {
			viewPager.setAdapter(new ImagePagerAdapter(this, views));
		} else {
			viewPager.getAdapter().notifyDataSetChanged();
		}
	}
	
	
	/**
	 * 显示图片
	 */
	public void showFiles(List<FileInfo> files) {

		// An empty result means nothing is posted and nothing is loaded.
		images = filterImages(files);		// 只保留图片文件
		if (images != null && images.size() > 0) {

			// imageLoader is set in onCreate, so a call before that does nothing.
			if (imageLoader != null) {
				// 2: 显示图片区域
				Message message = handler.obtainMessage(2,
						images.size(), 0);
				// Posting through the handler runs adjustForPage on the handler's thread,
				// whichever thread calls showFiles.
				handler.sendMessage(message);

				imageLoader.loadDrawables(images, new FileInfoForwarder(this));
			}
		}
	}
	
	
	/**
	 * 过滤结果
	 */
	public List<FileInfo> filterImages(List<FileInfo> originalFiles) {

		// Always returns a list; null input gives an empty one.
		List<FileInfo> files = new ArrayList<FileInfo>();
		
		if (originalFiles == null) {
			return files;
		}
		
		// Walks the input from last to first, so matches come out reversed: [a.jpg, b.txt, c.png]
		// gives [c.png, a.jpg].
		for (int fileIndex = originalFiles.size(); fileIndex > 0; fileIndex--) {
			
			for (int extIndex = imageExtensions.length; extIndex > 0; extIndex--) {
				
				FileInfo file = originalFiles.get(fileIndex - 1);
				if (file.FileName.contains(imageExtensions[extIndex - 1])) {
					// Matched files are changed in place: the caller's own objects get height 200
					// and width 0.
					file.height = 200;
					file.width = 0;
					files.add(file);
					// Stops at the first matching extension, so a file is added once even if its
					// name holds two extensions.
					break;
				}
			}
		}
		
		return files;
	}
	
	
	/**
	 * 显示模块名称
	 */
	protected void setTitle(String title) {

		// Expects a TextView media_title in the layout that onCreate sets.
		TextView titleText = (TextView) findViewById(R.id.media_title);
		titleText.setText(title);
	}

	
	// 加载文件数据
	protected void loadFiles() {

		// Runs LoadDataRunnable off the main thread; onCreate calls this after setupViews.
		new Thread(new LoadDataRunnable(this)).start();
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// 显示内容
		setContentView(R.layout.activity_mediaviewer);
		getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 显示控件
        contentFrame = (FrameLayout) findViewById(R.id.main_content_frame);
		viewPager = (ViewPager) findViewById(R.id.image_view_pager);
		controlBar = (RelativeLayout) findViewById(R.id.image_view_control_bar);
		prevButton = (ImageButton) findViewById(R.id.image_prev_button);
		nextButton = (ImageButton) findViewById(R.id.image_next_button);
		collectButton = (TextView) findViewById(R.id.collect_button);
		
		// 初始变量
		views = new ArrayList<ImageView>();
		// The loader and the handler are created before setupViews and loadFiles, because
		// showFiles relies on both.
		imageLoader = ImageLoader.create(this);
		handler = new MediaHandler(this);
		
		// 创建控件关联
		findViewById(R.id.navi_bar_back_button).setOnClickListener(
				new MediaCloseClickListener(this));
		
		// 初始化控件
		this.setupViews();
		
		// 加载数据
		this.loadFiles();
		
		// The page buttons are wired only after setupViews and loadFiles have been called.
		prevButton.setOnClickListener(new PreviousPageListener(this));
		nextButton.setOnClickListener(new NextPageListener(this));
	}

}
