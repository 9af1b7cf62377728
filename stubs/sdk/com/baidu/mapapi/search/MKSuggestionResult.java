// Stand-in for the Baidu map SDK's MKSuggestionResult: the result of a suggestion search. The
// stand-in MKSearch never produces one; the app only reads its (here empty) list.
package com.baidu.mapapi.search;

import java.util.ArrayList;
import java.util.List;

public class MKSuggestionResult {
    private final List<Object> suggestions = new ArrayList<Object>();

    public List<Object> getAllSuggestions() {
        return suggestions;
    }
}
