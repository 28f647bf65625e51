/*
 * Full-screen viewer that pages through a list of picture strings, opened at a chosen index.
 * actionStart packs the list and the index as extras, and initArgs reads them back. initWidget
 * hands the pager, list and index to the presenter and sets the position text for the starting
 * page. As the contract's View, the activity takes onViewPagerPageSelected for later page changes
 * and gives the presenter the label through getPositionView.
 */
package com.ixrozo.wda.ui.activitys.picture;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixrozo.wda.common.base.PresenterActivity;
import com.ixrozo.wda.presenter.picture.LookPicturesContract;
import com.ixrozo.wda.presenter.picture.LookPicturesPresenter;
import com.ixrozo.wda.ui.R;

import java.util.ArrayList;

public class LookPicturesActivity extends PresenterActivity<LookPicturesContract.Presenter> implements LookPicturesContract.View {

    private static String TAG_PICTURES = "pictures";

    private static String TAG_CURRENT_ITEM = "currentItem";

    ViewPager mViewPager;
    TextView mPosition;

    /**
     * This list must be non-null: initWidget and onViewPagerPageSelected both call size() on it.
     */
    private ArrayList<String> pictures;
    private int currentItem;

    public static void actionStart(Context context, ArrayList<String> pictures, int currentItem) {
        Intent intent = new Intent(context, LookPicturesActivity.class);
        intent.putStringArrayListExtra(TAG_PICTURES, pictures);
        intent.putExtra(TAG_CURRENT_ITEM, currentItem);
        context.startActivity(intent);
    }

    @Override
    protected LookPicturesContract.Presenter initPresenter() {
        return new LookPicturesPresenter(this, this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {
        pictures = bundle.getStringArrayList(TAG_PICTURES);
        // getInt returns 0 for a missing key, so the viewer then opens on the first picture.
        currentItem = bundle.getInt(TAG_CURRENT_ITEM);
        return super.initArgs(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The position text for the starting index is set here, and later changes arrive through
        // onViewPagerPageSelected.
        mPresenter.initViewPager(mViewPager, pictures, currentItem);
        mPresenter.initPicturesCurrentPosition(currentItem, pictures.size());
    }

    @Override
    public void onViewPagerPageSelected(int position) {
        // The total is passed on every change, for example position 2 with 5 pictures.
        mPresenter.initPicturesCurrentPosition(position, pictures.size());
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_look_pictures;
    }

    @Override
    public TextView getPositionView() {
        return mPosition;
    }
}
