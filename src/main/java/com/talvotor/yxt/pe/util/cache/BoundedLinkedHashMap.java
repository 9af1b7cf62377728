package com.talvotor.yxt.pe.util.cache;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * This is a special LinkedHashMap whose capacity is limited.<br>
 * It will remove the eldest entry when the size is too big.
 *
 */
class BoundedLinkedHashMap extends LinkedHashMap
{
	final BitmapCache cache;
    
	BoundedLinkedHashMap(BitmapCache cache,int capacity, float loadFactor, boolean accessOrder)
    {
        super(capacity, loadFactor, accessOrder);
        this.cache = cache;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry eldest)
    {
        // The limit is fixed at 15 whatever capacity was passed to the constructor; the eldest
        // (least recently accessed) entry goes first.
        return size() > 15; 
    }

}
