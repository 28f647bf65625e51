/*
 * Shows a four-column grid of local images or videos read from the MediaStore and lets the user
 * pick up to a set number of them. setUp stores the limit, media type and listener, then starts a
 * loader. LoaderCallback queries the store, drops missing or small files and hands the list to the
 * adapter. Clicking a cell toggles its entry in mSelectedLocalMedias and its isSelect flag,
 * rebinds that cell and reports the new count to the listener. getSelectedPath and clear read and
 * reset that same selection list.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.TimeUtils;
import com.ixrozo.wda.common.widget.recycler.RecyclerAdapter;
import com.ixrozo.wda.ui.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 选择图像的库
 */
public class MediaSelectorView extends RecyclerView {
    /**
     * Upper bound on selections. setUp overwrites it, and onItemSelectClick refuses a new pick
     * once the list holds this many.
     */
    public int MAX_IMAGE_COUNT = 9;
    // 允许的最小图片字节大小
    private static final int MIN_IMAGE_FILE_SIZE = 10 * 1024;
    /**
     * Passed to initLoader in setUp and checked in onCreateLoader, which returns a null loader for
     * any other id.
     */
    private static final int LOADER_ID = 0x0100;
    private SelectedChangeListener mListener;
    private MediaSelectorView.Adapter mAdapter;
    /**
     * Starts as IMAGES. setUp replaces it before initLoader, which matters because onCreateLoader
     * and onLoadFinished read it to choose the columns and whether to read a duration.
     */
    private int mediaType = 1;
    /**
     * These are instance fields, but they are final with constant initializers, so they are
     * compile-time constants and can serve as case labels in onCreateLoader.
     */
    public final int IMAGES = 1;
    public final int VIDEOS = 2;

    public MediaSelectorView(Context context) {
        super(context);
        init();
    }

