/*
 * Wraps the inflated login layout and binds two variables: a LoginActivityModel, whose login
 * receives the login button's clicks, and a Titlebar passed on to the included title_bar binding.
 * Each setter ORs in its own dirty bit and requests a rebind. executeBindings reads and clears the
 * bits under a lock, rewires the click listener and pushes the title only when their own bits are
 * set, and then flushes the included binding. The slots fixed by the static tables must match the
 * casts in the constructor.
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

import com.garnevia.seller_tstc.Login.Model.LoginActivityModel;
import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;

/**
 * Binds the login screen: the Titlebar goes to the included title_bar binding and the login
 * button's click goes to the model's login. Bit 1 marks a model change, bit 2 a title change and
 * bit 4 a full invalidate.
 */
public class ActivityLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    private LoginActivityModel mModel;
    private Titlebar mTitle;
    /**
     * A single listener kept across passes; only the model it calls is swapped.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;

    public final Button btnLogin;
    public final EditText etLoginPwd;
    public final EditText etLoginUsername;
    private final TitleBarBinding mboundView0;
    private final LinearLayout mboundView01;

    public ActivityLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // invalidateAll at the end of the constructor replaces this with 4, so the first pass
        // refreshes both the listener and the title.
        this.mDirtyFlags = -1L;
        // Slot 1 holds the included title_bar binding; slot 2 is the tagged login button.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btnLogin = (Button)bindings[2];
        this.btnLogin.setTag(null);
        this.etLoginPwd = (EditText)bindings[4];
        this.etLoginUsername = (EditText)bindings[3];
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

        // The included binding tracks its own flags, so it is invalidated too; otherwise its views
        // would not refresh.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work may sit only in the included binding.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Ids 9 and 10 are the same numbers that setModel and setTitle notify; any other id
            // returns false, and a value of the wrong type fails its cast.
            case 9:
                this.setModel((LoginActivityModel)variable);
                break;
            case 10:
                this.setTitle((Titlebar)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setModel(LoginActivityModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Example: on a fresh binding the flags are 4, and this makes them 4 | 1 = 5, so one
            // pass handles both.
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(9);
        super.requestRebind();
    }

    public LoginActivityModel getModel() {
        return this.mModel;
    }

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
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Reading and clearing in one locked step means a setter on another thread sets its bit
        // either before the read or for the next pass, and none is dropped.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        LoginActivityModel Model = this.mModel;
        Titlebar Title = this.mTitle;
        View.OnClickListener androidViewViewOnCl = null;
        // Mask 5 is a model change (1) or a full invalidate (4); a title-only change (2) skips the
        // listener. A null model leaves the listener null.
        if((dirtyFlags & 5L) != 0L && Model != null) {
            if(this.mAndroidViewViewOnCl == null) {
                this.mAndroidViewViewOnCl = new OnClickListenerImpl();
            }
            androidViewViewOnCl = this.mAndroidViewViewOnCl.setValue(Model);
        }

        // Example: setModel(null) after a pass sets the flags to 1. Since 1 & 5 = 1, the button
        // gets a null listener and its clicks stop reaching any model.
        if((dirtyFlags & 5L) != 0L) {
            this.btnLogin.setOnClickListener(androidViewViewOnCl);
        }

        // Mask 6 is a title change (2) or a full invalidate (4); with flags 1 from a model-only
        // change the title is left as it is.
        if((dirtyFlags & 6L) != 0L) {
            this.mboundView0.setTitle(Title);
        }

        // Runs on every pass, so work queued in the included binding is flushed together with this
        // one.
        this.mboundView0.executePendingBindings();
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_login, (ViewGroup)null, false), bindingComponent);
    }

    public static ActivityLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_login is accepted; any other view throws a
        // RuntimeException.
        if(!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityLoginBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The root (slot 0) includes title_bar into slot 1, cast in the constructor to
        // TitleBarBinding.
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        // Only the two fields are looked up by id; slots 3 and 4 match the constructor's casts.
        sViewsWithIds.put(R.id.et_login_username, 3);
        sViewsWithIds.put(R.id.et_login_pwd, 4);
    }
    public static class OnClickListenerImpl implements View.OnClickListener {
        private LoginActivityModel value;

        public OnClickListenerImpl setValue(LoginActivityModel value) {
            this.value = value;
            // A null model returns null, so the caller clears the button's listener instead of
            // installing one with no model.
            return value == null?null:this;
        }

        public void onClick(View arg0) {
            // value is non-null whenever this listener is installed, because executeBindings calls
            // setValue only with a non-null model.
            this.value.login(arg0);
        }
    }
}
