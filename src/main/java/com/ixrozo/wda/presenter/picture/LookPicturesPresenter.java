/*
 * Shows a list of picture paths in a full-screen pager. Each path is wrapped in a picture bean for
 * the pager adapter, the pager opens at the given position, and later page changes are reported to
 * the view.
 */
package com.ixrozo.wda.presenter.picture;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixrozo.wda.adapter.PicturesPagerAdapter;
import com.ixrozo.wda.common.base.BasePresenter;
import com.ixrozo.wda.model.api.picture.PictureRspModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the full-screen picture pager and its "n/size" label. A tap on a picture closes the screen.
 */
public class LookPicturesPresenter extends BasePresenter<LookPicturesContract.View> implements LookPicturesContract.Presenter {

    public LookPicturesPresenter(LookPicturesContract.View view, Context context) {
        super(view, context);
    }

    @Override
    public void initPicturesCurrentPosition(int currentPosition, int totalSize) {
        // Position is zero-based and the label is one-based: position 0 of 5 reads "1/5".
        getView().getPositionView().setText((currentPosition + 1) + "/" + totalSize);
    }

    @Override
    public void initViewPager(ViewPager viewPager, ArrayList<String> imgList, int currentPosition) {
        List<PictureRspModel.PicInfosBean> pictures = new ArrayList<>();
        // Only path is filled in on each bean.
        for (String path : imgList) {
            PictureRspModel.PicInfosBean bean = new PictureRspModel.PicInfosBean();
            bean.path = path;
            pictures.add(bean);
        }
        // mContext must be an Activity, both for this adapter and for finish() on tap.
        PicturesPagerAdapter adapter = new PicturesPagerAdapter((Activity) mContext, pictures);
        adapter.setOnPhotoTapListener(new PicturesPagerAdapter.OnPhotoViewTapListener() {
            @Override
            public void onPhotoViewTap(View view) {
                ((Activity) mContext).finish();
            }
        });
        viewPager.setAdapter(adapter);
        // The listener is added after this jump, so the start position is not reported through
        // onViewPagerPageSelected.
        viewPager.setCurrentItem(currentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                getView().onViewPagerPageSelected(position);
            }
        });
    }
}
