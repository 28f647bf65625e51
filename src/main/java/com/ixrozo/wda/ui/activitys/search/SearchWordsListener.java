/*
 * A callback that hands a word chosen elsewhere to a search screen, which runs it as a query.
 */
package com.ixrozo.wda.ui.activitys.search;

public interface SearchWordsListener {
    void onSearch(String searchString);
}
