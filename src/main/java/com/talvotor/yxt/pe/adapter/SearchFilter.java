/*
 * Runs an adapter's search on the filter worker thread and publishes the resulting list back into
 * the adapter on the UI thread.
 */
package com.talvotor.yxt.pe.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class SearchFilter extends Filter {

    final SearchAdapter adapter;

    SearchFilter(SearchAdapter adapter)
    {
        super();
        this.adapter = adapter;
    }

    public CharSequence convertResultToString(Object resultValue)
    {
        // Choosing a suggestion yields its label text.
        return super.convertResultToString(((SearchItem)resultValue).label);
    }

    protected FilterResults performFiltering(CharSequence constraint)
    {
        FilterResults results = new FilterResults();
        // A null constraint gives an empty list instead of calling search.
        if(constraint != null)
        {
            List list = adapter.search(constraint.toString());
            results.values = list;
            results.count = list.size();
        } else
        {
            results.values = new ArrayList();
            results.count = 0;
        }
        return results;
    }

    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        adapter.items = (List)results.values;
        // An empty result invalidates the list; otherwise the list is redrawn with the new items.
        if(results.count > 0)
            adapter.notifyDataSetChanged();
        else
            adapter.notifyDataSetInvalidated();
    }
}
