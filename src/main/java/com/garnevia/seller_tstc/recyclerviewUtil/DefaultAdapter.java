/*
 * List adapter for one row type plus an optional footer row that drives paged loading. Rows come
 * from getHolder(); the footer is the single BaseFootHolder given to addFootHolder and sits at the
 * last position. Binding the footer position calls loadMore, which invokes onPull once and blocks
 * further calls until finishLoad stores a LoadState and pushes it to the footer. The adapter is
 * also each holder's IItemChangeHelper and the footer's OnFootClickListener, so deletion,
 * insertion and retry clicks come back to it.
 */
package com.garnevia.seller_tstc.recyclerviewUtil;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 单一样式(除Footer外)的列表Adapter
 * <p/>
 * 几个方法 的实现顺序如下
 * <p/>
 * 1.addData() join(append)属性为true，作用:补充mDatas
 * 2.加载期间isLoadFinished为false，以阻塞下一次加载操作
 * 3.setLoadState() 修改load状态
 * *************load完成后***************
 * 记得根据不同的**LoadState**正确设置加载状态哦!!!!!!
 * 4.finishLoad(),状态修改载入和解除阻塞
 * 5.设置ErrorState后一旦点击页脚 加载失败的状态自动修改为hasMore 如果要达到其它效果需要自行按需求创建该类
 * *************************************
 */
public abstract class DefaultAdapter<T> extends RecyclerView.Adapter<BaseHolder> implements IItemChangeHelper<T>,OnFootClickListener {

    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_SIMPLE = 0;
    private List<T> mDatas;
    private BaseFootHolder footHolder;
    private OnItemClickListener onItemClickListener;
    private OnPullLoadListener onPullLoadListener;
    /**
     * False while a load is running; set in loadMore, reset in finishLoad.
     */
    private boolean isLoadFinished = true;

    /**
     * 没有数据时也为footer绑定数据
     */
    boolean isRequestDisplayFoot;
    /**
     * 是否已经滑动到顶部
     */
    boolean reachTop = false;
    /**
     * 是否滑动到底部
     */
    boolean reachBottom = false;

    /**
     * 刷新所有Holder
     */
    private boolean refreshAllHolders;

    public enum LoadState {
        NONE, ERROR, COMPLETE, HASMORE
    }



    // 加载状态
    private LoadState mLoadState = LoadState.HASMORE;

