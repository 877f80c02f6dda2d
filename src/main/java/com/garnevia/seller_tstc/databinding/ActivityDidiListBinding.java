/*
 * Wraps the inflated activity_didi_list layout and binds one variable, a DidiListActivity, whose
 * BtnClick receives clicks from the return image and both radio buttons. Setting the activity
 * marks bit 1 and requests a rebind. executeBindings then installs one shared listener on all
 * three views, or removes it when the activity is null. The three clickable views are found by tag
 * and the fragment container by id, so the slot numbers in the constructor must match the static
 * table and the layout.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garnevia.seller_tstc.Didi.DidiListActivity;
import com.garnevia.seller_tstc.R;

/**
 * Binds activity_didi_list to a DidiListActivity: the return button and both tabs share one
 * listener that calls BtnClick with the clicked view.
 */
public class ActivityDidiListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the activity changed and bit 2 means a full invalidate.
     */
    private long mDirtyFlags;
    private DidiListActivity mDidilist;
    /**
     * Created the first time it is needed and then reused; later passes only swap its target.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public final ImageView btnReturn;
    public final RadioButton btnGrabToday;
    public final RadioButton btnGrabHis;
    public final FrameLayout fragmentContainer;
    private final LinearLayout mboundView0;

    public ActivityDidiListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slots 1 to 3 come from tagged views rather than from the id table, which lists only the
        // container.
        this.btnReturn = (ImageView)bindings[1];
        this.btnReturn.setTag(null);
        this.btnGrabToday = (RadioButton)bindings[2];
        this.btnGrabToday.setTag(null);
        this.btnGrabHis = (RadioButton)bindings[3];
        this.btnGrabHis.setTag(null);
        this.fragmentContainer = (FrameLayout)bindings[4];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This replaces the constructor's -1, so the first pass sees 2 and still sets the
            // listeners even before an activity is given.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Any other id is refused with false. A value of another type under id 4 fails the
            // cast.
            case 4:
                this.setDidilist((DidiListActivity)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setDidilist(DidiListActivity Didilist) {
        this.mDidilist = Didilist;
        synchronized(this) {
            // After the constructor this gives 2 | 1 = 3; either bit leads to the same work.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(4);
        super.requestRebind();
    }

    public DidiListActivity getDidilist() {
        return this.mDidilist;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are read and cleared under one lock so that a setter running meanwhile sets
        // its bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DidiListActivity Didilist = this.mDidilist;
        View.OnClickListener androidViewViewOnCl = null;
        // Mask 3 takes either bit. With a null activity the listener stays null.
        if((dirtyFlags & 3L) != 0L && Didilist != null) {
            if(this.mAndroidViewViewOnCl == null) {
                this.mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            androidViewViewOnCl = this.mAndroidViewViewOnCl.setValue(Didilist);
        }

        // Example: setDidilist(null) after a pass leaves the flags at 1, so 1 & 3 is non-zero and
        // all three views get a null listener, which removes their click handling.
        if((dirtyFlags & 3L) != 0L) {
            this.btnGrabHis.setOnClickListener(androidViewViewOnCl);
            this.btnGrabToday.setOnClickListener(androidViewViewOnCl);
            this.btnReturn.setOnClickListener(androidViewViewOnCl);
        }
    }

    public static ActivityDidiListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDidiListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_didi_list, root, attachToRoot, bindingComponent);
    }

    public static ActivityDidiListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDidiListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_didi_list, (ViewGroup)null, false), bindingComponent);
    }

    public static ActivityDidiListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityDidiListBinding bind(View view, DataBindingComponent bindingComponent) {
        if(!"layout/activity_didi_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityDidiListBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DidiListActivity value;

        public OnClickListenerImpl setValue(DidiListActivity value) {
            this.value = value;
            // Returning null for a null target makes the caller clear the listener instead of
            // installing one with no target.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // Passes on the clicked view, which is the only thing that tells which of the three
            // views was pressed.
            this.value.BtnClick(arg0);
        }
    }
}
