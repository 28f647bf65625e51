/*
 * Shows a picker of recent photos or videos and hands the chosen paths to a static listener. The
 * selection limit and media type come in as intent extras set by actionStart. initData passes both
 * to the selector view, which reports each change back through onSelectedCountChanged. With a
 * limit of one, the first pick is returned at once; otherwise tapping the hint returns every
 * selected path. setListener must be called before picks are made, because one listener is shared
 * by all instances.
 */
package com.ixrozo.wda.ui.activitys.media;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.widget.MediaSelectorView;
import com.ixrozo.wda.ui.R;

import java.util.Arrays;

public class MediaSelectorActivity extends BaseActivity implements MediaSelectorView.SelectedChangeListener,
        View.OnClickListener {
    /**
     * Intent extra key for the selection limit. initData reads it back with a default of 0.
     */
    private static String MaxCount = "maxImageCount";
    private static String MediaType = "mediaType";
    /**
     * Static, so every instance shares it. While it is null, neither onClick nor
     * onSelectedCountChanged delivers a result or closes the screen.
     */
    private static onSelectedListener mListener;
    MediaSelectorView mMediaSelectorView;
    TextView mSelectorHint;
    /**
     * Selection limit taken from the intent and kept so onSelectedCountChanged can detect
     * single-pick mode.
     */
    private int mMaxCount;

    /**
     * 启动
     *
     * @param context 上下文
     */
    public static void actionStart(Context context, int maxImageCount, int mediaType) {
        Intent intent = new Intent(context, MediaSelectorActivity.class);
        intent.putExtra(MaxCount, maxImageCount);
        intent.putExtra(MediaType, mediaType);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mSelectorHint.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing extra reads as 0. A mediaType of 1 selects the photo title, and any other
        // value, 0 included, selects the video title.
        int maxImageCount = mMaxCount = getIntent().getIntExtra(MaxCount, 0);
        int mediaType = getIntent().getIntExtra(MediaType, 0);
        if (mediaType == 1) {
            mToolbarTitle.setText("最近照片");
        } else {
            mToolbarTitle.setText("最近视频");
        }
        // With a limit of one there is no multi-select confirm, so the count hint is hidden; the
        // pick itself is returned (onSelectedCountChanged).
        if (maxImageCount == 1) {
            mSelectorHint.setVisibility(View.GONE);
        }
        // The selector view loads media through the support loader manager and calls this activity
        // back on each selection change, so the hint view must already be bound.
        mMediaSelectorView.setUp(getSupportLoaderManager(), maxImageCount, mediaType, this);
    }

    public interface onSelectedListener {
        void onSelectedMedias(String[] paths);

        void onSelectedMedia(String path);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.txt_selector_hint) {
            // 选中图片/视频后的回调
            Log.d("SelectedCountChanged->", "已选中" + Arrays.toString(mMediaSelectorView.getSelectedPath()));
            // Only closes the screen when a listener exists, so that the paths are not dropped.
            if (mListener != null) {
                mListener.onSelectedMedias(mMediaSelectorView.getSelectedPath());
                finish();
            }
        }
    }

    @Override
    public void onSelectedCountChanged(int count) {
        mSelectorHint.setTextColor(getResources().getColor(R.color.colorAccent));
        mSelectorHint.setText(count + " 已完成");
        // Single-pick mode: with a limit of 1 and a count of 1, getSelectedPath()[0] is returned
        // and the screen closes. With a limit of 3, a count of 1 only updates the hint text, for
        // example to "1 已完成".
        if (mMaxCount == 1 && count == 1 && mListener != null) {
            mListener.onSelectedMedia(mMediaSelectorView.getSelectedPath()[0]);
            finish();
        }
    }

    public static void setListener(onSelectedListener listener) {
        mListener = listener;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_media_selector;
    }
}
