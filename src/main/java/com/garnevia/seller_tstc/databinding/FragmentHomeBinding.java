/*
 * Binds the fragment_home layout to a HomeHandler. The constructor pulls seventeen views out of
 * the inflated tree. setHandler records the handler, and a later executeBindings pass turns it
 * into click listeners on six of those views. One long of dirty bits links the setters to that
 * pass: bit 1 means the handler changed and bit 2 means everything must be rebound. The bits are
 * read and written while synchronized on the binding. The static inflate and bind methods create
 * instances, and bind refuses any root whose tag does not match this layout.
 */
package com.garnevia.seller_tstc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.customview.WrapContentHeightViewPager;
import com.garnevia.seller_tstc.main.home.HomeHandler;

public class FragmentHomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    /**
     * executeBindings reads and clears the whole value in one synchronized step, so a setHandler
     * call made after that snapshot sets its bit again and is picked up by the next pass.
     */
    private long mDirtyFlags;
    private HomeHandler mHandler;
    /**
     * These listener objects are created on the first rebind that has a handler and reused
     * afterwards; each rebind only swaps the handler they forward to.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;

    public final AppBarLayout appBar;
    public final ImageView btnHomeStart;
    public final CollapsingToolbarLayout collasing;
    public final EditText editQuery;
    public final EditText editQueryVisible;
    public final WrapContentHeightViewPager homeViewpager;
    public final ImageView imageViewBack;
    public final ImageView imageViewFront;
    public final LinearLayout llQueryVisible;
    public final RadioButton rgMainHomeLast;
    public final RadioButton rgMainHomeMonth;
    public final RadioButton rgMainHomeToday;
    public final RadioGroup rgMainHomeTop;
    public final RelativeLayout rlCardRoot;
    public final RelativeLayout rlEdit;
    private final CoordinatorLayout mboundView0;
    private final ImageView mboundView5;

    /**
     * Slots 0 to 6 of the bindings array are views found through their binding tags, which are
     * cleared with setTag(null) once mapped; slots 7 to 16 come from the id table in the static
     * block, and 17 is the array length.
     */
    public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits are set so the binding reports pending work until invalidateAll below replaces
        // the value with the single invalidate-all bit and schedules the first rebind.
        this.mDirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout)bindings[7];
        this.btnHomeStart = (ImageView)bindings[4];
        this.btnHomeStart.setTag(null);
        this.collasing = (CollapsingToolbarLayout)bindings[8];
        this.editQuery = (EditText)bindings[1];
        this.editQuery.setTag(null);
        this.editQueryVisible = (EditText)bindings[6];
        this.editQueryVisible.setTag(null);
        this.homeViewpager = (WrapContentHeightViewPager)bindings[16];
        this.imageViewBack = (ImageView)bindings[2];
        this.imageViewBack.setTag(null);
        this.imageViewFront = (ImageView)bindings[3];
        this.imageViewFront.setTag(null);
        this.llQueryVisible = (LinearLayout)bindings[11];
        this.mboundView0 = (CoordinatorLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (ImageView)bindings[5];
        this.mboundView5.setTag(null);
        this.rgMainHomeLast = (RadioButton)bindings[15];
        this.rgMainHomeMonth = (RadioButton)bindings[14];
        this.rgMainHomeToday = (RadioButton)bindings[13];
        this.rgMainHomeTop = (RadioGroup)bindings[12];
        this.rlCardRoot = (RelativeLayout)bindings[10];
        this.rlEdit = (RelativeLayout)bindings[9];
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * The flags are overwritten, not ORed, with bit 2; every check in executeBindings uses mask 3,
     * so this alone makes all listeners be reapplied.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only variable id 6 is accepted, and its value is cast to HomeHandler, so an object of
     * another type under that id throws ClassCastException; any other id returns false and changes
     * nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 6:
                this.setHandler((HomeHandler)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    /**
     * The rebind is only requested here and runs later, so several calls before it runs collapse
     * into one executeBindings pass that uses the handler stored last.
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

    /**
     * No fields are observed, so a change notification never marks this binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Example: right after construction the flags are 2, and 2 & 3 is non-zero, so the listeners
     * are set; with no handler yet, all three stay null and every click listener is cleared. After
     * setHandler(h) the flags become 1, 1 & 3 is non-zero, and the views get listeners that
     * forward to h.
     */
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        HomeHandler Handler = this.mHandler;
        View.OnClickListener androidViewViewOnCl = null;
        View.OnClickListener androidViewViewOnCl1 = null;
        View.OnClickListener androidViewViewOnCl2 = null;
        OnClickListenerImpl androidViewViewOnClick;
        OnClickListenerImpl1 androidViewViewOnClick1;
        OnClickListenerImpl2 androidViewViewOnClick2;
        if((dirtyFlags & 3L) != 0L && Handler != null) {

            if(this.mAndroidViewViewOnCl == null) {
                androidViewViewOnClick = new OnClickListenerImpl();
                this.mAndroidViewViewOnCl = androidViewViewOnClick;
            } else {
                androidViewViewOnClick = this.mAndroidViewViewOnCl;
            }

            androidViewViewOnCl = androidViewViewOnClick.setValue(Handler);
            if(this.mAndroidViewViewOnCl1 == null) {
                androidViewViewOnClick1 = new OnClickListenerImpl1();
                this.mAndroidViewViewOnCl1 = androidViewViewOnClick1;
            } else {
                androidViewViewOnClick1 = this.mAndroidViewViewOnCl1;
            }

            androidViewViewOnCl1 = androidViewViewOnClick1.setValue(Handler);
            if(this.mAndroidViewViewOnCl2 == null) {
                androidViewViewOnClick2 = new OnClickListenerImpl2();
                this.mAndroidViewViewOnCl2 = androidViewViewOnClick2;
            } else {
                androidViewViewOnClick2 = this.mAndroidViewViewOnCl2;
            }

            androidViewViewOnCl2 = androidViewViewOnClick2.setValue(Handler);
        }

        // Both query fields share the goQuery listener, btnHomeStart and the two image views share
        // the startGrab listener, and mboundView5 alone calls go2DidiList; passing null removes a
        // view's listener.
        if((dirtyFlags & 3L) != 0L) {
            this.btnHomeStart.setOnClickListener(androidViewViewOnCl1);
            this.editQuery.setOnClickListener(androidViewViewOnCl);
            this.editQueryVisible.setOnClickListener(androidViewViewOnCl);
            this.imageViewBack.setOnClickListener(androidViewViewOnCl1);
            this.imageViewFront.setOnClickListener(androidViewViewOnCl1);
            this.mboundView5.setOnClickListener(androidViewViewOnCl2);
        }

    }


    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and not attached, then handed to bind, which
        // checks the root tag.
        return bind(inflater.inflate(R.layout.fragment_home, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentHomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including none, makes bind throw instead of mapping views whose slots
        // would not match.
        if(!"layout/fragment_home_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentHomeBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Each entry pairs a view id with its slot in the bindings array; these views have ids but
        // no binding expressions, so they are found by id rather than by tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 7);
        sViewsWithIds.put(R.id.collasing, 8);
        sViewsWithIds.put(R.id.rl_edit, 9);
        sViewsWithIds.put(R.id.rl_card_root, 10);
        sViewsWithIds.put(R.id.ll_query_visible, 11);
        sViewsWithIds.put(R.id.rg_main_home_top, 12);
        sViewsWithIds.put(R.id.rg_main_home_today, 13);
        sViewsWithIds.put(R.id.rg_main_home_month, 14);
        sViewsWithIds.put(R.id.rg_main_home_last, 15);
        sViewsWithIds.put(R.id.home_viewpager, 16);
    }
    /**
     * onClick calls startGrab on the stored handler; executeBindings attaches this object only
     * after setValue has been given a non-null handler.
     */
    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private HomeHandler value;

        public OnClickListenerImpl1 setValue(HomeHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.startGrab(arg0);
        }
    }
    /**
     * Same pattern, forwarding the clicked view to go2DidiList.
     */
    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private HomeHandler value;

        public OnClickListenerImpl2 setValue(HomeHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.go2DidiList(arg0);
        }
    }
    /**
     * Same pattern, forwarding the clicked view to goQuery.
     */
    public static class OnClickListenerImpl implements View.OnClickListener {
        private HomeHandler value;

        public OnClickListenerImpl setValue(HomeHandler value) {
            this.value = value;
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            this.value.goQuery(arg0);
        }
    }
}
