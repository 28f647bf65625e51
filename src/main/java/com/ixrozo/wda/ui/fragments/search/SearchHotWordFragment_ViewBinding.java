/*
 * Assigns the three view fields of SearchHotWordFragment from the views with matching ids under
 * the given root, and nulls them again on unbind. findRequiredViewAsType fails when an id is
 * absent or of another type, and its message names the field. unbind works once; a second call
 * throws because target is already null.
 */
package com.ixrozo.wda.ui.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.FlowLayout;
import com.ixrozo.wda.ui.R;

public class SearchHotWordFragment_ViewBinding<T extends SearchHotWordFragment> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;
    

    public SearchHotWordFragment_ViewBinding(T target, View source) {
        this.target=target;

        target.mClearSearchHistory = Utils.findRequiredViewAsType(source, R.id.txt_clear_search_history, "field 'mClearSearchHistory'", TextView.class);
        target.mRecycler=Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecycler'", RecyclerView.class);
        target.mFlowLayout=Utils.findRequiredViewAsType(source, R.id.hot_words, "field 'mFlowLayout'", FlowLayout.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

            target.mClearSearchHistory = null;

        target.mRecycler = null;

        target.mFlowLayout = null;

        this.target = null;
    }

}
