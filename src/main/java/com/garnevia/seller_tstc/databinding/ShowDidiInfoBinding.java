/*
 * Connects the show_didi_info layout to a ShowDialog so that three images forward clicks to the
 * dialog: the cancel image to cancel, the play image to play, and the grab image to grab. The
 * constructor maps twelve views into fields and schedules a full binding pass. setDidiinfo stores
 * the dialog and sets a dirty bit. executeBindings reads and clears those bits, then attaches all
 * three listeners together or, when there is no dialog, removes all three together. The static
 * inflate and bind methods create instances, and bind accepts only a view tagged as this layout's
 * root.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.dialog.ShowDialog;

public class ShowDidiInfoBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding expression to slots 4 through 11 of the mapBindings
     * array. Slots 0 to 3 are the root and the three clickable images, whose tags the constructor
     * clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_pop_header, 4);
        sViewsWithIds.put(R.id.iv_pop_header, 5);
        sViewsWithIds.put(R.id.tv_pop_nickname, 6);
        sViewsWithIds.put(R.id.ll_pop_content, 7);
        sViewsWithIds.put(R.id.rl_pop_content_audio, 8);
        sViewsWithIds.put(R.id.tv_pop_time, 9);
        sViewsWithIds.put(R.id.rl_pop_content_text, 10);
        sViewsWithIds.put(R.id.tv_pop_content, 11);
    }
    // views
    public final ImageView btnPopCancel;
    public final ImageView btnPopGrab;
    public final ImageView btnPopPlay;
    public final ImageView ivPopHeader;
    public final LinearLayout llPopContent;
    public final LinearLayout llPopHeader;
    private final LinearLayout mboundView0;
    public final RelativeLayout rlPopContentAudio;
    public final RelativeLayout rlPopContentText;
    public final TextView tvPopContent;
    public final TextView tvPopNickname;
    public final TextView tvPopTime;
    // variables
    private ShowDialog mDidiinfo;
    // listeners
    private OnClickListenerImpl mAndroidViewViewOnCl;
    /**
     * There is one reusable listener per dialog method: OnClickListenerImpl forwards to cancel,
     * OnClickListenerImpl1 to play and OnClickListenerImpl2 to grab. Each is created the first
     * time it is needed and then kept.
     */
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;

    /**
     * Bit 0x1 marks a newly set dialog and 0x2 a full invalidation. Starting at -1 sets every bit
     * until invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ShowDidiInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 12 is the slot count. Each index read below must agree with sViewsWithIds, or with the
        // tag order for slots 0 to 3, otherwise a cast fails or the wrong view lands in a field.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.btnPopCancel = (ImageView) bindings[1];
        this.btnPopCancel.setTag(null);
        this.btnPopGrab = (ImageView) bindings[3];
        this.btnPopGrab.setTag(null);
        this.btnPopPlay = (ImageView) bindings[2];
        this.btnPopPlay.setTag(null);
        this.ivPopHeader = (ImageView) bindings[5];
        this.llPopContent = (LinearLayout) bindings[7];
        this.llPopHeader = (LinearLayout) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rlPopContentAudio = (RelativeLayout) bindings[8];
        this.rlPopContentText = (RelativeLayout) bindings[10];
        this.tvPopContent = (TextView) bindings[11];
        this.tvPopNickname = (TextView) bindings[6];
        this.tvPopTime = (TextView) bindings[9];
        setRootTag(root);
        // Schedules the first pass, so all three listeners are set, to null if no dialog has been
        // given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped; that is harmless
                // because executeBindings handles both bits under the single mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            // 3 is this layout's id for the didiinfo variable; any other id changes nothing and
            // returns false.
            case 3 :
                setDidiinfo((ShowDialog) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Stores the dialog, flags bit 0x1 and asks for a rebind; the listeners on the images are
     * replaced only in the next executeBindings. Passing null later detaches all three.
     */
    public void setDidiinfo(ShowDialog Didiinfo) {
        this.mDidiinfo = Didiinfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    public ShowDialog getDidiinfo() {
        return mDidiinfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared inside the lock, so a setDidiinfo that arrives
            // mid-pass leaves a new bit set and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ShowDialog didiinfo = mDidiinfo;
        // The local names do not follow the field numbers: androidViewViewOnCli1 holds the cancel
        // listener, androidViewViewOnCli the play listener and androidViewViewOnCli2 the grab
        // listener.
        android.view.View.OnClickListener androidViewViewOnCli1 = null;
        android.view.View.OnClickListener androidViewViewOnCli = null;
        android.view.View.OnClickListener androidViewViewOnCli2 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // All three listeners are bound to the same dialog instance; with no dialog they
                // all stay null.
                if (didiinfo != null) {
                    // read didiinfo::cancel
                    androidViewViewOnCli1 = (((mAndroidViewViewOnCl == null) ? (mAndroidViewViewOnCl = new OnClickListenerImpl()) : mAndroidViewViewOnCl).setValue(didiinfo));
                    // read didiinfo::play
                    androidViewViewOnCli = (((mAndroidViewViewOnCl1 == null) ? (mAndroidViewViewOnCl1 = new OnClickListenerImpl1()) : mAndroidViewViewOnCl1).setValue(didiinfo));
                    // read didiinfo::grab
                    androidViewViewOnCli2 = (((mAndroidViewViewOnCl2 == null) ? (mAndroidViewViewOnCl2 = new OnClickListenerImpl2()) : mAndroidViewViewOnCl2).setValue(didiinfo));
                }
        }
        // Applied as a group: a new dialog or a full invalidation replaces all three listeners at
        // once.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnPopCancel.setOnClickListener(androidViewViewOnCli1);
            this.btnPopGrab.setOnClickListener(androidViewViewOnCli2);
            this.btnPopPlay.setOnClickListener(androidViewViewOnCli);
        }
    }
    // Listener Stub Implementations
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private ShowDialog value;
        /**
         * Returns itself only for a non-null dialog, so a cleared dialog produces a null listener
         * and the image loses its click handler.
         */
        public OnClickListenerImpl setValue(ShowDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.cancel(arg0); 
        }
    }
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private ShowDialog value;
        public OnClickListenerImpl1 setValue(ShowDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from btnPopPlay, because executeBindings gives that image the listener built
            // from OnClickListenerImpl1.
            this.value.play(arg0); 
        }
    }
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private ShowDialog value;
        public OnClickListenerImpl2 setValue(ShowDialog value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Reached from btnPopGrab, because executeBindings gives that image the listener built
            // from OnClickListenerImpl2.
            this.value.grab(arg0); 
        }
    }
    public static ShowDidiInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ShowDidiInfoBinding>inflate(inflater, com.garnevia.seller_tstc.R.layout.show_didi_info, root, attachToRoot, bindingComponent);
    }
    public static ShowDidiInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind so the root tag
        // is still checked.
        return bind(inflater.inflate(com.garnevia.seller_tstc.R.layout.show_didi_info, null, false), bindingComponent);
    }
    public static ShowDidiInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ShowDidiInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag layout/show_didi_info_0; any other view,
        // including an untagged one, throws before any field is assigned.
        if (!"layout/show_didi_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShowDidiInfoBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): didiinfo
        flag 1 (0x2L): null
    flag mapping end*/
}
