/*
 * Calls lazyLoad each time the page becomes visible after its view exists; a visibility hint that
 * arrives before the view is created triggers nothing here.
 */
package com.garnevia.seller_tstc.base;

import android.support.v4.app.Fragment;

/**
 * 懒加载Fragment：页面变为可见且视图已创建时调用lazyLoad
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
