/*
 * Abstract banner source: a page count, a view per position, and an overridable description.
 */
package com.ixrozo.wda.common.widget.banner;

import android.view.View;

public abstract class BannerAdapter {
    public abstract int getCount ();


    public abstract View getView (int position, View convertView);

    public String getBannerDesc(int position){
        return "";
    }
}
