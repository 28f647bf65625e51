/*
 * Pages through a list of pictures, inflating one zoomable PhotoView page per position and adding
 * it to the pager container. Each page's view is itself the key returned from instantiateItem.
 * That is why isViewFromObject compares by identity and destroyItem casts the key back to a View
 * to remove it. A tap on any photo is forwarded to the single listener set through
 * setOnPhotoTapListener.
 */
package com.ixrozo.wda.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.model.api.picture.PictureRspModel;
import com.ixrozo.wda.ui.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PicturesPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<PictureRspModel.PicInfosBean> mPictures;

    /**
     * Called with no null check on every photo tap, so it must be set before any page can be
     * tapped.
     */
    private OnPhotoViewTapListener mOnPhotoTapListener;


    public void setOnPhotoTapListener(OnPhotoViewTapListener mPhotoTapListener) {
        this.mOnPhotoTapListener = mPhotoTapListener;
    }

    public interface OnPhotoViewTapListener {
        void onPhotoViewTap(View view);
    }


    public PicturesPagerAdapter(Activity mContext, List<PictureRspModel.PicInfosBean> pictures) {
        this.mContext = mContext;
        this.mPictures = pictures;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.image_detial_layout, container, false);
        container.addView(view);

        View progressBar = view.findViewById(R.id.progressBar);
        PhotoView photoView = view.findViewById(R.id.photo_view);

        // With a thumbnail URL, the loader gets the thumbnail, the full path and the progress bar.
        // Without one, the bar is hidden here and only the full path is loaded.
        if (!TextUtils.isEmpty(mPictures.get(position).thumbs)) {
            ImgLoadUtil.getInstance().displayImageThumbnail(mPictures.get(position).thumbs, mPictures.get(position).path, photoView, progressBar);
        } else {
            progressBar.setVisibility(View.GONE);
            ImgLoadUtil.getInstance().displayImage(mPictures.get(position).path, photoView, 0);
        }

        // Each page gets its own tap listener, and all of them delegate to mOnPhotoTapListener
        // with the tapped view.
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                mOnPhotoTapListener.onPhotoViewTap(view);
            }
        });
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // object is the page View that instantiateItem returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The page count is the picture list's size, read on every call.
        return mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
