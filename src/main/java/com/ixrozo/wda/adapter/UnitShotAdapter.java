/*
 * Builds camera pages for a looping RollPagerView from a unit's live list. Each page shows a title
 * plus an online or offline look chosen by the entry's status. A click compares the entry's rtmp
 * address with the static LiveFragment.playingRtmp, which is state shared outside this adapter.
 * When the addresses differ and the entry is online, the click notifies the VideoChangeListener
 * and records that address as the one playing. playingRtmp has to be non-null before the first
 * click, because equals is called on it.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.common.utils.LogUtils;
import com.ixrozo.wda.common.utils.ToastUtils;
import com.ixrozo.wda.common.utils.VideoChangeListener;
import com.ixrozo.wda.model.api.unit.UnitDetailRspModel;
import com.ixrozo.wda.model.api.video.VideoInfo;
import com.ixrozo.wda.ui.R;
import com.ixrozo.wda.ui.fragments.unit.LiveFragment;

import java.util.List;

public class UnitShotAdapter extends LoopPagerAdapter {

    private Context mContext;
    private List<UnitDetailRspModel.LiveListBean> mDatas;
    /**
     * May be null; a null listener only skips the notification, and playingRtmp is still updated.
     */
    private VideoChangeListener mVideoChangeListener;

    public UnitShotAdapter(Context mContext, RollPagerView viewPager, List<UnitDetailRspModel.LiveListBean> datas, VideoChangeListener listener) {
        super(viewPager);

        this.mDatas = datas;
        this.mContext = mContext;
        this.mVideoChangeListener = listener;
    }

    @Override
    public View getView(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shot_banner, null);
        ImageView roundImageView = (ImageView) view.findViewById(R.id.shot_banner_img);
        TextView mTitle = (TextView) view.findViewById(R.id.shot_banner_title);
        ImageView mIsPlaying = (ImageView) view.findViewById(R.id.img_shot_on_line);
        TextView mIdleTxt = (TextView) view.findViewById(R.id.txt_shot_off_line);

        // Status 0 gives the offline background image and offline notice, and status 1 shows the
        // online marker and loads the entry's image. Any other value sets no image or title, so
        // the inflated layout's defaults remain.
        int status = mDatas.get(position).status;
        switch (status) {
            case 0: {
                roundImageView.setImageResource(R.drawable.ic_shot_off_line_bg);
                mTitle.setText(mDatas.get(position).name);
                mIsPlaying.setVisibility(View.GONE);
                mIdleTxt.setVisibility(View.VISIBLE);
                // The same fixed notice is shown as a toast when an offline page is clicked.
                mIdleTxt.setText("当前景区镜头不在工作状态~");
            }
            break;
            case 1: {
                mIsPlaying.setVisibility(View.VISIBLE);
                mIdleTxt.setVisibility(View.GONE);
                ImgLoadUtil.getInstance().displayImage(mDatas.get(position).image,roundImageView,0);
                LogUtils.d("在线--->", mDatas.get(position).image);
                mTitle.setText(mDatas.get(position).name);
            }
            break;
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the camera already recorded as playing only shows a toast, so the
                // listener is not asked to restart the same stream.
                if (LiveFragment.playingRtmp.equals(mDatas.get(position).rtmp)) {
                    ToastUtils.showShortToast("当前镜头正在播放中~");
                } else {
                    if (mDatas.get(position).status == 1) {
                        if (mVideoChangeListener != null) {
                            // VideoInfo receives the entry's name, an empty string, its rtmp
                            // address, the page position and null.
                            mVideoChangeListener.onVideoChanged(new VideoInfo(
                                    mDatas.get(position).name,"",mDatas.get(position).rtmp,position,null));
                        }
                        // Recorded after notifying. For example, a first click on an online page 2
                        // notifies and stores its rtmp, and a second click on page 2 then hits the
                        // "already playing" toast.
                        LiveFragment.playingRtmp = mDatas.get(position).rtmp;
                    } else {
                        // Reached for status 0 or any value other than 1, so only online entries
                        // can switch the stream.
                        ToastUtils.showShortToast("当前景区镜头不在工作状态~");
                    }
                }
            }
        });
        return view;
    }

    @Override
    public int getRealCount() {
        return mDatas.size();
    }
}
