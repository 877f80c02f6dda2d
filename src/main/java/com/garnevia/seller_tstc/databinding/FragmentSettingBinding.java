/*
 * Binds the fragment_setting layout, whose only bound value is a Titlebar passed on to the binding
 * of the included title_bar layout. setTitle sets bit 2 of the dirty flags and requests a rebind.
 * executeBindings clears the flags under the lock and gives the title to the included
 * TitleBarBinding when bit 2 or the invalidate-all bit 4 is set. It then runs that binding's
 * pending work in the same pass. invalidateAll and hasPendingBindings also reach into the included
 * binding, so the two behave as one unit.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.main.SetFragmentModel;

public class FragmentSettingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    private Titlebar mTitle;

    public final Button btnExit;
    public final CheckBox cbMsg;
    public final ImageView ivRight;
    public final LinearLayout llGuest;
    /**
     * This binding of the included title_bar layout is built by mapBindings in slot 1, and each
     * rebind of this binding drives it.
     */
    private final TitleBarBinding mboundView0;
    private final LinearLayout mboundView01;
    public final RelativeLayout rlCache;
    public final RelativeLayout rlChangepsw;
    public final RelativeLayout rlFeedback;
    public final RelativeLayout rlGuestFull;
    public final RelativeLayout rlGuestNowork;
    public final RelativeLayout rlHelp;
    public final RelativeLayout rlUpdate;
    public final TextView tvCache;
    public final TextView tvSellername;
    public final TextView tvUpdate;
    public final TextView tvVersion;

    public FragmentSettingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        // The root in slot 0 is found by its binding tag and untagged; slot 1 holds the included
        // binding rather than a view, and slots 2 to 16 come from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.btnExit = (Button)bindings[16];
        this.cbMsg = (CheckBox)bindings[7];
        this.ivRight = (ImageView)bindings[9];
        this.llGuest = (LinearLayout)bindings[3];
        this.mboundView0 = (TitleBarBinding)bindings[1];
        this.mboundView01 = (LinearLayout)bindings[0];
        this.mboundView01.setTag(null);
        this.rlCache = (RelativeLayout)bindings[8];
        this.rlChangepsw = (RelativeLayout)bindings[6];
        this.rlFeedback = (RelativeLayout)bindings[14];
        this.rlGuestFull = (RelativeLayout)bindings[4];
        this.rlGuestNowork = (RelativeLayout)bindings[5];
        this.rlHelp = (RelativeLayout)bindings[15];
        this.rlUpdate = (RelativeLayout)bindings[11];
        this.tvCache = (TextView)bindings[10];
        this.tvSellername = (TextView)bindings[2];
        this.tvUpdate = (TextView)bindings[12];
        this.tvVersion = (TextView)bindings[13];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        // The included binding is invalidated too, so its views refresh on the next pass even when
        // the title is unchanged.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Work waiting only in the included binding still counts as pending here.
        if(this.mboundView0.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Variable id 10 is cast to Titlebar and passed to setTitle; ids not listed return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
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

    public void setModel(SetFragmentModel Model) {

    }

    public SetFragmentModel getModel() {
        return null;
    }

    /**
     * Bit 2 marks the title as changed; the included binding is not touched until executeBindings
     * runs.
     */
    public void setTitle(Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(10);
        super.requestRebind();
    }

    public Titlebar getTitle() {
        return this.mTitle;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            default:
                changed = false;
        }

        return changed;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar Title = this.mTitle;
        // Mask 6 joins bit 2 (title) and bit 4 (invalidate all). Example: the flags are 4 after
        // construction, and 4 & 6 = 4, so the included binding receives the current title, which
        // is null if setTitle was never called.
        if((dirtyFlags & 6L) != 0L) {
            this.mboundView0.setTitle(Title);
        }

        // This runs on every pass, so the included binding's own pending changes are applied now
        // rather than waiting for a separate rebind of its own.
        this.mboundView0.executePendingBindings();
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_setting, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentSettingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSettingBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's layout tag is checked before mapping so the slot numbers match the view tree;
        // any other tag throws.
        if(!"layout/fragment_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentSettingBinding(bindingComponent, view);
        }
    }

    static {
        // The table is sized for all 17 slots; the title_bar include sits under the view in slot 0
        // and fills slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_sellername, 2);
        sViewsWithIds.put(R.id.ll_guest, 3);
        sViewsWithIds.put(R.id.rl_guest_full, 4);
        sViewsWithIds.put(R.id.rl_guest_nowork, 5);
        sViewsWithIds.put(R.id.rl_changepsw, 6);
        sViewsWithIds.put(R.id.cb_msg, 7);
        sViewsWithIds.put(R.id.rl_cache, 8);
        sViewsWithIds.put(R.id.iv_right, 9);
        sViewsWithIds.put(R.id.tv_cache, 10);
        sViewsWithIds.put(R.id.rl_update, 11);
        sViewsWithIds.put(R.id.tv_update, 12);
        sViewsWithIds.put(R.id.tv_version, 13);
        sViewsWithIds.put(R.id.rl_feedback, 14);
        sViewsWithIds.put(R.id.rl_help, 15);
        sViewsWithIds.put(R.id.btn_exit, 16);
    }
}
