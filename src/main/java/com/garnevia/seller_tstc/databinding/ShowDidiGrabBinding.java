/*
 * Connects the show_didi_grab layout to a ShowGrabDialog so that a tap on the cancel image calls
 * the dialog's cancel method with the tapped view. The constructor finds the layout's views,
 * stores them in fields and schedules a full binding pass. setDidigrab stores the dialog and sets
 * a dirty bit. executeBindings later reads and clears those bits, then attaches the listener or
 * removes it. The static inflate and bind methods create instances, and bind refuses any view not
 * tagged as this layout's root.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.dialog.ShowGrabDialog;

public class ShowDidiGrabBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to their slots in the array mapBindings
     * returns. Slots 0 and 1 are not listed here; they are the root and the cancel image, whose
     * tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_countdown, 2);
        sViewsWithIds.put(R.id.btn_pop_grab, 3);
    }
    // views
    public final ImageView btnPopCancel;
    public final ImageView btnPopGrab;
    public final ImageView ivCountdown;
    private final LinearLayout mboundView0;
    // variables
    private ShowGrabDialog mDidigrab;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;

    /**
     * Bit 0x1 marks a newly set dialog and 0x2 a full invalidation. The starting value -1 sets
     * every bit until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ShowDidiGrabBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 4 is the number of slots, indices 0 to 3, and each index read below must agree with
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.btnPopCancel = (ImageView) bindings[1];
        this.btnPopCancel.setTag(null);
        this.btnPopGrab = (ImageView) bindings[3];
        this.ivCountdown = (ImageView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the cancel image's listener state is applied even if no
        // dialog is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns the flags instead of OR-ing them, so a pending 0x1 is dropped;
                // nothing is lost because executeBindings tests 0x1 and 0x2 together with the mask
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 2 is the variable id this layout uses for didigrab; any other id leaves the binding
        // unchanged and returns false.
        switch (variableId) {
            case 2 :
                setDidigrab((com.garnevia.seller_tstc.dialog.ShowGrabDialog) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only records the dialog and requests a rebind; the views change when executeBindings runs,
     * not here. Setting null later removes the cancel listener on the next pass.
     */
    public void setDidigrab(ShowGrabDialog Didigrab) {
        this.mDidigrab = Didigrab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public ShowGrabDialog getDidigrab() {
        return mDidigrab;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setDidigrab that arrives during
            // this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowGrabDialog didigrab = mDidigrab;
        android.view.View.OnClickListener androidViewViewOnCli = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no dialog the listener stays null, so the setOnClickListener call below
                // detaches any earlier listener.
                if (didigrab != null) {
                    // read didigrab::cancel
                    androidViewViewOnCli = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(didigrab));
                }
        }
        // The same mask as above: either a new dialog or a full invalidation reapplies the
        // listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPopCancel.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShowGrabDialog value;
        /**
         * Returns itself only when given a dialog, so one instance is reused across passes and a
         * null dialog gives no listener at all.
         */
        public OnClickListenerImpl setValue(ShowGrabDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancel(arg0); 
        }
    }
    public static ShowDidiGrabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiGrabBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ShowDidiGrabBinding>inflate(inflater, com.garnevia.seller_tstc.R.layout.show_didi_grab, root, attachToRoot, bindingComponent);
    }
    public static ShowDidiGrabBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiGrabBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so that the root
        // tag check still applies.
        return bind(inflater.inflate(com.garnevia.seller_tstc.R.layout.show_didi_grab, null, false), bindingComponent);
    }
    public static ShowDidiGrabBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiGrabBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag layout/show_didi_grab_0; any other view,
        // including one with no tag, throws here instead of having its children cast into the
        // wrong fields.
        if (!"layout/show_didi_grab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowDidiGrabBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): didigrab
        flag 1 (0x2L): null
    flag mapping end*/
}
