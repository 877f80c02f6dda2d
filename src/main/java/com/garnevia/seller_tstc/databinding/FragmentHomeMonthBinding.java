/*
 * Binds the fragment_home_month layout to a HomeHandler, so that clicks on its three check-list
 * text views reach the handler's checkList method. setHandler sets bit 1 of the dirty flags and
 * requests a rebind. executeBindings later reads and clears the flags under the binding's lock.
 * When bit 1 or the invalidate-all bit 4 is set, it attaches one shared listener to all three
 * views. The static inflate overloads and bind produce instances, and bind rejects roots whose tag
 * is not this layout's.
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
import android.widget.TextView;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.bean.HomeBean;
import com.garnevia.seller_tstc.main.home.HomeHandler;

public class FragmentHomeMonthBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    private HomeHandler mHandler;
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public final TextView accountnum;
    public final TextView btnCheckAccountlist;
    public final TextView btnCheckOrderlist;
    public final TextView btnCheckSettled;
    public final LinearLayout llAccount;
    public final LinearLayout llOrder;
    public final LinearLayout llSettled;
    private final LinearLayout mboundView0;
    public final TextView nosettled;
    public final TextView ordernum;
    public final TextView settled;

    public FragmentHomeMonthBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll below replaces the value with bit 4, so the binding
        // reports pending work from construction on.
        this.mDirtyFlags = -1L;
        // Slots 0 to 3 hold the root and the three clickable views, found by binding tag and then
        // untagged; slots 4 to 10 hold views that have only an id, taken from the static table.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.accountnum = (TextView)bindings[7];
        this.btnCheckAccountlist = (TextView)bindings[2];
        this.btnCheckAccountlist.setTag(null);
        this.btnCheckOrderlist = (TextView)bindings[1];
        this.btnCheckOrderlist.setTag(null);
        this.btnCheckSettled = (TextView)bindings[3];
        this.btnCheckSettled.setTag(null);
        this.llAccount = (LinearLayout)bindings[6];
        this.llOrder = (LinearLayout)bindings[4];
        this.llSettled = (LinearLayout)bindings[8];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.nosettled = (TextView)bindings[10];
        this.ordernum = (TextView)bindings[5];
        this.settled = (TextView)bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Variable id 6 is cast to HomeHandler and passed to setHandler; an id outside the listed
     * cases returns false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 6:
                this.setHandler((HomeHandler)variable);
                break;
            case 7:
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setHome(HomeBean Home) {

    }

    public HomeBean getHome() {
        return null;
    }

    /**
     * Each call ORs in bit 1 and requests a rebind; calls made before the rebind runs share one
     * executeBindings pass, which uses the handler stored last.
     */
    public void setHandler(HomeHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(6);
        super.requestRebind();
    }

    public HomeHandler getHandler() {
        return this.mHandler;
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

        HomeHandler Handler = this.mHandler;
        View.OnClickListener androidViewViewOnCl = null;
        OnClickListenerImpl androidViewViewOnClick;
        // Mask 5 is bit 1 (handler) plus bit 4 (invalidate all). Example: the flags are 4 after
        // construction, and 4 & 5 = 4, so the block runs; with no handler the listener stays null
        // and the three views lose any click listener.
        if((dirtyFlags & 5L) != 0L && Handler != null) {

            // One listener object is kept for the life of the binding, and only the handler it
            // forwards to is swapped.
            if(this.mAndroidViewViewOnCl == null) {
                androidViewViewOnClick = new OnClickListenerImpl();
                this.mAndroidViewViewOnCl = androidViewViewOnClick;
            } else {
                androidViewViewOnClick = this.mAndroidViewViewOnCl;
            }

            androidViewViewOnCl = androidViewViewOnClick.setValue(Handler);
        }

        // All three views share one listener, so the view passed to checkList is the only thing
        // that tells the three apart.
        if((dirtyFlags & 5L) != 0L) {
            this.btnCheckAccountlist.setOnClickListener(androidViewViewOnCl);
            this.btnCheckOrderlist.setOnClickListener(androidViewViewOnCl);
            this.btnCheckSettled.setOnClickListener(androidViewViewOnCl);
        }

    }

    public static FragmentHomeMonthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeMonthBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_month, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeMonthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeMonthBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_home_month, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentHomeMonthBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeMonthBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag makes bind throw a RuntimeException naming the tag it
        // found.
        if(!"layout/fragment_home_month_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentHomeMonthBinding(bindingComponent, view);
        }
    }

    static {
        // There are no included layouts here; each entry maps a view that has only an id to its
        // slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_order, 4);
        sViewsWithIds.put(R.id.ordernum, 5);
        sViewsWithIds.put(R.id.ll_account, 6);
        sViewsWithIds.put(R.id.accountnum, 7);
        sViewsWithIds.put(R.id.ll_settled, 8);
        sViewsWithIds.put(R.id.settled, 9);
        sViewsWithIds.put(R.id.nosettled, 10);
    }
    /**
     * onClick calls checkList on the stored handler; executeBindings attaches this object only
     * after setValue has received a non-null handler.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeHandler value;

        public OnClickListenerImpl setValue(HomeHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.checkList(arg0);
        }
    }
}
