/*
 * Starts one of three picking screens and turns their results into file paths. Each start method
 * launches with its own request code, and the caller passes that code and the returned Intent to
 * parsePickResult. That method reads a gallery content URI, the explorer's "data" array or the
 * camera activity's "FILE_PATH" extra. iconForFile maps a name to a drawable and is also used by
 * the explorer's rows.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.util.camera.SystemPictureActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FilePicker {

    /**
     * Request codes that the caller's onActivityResult gets back and forwards to parsePickResult.
     */
    public static final int CAMERA_PICKER = 1017;
    public static final int SYSTEM_PICKER = 1018;
    public static final int FILE_EXPLORER = 1019;
    
    
	public static int iconForFile(String filename)
    {
    	// A null name yields -1 instead of a drawable.
    	if (filename == null) {
    		return -1;
    	}
    	
    	File file = new File(filename);
        // Only a name that resolves to an existing directory gets the folder icon; everything else
        // is matched by extension.
        if (file.exists()) {
            if (file.isDirectory()) {
                return R.drawable.folder_closed;
            }
        }
    	
        // The extension is everything after the last dot, lowercased with Locale.ROOT so the
        // device locale cannot change the letters. "Photo.JPG" gives "jpg" and the picture icon,
        // while "README" has no dot, so the whole lowercased name is tested and falls through to
        // blank_file.
        String ext = filename.substring(filename.lastIndexOf(".") + 1);
        ext = ext.toLowerCase(Locale.ROOT);
        int resId = R.drawable.blank_file;

        if (ext.equals("m4a") || ext.equals("mp3") || ext.equals("mid") || ext.equals("xmf")
            || ext.equals("ogg") || ext.equals("wav")) {
            resId = R.drawable.sound_file;
        } else if (ext.equals("3gp") || ext.equals("mp4")) {
            resId = R.drawable.video_file;
        } else if (ext.equals("jpg") || ext.equals("jpeg") || ext.equals("bmp")) {
            resId = R.drawable.pic_file;
        } else if (ext.equals("gif")) {
            resId = R.drawable.gif_file;
        } else if (ext.equals("aac")) {
        	resId = R.drawable.audio;
        } else if (ext.equals("amr")) {
        	resId = R.drawable.armful_file;
        } else if (ext.equals("avi")) {
        	resId = R.drawable.avi_file;
        } else if (ext.equals("png")) {
        	resId = R.drawable.png_file;
        } else if (ext.equals("apk")) {
        	resId = R.drawable.apk_file;
        } else if (ext.equals("ppt")) {
        	resId = R.drawable.ppt_file;
        } else if (ext.equals("xls")) {
        	resId = R.drawable.xls_file;
        } else if (ext.equals("doc")) {
        	resId = R.drawable.doc_file;
        } else if (ext.equals("pdf")) {
        	resId = R.drawable.pdf_file;
        } else if (ext.equals("txt")) {
        	resId = R.drawable.txt_file;
        } else if (ext.equals("rar")) {
        	resId = R.drawable.rar_file;
        } else if (ext.equals("zip")) {
        	resId = R.drawable.zip_file;
        } else if (ext.equals("rtf")) {
        	resId = R.drawable.rft_file;
        }
        
        return resId;
    }
	
	/**
	 * Any exception, such as a null Intent from a cancelled picker, is printed, and whatever was
	 * collected is returned; an unknown request code gives an empty list.
	 */
	public static List parsePickResult(Activity activity, int requestCode, Intent data){
		List pickList = new ArrayList();
		try {
			switch (requestCode) {
			case SYSTEM_PICKER:
				Uri uri = data.getData();
				ContentResolver cr = activity.getContentResolver();
				// The cursor is closed by try-with-resources, and the first row's DATA column
				// holds the image's file path.
				try (Cursor cursor = cr.query(uri, null, null, null, null)) {
			        cursor.moveToFirst();
			        String url = cursor.getString(cursor.getColumnIndexOrThrow(
			                MediaStore.Images.Media.DATA));
					pickList.add(url);
				}
				break;
			case FILE_EXPLORER:
				Bundle bundle = data.getExtras();
				String[] files = bundle.getStringArray("data");
				for (String ele : files) {
					pickList.add(ele);
				}
				break;
			case CAMERA_PICKER:
				Bundle photo = data.getExtras();
				pickList.add(photo.getString("FILE_PATH"));
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pickList;
	}
	
	/**
	 * Opens SystemPictureActivity, which launches the camera itself and returns the saved path.
	 */
	public static void startCamera(Activity activity) {
		try {
			Intent cameraIntent = new Intent();
			cameraIntent.setClass(activity, SystemPictureActivity.class);
			activity.startActivityForResult(cameraIntent, FilePicker.CAMERA_PICKER);
		} catch (ActivityNotFoundException e) {
	    	Toast.makeText(activity, "没有找到相机相关应用程序", Toast.LENGTH_LONG).show();
	    }
	}
	
	public static void startGalleryPicker(Activity activity) {
		try {
			Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			activity.startActivityForResult(photoPickerIntent, FilePicker.SYSTEM_PICKER);
		} catch (ActivityNotFoundException e) {
	    	Toast.makeText(activity, "没有找到图库相关应用程序", Toast.LENGTH_LONG).show();
	    }
	}
	
	public static void startFileExplorer(Activity activity){
		Intent explorer = new Intent();
        explorer.setClass(activity, FileExplorerActivity.class);
        activity.startActivityForResult(explorer, FilePicker.FILE_EXPLORER);
	}
	
}
