/*
 * Pager adapter whose items are ready-made View objects. Each page is added to the container when
 * instantiated and removed when destroyed, and the view itself serves as the page key.
 */
package com.talvotor.yxt.pe.activitys.home;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class ImagePagerAdapter extends android.support.v4.view.PagerAdapter
{
    public ImagePagerAdapter(MediaViewerActivity activity, List data)
    {
        super();
        this.activity = activity;
        // A null list gives an empty pager with a count of zero.
        items = data == null ? ((List) (new ArrayList())) : data;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        container.addView((View)items.get(position), 0);
        return items.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)items.get(position));
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // The identity check works because instantiateItem returns the same view it added.
        return view == object;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    final MediaViewerActivity activity;
    private List items;
}
