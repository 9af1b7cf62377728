/*
 * Builds one ImageView page for each banner document that has a non-empty preview URL, creating
 * all of them up front in the constructor, and hands them to a ViewPager. Each page carries its
 * Document as the view tag, which getPageTitle reads back, and a tap opens that document through
 * NewsClickListener. Documents without a preview URL are dropped, so page positions can differ
 * from positions in the input list.
 */
package com.talvotor.yxt.pe.activitys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.util.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    /**
     * documents is a raw list whose elements are cast to Document. A null list gives an adapter
     * with zero pages.
     */
    public BannerPagerAdapter(HomeFragment home, Activity mContext, List documents)
    {
        this.home = home;
        views = new ArrayList();
        if (documents != null)
        {
            for(Object object : documents)
            {
                Document doc = (Document)object;
                ImageView imageView = new ImageView(mContext);
                ViewPager.LayoutParams params = new ViewPager.LayoutParams();
                imageView.setLayoutParams(params);
                String url = doc.PreviewImageURL;
                if (url != null && url.length() > 0)
                {
                    ImageLoader loader = ImageLoader.getInstance(mContext);
                    // The bitmap returned right away is shown first, and BannerImageCallback is
                    // handed this image view so the page can be updated when the load completes.
                    Bitmap bitmap = loader.loadBitmapAsync(url, new BannerImageCallback(this, imageView));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    imageView.setTag(doc);
                    views.add(imageView);
                    imageView.setOnClickListener(new NewsClickListener(this, doc));
                }
            }
        }
    }

    private List views;
    final HomeFragment home;


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position past the last page returns null instead of throwing, which covers
        // createBannerView asking for page 0 of an adapter with no pages.
        CharSequence string = null;
        if (position < views.size())
        {
            View view = (View)views.get(position);
            Document doc = (Document)view.getTag();
            string = doc.Title;
        }
        return string;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page view itself is the key object, which is why isViewFromObject compares by
        // identity.
        container.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view stays in the list after it is removed, so the same instance is added again if
        // the page comes back.
        container.removeView((View) views.get(position));
    }


}
