/*
 * Binds each photography item to a row that can be expanded and collapsed. Image, name and a down
 * arrow are set at bind time, and the item's HTML service text is rewritten once per bind. Tapping
 * the row shows or hides a WebView, swaps the arrow and loads the HTML only when the row opens.
 */
package com.ixrozo.wda.adapter;

import android.view.View;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.common.widget.recycler.ViewHolder;
import com.ixrozo.wda.model.api.me.PhotographyRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

public class PhotographyAdapter extends BaseQuickAdapter<PhotographyRspModel, ViewHolder> {

    public PhotographyAdapter(int layoutResId, List<PhotographyRspModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final ViewHolder holder, PhotographyRspModel item) {
        holder.setImageByUrl(R.id.iv_scenic_img, item.image)
                .setText(R.id.tv_scenic_name, item.name)
                .setBackgroundRes(R.id.img_arrows_status, R.drawable.ic_white_down_arrows);
        final WebView webView = holder.getView(R.id.web_view);
        // Hidden on every bind so a recycled row always starts collapsed, which matches the down
        // arrow set above.
        webView.setVisibility(View.GONE);

        // Each "<img" gets an inline style so images shrink to the row width, and the literal
        // "width=530" becomes "width=340". For example, "<img src=a>" becomes "<img
        // style='max-width:100%;height:auto;' src=a>". serveInfo must not be null.
        final String htmlData = item.serveInfo
                .replace("<img", "<img style='max-width:100%;height:auto;'")
                .replace("width=530", "width=340");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WebView's own visibility is the open or closed state, so no separate flag
                // has to be kept in step with it.
                if (webView.getVisibility() == View.GONE) {
                    webView.setVisibility(View.VISIBLE);
                    holder.setBackgroundRes(R.id.img_arrows_status, R.drawable.ic_white_up_arrows);
                    // The HTML is reloaded on every expansion, not only the first.
                    webView.loadData(htmlData, "text/html; charset=UTF-8", null);
                } else {
                    webView.setVisibility(View.GONE);
                    holder.setBackgroundRes(R.id.img_arrows_status, R.drawable.ic_white_down_arrows);
                }
            }
        });

    }
}
