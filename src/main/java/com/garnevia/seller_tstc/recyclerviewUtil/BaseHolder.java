/*
 * Generic RecyclerView row holder that inflates its layout, lets the subclass bind views in
 * initView, and caches view lookups by id. Binding goes through initData, which picks the
 * one-argument or the positioned setData according to needPosition. deleteSelf sends the removal
 * through the IItemChangeHelper the adapter installs.
 */
package com.garnevia.seller_tstc.recyclerviewUtil;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {

    int lastPosition;

    private Context context;
    private View rootView;
    /**
     * Cache filled by getView; an id that is not found is stored as null, so that id is looked up
     * again on every call.
     */
    private SparseArray<View> views = new SparseArray<>();
    private IItemChangeHelper itemChangeHelper;
    private boolean needPosition;

    /**
     * 使用LayoutRes作为BaseHolder构造函数中第二个参数的 基础子类BaseHolder的子类请调用此构造器
     *
     * @param context
     * @param layoutRes
     */
    public BaseHolder(Context context, int layoutRes) {
        // Inflated with a null parent. The chained constructor calls initView before context is
        // assigned, so getContext() returns null inside initView.
        this(LayoutInflater.from(context).inflate(layoutRes, null));
        this.context = context;
    }

    private BaseHolder(View itemView) {
        super(itemView);
        this.rootView = itemView;
        initView(itemView);
    }


    public void setItemChangeHelper(IItemChangeHelper itemChangeHelper) {
        this.itemChangeHelper = itemChangeHelper;
    }

    public IItemChangeHelper getItemChangeHelper() {
        return itemChangeHelper;
    }

    public void initData(T data, int position) {
        if (needPosition){
            setData(data, position);
        }else {
            setData(data);
        }
    }

    public abstract void initView(View rootView);

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        return rootView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = getRootView().findViewById(id);
            views.put(id, view);
        }
        return view;
    }



    public abstract void setData(T data);

    /**
     * Empty by default; a subclass that sets needPosition must override this, or initData binds
     * nothing.
     */
    public void setData(T data,int posion) {
    }

    /**
     * 删除自己
     */
    public void deleteSelf(){
        // Requires setItemChangeHelper first; the adapter does this in onCreateViewHolder.
        itemChangeHelper.deleteSelf(getAdapterPosition());
    }

    public void setLastPosition(boolean hasFoot,int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public boolean isNeedPosition() {
        return needPosition;
    }

    public void setNeedPosition(boolean needPosition) {
        this.needPosition = needPosition;
    }
}
