/*
 * Captures one photo through the system camera and returns its saved path to the caller. onCreate
 * starts the camera writing into a fixed temporary file, and onActivityResult decodes that file
 * for the preview and opens a naming dialog. The dialog's save button sets pendingFileName and
 * calls savePicture, which moves the file to the chosen name, re-encodes it and finishes with the
 * path in a "FILE_PATH" extra. The decoded bitmap is shared by preview and save and is recycled in
 * onDestroy.
 */
package com.talvotor.yxt.pe.util.camera;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SystemPictureActivity extends Activity {

	/**
	 * Pictures live in a "YXT" folder at the external storage root, and every capture first lands
	 * in the same temp.jpg, which the next capture overwrites.
	 */
	private static String storageDir = Environment.getExternalStorageDirectory().getPath() + "/" + "YXT";
	private static String tempPicturePath = storageDir + "/temp.jpg";
	private Bitmap bitmap = null;
	/**
	 * Set by SaveClickListener just before savePicture; while it is null, savePicture does
	 * nothing.
	 */
	String pendingFileName = null;
	private ImageView imageView = null;
	private String suggestedName = "";
	
	/**
	 * 准备本地存储目录
	 */
	private void prepareStorageDir(){
		//判读手机是否插入SD卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            File path = new File(storageDir);
            //目录不存在则创建
            if (!path.exists())
            {
            	path.mkdir();
            }
        }
        else
        {
			new AlertDialog.Builder(this)
					.setMessage("检测到手机没有存储卡！请插入手机存储卡再开启本应用。")
					.setPositiveButton("确定", new FinishActivityListener(this))
					.show();
        }
	}
	
	private void showFileNameDialog(){
		final Dialog fileNameDialog = new Dialog(this);
		fileNameDialog.setCancelable(true);
		fileNameDialog.setCanceledOnTouchOutside(true);
		fileNameDialog.setTitle("文件名称");
		
		View fileNameView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.input_filename_dialog, null);
		final EditText fileNameEdit = (EditText) fileNameView.findViewById(R.id.fileNameEdit);
		Button saveButton = (Button) fileNameView.findViewById(R.id.saveButton);
		// 24-hour clock, for example 240105203015.
		String timeStamp = new SimpleDateFormat("yyMMddHHmmss", Locale.getDefault()).format(new Date());
		// A null or empty suggestion leaves just the timestamp; with the suggestion "report" the
		// field reads "report-" followed by the timestamp.
		if(suggestedName != null && suggestedName.length() > 0)
			fileNameEdit.setText(suggestedName + "-" + timeStamp);
		else
			fileNameEdit.setText(timeStamp);
		saveButton.setOnClickListener(new SaveClickListener(this,fileNameEdit,fileNameDialog));
		Button cancelButton = (Button) fileNameView.findViewById(R.id.cancelButton);
        cancelButton.setOnClickListener(new DismissClickListener(this,fileNameDialog));
		
		fileNameDialog.setContentView(fileNameView);
		
		Display display = getWindowManager().getDefaultDisplay();
		Window window = fileNameDialog.getWindow();
		WindowManager.LayoutParams p = window.getAttributes();//获取对话框当前的参数
		// The dialog takes two thirds of the screen width, for example 720 px on a 1080 px
		// display.
		p.width = display.getWidth() * 2 / 3;
		
		fileNameDialog.show();
	}
	
	/**
	 * 保存最新拍摄图片并将图片文件路径返回到主窗口
	 */
	final void savePicture(){
		try {
			 if(pendingFileName != null){
				File tempPicture = new File(tempPicturePath);
				File originPicture = new File(storageDir + "/" + pendingFileName);
				// Moves the camera file to the chosen name, for example temp.jpg becomes
				// YXT/report.jpg, before that file is rewritten below.
				tempPicture.renameTo(originPicture);
				// Writes the decoded bitmap again as JPEG at quality 60; this rewrite, not the
				// camera file, becomes the saved picture. A photo that could not be decoded is kept
				// as the camera wrote it.
				if (bitmap != null) {
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(originPicture)); 
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bos); 
						bos.flush(); 
					} finally {
						bos.close(); 
					}
				}
				Intent intent = new Intent(); 
				Bundle bundle = new Bundle(); 
				// FilePicker.parsePickResult reads this key for CAMERA_PICKER results.
				bundle.putString("FILE_PATH", originPicture.getPath()); 
				intent.putExtras(bundle); 
				this.setResult(RESULT_OK, intent); 
				finish();
			 }
		} catch (Exception e) {
			// On failure the activity stays open with no result set, while SaveClickListener still
			// dismisses the dialog.
			e.printStackTrace();
			Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Request code 0 is the camera request from onCreate. Any other outcome closes the
		// activity.
		if(requestCode == 0 && resultCode == RESULT_OK){
			prepareStorageDir();
			try {
				// decodeFile returns null when the file cannot be decoded, which leaves the
				// preview empty and skips the JPEG rewrite in savePicture.
				bitmap = BitmapFactory.decodeFile(tempPicturePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
			imageView.setImageBitmap(bitmap);
			showFileNameDialog();
			super.onActivityResult(requestCode, resultCode, data);
		}
		else
			finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The camera writes its full image to tempPicturePath, and onActivityResult waits for
		// request code 0.
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile (new File(tempPicturePath)));
		startActivityForResult(cameraIntent, 0);
		setContentView(R.layout.file_name_dialog);
		super.onCreate(savedInstanceState);
		// May be null when the caller gives no "fileName" extra; showFileNameDialog handles that
		// case.
		suggestedName = getIntent().getStringExtra("fileName");
		this.imageView = (ImageView) findViewById(R.id.imageView);
	}
	
	@Override
	 protected void onDestroy() {
	  // Frees the bitmap's pixels now instead of waiting for garbage collection.
	  if (bitmap != null) {
		  bitmap.recycle();
		  bitmap = null;
	  }
	  System.gc();
	  super.onDestroy();
	 }
}
