/*
 * Wraps an inflated activity_main view tree. The constructor maps the tagged and id-carrying views
 * into fixed slots, stores them in public fields, and marks the binding dirty so that one rebind
 * is scheduled. No expressions are bound, so executeBindings only clears the dirty flags, and
 * hasPendingBindings stays true only until that first pass. The static inflate and bind methods
 * are the entry points; each path ends in bind(View, DataBindingComponent) or
 * DataBindingUtil.inflate, which require the root to carry the activity_main layout tag.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.garnevia.seller_tstc.MainActivityModel;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.customview.CustomViewpager;

/**
 * Binding for activity_main: the page ViewPager and the bottom tab bar, whose RadioGroup and
 * buttons are direct views of this layout. The model is accepted but binds nothing.
 */
public class ActivityMainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to the slot that mapBindings fills for that view; slot 0 is the root and
        // the highest slot is 7, so the array holds 8 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.MyViewPager, 1);
        sViewsWithIds.put(R.id.ll_bottom_tab, 2);
        sViewsWithIds.put(R.id.rg_main, 3);
        sViewsWithIds.put(R.id.rg_main_home, 4);
        sViewsWithIds.put(R.id.rg_main_map, 5);
        sViewsWithIds.put(R.id.rg_main_contact, 6);
        sViewsWithIds.put(R.id.rg_main_statement, 7);
    }
    // views
    public final CustomViewpager MyViewPager;
    public final LinearLayout llBottomTab;
    private final LinearLayout mboundView0;
    public final RadioGroup rgMain;
    public final RadioButton rgMainContact;
    public final RadioButton rgMainHome;
    public final RadioButton rgMainMap;
    public final RadioButton rgMainStatement;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any rebind can run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.MyViewPager = (CustomViewpager) bindings[1];
        this.llBottomTab = (LinearLayout) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapBindings has read it.
        this.mboundView0.setTag(null);
        this.rgMain = (RadioGroup) bindings[3];
        this.rgMainContact = (RadioButton) bindings[6];
        this.rgMainHome = (RadioButton) bindings[4];
        this.rgMainMap = (RadioButton) bindings[5];
        this.rgMainStatement = (RadioButton) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 0x2 marks a full refresh; requestRebind then schedules executeBindings, which resets
        // the flags to zero.
        synchronized(this) {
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
        // Returns false for any other id, so callers can tell the variable was not taken.
        boolean variableSet = true;
        switch(variableId) {
            // Variable id 9 (model) is accepted but not stored: no view reads it.
            case 9 :
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
    }

    public void setModel(MainActivityModel Model) {
    }
    /**
     * Always null, because setModel keeps nothing.
     */
    public MainActivityModel getModel() {
        return null;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so no change is ever
        // handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing in the layout depends on a variable, so clearing the flags is the whole pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the layout tag.
        return bind(inflater.inflate(R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_main carries this tag; any other view, including one
        // whose tag is null, throws instead of being bound.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}
