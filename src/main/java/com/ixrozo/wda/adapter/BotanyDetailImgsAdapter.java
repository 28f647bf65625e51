/*
 * Pages through a plant's pictures, one zoomable PhotoView per page, each loaded from that
 * picture's path. instantiateItem inflates a page, adds it to the pager container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity and destroyItem
 * removes that same object. A tap on any page hands the full list of paths and the tapped index to
 * the listener set through setOnPhotoTapListener, which must be registered before the first tap.
 */
package com.ixrozo.wda.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.model.api.botany.BotanyDetailRspModel;
import com.ixrozo.wda.ui.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * ${@关于植物详情图片轮播的适配器}
 */
public class BotanyDetailImgsAdapter extends PagerAdapter{
    private List<BotanyDetailRspModel.PicInfosBean> mPictures;
    private Context mContext;
    private OnPhotoViewTapListener mOnPhotoTapListener;

    public BotanyDetailImgsAdapter(Activity context, List<BotanyDetailRspModel.PicInfosBean> pictures) {
        mContext = context;
        mPictures = pictures;
    }

    /**
     *图片轮播单击事件的监听者
     */
    public interface OnPhotoViewTapListener{
        void onPhotoViewTap(ArrayList<String> pictures, int position);
    }

    public void setOnPhotoTapListener(OnPhotoViewTapListener listener){
        this.mOnPhotoTapListener = listener;
    }


    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.image_detial_layout, container, false);
        // A PagerAdapter must attach its own pages, so the inflated view is added here and taken
        // out again in destroyItem.
        container.addView(rootView);
        View progressBar = rootView.findViewById(R.id.progressBar);
        PhotoView photoView = (PhotoView) rootView.findViewById(R.id.photo_view);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String URLThumbnail = "";
        if(!TextUtils.isEmpty(URLThumbnail)){
            ImgLoadUtil.getInstance().displayImageThumbnail(URLThumbnail, mPictures.get(position).path, photoView, progressBar);
        }else {
            progressBar.setVisibility(View.GONE);
            ImgLoadUtil.getInstance().displayImage(mPictures.get(position).path, photoView,0);
        }
        photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // The path list is rebuilt from mPictures on every tap, so it matches the list at
                // tap time. With three pictures and a tap on the second page, the listener gets
                // all three paths and position 1.
                ArrayList<String> urlList = new ArrayList<>();
                for(int i = 0; i<mPictures.size(); i++){
                    urlList.add(mPictures.get(i).path);
                }
                mOnPhotoTapListener.onPhotoViewTap(urlList, position);
            }
        });
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mPictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
