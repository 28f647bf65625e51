/*
 * Voting page with a banner, a tab strip and a paged ViewPager, whose setup is left to the
 * presenter. The presenter prepares the group titles first, then links tabs and pages through
 * getTabLayout and getViewPager. The search button sends the text typed in the box to one of two
 * callbacks, chosen by the page the ViewPager last reported as selected. The callbacks are static
 * fields set from outside, so every instance shares them, and the one for the current page must be
 * set before a search.
 */
package com.ixrozo.wda.ui.fragments.main.column;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.flyco.tablayout.CommonTabLayout;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.ixrozo.wda.adapter.MegaGameVoteBannerAdapter;
import com.ixrozo.wda.common.base.PresenterFragment;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VoteWorksSearchListener;
import com.ixrozo.wda.presenter.vote.MegaGameVoteContract;
import com.ixrozo.wda.presenter.vote.MegaGameVotePresenter;
import com.ixrozo.wda.ui.R;

import java.util.Objects;

public class MegaGameVoteFragment extends PresenterFragment<MegaGameVoteContract.Presenter>
        implements MegaGameVoteContract.View, View.OnClickListener {

    /**
     * Each callback is static, so the last registration wins for all instances of this fragment.
     */
    private static VoteWorksSearchListener.WspCallback mWspSearchListener;
    private static VoteWorksSearchListener.CompereCallback mCompereSearchListener;

    /**
     * Updated by onViewPagerSelected; 0 sends searches to the Wsp callback and any other value to
     * the Compere callback.
     */
    private int PageSelectedPosition = 0;

    RollPagerView mBannerView;
    EditText mWorkName;
    ImageButton mBtnToSearch;
    CommonTabLayout mTabLayout;
    ViewPager mViewPager;

    public static MegaGameVoteFragment newInstance() {
        return new MegaGameVoteFragment();
    }

    @Override
    protected MegaGameVoteContract.Presenter initPresenter() {
        return new MegaGameVotePresenter(this, getContext());
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mWorkName.setHintTextColor(getResources().getColor(R.color.textYellow));
        // 设置点击事件
        mBtnToSearch.setOnClickListener(this);

        // 设置轮播指示器
        ColorPointHintView colorPointHintView = new ColorPointHintView(getContext(),
                getResources().getColor(R.color.colorAccent), getResources().getColor(R.color.white));
        mBannerView.setHintView(colorPointHintView);
        MegaGameVoteBannerAdapter megaGameVoteBannerAdapter = new MegaGameVoteBannerAdapter(mBannerView, getContext());
        mBannerView.setAdapter(megaGameVoteBannerAdapter);

        // The titles are prepared before the tabs and pages are linked; the presenter reaches both
        // views through getTabLayout and getViewPager.
        mPresenter.initGroupTitleData();

        // 加载TabLayout和ViewPager
        mPresenter.initTabLayoutWithViewPager();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_to_search:
                String editWorkName = mWorkName.getText().toString();
                // Empty text shows a toast and neither callback is called.
                if (!TextUtils.isEmpty(editWorkName)) {

                    // 按当前选中的页面分发搜索内容
                    if (PageSelectedPosition == 0) {
                        // Called without a null check, so a search on page 0 needs
                        // setWspSearchListener to have been called first; likewise
                        // setCompereSearchListener for the other pages.
                        mWspSearchListener.onWspSearch(editWorkName);
                    } else {
                        mCompereSearchListener.onCompereSearch(editWorkName);
                    }
                    // 搜索后隐藏软键盘
                    KeyboardUtils.hideSoftInput(Objects.requireNonNull(getContext()), mWorkName);
                } else {
                    ToastUtils.showLongToast("请输入需要搜索的作品名称");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onViewPagerSelected(int position) {
        // 记录ViewPager当前页下标
        PageSelectedPosition = position;
    }

    @Override
    protected void lazyLoad() {
        super.lazyLoad();
        // Marks the page as loaded at once; lazyLoad starts no data request here.
        mHasLoadedOnce = true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_mega_game_vote;
    }

    public static void setCompereSearchListener(VoteWorksSearchListener.CompereCallback compereSearchListener) {
        mCompereSearchListener = compereSearchListener;
    }

    public static void setWspSearchListener(VoteWorksSearchListener.WspCallback wspSearchListener) {
        mWspSearchListener = wspSearchListener;
    }

    @Override
    public CommonTabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }
}
