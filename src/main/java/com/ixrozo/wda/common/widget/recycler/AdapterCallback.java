package com.ixrozo.wda.common.widget.recycler;

/**
 * recyclerView适配器的回调接口
 */
public interface AdapterCallback<Data> {
    /**
     * 更新数据
     * @param data 更新的数据
     * @param holder 更新是哪一个Holder
     */
    void update(Data data, RecyclerAdapter.ViewHolder<Data> holder);
}
