package com.garnevia.seller_tstc.recyclerviewUtil;

/**
 * 协助Adapter进行Item的修改操作
 */
public interface IItemChangeHelper<T> {

    /**
     * 某个位置的Item内容改变
     *
     * @param position
     * @param payload
     */
    void itemContentChange(int position, Object payload);

    /**
     * DefaultAdapter implements this as a no-op.
     */
    void onItemSeleted(int index);

    /**
     * 删除自己
     *
     * @param index
     */
    void deleteSelf(int index);


    /**
     * 在某个位置添加data
     *
     * @param position
     * @param data
     */
    void insertItem(int position, T data);

    /**
     * 刷新所有Holder
     *
     * @param fromBottom
     */
    void refreshAllHolders(boolean fromBottom);
}
