/*
 * Shows a training course's introduction from the course entry passed in the fragment arguments.
 * newInstance stores the entry in the bundle, and initArgs reads it back into mTrainData.
 * initWidget relies on that field already being set and chooses one of two views. When type_num is
 * 1 it fills four labelled text fields and hides the web view; otherwise it hides those fields and
 * loads the entry's HTML description into the web view.
 */
package com.ixrozo.wda.ui.fragments.train;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.ui.R;

public class CourseIntroductioFragment extends BaseFragment {

    /**
     * Bundle key shared by newInstance and initArgs, so both must use the same string.
     */
    private static String ARG_TRAIN = "TrainRspModel";
    @BindView(R.id.lay_type_num_1)
    LinearLayout mTypeNum1Layout;

    @BindView(R.id.tv_prelect_object)
    TextView mPrelectObject;

    @BindView(R.id.tv_teach_contents)
    TextView mTeachContents;

    @BindView(R.id.tv_teach_duration)
    TextView mTeachDuration;

    @BindView(R.id.tv_lectures)
    TextView mLectures;

    @BindView(R.id.web_view)
    WebView mWebView;

    private TrainRspModel.ListBean mTrainData;

    public static CourseIntroductioFragment newInstance(TrainRspModel.ListBean arg) {
        CourseIntroductioFragment fragment = new CourseIntroductioFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRAIN, arg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initArgs(Bundle bundle) {
        // The cast holds only for arguments built by newInstance, which stores a ListBean under
        // this key.
        mTrainData = (TrainRspModel.ListBean) bundle.get(ARG_TRAIN);
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Only the value 1 shows the structured fields; any other value, 0 included, takes the
        // HTML branch.
        if (mTrainData.type_num == 1) {
            mTypeNum1Layout.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);
            // Each value is prefixed with a fixed label and shown as is, so a null field appears
            // as the text "null".
            mPrelectObject.setText("授课对象：" + mTrainData.prelectObject);
            mTeachContents.setText("授课内容：" + mTrainData.teachContents);
            mTeachDuration.setText("授课时长：" + mTrainData.teachDuration);
            mLectures.setText("授课形式：" + mTrainData.lectures);
        } else {
            mTypeNum1Layout.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mTrainData.desc)) {
                // Caps images to the view width. For example, <img src=a> becomes <img
                // style='max-width:90%;height:auto;' src=a>. The next line then turns any literal
                // width=530 into width=340.
                String desc = mTrainData.desc.replace("<img", "<img style='max-width:90%;height:auto;'");
                desc = desc.replace("width=530", "width=340");
                mWebView.loadDataWithBaseURL("about:blank", desc, "text/html", "utf-8", null);
            } else {
                // A null or empty description shows a short toast and leaves the web view blank.
                ToastUtils.showShortToast("课程介绍为空");
            }
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_course_introductio;
    }
}
