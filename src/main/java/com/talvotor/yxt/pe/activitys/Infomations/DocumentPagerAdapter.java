/*
 * Supplies a ViewPager with one image page per document that has a preview image URL. The
 * constructor builds all views up front: each is tagged with its Document, opens that document on
 * tap and is filled asynchronously by the image loader. After that, the pager only attaches and
 * detaches these prebuilt views by position.
 */
package com.talvotor.yxt.pe.activitys.Infomations;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.talvotor.yxt.pe.beans.Document;
import com.talvotor.yxt.pe.util.cache.ImageLoader;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DocumentPagerAdapter extends PagerAdapter {
    /**
     * Prebuilt page views in page order. The pager position indexes this list, which can differ
     * from the index in the source data because some documents are skipped.
     */
    private List views = new ArrayList();
    final InfomationListFragment fragment;

    public DocumentPagerAdapter(InfomationListFragment fragment,
        Activity activity, List data) {
        this.fragment = fragment;
        if (data != null) {
            Iterator iterator = data.iterator();
            while (iterator.hasNext()) {
                Document document = (Document) iterator.next();
                ImageView imageView = new ImageView(activity);
                imageView.setLayoutParams(new ViewPager.LayoutParams());
                String url = document.PreviewImageURL;
                // Documents with a null or empty preview URL get no page, so five documents with
                // one missing URL yield four pages.
                if (url != null && url.length() > 0) {
                    // The bitmap returned at once is shown now, and the listener sets the loaded
                    // bitmap on the same view when the loader calls back.
                    Bitmap bitmap = ImageLoader.getInstance(activity)
                        .loadBitmapAsync(url,
                            new DocumentImageLoadListener(this, imageView));

                    imageView.setScaleType(ScaleType.CENTER_CROP);
                    imageView.setImageBitmap(bitmap);
                    // getPageTitle reads this tag to find the title for a position.
                    imageView.setTag(document);
                    views.add(imageView);
                    imageView
                        .setOnClickListener(new DocumentClickListener(this,
                            document));
                }
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view itself serves as the page key, which is why isViewFromObject compares by
        // identity.
        container.addView((View) views.get(position), 0);
        return views.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) views.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= views.size()) {
            return null;
        } else {
            Document document = (Document) ((View) views.get(position))
                .getTag();
            return document.Title;
        }
    }
}
