/*
 * Connects the show_didi_result layout to a ShowResultDialog. The cancel image forwards clicks to
 * the dialog's cancel method, and the tvPopKnow text view shows the value of getKnowText and
 * forwards clicks to know. The constructor maps six views and schedules a full binding pass.
 * setDidiresult stores the dialog and sets a dirty bit. executeBindings snapshots the bits, reads
 * the text and builds listeners from the dialog, and applies all three view updates together. The
 * inflate and bind factories create instances, and bind checks the root tag.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.dialog.ShowResultDialog;

public class ShowDidiResultBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to slots 3 to 5. Slots 0 to 2 are the
     * root, the cancel image and tvPopKnow, whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_pop_result, 3);
        sViewsWithIds.put(R.id.iv_pop_result, 4);
        sViewsWithIds.put(R.id.tv_pop_promote, 5);
    }
    // views
    public final ImageView btnPopCancel;
    public final ImageView ivPopResult;
    public final LinearLayout llPopResult;
    private final LinearLayout mboundView0;
    public final TextView tvPopKnow;
    public final TextView tvPopPromote;
    // variables
    private ShowResultDialog mDidiresult;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * OnClickListenerImpl forwards to know and OnClickListenerImpl1 to cancel, which is the
     * reverse of the local variable numbering in executeBindings.
     */
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;

    /**
     * Bit 0x1 marks a newly set dialog and 0x2 a full invalidation. The value -1 sets every bit
     * until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ShowDidiResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 is the slot count, and each index read below must agree with sViewsWithIds or with the
        // tagged views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.btnPopCancel = (ImageView) bindings[1];
        this.btnPopCancel.setTag(null);
        this.ivPopResult = (ImageView) bindings[4];
        this.llPopResult = (LinearLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvPopKnow = (TextView) bindings[2];
        this.tvPopKnow.setTag(null);
        this.tvPopPromote = (TextView) bindings[5];
        setRootTag(root);
        // Schedules the first pass, so the text and both listeners are applied even before a
        // dialog is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns instead of OR-ing; the dropped 0x1 does not matter because
                // executeBindings tests both bits together.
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

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 5 is this layout's id for the didiresult variable; any other id changes nothing and
            // returns false.
            case 5 :
                setDidiresult((ShowResultDialog) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only stores the dialog and flags it. getKnowText is read during the next executeBindings and
     * at no other time, since onFieldChange observes nothing. A later change to that text
     * therefore shows only after another setDidiresult or invalidateAll.
     */
    public void setDidiresult(ShowResultDialog Didiresult) {
        this.mDidiresult = Didiresult;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    public ShowResultDialog getDidiresult() {
        return mDidiresult;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared inside the lock, so a dialog set during the
            // pass leaves a new bit and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowResultDialog didiresult = mDidiresult;
        // androidViewViewOnCli1 holds the cancel listener and androidViewViewOnCli the know
        // listener; didiresultKnowText stays null unless a dialog is present.
        android.view.View.OnClickListener androidViewViewOnCli1 = null;
        java.lang.String didiresultKnowText = null;
        android.view.View.OnClickListener androidViewViewOnCli = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without a dialog, both listeners and the text stay null, so the pass below
                // removes both click handlers and passes null text to the adapter.
                if (didiresult != null) {
                    // read didiresult::cancel
                    androidViewViewOnCli1 = (((mAndroidViewViewOnCl1 == null) ? (mAndroidViewViewOnCl1 = new OnClickListenerImpl1()) : mAndroidViewViewOnCl1).setValue(didiresult));
                    // read didiresult::know
                    androidViewViewOnCli = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(didiresult));
                    // read didiresult.knowText
                    didiresultKnowText = didiresult.getKnowText();
                }
        }
        // The text and both listeners are updated together whenever either flag is set, for
        // example once after construction with flags at 0x2, and again after each setDidiresult.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPopCancel.setOnClickListener(androidViewViewOnCli1);
            TextViewBindingAdapter.setText(this.tvPopKnow, didiresultKnowText);
            this.tvPopKnow.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShowResultDialog value;
        /**
         * Returns itself only for a non-null dialog, so a cleared dialog produces a null listener
         * instead of this reused instance.
         */
        public OnClickListenerImpl setValue(ShowResultDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from tvPopKnow, the same view that shows the know text.
            this.value.know(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ShowResultDialog value;
        public OnClickListenerImpl1 setValue(ShowResultDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from btnPopCancel.
            this.value.cancel(arg0); 
        }
    }
    public static ShowDidiResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiResultBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ShowDidiResultBinding>inflate(inflater, com.garnevia.seller_tstc.R.layout.show_didi_result, root, attachToRoot, bindingComponent);
    }
    public static ShowDidiResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiResultBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(com.garnevia.seller_tstc.R.layout.show_didi_result, null, false), bindingComponent);
    }
    public static ShowDidiResultBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiResultBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag layout/show_didi_result_0; any other view,
        // including one with no tag, throws before the binding is built.
        if (!"layout/show_didi_result_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowDidiResultBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): didiresult
        flag 1 (0x2L): null
    flag mapping end*/
}
