/*
 * Builds the profile tab and keeps its header in step with the stored user. onCreateView finds the
 * rows and gives each its own click listener; onResume and a successful return for request 701
 * both call refreshUser, which picks a display name and starts the avatar load. Avatars are
 * cropped to a circle by makeCircular, used both for a bitmap returned at once and by
 * AvatarLoadListener when a load completes.
 */
package com.talvotor.yxt.pe.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.beans.User;
import com.talvotor.yxt.pe.UserSession;
import com.talvotor.yxt.pe.util.cache.ImageLoader;

/**
 * Profile tab: shows the logged-in user's name and avatar, and links to login, settings, update
 * check, feedback and about screens.
 */
public class ProfileFragment extends ProgressFragment {
	// Ui Component
	private LinearLayout loginLayout = null;
	private LinearLayout settingLayout = null;
	private LinearLayout checkUpdateLayout = null;
	private LinearLayout opinionLayout = null;
	private LinearLayout aboutLayout = null;
	/**
	 * Package-visible so AvatarLoadListener can set the loaded avatar.
	 */
	ImageView avatarView = null;
	private TextView nameView = null;
	
	private void refreshUser() {
	    User user = UserSession.getUserInfo(getActivity());
	    if (user != null) {
	        // The name falls back from NickName to FullName to LoginName; if all three are null,
	        // null is passed to setText.
	        String name = null;
	        if (user.NickName != null) {
	            name = user.NickName;
	        } else if (user.FullName != null){
	            name = user.FullName;
	        } else if (user.LoginName != null) {
	            name = user.LoginName;
	        }
	        
	        nameView.setText(name);
	        
	        // A missing or empty image URL leaves the current avatar as it is.
	        if (user.ImageUrl != null && user.ImageUrl.length() > 0) {
	            this.loadAvatar(user.ImageUrl);
	        }
	        
	    } else {
	        nameView.setText(getString(R.string.profile_not_logged_in));
	    }
	}
	
	private void loadAvatar(String url) {
	    if (url != null && url.length() > 0) {
	        ImageLoader imageLoader = ImageLoader.getInstance(getActivity());
	        // A bitmap returned here is shown at once; AvatarLoadListener handles a bitmap
	        // delivered later.
	        Bitmap bitmap = imageLoader.loadBitmapAsync(url, new AvatarLoadListener(this));
	        if (bitmap != null) {
	            avatarView.setImageBitmap(makeCircular(bitmap));
	        }
	    }
	}
	
	/**
	 * Crops the centered square of the bitmap and masks it to a circle, returning null for null
	 * input. For 100x160: size 100, r 50, p 30, source rows 30 to 130 drawn into 0 to 100.
	 */
	public Bitmap makeCircular(Bitmap bitmap) {
	    Bitmap result = null;
	    if (bitmap != null) {
	        int w = bitmap.getWidth();
	        int h = bitmap.getHeight();
	        int size = w > h ? h : w;
	        Rect src;
	        Rect dst;
	        float r = 0;
	        if (w <= h) {
	            // Integer division: an odd side such as 101 gives radius 50, and an odd difference
	            // leaves the source one pixel longer than the destination, so it is scaled
	            // slightly.
	            r = w / 2;
	            int p = (h - w) / 2;
	            src = new Rect(0, p, w, h - p);
	            dst = new Rect(0, 0, w, w);
	        } else {
	            r = h / 2;
	            int p = (w - h) / 2;
	            src = new Rect(p, 0, w - p, h);
	            dst = new Rect(0, 0, h, h);
	        }
	        
	        result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);//创建一个新的和src长度宽度一样的位图  
	        Canvas canvas = new Canvas(result);  
	          
	        final Paint paint = new Paint();
	        RectF rectF = new RectF(dst);  
	        
	        paint.setAntiAlias(true);//设置画笔无锯齿  
	        
	        // Clears the new bitmap to fully transparent, so the area outside the circle stays
	        // see-through.
	        canvas.drawARGB(0, 0, 0, 0); //填充整个Canvas  
	        paint.setColor(0xff424242);  
	          
	        // With the radius at half the side, the rounded rectangle is a filled circle that
	        // serves as the mask.
	        canvas.drawRoundRect(rectF, r, r, paint);//画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是x轴y轴方向上的圆角半径。
	          
	        // SRC_IN keeps the photo's pixels only where the circle was drawn.
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));//设置两张图片相交时的模式
	        canvas.drawBitmap(bitmap, src, dst, paint);
	    }
	    
        return result;
	}
	
	@Override
	public void onActivityResult (int requestCode, int resultCode, Intent data) {
	    // 701 is the code LoginClickListener uses for both the login and the user-info screen.
	    if (requestCode == 701
	            && resultCode == Activity.RESULT_OK) {
	        this.refreshUser();
	    }
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_more, container, false);

		loginLayout = (LinearLayout) view.findViewById(R.id.profile_login);
		settingLayout = (LinearLayout) view.findViewById(R.id.profile_setting);
		checkUpdateLayout = (LinearLayout) view.findViewById(R.id.profile_clear_cache);
		opinionLayout = (LinearLayout) view.findViewById(R.id.profile_opinion);
		aboutLayout = (LinearLayout) view.findViewById(R.id.profile_about);
		avatarView = (ImageView) view.findViewById(R.id.profile_user_avatar);
		nameView = (TextView) view.findViewById(R.id.profile_user_name);

		loginLayout.setOnClickListener(new LoginClickListener(this));
		settingLayout.setOnClickListener(new SettingClickListener(this));
		checkUpdateLayout.setOnClickListener(new CheckUpdateClickListener(this));
		opinionLayout.setOnClickListener(new OpinionClickListener(this));
		aboutLayout.setOnClickListener(new AboutClickListener(this));
		return view;
	}
    
    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made in other screens appear when the fragment comes
        // back.
        this.refreshUser();
    }
}
