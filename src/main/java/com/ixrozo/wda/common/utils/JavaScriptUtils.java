package com.ixrozo.wda.common.utils;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixrozo.wda.ui.activitys.picture.LookPicturesActivity;

import java.util.ArrayList;

/**
 * JavaScript bridge added to article WebViews as "imagelistner": a tapped picture of the page
 * opens full screen.
 */
public class JavaScriptUtils {

    private final Context mContext;

    public JavaScriptUtils(Context context) {
        mContext = context;
    }

    /**
     * Hooks every img of the loaded page to call imagelistner.openImage(src); run after the page
     * has finished loading.
     */
    public void addImageClickListner(WebView webView) {
        webView.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
                + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){"
                + "window.imagelistner.openImage(this.src);}}})()");
    }

    @JavascriptInterface
    public void openImage(String img) {
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(img);
        LookPicturesActivity.actionStart(mContext, pictures, 0);
    }
}
