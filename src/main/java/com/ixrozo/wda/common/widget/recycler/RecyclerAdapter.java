/*
 * A generic RecyclerView adapter that keeps its own data list and uses each item's layout id as
 * its view type. onCreateViewHolder inflates that id and lets the subclass build the holder. It
 * also installs a row click listener that looks up the item at click time. Each holder gets the
 * adapter as its AdapterCallback, so holder.updateData writes the new item back into the list and
 * refreshes that row. replace swaps the whole list and redraws everything.
 */
package com.ixrozo.wda.common.widget.recycler;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView的通用适配器：子类按条目返回布局id并创建对应的ViewHolder
 */
public abstract class RecyclerAdapter<Data> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder<Data>>
        implements AdapterCallback<Data> {
    private final List<Data> mDataList = new ArrayList<>();
    private AdapterListener<Data> mListener;

    /** 条目的布局id，同时作为viewType */
    @LayoutRes
    protected abstract int getItemViewType(int position, Data data);

    protected abstract ViewHolder<Data> onCreateViewHolder(View root, int viewType);

    @Override
    public int getItemViewType(int position) {
        // The subclass's layout id becomes the view type, so onCreateViewHolder can inflate it
        // directly without a separate mapping.
        return getItemViewType(position, mDataList.get(position));
    }

    @Override
    public ViewHolder<Data> onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to itself. Attaching it
        // here as well would leave it with two parents.
        View root = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        final ViewHolder<Data> holder = onCreateViewHolder(root, viewType);
        holder.mCallback = this;
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the holder is created,
                // because holders are reused for other rows. NO_POSITION during a pending layout
                // change is skipped.
                int pos = holder.getAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(holder, mDataList.get(pos));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder<Data> holder, int position) {
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /** 替换全部数据，null 表示清空 */
    public void replace(Collection<Data> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        // Every row is redrawn after a replace, including when null or an empty collection leaves
        // the list empty.
        notifyDataSetChanged();
    }

    public void setListener(AdapterListener<Data> listener) {
        mListener = listener;
    }

    @Override
    public void update(Data data, ViewHolder<Data> holder) {
        // The holder's current adapter position picks the list slot. If the holder has been
        // detached from the list, it reports NO_POSITION and the update is dropped.
        int pos = holder.getAdapterPosition();
        if (pos != RecyclerView.NO_POSITION) {
            mDataList.set(pos, data);
            notifyItemChanged(pos);
        }
    }

    public interface AdapterListener<Data> {
        void onItemClick(RecyclerAdapter.ViewHolder holder, Data data);
    }

    /**
     * An empty implementation, so a caller can subclass it and override only what it needs.
     */
    public static class AdapterListenerImpl<Data> implements AdapterListener<Data> {
        @Override
        public void onItemClick(RecyclerAdapter.ViewHolder holder, Data data) {
        }
    }

    public static abstract class ViewHolder<Data> extends RecyclerView.ViewHolder {
        protected Data mData;
        private AdapterCallback<Data> mCallback;

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * mData is set before onBind runs, so subclasses can read the bound item from the field as
         * well as from the parameter.
         */
        void bind(Data data) {
            mData = data;
            onBind(data);
        }

        protected abstract void onBind(Data data);

        /** 数据改变后刷新这一条 */
        public void updateData(Data data) {
            if (mCallback != null) {
                mCallback.update(data, this);
            }
        }
    }
}
