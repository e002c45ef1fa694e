/*
 * Concrete binding for dialog_bottom_reply. It maps the inflated view tree into a ten-slot array,
 * hands the typed views to the parent constructor and keeps the included loading binding in step
 * with its own dirty state. The layout declares no variables, so binding work consists of clearing
 * flags and executing the included binding. A change reported by the included binding sets flag
 * 0x1, while invalidateAll sets 0x2.
 */
package com.fenralia.app.newsmodule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenralia.app.newsmodule.BR;
import com.fenralia.app.reslib.R;

public class DialogBottomReplyBindingImpl extends DialogBottomReplyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The imported R belongs to the resource library, so it supplies the included layout id,
        // while this module's view ids below are written fully qualified. Slot 1,
        // commentListLayout, contains the include, which is bound into slot 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"lib_request_loading_layout"},
            new int[] {4},
            new int[] {R.layout.lib_request_loading_layout});
        // Maps view ids to slots in the bindings array. For example, mRefreshLayout goes to 7 and
        // mRecyclerView goes to 8, which matches the casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.commentShareLayer, 2);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.mEmptyContent, 3);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.dialog_reply_close, 5);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.dialog_reply_total, 6);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.mRefreshLayout, 7);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.mRecyclerView, 8);
        sViewsWithIds.put(com.fenralia.app.newsmodule.R.id.reply, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DialogBottomReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and returns the 10-element array that the private
        // constructor reads; slot 0 holds the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private DialogBottomReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 is the observed included binding, handled as field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.view.View) bindings[3]
            , (com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.fenralia.app.view.XSmartRefreshLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            );
        // Tags are cleared on the views found by tag during mapping, and setRootTag then links the
        // root view to this binding.
        this.commentListLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1, replacing any pending flags, and also invalidates the included
                // binding so that both rebind.
                mDirtyFlags = 0x2L;
        }
        mLoadingView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending for this one.
        if (mLoadingView.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // The layout has no variables, so every id is reported as handled and the value is
            // dropped.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mLoadingView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is mLoadingView. Only a whole-binding change (BR._all) marks this
                // binding dirty.
                return onChangeMLoadingView((com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMLoadingView(com.fenralia.app.reslib.databinding.LibRequestLoadingLayoutBinding MLoadingView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the included binding executes.
            mDirtyFlags = 0;
        }
        executeBindingsOn(mLoadingView);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): MLoadingView
        flag 1 (0x2L): null
    flag mapping end*/
}
