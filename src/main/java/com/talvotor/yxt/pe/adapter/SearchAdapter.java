/*
 * Base for autocomplete-style suggestion lists. Subclasses supply search, the attached filter runs
 * it and swaps the result into items, and each row shows a SearchItem's label.
 */
package com.talvotor.yxt.pe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

import java.util.List;

public abstract class  SearchAdapter  extends BaseAdapter
implements Filterable
{

    /**
     * Must be set before the list asks for its size, because getCount reads it directly; it holds
     * SearchItem objects, since getView casts them to that type.
     */
    protected List items;
    private SearchFilter filter;
    private Context context;

    public SearchAdapter(Context context)
    {
        this.context = context;
    }

    public int getCount()
    {
        return items.size();
    }

    public Filter getFilter()
    {
        // Created once on first request and reused after that.
        if(filter == null)
            filter = new SearchFilter(this);
        return filter;
    }

    public Object getItem(int position)
    {
        return items.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on every call, and the SearchItem is kept as the view's tag.
        View view = li.inflate(R.layout.list_item_search_suggest, null);
        SearchItem item = (SearchItem)items.get(position);
        view.setTag(item);
        ((TextView)view.findViewById(R.id.simple_item_0)).setText(item.label);
        return view;
    }

    public abstract List search(String s);
}
