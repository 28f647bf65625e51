/*
 * Runs a search screen whose container first holds a hot-word fragment and, after a query is
 * submitted, a tabbed result fragment for that query. The activity is passed to the hot-word
 * fragment as its SearchWordsListener. A picked word comes back through onSearch, is written into
 * the SearchView and submitted, so it follows the same path as a typed query: it is saved to
 * search history, the keyboard is hidden and the container's content is replaced. initWidget must
 * call initSearchView before wiring click listeners, because mImgRichScan is only looked up there.
 */
package com.ixrozo.wda.ui.activitys.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.BaseActivity;
import com.ixrozo.wda.common.utils.KeyboardUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.data.SearchHistoryHelper;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.search.SearchHotWordFragment;
import com.ixrozo.wda.ui.fragments.search.SearchTabPagerFragment;

public class SearchActivity extends BaseActivity implements View.OnClickListener,
        SearchView.OnQueryTextListener,SearchWordsListener {

    @BindView(R.id.img_back) ImageButton mImgBack;
    @BindView(R.id.search_view) SearchView mSearchView;
    @BindView(R.id.lay_container) FrameLayout mSearchFrame;

    /**
     * Inner views of the SearchView, found by id in initSearchView; they stay null until that
     * method runs.
     */
    private SearchView.SearchAutoComplete mSearchAutoComplete;
    private ImageView mImgSubmit;
    private ImageView mImgRichScan;
    private TextView mSearchViewTxt;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initSearchView();
        mImgBack.setOnClickListener(this);
        // mImgRichScan was assigned by initSearchView above, so moving this line before that call
        // would fail on a null view.
        mImgRichScan.setOnClickListener(this);
        initHotWordFragment();
    }

    @Override
    public void onClick(View v) {
        // Only the back button and the scan icon use this listener; the scan icon only shows the
        // txt_being_developed toast.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.search_mag_icon:
                ToastUtils.showShortToast(getString(R.string.txt_being_developed));
                break;
            default:
                break;
        }
    }

    private void initSearchView() {
        // Together with the next call, keeps the query field expanded instead of collapsed to an
        // icon.
        mSearchView.setIconifiedByDefault(false);
        mSearchView.setIconified(false);//自己主动弹出搜索框
        mSearchView.setQueryHint(getResources().getString(R.string.search_hint));
        mSearchView.setOnQueryTextListener(this);
        // The submit button is enabled here and re-iconed further down through its id.
        mSearchView.setSubmitButtonEnabled(true);
        //通过id得到搜索框内文本显示的控件
        mSearchAutoComplete = (SearchView.SearchAutoComplete) findViewById(R.id.search_src_text);
        //设置文本内容的颜色
        mSearchAutoComplete.setTextColor(getResources().getColor(R.color.black));
        //设置联想搜索文本提示从用户输入的第一个文字起就提示
        mSearchAutoComplete.setThreshold(1);
        // search_go_btn and search_mag_icon are ids of views inside the SearchView's own layout,
        // so their icons can be swapped after lookup.
        mImgSubmit = (ImageView) findViewById(R.id.search_go_btn);
        mImgSubmit.setImageResource(R.drawable.ic_search_mask_black);
        mImgRichScan = (ImageView) findViewById(R.id.search_mag_icon);
        mImgRichScan.setImageResource(R.drawable.ic_action_rich_scan);
        // This is the same text field as mSearchAutoComplete, looked up again within the
        // SearchView.
        mSearchViewTxt = (TextView) mSearchView.findViewById(R.id.search_src_text);
        // TextView.setTextSize(float) takes sp units, so the text is 16sp.
        mSearchViewTxt.setTextSize(16);
    }

    private void initHotWordFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // After recreation the fragment manager may already have a fragment in the container, so
        // this checks before adding one and avoids stacking duplicates.
        Fragment current = fm.findFragmentById(R.id.lay_container);
        if (current instanceof SearchHotWordFragment) {
            ((SearchHotWordFragment) current).searchWords(this);
            return;
        }
        // Any other fragment, such as a restored result page, is left as it is.
        if (current != null) {
            return;
        }
        SearchHotWordFragment fragment = new SearchHotWordFragment();
        fragment.searchWords(this);
        FragmentTransaction transaction = fm.beginTransaction();;
        transaction.add(R.id.lay_container,fragment);
        transaction.commit();
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Every submitted query, including words delivered through onSearch, goes into history
        // before the results are shown.
        SearchHistoryHelper.getInstance(this).addSearchString(query);
        KeyboardUtils.hideSoftInput(this);
        // replace removes the hot-word fragment. commitAllowingStateLoss lets the swap go through
        // even after state has been saved, at the risk of losing it on restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.lay_container,SearchTabPagerFragment.newInstance(query))
                .commitAllowingStateLoss();
        // Returning true marks the submit as handled, so SearchView does not launch its default
        // search intent.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves text changes to SearchView's default handling.
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void onSearch(String searchString) {
        // Passing true makes SearchView submit the word, which calls onQueryTextSubmit with it.
        mSearchView.setQuery(searchString,true);
    }

}
