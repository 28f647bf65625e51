/*
 * Fixes the order in which every screen starts: register with ActivityCollector, accept or reject
 * the intent extras, set and bind the layout, wire the toolbar, then the three init hooks. It also
 * owns one lazily made progress dialog and unregisters the screen on destroy.
 */
package com.ixrozo.wda.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.ixrozo.wda.common.utils.ActivityCollector;
import com.ixrozo.wda.common.widget.PlaceHolderView;

import butterknife.ButterKnife;

/**
 * Base screen: reads its arguments, sets its layout, binds its views, then runs
 * initBefore / initWidget / initData. The optional toolbar navigates up by finishing.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Toolbar mToolbar;
    protected TextView mToolbarTitle;
    protected PlaceHolderView mPlaceHolderView;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // Returning false rejects the screen before any layout exists, so the hooks and bound
        // fields are never set up; it is still registered and is removed again in onDestroy.
        if (!initArgs(getIntent().getExtras())) {
            finish();
            return;
        }
        setContentView(getContentLayoutId());
        // Binding must come first: it fills mToolbar and mToolbarTitle, which stay null when the
        // layout has no toolbar.
        ButterKnife.bind(this);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            if (getSupportActionBar() != null) {
                // A layout with its own title TextView hides the action bar's title so it isn't
                // shown twice.
                getSupportActionBar().setDisplayShowTitleEnabled(mToolbarTitle == null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
        initBefore();
        initWidget();
        initData();
    }

    protected abstract int getContentLayoutId();

    protected boolean initArgs(Bundle bundle) {
        return true;
    }

    protected void initBefore() {
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    public void setPlaceHolderView(PlaceHolderView placeHolderView) {
        mPlaceHolderView = placeHolderView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public ProgressDialog getProgressDialog() {
        // Made once and reused; tapping outside never closes it, and back closes it only when
        // shown as cancelable.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        return mProgressDialog;
    }

    public void showProgressDialog(String message) {
        showProgressDialog(true, message);
    }

    public void showProgressDialog(boolean cancelable, String message) {
        // Showing a dialog on a finishing screen can fail with a bad window token, so it is
        // skipped.
        if (isFinishing()) {
            return;
        }
        ProgressDialog dialog = getProgressDialog();
        dialog.setCancelable(cancelable);
        dialog.setMessage(message);
        dialog.show();
    }

    public void hideProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Views stay bound: screens release theirs (WebView, VideoView) after super.onDestroy().
        hideProgressDialog();
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }
}