    @Override
    public BaseHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        BaseHolder holder = null;
        if (viewType == TYPE_SIMPLE) {
            holder = getHolder();
            holder.setLastPosition(footHolder==null?false:true,getItemCount());
        } else if (viewType == TYPE_FOOTER) {
            // Returns the same footer instance every time the footer view type is requested.
            holder = footHolder;
            // The adapter registers itself as the foot click target only for footers that also
            // implement OnItemClickListener, as DefaultFootHolder does.
            if (footHolder instanceof OnItemClickListener) {
                footHolder.setOnFootClickListener(this);
            }
        }
        holder.setItemChangeHelper(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        if (mDatas == null || mDatas.size() == 0) {
            if (isRequestDisplayFoot) {
                // With no data, rows are bound with null only after requestDisplayFoot(true);
                // otherwise nothing is bound.
                holder.initData(null, position);
            }
        } else {
            Log.d("wisely", "position=" + position + "DateSize=" + mDatas.size());
            if (position < mDatas.size()) {
                final T t = mDatas.get(position);
                holder.initData(t, position);
            } else {
                Log.d("wisely", "----------DefaultAdapter----position:" + position);
                // A position past the data is the footer, so showing it starts the next page
                // instead of binding data.
                loadMore();
            }
        }

        // The listener captures the bind-time position. Both callbacks fire only for positions
        // inside the data list, with parent passed as null.
        holder.getRootView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder instanceof OnItemClickListener) {
                    //只响应数据范围内的位置(还没有数据时不响应)
                    if (mDatas != null && position < mDatas.size()) {
                        ((OnItemClickListener) holder).onItemClick(null, holder, position);
                    }
                }
                if (onItemClickListener != null) {
                    if (mDatas != null && position < mDatas.size()) {
                        onItemClickListener.onItemClick(null, holder, position);
                    }

                }
            }
        });
        // The flag stays set until both the first and the last position have been rebound, so each
        // rebound holder implementing IRefreshListener refreshes before it is cleared.
        if (refreshAllHolders) {
            if (holder instanceof IRefreshListener) {
                ((IRefreshListener) holder).refresh();
            }
            if (position == 0) {
                reachTop = true;
            }
            if (position == getItemCount() - 1) {
                reachBottom = true;
            }
            if (reachBottom && reachTop) {
                refreshAllHolders = false;
                reachTop = false;
                reachBottom = false;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a footer the last position is TYPE_FOOTER; every earlier position lies within the
        // data and is TYPE_SIMPLE.
        return footHolder != null && position == getItemCount() - 1 ? TYPE_FOOTER : (position < mDatas.size() ? TYPE_SIMPLE : super.getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        int count;
        if (mDatas == null) {
            count = 0;
        } else {
            count = mDatas.size();
        }

        //显示footholder却没有数据
        if (footHolder != null) {
            if (isRequestDisplayFoot) {
                count += 1;
            }else {
                if (count==0){
                    count=1;
                }else {
                    count+=1;
                }
            }
        }
        return count;
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    private void loadMore() {
        loadMore(true);
    }


    /**
     * 未在加载中时回调onPull，
     * 加载完成后请调用
     * {@link #finishLoad()}
     * 以解除阻塞.
     */
    void loadMore(boolean isNetAvailable) {
        // loadMore() passes true, so on that path only the running-load flag and the listener gate
        // the call; the LoadState matters only when false is passed.
        if (isLoadFinished && onPullLoadListener != null && (mLoadState == LoadState.HASMORE || isNetAvailable)) {
            // Set before onPull so that a footer rebound during the load cannot start a second
            // one.
            this.isLoadFinished = false;
            onPullLoadListener.onPull();
        }
    }

    //请谨慎修改
    public void setData(List<T> datas) {
        setData(datas, false);
    }


    //请谨慎修改
    public void setData(List<T> datas, boolean join) {
        if (join) {//如果datas为null则抛出异常
            // The first join onto a null list creates a new ArrayList before appending.
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            mDatas.addAll(datas);
            notifyDataSetChanged();
        } else {
            // Keeps the caller's list itself, so later changes to it show after the next notify.
            mDatas = datas;
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return mDatas;
    }


    public void addData(T data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        setData(data, true);
    }


    /**
     * 自定义FootHolder并需实现
     * {@link OnItemClickListener#onItemClick(RecyclerView, BaseHolder, int)}
     * <p/>
     *
     * @param holder
     */
    public void addFootHolder(BaseFootHolder holder) {
        this.footHolder = holder;
    }

    public void requestDisplayFoot(boolean isDisplayFoot) {
        this.isRequestDisplayFoot = isDisplayFoot;
    }

    public abstract BaseHolder getHolder();


    public void setLoadState(LoadState loadState) {
        // Requires addFootHolder first; the footer redraws only if the state differs from its
        // current one.
        footHolder.setState(loadState);
    }

    public void setOnPullLoadListener(OnPullLoadListener onPullLoadActivity) {
        this.onPullLoadListener = onPullLoadActivity;
    }

    /**
     * 令当前所有实现IRefreshListener的Holder刷新一次
     */
    @Override
    public void refreshAllHolders(boolean b) {
        this.refreshAllHolders = b;
        notifyDataSetChanged();
    }

    @Override
    public void onItemSeleted(int position) {

    }

    /**
     * 设置默认状态为：有更多
     */
    public void finishLoad() {
        finishLoad(LoadState.HASMORE);
    }

    /**
     * 可以设置一个需要的状态
     *
     * @param state
     */
    public void finishLoad(LoadState state) {
        // Unblocks loading, records the state that loadMore checks, then updates the footer.
        this.isLoadFinished = true;
        this.mLoadState = state;
        setLoadState(mLoadState);
    }

    @Override
    public void deleteSelf(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void insertItem(int position, T data) {
        if (mDatas == null) {
            mDatas = new ArrayList<>();
        }
        mDatas.add(position, data);
        // Inserts before the item now at position; position may equal the size to append.
        notifyItemInserted(position);
    }

    @Override
    public void itemContentChange(int position, Object payload) {

    }


    @Override
    public void onFootClicked() {
        // Goes through the same guarded loadMore, so a click during a running load does nothing.
        loadMore();
    }

}