    public MediaSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(mAdapter = new Adapter());
        // Every cell click goes through onItemSelectClick. When it returns true the holder
        // rebinds, so the shade and checkbox follow the new isSelect value.
        mAdapter.setListener(new RecyclerAdapter.AdapterListenerImpl<LocalMedia>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, LocalMedia localImage) {
                super.onItemClick(holder, localImage);
                if (onItemSelectClick(localImage)) {
                    holder.updateData(localImage);
                }
            }
        });
    }

    /**
     * Nothing loads until this is called. The fields are set before initLoader so the callbacks
     * see the chosen type. If a loader with LOADER_ID already exists, initLoader reuses it and
     * onCreateLoader does not run again.
     */
    public void setUp(LoaderManager loadManager, int max_image_count, int mediaType, SelectedChangeListener listener) {
        this.mListener = listener;
        this.MAX_IMAGE_COUNT = max_image_count;
        this.mediaType = mediaType;
        loadManager.initLoader(LOADER_ID, null, mLoaderCallback);
    }

    /**
     * 当Item被点击的时候触发
     * 1.如果有，移除的相关的选中
     *
     * @param localMedia LocalImage
     */
    private boolean onItemSelectClick(LocalMedia localMedia) {
        // There are three outcomes: a selected item is removed and unflagged, a new item is
        // refused with a toast when the list is full, or it is added and flagged. Items compare by
        // path, so contains and remove match any LocalMedia with the same path. Example with limit
        // 9 and 9 chosen: tapping a tenth shows the message and the count stays 9.
        boolean notifyRefresh;
        if (mSelectedLocalMedias.contains(localMedia)) {
            mSelectedLocalMedias.remove(localMedia);
            localMedia.isSelect = false;
            notifyRefresh = true;
        } else {
            if (mSelectedLocalMedias.size() >= MAX_IMAGE_COUNT) {
                // The format string receives MAX_IMAGE_COUNT, so the message always shows the
                // current limit.
                String str = getResources().getString(R.string.label_gallery_select_max_size);
                Toast.makeText(getContext(),
                        String.format(str, MAX_IMAGE_COUNT),
                        Toast.LENGTH_SHORT).show();
                notifyRefresh = false;
            } else {
                mSelectedLocalMedias.add(localMedia);
                localMedia.isSelect = notifyRefresh = true;
            }
        }
        // The listener hears only about real changes, not about a refused pick.
        if (notifyRefresh)
            notifySelectChanged();
        // Returns true on every path, so the caller rebinds the cell even after a refusal, which
        // just redraws the unchanged state.
        return true;
    }

    /**
     * Paths come out in the order they were picked, since the LinkedList keeps insertion order. An
     * empty selection gives a zero-length array.
     */
    public String[] getSelectedPath() {
        String[] paths = new String[mSelectedLocalMedias.size()];
        int index = 0;
        for (LocalMedia localImage : mSelectedLocalMedias) {
            paths[index++] = localImage.path;
        }
        return paths;
    }

    /**
     * Flags are reset before the list is emptied, because afterwards the items can no longer be
     * reached from here. notifyDataSetChanged then redraws every cell, and the listener receives
     * 0.
     */
    public void clear() {
        for (LocalMedia localImage : mSelectedLocalMedias) {
            localImage.isSelect = false;
        }
        mSelectedLocalMedias.clear();
        mAdapter.notifyDataSetChanged();
        notifySelectChanged();
    }

    /**
     * Chosen items in selection order. Its size is the count sent to the listener and the value
     * checked against MAX_IMAGE_COUNT.
     */
    private List<LocalMedia> mSelectedLocalMedias = new LinkedList<>();

    /**
     * 通知选中状态改变了
     */
    private void notifySelectChanged() {
        // Reads the field once so the null check and the call use the same reference.
        SelectedChangeListener listener = mListener;
        if (listener != null)
            listener.onSelectedCountChanged(mSelectedLocalMedias.size());
    }

    public interface SelectedChangeListener {
        void onSelectedCountChanged(int count);
    }

    private class Adapter extends RecyclerAdapter<LocalMedia> {

        @Override
        protected RecyclerAdapter.ViewHolder<LocalMedia> onCreateViewHolder(View view, int viewType) {
            return new LocalMediaViewHolder(view);
        }

        // 返回LAYOUT
        @Override
        protected int getItemViewType(int position, LocalMedia localImage) {
            return R.layout.item_selector_img;
        }
    }

    /**
     * Binds one LocalMedia cell: the thumbnail, a shade and checked box when the item is selected,
     * and a duration label only when the duration is non-zero.
     */
    private class LocalMediaViewHolder extends RecyclerAdapter.ViewHolder<LocalMedia> {

        private ImageView mImage;
        private View mViewShade;
        private CheckBox mCbSelect;
        private TextView mVideoDuration;

        public LocalMediaViewHolder(View itemView) {
            super(itemView);
            this.mImage = (ImageView) itemView.findViewById(R.id.im_image);
            this.mViewShade = itemView.findViewById(R.id.view_shade);
            this.mCbSelect = (CheckBox) itemView.findViewById(R.id.cb_select);
            this.mVideoDuration = (TextView) itemView.findViewById(R.id.tv_video_duration);

        }

        @Override
        protected void onBind(LocalMedia localImage) {
            // 在绑定数据的时候

            ImgLoadUtil.getInstance().displayImageFromLocal(localImage.path, mImage, 0);
            if (localImage.isSelect) {
                mViewShade.setVisibility(VISIBLE);
                mCbSelect.setChecked(true);
            } else {
                mViewShade.setVisibility(INVISIBLE);
                mCbSelect.setChecked(false);
            }

            mCbSelect.setVisibility(VISIBLE);
            // Images always carry duration 0, because onLoadFinished reads the duration column
            // only for VIDEOS, so the label is hidden for them.
            if(localImage.duration != 0)
            {
                mVideoDuration.setVisibility(VISIBLE);
                mVideoDuration.setText("时长:"+TimeUtils.DurationFormat(localImage.duration));
            } else {
                mVideoDuration.setVisibility(GONE);
            }
        }
    }

    /**
     * One row from the MediaStore query. equals and hashCode use only path, so two instances built
     * by separate loads count as the same item.
     */
    private static class LocalMedia {
        // 文件本身的 Id
        int id;
        // 地址
        String path;
        // 添加的时间 long类型
        long date;
        // 视频时长
        long duration;
        // 是否选中
        boolean isSelect;

        @Override
        public boolean equals (Object o){
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            LocalMedia that = (LocalMedia) o;
            return path != null ? path.equals(that.path) : that.path == null;
        }

        @Override
        public int hashCode () {
            return path != null ? path.hashCode() : 0;
        }
    }

    /**
     * Used by setUp for initLoader. Its PROJECTION and URI fields are set in onCreateLoader and
     * read again in onLoadFinished.
     */
    private LoaderCallback mLoaderCallback = new LoaderCallback();

    /**
     * 用于扫面本地内容提供者
     */
    private class LoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {
        // 如果要查询外部数据库，必须开启外部数据库权限
        /*
        SQL 查询
         */
        private String[] PROJECTION;
        private Uri URI;

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
            // 按媒体类型选择查询的列和地址
            switch (mediaType) {
                // Column order is fixed: 0 id, 1 file path, 2 date added, and for videos 3
                // duration. onLoadFinished reads the columns by these positions.
                case IMAGES:
                    PROJECTION = new String[]{
                            MediaStore.Images.ImageColumns._ID,
                            MediaStore.Images.ImageColumns.DATA,
                            MediaStore.Images.ImageColumns.DATE_ADDED};
                    URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    break;
                case VIDEOS:
                    PROJECTION = new String[]{
                            MediaStore.Video.VideoColumns._ID,
                            MediaStore.Video.VideoColumns.DATA,
                            MediaStore.Video.VideoColumns.DATE_ADDED,
                            MediaStore.Video.VideoColumns.DURATION};
                    URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    break;
            }
            // 创建一个Loader
            if (id == LOADER_ID) {
                // Sorting descending on PROJECTION[2], the date-added column, puts the newest
                // media first.
                return new CursorLoader(getContext(), URI, PROJECTION, null, null,
                        PROJECTION[2] + " DESC");
            }
            return null;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            // 当Loader加载完成的时候
            List<LocalMedia> images = new ArrayList<>();
            // 判断是否有数据

            if (cursor != null && cursor.getCount() > 0) {
                // moveToFirst is needed before reading. In the do-while below, continue still
                // reaches the moveToNext condition, so a skipped row does not end the loop.
                cursor.moveToFirst();
                // 创建对应的临时缓存的实体
                int indexId = cursor.getColumnIndexOrThrow(PROJECTION[0]);
                int indexPath = cursor.getColumnIndexOrThrow(PROJECTION[1]);
                int indexDate = cursor.getColumnIndexOrThrow(PROJECTION[2]);

                do {
                    // 循环获取数据，并保存到临时的实体类中
                    int id = cursor.getInt(indexId);
                    String path = cursor.getString(indexPath);
                    long dateTime = cursor.getLong(indexDate);
                    long duration = 0;
                    if (mediaType == VIDEOS) {
                        // PROJECTION[3] exists only in the video projection, which is why this
                        // read is limited to VIDEOS.
                        int indexDuration = cursor.getColumnIndexOrThrow(PROJECTION[3]);
                        duration = cursor.getLong(indexDuration);
                    }
                    File file = new File(path);
                    // Rows whose file is gone or smaller than MIN_IMAGE_FILE_SIZE are left out of
                    // the list.
                    if (!file.exists() || file.length() < MIN_IMAGE_FILE_SIZE) {
                        continue;
                    }

                    LocalMedia item = new LocalMedia();
                    item.id = id;
                    item.path = path;
                    item.date = dateTime;
                    if (duration != 0) {
                        item.duration = duration;
                    }
                    images.add(item);
                    // 如果下一条数据还有就继续循环
                } while (cursor.moveToNext());
            }
            // A null or empty cursor also reaches here, so the adapter is given an empty list.
            updateSource(images);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
            // 当Loader销毁或者重置了，进行界面清空
            updateSource(null);
        }
    }

    private void updateSource(List<LocalMedia> images) {
        mAdapter.replace(images);
    }
}
