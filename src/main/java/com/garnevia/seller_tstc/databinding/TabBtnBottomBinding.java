/*
 * Binds the bottom tab layout by mapping its radio group and four radio buttons to public fields
 * once, in the constructor. The static inflate and bind methods are the ways to create it. It
 * binds no values into the views: setVariable accepts one id without keeping the value, and
 * executeBindings only clears the dirty flags. Reads and writes of the dirty flags are guarded by
 * synchronized(this), so invalidateAll, hasPendingBindings and executeBindings see one consistent
 * value.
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

public class TabBtnBottomBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each button's resource id to its slot in the bindings array. Slot 0 is the root group,
     * so the buttons take slots 1 to 4, and the constructor casts from exactly these numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rg_main_home, 1);
        sViewsWithIds.put(R.id.rg_main_map, 2);
        sViewsWithIds.put(R.id.rg_main_contact, 3);
        sViewsWithIds.put(R.id.rg_main_statement, 4);
    }
    // views
    public final android.widget.RadioGroup rgMain;
    public final android.widget.RadioButton rgMainContact;
    public final android.widget.RadioButton rgMainHome;
    public final android.widget.RadioButton rgMainMap;
    public final android.widget.RadioButton rgMainStatement;

    /**
     * Starts with all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TabBtnBottomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus the four ids in the table. Index 3 is the contact button and
        // index 1 the home button, as the table assigns them.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        rgMain = (android.widget.RadioGroup) bindings[0];
        // The root's layout tag is only needed by bind() to recognise the view, so it is cleared
        // before setRootTag attaches this binding to the root.
        rgMain.setTag(null);
        rgMainContact = (android.widget.RadioButton) bindings[3];
        rgMainHome = (android.widget.RadioButton) bindings[1];
        rgMainMap = (android.widget.RadioButton) bindings[2];
        rgMainStatement = (android.widget.RadioButton) bindings[4];
        setRootTag(root);
        // Schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, so the all-ones start value is replaced by just flag
                // 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 9 reports true and the value is otherwise ignored. Any other id returns false so the
        // caller knows this binding has no such variable.
        switch(variableId) {
            case 9 :
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setModel(com.garnevia.seller_tstc.MainActivityModel Model) {
    }
    public com.garnevia.seller_tstc.MainActivityModel getModel() {
        return null;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and zeroed under the lock, so hasPendingBindings returns false
        // afterwards. No views are updated.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * This overload and the other convenience overloads fall back to the default binding
     * component.
     */
    public static TabBtnBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static TabBtnBottomBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The library inflates tab_btn_bottom and attaches it to root only when attachToRoot is
        // true.
        return DataBindingUtil.<TabBtnBottomBinding>inflate(inflater, R.layout.tab_btn_bottom, root, attachToRoot, bindingComponent);
    }
    public static TabBtnBottomBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static TabBtnBottomBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then goes through bind() and its tag check like
        // any other view.
        return bind(inflater.inflate(R.layout.tab_btn_bottom, null, false), bindingComponent);
    }
    public static TabBtnBottomBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static TabBtnBottomBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry the root tag of tab_btn_bottom. An untagged view (getTag null) or a
        // view from another layout throws RuntimeException instead of giving a binding with wrong
        // casts.
        if (!"layout/tab_btn_bottom_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabBtnBottomBinding(bindingComponent, view);
    }
}
