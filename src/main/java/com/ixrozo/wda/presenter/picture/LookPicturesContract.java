/*
 * Declares the contract between a picture-viewing screen and its presenter. The presenter sets up
 * a position indicator and a ViewPager over a list of image paths. The view supplies the TextView
 * that shows the position and receives page-change indexes.
 */
package com.ixrozo.wda.presenter.picture;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixrozo.wda.common.base.BaseContract;

import java.util.ArrayList;

public interface LookPicturesContract {
    interface Presenter extends BaseContract.Presenter {
        //初始化当前图片位置
        void initPicturesCurrentPosition(int currentPosition, int totalSize);

        //初始化ViewPager
        void initViewPager(ViewPager viewPager, ArrayList<String> imgList, int currentPosition);
    }

    interface View extends BaseContract.View<Presenter> {
        // 得到当前View
        TextView getPositionView();

        //ViewPager切换的页面索引
        void onViewPagerPageSelected(int position);
    }
}
