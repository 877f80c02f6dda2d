/*
 * Connects a DidiFragment to fragment_didi by sharing one click listener across the back, date and
 * forward texts. setDidiFram stores the fragment, sets dirty bit 1 and requests a rebind.
 * executeBindings then reads the stored fragment, wraps it in the reused OnClickListenerImpl and
 * attaches that listener to the three texts, or detaches them when the fragment is null.
 * invalidateAll sets bit 2 instead, so the same listener pass runs after construction.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnevia.seller_tstc.Didi.DidiFragment;
import com.garnevia.seller_tstc.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/**
 * Binds fragment_didi to a DidiFragment: the three month texts share one listener that calls
 * dateClick with the clicked view; the list views are only handed out.
 */
public class FragmentDidiBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the fragment changed and bit 2 means a full refresh; executeBindings acts when
     * either is set (mask 3).
     */
    private long mDirtyFlags;
    private DidiFragment mDidiFram;
    /**
     * Created on first use and kept, so each rebind retargets the same listener instead of
     * allocating a new one.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;

    private final LinearLayout mboundView0;
    public final RecyclerView recyleView;
    public final LinearLayout rlOpenDate;
    public final TwinklingRefreshLayout swipeLayout;
    public final TextView tvDidiBack;
    public final TextView tvDidiDate;
    public final TextView tvDidiForw;
    public final TextView tvDidiListEmpty;

    public FragmentDidiBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.recyleView = (RecyclerView)bindings[6];
        this.rlOpenDate = (LinearLayout)bindings[4];
        this.swipeLayout = (TwinklingRefreshLayout)bindings[5];
        this.tvDidiBack = (TextView)bindings[1];
        // These three texts are absent from the id table, so mapBindings finds them through their
        // binding tags; each tag is cleared once it has been read.
        this.tvDidiBack.setTag(null);
        this.tvDidiDate = (TextView)bindings[2];
        this.tvDidiDate.setTag(null);
        this.tvDidiForw = (TextView)bindings[3];
        this.tvDidiForw.setTag(null);
        this.tvDidiListEmpty = (TextView)bindings[7];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings clears the flags, and again
            // after each setDidiFram until the next pass.
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 1 is the fragment variable; passing another type fails the cast with
            // ClassCastException.
            case 1:
                this.setDidiFram((DidiFragment)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setDidiFram(DidiFragment DidiFram) {
        this.mDidiFram = DidiFram;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Tells property listeners that id 1 changed before the rebind is scheduled.
        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public DidiFragment getDidiFram() {
        return this.mDidiFram;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets new bits for the next rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        DidiFragment DidiFram = this.mDidiFram;
        View.OnClickListener androidViewViewOnCl = null;
        // Example: after setDidiFram(f) the flags are 1; 1 & 3 is nonzero and f is not null, so
        // the listener wraps f. With a null fragment this block is skipped and the listener stays
        // null.
        if((dirtyFlags & 3L) != 0L && DidiFram != null) {
            if(this.mAndroidViewViewOnCl == null) {
                this.mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            androidViewViewOnCl = this.mAndroidViewViewOnCl.setValue(DidiFram);
        }

        // Runs whenever bit 1 or bit 2 is set, so a null fragment clears the listeners on all
        // three texts.
        if((dirtyFlags & 3L) != 0L) {
            this.tvDidiBack.setOnClickListener(androidViewViewOnCl);
            this.tvDidiDate.setOnClickListener(androidViewViewOnCl);
            this.tvDidiForw.setOnClickListener(androidViewViewOnCl);
        }
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_didi, root, attachToRoot, bindingComponent);
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDidiBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_didi, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentDidiBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentDidiBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_didi carries this tag; anything else throws.
        if(!"layout/fragment_didi_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentDidiBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_open_date, 4);
        sViewsWithIds.put(R.id.swipeLayout, 5);
        sViewsWithIds.put(R.id.recyleView, 6);
        sViewsWithIds.put(R.id.tv_didi_list_empty, 7);
    }
    public static class OnClickListenerImpl implements View.OnClickListener {
        private DidiFragment value;

        public OnClickListenerImpl setValue(DidiFragment value) {
            this.value = value;
            // Returning null for a null fragment lets executeBindings detach the listeners instead
            // of attaching one that would call through null.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // Hands dateClick the clicked view, which is one of the three date texts.
            this.value.dateClick(arg0);
        }
    }
}
