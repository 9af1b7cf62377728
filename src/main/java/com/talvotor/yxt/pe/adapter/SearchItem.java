/*
 * One suggestion: the label that is shown and returned as text, plus a key and a value carried for
 * the caller.
 */
package com.talvotor.yxt.pe.adapter;

public class SearchItem {

    public String key;
    public String label;
    final SearchAdapter owner;
    public Object value;

    public SearchItem(SearchAdapter owner, String key, String label, Object value)
    {
        this.owner = owner;
        this.key = key;
        this.label = label;
        this.value = value;
    }
}
