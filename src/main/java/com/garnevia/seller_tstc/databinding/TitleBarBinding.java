/*
 * Connects a Titlebar object to the title bar layout. setTitle stores the object, raises dirty
 * flag 0x1 and requests a rebind. executeBindings later reads the text, the three visibility
 * values and the listeners from that object and pushes them all into the views in one pass. Dirty
 * flags are read and reset under synchronized(this), so a setTitle that arrives during a pass
 * raises a flag for the next pass.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garnevia.seller_tstc.R;

/**
 * Binding for title_bar: shows the Titlebar's title and return button, with the button's
 * visibility and click handler taken from the Titlebar, and the icon and "set" views, whose
 * visibility and click listener also come from the Titlebar.
 */
public class TitleBarBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    public final android.widget.ImageView btnReturn;
    public final android.widget.TextView tvTitle;
    public final android.widget.ImageView ivTitleIcon;
    public final android.widget.TextView tvTitleSet;
    // variables
    private com.garnevia.seller_tstc.Titlebar mTitle;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TitleBarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root layout, the return button, the title text, the icon and the set view.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnReturn = (android.widget.ImageView) bindings[1];
        // Each bound view's layout tag is cleared once the view has been located in the slot
        // array.
        this.btnReturn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle = (android.widget.TextView) bindings[2];
        this.tvTitle.setTag(null);
        this.ivTitleIcon = (android.widget.ImageView) bindings[3];
        this.ivTitleIcon.setTag(null);
        this.tvTitleSet = (android.widget.TextView) bindings[4];
        this.tvTitleSet.setTag(null);
        setRootTag(root);
        // With mTitle still null, this first pass gives the title text null, all visibilities 0
        // (View.VISIBLE) and no click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2). executeBindings tests the mask 0x3, so either this flag or the
                // title flag 0x1 causes a full view update.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        switch(variableId) {
            // Id 10 is cast to Titlebar, so a value of another type throws ClassCastException. Any
            // other id returns false.
            case 10 :
                setTitle((com.garnevia.seller_tstc.Titlebar) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setTitle(com.garnevia.seller_tstc.Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            // Flag 0 marks the title as changed. notifyPropertyChanged then informs registered
            // callbacks, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public com.garnevia.seller_tstc.Titlebar getTitle() {
        return mTitle;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The Titlebar is never registered for field changes. Values it changes later reach the
        // views only after another setTitle or invalidateAll.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshots and clears the flags in one locked step, so a change raised after this
            // point is kept for the next pass.
            mDirtyFlags = 0;
        }
            String tvTitleJavaLangStringTitleGetTitle = null;
        int titleVisible = 0;
        int titleIconVisible = 0;
        int titleSetVisible = 0;
        android.view.View.OnClickListener titleListener = null;
        android.view.View.OnClickListener titleReturnBackAndroidViewViewAndroidViewView = null;
        // mTitle is read once into a local, so every value in this pass comes from the same object
        // even if setTitle runs concurrently.
        com.garnevia.seller_tstc.Titlebar title = mTitle;

        // The mask 0x3 covers the title flag (0x1) and the invalidate flag (0x2). If both are
        // clear, nothing is read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null Titlebar leaves the defaults: null text, visibility 0 and null listeners,
                // which removes the click handlers from all three clickable views.
                if (title != null) {
                    // read title.getTitle()
                    tvTitleJavaLangStringTitleGetTitle = title.getTitle();
                    // read title.getVisible()
                    titleVisible = title.getVisible();
                    // read title.getIconVisible(), title.getSetVisible(), title.getListener()
                    titleIconVisible = title.getIconVisible();
                    titleSetVisible = title.getSetVisible();
                    titleListener = title.getListener();
                    // read (title::returnBack)::(android.view.View)
                    titleReturnBackAndroidViewViewAndroidViewView = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(title));
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The visibility ints go straight to setVisibility, so the Titlebar must supply
            // View.VISIBLE, INVISIBLE or GONE.
            this.btnReturn.setOnClickListener(titleReturnBackAndroidViewViewAndroidViewView);
            this.btnReturn.setVisibility(titleVisible);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, tvTitleJavaLangStringTitleGetTitle);
            // The icon and the set view share one listener, so that listener can only tell them
            // apart by its View argument.
            this.ivTitleIcon.setOnClickListener(titleListener);
            this.ivTitleIcon.setVisibility(titleIconVisible);
            this.tvTitleSet.setOnClickListener(titleListener);
            this.tvTitleSet.setVisibility(titleSetVisible);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.garnevia.seller_tstc.Titlebar value;
        public OnClickListenerImpl setValue(com.garnevia.seller_tstc.Titlebar value) {
            this.value = value;
            // Returning null for a null value lets the caller use the result directly as the
            // listener to install.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to returnBack on whichever Titlebar setValue last
            // received.
            this.value.returnBack(arg0); 
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The library inflates title_bar and attaches it to root only when attachToRoot is true.
        return DataBindingUtil.<TitleBarBinding>inflate(inflater, R.layout.title_bar, root, attachToRoot, bindingComponent);
    }
    public static TitleBarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.title_bar, null, false), bindingComponent);
    }
    public static TitleBarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TitleBarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of title_bar carries this tag. Any other view, or one with no tag, throws
        // instead of being cast into the wrong slots.
        if (!"layout/title_bar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TitleBarBinding(bindingComponent, view);
    }
}
