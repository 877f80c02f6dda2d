/*
 * Wraps the inflated change-password layout, finds its views once by slot number, and keeps one
 * bound variable, the Titlebar, which it passes to the included title_bar binding. Setting the
 * title marks a dirty bit and asks for a rebind. The later executeBindings pass reads and clears
 * the bits, pushes the title down, and then runs the included binding's pending work in the same
 * pass. The static tables built at class load tell mapBindings which slot each view and the
 * include take, so the casts in the constructor depend on them.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.main.setting.ChangePswModel;

/**
 * Binds the change password screen: the Titlebar goes to the included title_bar binding; the
 * fields and the commit button are only handed out.
 */
public class ActivityChangePswBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 2 means the title changed and bit 4 means everything must be redone; 0 means nothing is
     * pending.
     */
    private long mDirtyFlags;
    private Titlebar mTitle;

    public final Button btnCommit;
    public final EditText etAgain;
    public final EditText etOne;
    private final TitleBarBinding mboundView0;
    private final LinearLayout mboundView01;

    public ActivityChangePswBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // This start value is overwritten at once by invalidateAll at the end of the constructor,
        // so the first pass sees 4.
        this.mDirtyFlags = -1L;
        // Slot 1 holds the included title_bar binding; the other slots follow the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnCommit = (Button)bindings[4];
        this.etAgain = (EditText)bindings[3];
        this.etOne = (EditText)bindings[2];
        this.mboundView0 = (TitleBarBinding)bindings[1];
        this.mboundView01 = (LinearLayout)bindings[0];
        this.mboundView01.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        // The included binding keeps its own flags, so it is invalidated too; without this its
        // views would not refresh on a full invalidate.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Work can be pending inside the included binding even when this binding has none.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 9 (model) is accepted but not kept: no view reads it.
            case 9:
                break;
            case 10:
                this.setTitle((Titlebar)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setModel(ChangePswModel Model) {

    }

    public ChangePswModel getModel() {
        return null;
    }

    public void setTitle(Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            // ORing keeps a pending invalidate bit: right after the constructor the flags become 4
            // | 2 = 6.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return this.mTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // The flags are read and cleared under one lock. A setter on another thread either lands
        // before the read and is handled now, or sets its bit afterwards for the next pass, so no
        // change is lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar Title = this.mTitle;
        // Mask 6 covers a title change (2) and a full invalidate (4). A null title is passed on as
        // it is.
        if((dirtyFlags & 6L) != 0L) {
            this.mboundView0.setTitle(Title);
        }

        // This runs whether or not the title changed, so work queued inside the included binding
        // is flushed in the same pass.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityChangePswBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangePswBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_change_psw, root, attachToRoot, bindingComponent);
    }

    public static ActivityChangePswBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangePswBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_change_psw, (ViewGroup)null, false), bindingComponent);
    }

    public static ActivityChangePswBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangePswBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, such as the root of a different
        // layout, is rejected before a binding is built.
        if(!"layout/activity_change_psw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityChangePswBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include sits in the root (slot 0) and fills slot 1 with a binding of title_bar,
        // which the constructor casts to TitleBarBinding.
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_one, 2);
        sViewsWithIds.put(R.id.et_again, 3);
        sViewsWithIds.put(R.id.btn_commit, 4);
    }
}
