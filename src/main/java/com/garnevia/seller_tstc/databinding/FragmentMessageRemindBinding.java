/*
 * Forwards a Titlebar to the included title_bar binding and keeps that child in step with this
 * one. setTitle stores the value, sets dirty bit 2 and requests a rebind. executeBindings passes
 * the stored title to the child when bit 2 or the refresh bit 4 is set, and always runs the
 * child's pending bindings afterwards. invalidateAll and hasPendingBindings also reach into the
 * child, so refreshing or polling this binding covers the title bar too.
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

import com.garnevia.seller_tstc.R;
import com.garnevia.seller_tstc.Titlebar;
import com.garnevia.seller_tstc.main.message.RemindMessageModel;

/**
 * Binds the message reminder screen: the Titlebar goes to the included title_bar binding, and the
 * list is only handed out.
 */
public class FragmentMessageRemindBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private long mDirtyFlags;
    private Titlebar mTitle;

    public final RecyclerView recyleView;
    private final TitleBarBinding mboundView0;
    private final LinearLayout mboundView01;

    public FragmentMessageRemindBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Overwritten by invalidateAll at the end of the constructor.
        this.mDirtyFlags = -1L;
        // Slot 1 holds the included title_bar binding; the other slots follow the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyleView = (RecyclerView)bindings[2];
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

        // The child is invalidated as well, so the whole title bar is refreshed and not just this
        // layout.
        this.mboundView0.invalidateAll();
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the title bar alone still counts as pending here.
        return this.mboundView0.hasPendingBindings();
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // Id 11 (message) is accepted but not kept: no view reads it.
            case 11:
                break;
            // Id 10 is the title; any other id returns false so callers know it was not taken.
            case 10:
                this.setTitle((Titlebar)variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setMessage(RemindMessageModel Message) {

    }

    public RemindMessageModel getMessage() {
        // Always null, since setMessage keeps nothing.
        return null;
    }

    public void setTitle(Titlebar Title) {
        this.mTitle = Title;
        synchronized(this) {
            this.mDirtyFlags |= 2L;
        }

        // Notifies listeners of id 10 before scheduling the rebind.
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
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        Titlebar Title = this.mTitle;
        // Mask 6 covers bit 2 (title set) and bit 4 (full refresh). After setTitle the flags are
        // 2, and 2 & 6 is 2, so the child receives the title, which may be null.
        if((dirtyFlags & 6L) != 0L) {
            this.mboundView0.setTitle(Title);
        }

        // Runs even when no flag was set, so the child's own queued changes are applied in the
        // same pass.
        this.mboundView0.executePendingBindings();
    }

    public static FragmentMessageRemindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageRemindBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_message_remind, root, attachToRoot, bindingComponent);
    }

    public static FragmentMessageRemindBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageRemindBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_message_remind, (ViewGroup)null, false), bindingComponent);
    }

    public static FragmentMessageRemindBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentMessageRemindBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the view carries the fragment_message_remind layout tag.
        if(!"layout/fragment_message_remind_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new FragmentMessageRemindBinding(bindingComponent, view);
        }
    }

    static {
        // Three slots: 0 is the root, 1 is the title_bar included under the root, and 2 is the
        // list found by its id.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"title_bar"}, new int[]{1}, new int[]{R.layout.title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyleView, 2);
    }
}
