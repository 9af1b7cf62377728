package com.talvotor.yxt.pe.activitys;

import android.graphics.Bitmap;

import com.talvotor.yxt.pe.util.cache.BitmapCallback;

/**
 * Receives an avatar loaded in the background and shows it as a circle in the profile header.
 */
class AvatarLoadListener implements BitmapCallback {
    final ProfileFragment fragment;
    
    AvatarLoadListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onBitmapLoaded(String url, Bitmap bitmap) {
        // Skips null bitmaps, a missing view, and a detached fragment or finishing activity, so a late load never draws
        // on a closing screen.
        if (bitmap != null
                && fragment.avatarView != null
                && fragment.getActivity() != null
                && !fragment.getActivity().isFinishing()) {
            fragment.avatarView.setImageBitmap(fragment.makeCircular(bitmap));
        }
    }
  
}
