/*
 * Wraps the inflated activity_didi layout and finds its web view and loading overlay once by slot
 * number. It binds no data, so its dirty flags only record whether a first pass has run yet. The
 * static table gives mapBindings slots 1 to 3, and the constructor's casts rely on those slots.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garnevia.seller_tstc.R;

/**
 * Binding for activity_didi: a WebView with a loading overlay over it. It has no variables; it
 * only hands out the views.
 */
public class ActivityDidiBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id here maps to the slot that the constructor reads and casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.wv, 1);
        sViewsWithIds.put(R.id.ll_loading_progress, 2);
        sViewsWithIds.put(R.id.loadingImageView, 3);
    }
    // views
    public final RelativeLayout llLoadingProgress;
    public final ImageView loadingImageView;
    private final RelativeLayout mboundView0;
    public final WebView wv;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDidiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.llLoadingProgress = (RelativeLayout) bindings[2];
        this.loadingImageView = (ImageView) bindings[3];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.wv = (WebView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value keeps hasPendingBindings true until executeBindings runs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable ids are accepted, so every call reports false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, a pass only clears the flags, after which
        // hasPendingBindings returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ActivityDidiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDidiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityDidiBinding>inflate(inflater, R.layout.activity_didi, root, attachToRoot, bindingComponent);
    }
    public static ActivityDidiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDidiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag and binds it.
        return bind(inflater.inflate(R.layout.activity_didi, null, false), bindingComponent);
    }
    public static ActivityDidiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityDidiBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view without the activity_didi root tag throws a RuntimeException instead of being
        // cast to the wrong views.
        if (!"layout/activity_didi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDidiBinding(bindingComponent, view);
    }
}
