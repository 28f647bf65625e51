/*
 * Lists a course's chapters and their videos as one sectioned list and reports the video the user
 * taps. The course entry arrives through the arguments bundle. initWidget flattens it with
 * getCourseSectionData into header rows and video rows and hands that list to
 * CourseSectionListAdapter. A tap on a video row passes a copy of the video to the
 * CourseVideoChangeListener and marks that video as selected in the adapter.
 * setCourseVideoChangeListener must be called before any video row is tapped, because the click
 * handler calls the listener directly.
 */
package com.ixrozo.wda.ui.fragments.train;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrozo.wda.adapter.CourseSectionListAdapter;
import com.ixrozo.wda.common.base.BaseFragment;
import com.ixrozo.wda.common.utils.CourseVideoChangeListener;
import com.ixrozo.wda.common.utils.DividerItemDecorationUtil;
import com.ixrozo.wda.model.api.main.TrainRspModel;
import com.ixrozo.wda.model.api.train.CourseSectionEntity;
import com.ixrozo.wda.ui.R;

import java.util.ArrayList;
import java.util.List;

public class CourseSectionListFragment extends BaseFragment {

    private static String ARG_TRAIN = "TrainRspModel";

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_teach_duration)
    TextView mTeachDuration;

    private TrainRspModel.ListBean mTrainData;
    private List<CourseSectionEntity> mData;
    private CourseSectionListAdapter mAdapter;
    /**
     * Receives the chosen video; it is set from outside through setCourseVideoChangeListener.
     */
    private CourseVideoChangeListener mCourseVideoChangeListener;

    public static CourseSectionListFragment newInstance(TrainRspModel.ListBean arg) {
        CourseSectionListFragment fragment = new CourseSectionListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_TRAIN, arg);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCourseVideoChangeListener( CourseVideoChangeListener mCourseVideoChangeListener) {
        this.mCourseVideoChangeListener = mCourseVideoChangeListener;
    }


    @Override
    protected void initArgs(Bundle bundle) {
        mTrainData = (TrainRspModel.ListBean) bundle.get(ARG_TRAIN);
        super.initArgs(bundle);
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Shows the course's total duration as is, with no label, unlike the introduction screen.
        mTeachDuration.setText(mTrainData.teachDuration);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false));
        mRecyclerView.addItemDecoration(new DividerItemDecorationUtil(getActivity(), OrientationHelper.VERTICAL,
                1, R.color.colorDivider, 0, true));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // mData is the same list object given to the adapter. Because of this, a click position
        // indexes mData directly, header rows included.
        mData = getCourseSectionData();
        mAdapter = new CourseSectionListAdapter(R.layout.item_course_section, R.layout.layout_course_section_head, mData);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions count header rows too, so a tap on a chapter header lands here and is
                // filtered out by the isHeader test.
                CourseSectionEntity entity = mData.get(position);
                if (!entity.isHeader) {
                    // Passes on a new CourseVideoBean built from the row's fields, not the row's
                    // own object.
                    mCourseVideoChangeListener.onCourseVideoChanged(new TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean(entity.t.id, entity.t.duration, entity.t.isDel, entity.t.title, entity.t.charge, entity.t.videoUrl));
                    // Selection is tracked by video id, not by position. notifyDataSetChanged then
                    // redraws every row against the new clicked id.
                    mAdapter.setClickPosition(entity.t.id);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Flattens chapters into rows in order: one header per chapter, whose text is its title and
     * synopsis joined by a space, followed by one row per video. For example, chapter A with two
     * videos and chapter B with one gives A, v1, v2, B, v3, which is five rows. A chapter with no
     * videos still yields its header row.
     */
    public List<CourseSectionEntity> getCourseSectionData() {
        List<CourseSectionEntity> list = new ArrayList<>();
        for (int i = 0; i < mTrainData.courseChapters.size(); i++) {
            list.add(new CourseSectionEntity(true, mTrainData.courseChapters.get(i).title + " " + mTrainData.courseChapters.get(i).synopsis, false));
            for (int j = 0; j < mTrainData.courseChapters.get(i).courseVideo.size(); j++) {
                // Each video row wraps a fresh CourseVideoBean copied field by field from the
                // source video.
                list.add(new CourseSectionEntity(new TrainRspModel.ListBean.CourseChaptersBean.CourseVideoBean(mTrainData.courseChapters.get(i).courseVideo.get(j).id, mTrainData.courseChapters.get(i).courseVideo.get(j).duration, mTrainData.courseChapters.get(i).courseVideo.get(j).isDel, mTrainData.courseChapters.get(i).courseVideo.get(j).title, mTrainData.courseChapters.get(i).courseVideo.get(j).charge, mTrainData.courseChapters.get(i).courseVideo.get(j).videoUrl)));
            }
        }
        return list;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_course_section_list;
    }


}
