/*
 * Shows the form's picked LocalMedia list as cells, plus one trailing add cell while the list is
 * shorter than the cap. Taps go out through two listeners: the constructor's listener gets add
 * (type 0) and delete (type 1) requests with an adapter position, and the optional item listener
 * gets picture taps. The adapter never edits the list itself; the owner edits it, passes it
 * through setList and refreshes the adapter.
 */
package com.ixrozo.wda.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ixrozo.wda.common.utils.ImgLoadUtil;
import com.ixrozo.wda.ui.R;
import com.yalantis.ucrop.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked pictures for the upload forms: each cell shows a picture with a delete button,
 * and while fewer than selectMax are picked a last "+" cell opens the picker.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    /** type 0: the "+" cell was tapped (pick pictures); type 1: the delete button of position. */
    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    /** A picture cell was tapped (preview). */
    public interface OnItemClickListener {
        void onItemClick(int position, View v);
    }

    private static final int TYPE_ADD = 1;
    private static final int TYPE_PICTURE = 2;

    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    private OnItemClickListener mOnItemClickListener;
    private List<LocalMedia> mList = new ArrayList<>();
    /**
     * Cap on pictures; once the list holds this many the add cell disappears.
     */
    private int mSelectMax = 9;

    public GridImageAdapter(Context context, onAddPicClickListener listener) {
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = listener;
    }

    public void setSelectMax(int selectMax) {
        mSelectMax = selectMax;
    }

    /**
     * Keeps the caller's list itself and does not notify, so the caller must refresh the adapter
     * after this call or after editing the list.
     */
    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell while below the cap: with the cap 9 and 3 pictures this
        // gives 4 items, with 9 pictures just 9.
        return mList.size() < mSelectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The slot right after the last picture is the add cell; it exists only when getItemCount
        // added it, so with a full list no position reaches mList.size().
        return position == mList.size() ? TYPE_ADD : TYPE_PICTURE;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.grid_image_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // A recycled holder may still have a picture load running into this view; clearing it
            // keeps that load from replacing the add icon.
            Glide.clear(holder.mImage);
            holder.mImage.setImageResource(android.R.drawable.ic_input_add);
            holder.mImage.setScaleType(ImageView.ScaleType.CENTER);
            holder.mDelete.setVisibility(View.INVISIBLE);
            holder.mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position passed here is the add cell's own, which equals the list size.
                    mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        LocalMedia media = mList.get(position);
        // A compressed file wins, then a cropped one, then the original; a flag set without a
        // non-empty path falls back to the next choice.
        String path = media.isCut() && !TextUtils.isEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            path = media.getCompressPath();
        }
        holder.mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Pictures already uploaded (remote URLs) show as well as local files.
        ImgLoadUtil.displayImage(path, holder.mImage, 0);
        holder.mDelete.setVisibility(View.VISIBLE);
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, since deleting earlier cells shifts positions without
                // rebinding this holder; NO_POSITION means the holder is being removed.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    mOnAddPicClickListener.onAddPicClick(1, index);
                }
            }
        });
        holder.mImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder.getAdapterPosition(), v);
                }
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView mImage;
        final ImageView mDelete;

        ViewHolder(View view) {
            super(view);
            mImage = (ImageView) view.findViewById(R.id.fiv);
            mDelete = (ImageView) view.findViewById(R.id.iv_del);
        }
    }
}
