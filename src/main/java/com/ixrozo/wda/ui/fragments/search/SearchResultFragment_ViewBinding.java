/*
 * Assigns the RecyclerView and MultipleStatusView fields of SearchResultFragment from the views
 * with ids content_view and multiple_status_view under the root. unbind nulls both fields, and a
 * second call throws because target is already null.
 */
package com.ixrozo.wda.ui.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrozo.wda.common.widget.MultipleStatusView;
import com.ixrozo.wda.ui.R;

public class SearchResultFragment_ViewBinding<T extends SearchResultFragment> implements Unbinder {
    /**
     * Kept until unbind; null afterwards marks the bindings as cleared.
     */
    protected T target;
    

    public SearchResultFragment_ViewBinding(T target, View source) {
        this.target=target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mMultipleStatusView=Utils.findRequiredViewAsType(source, R.id.multiple_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);

    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }

            target.mRecyclerView = null;

        target.mMultipleStatusView = null;


        this.target = null;
    }

}
