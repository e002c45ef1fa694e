/*
 * Builds the binding for the loading layout by mapping view ids to slots in an array, then handing
 * the views at those slots to the parent constructor. The layout declares no variables and no
 * observable fields. Its single dirty flag is set in the constructor, which requests a rebind, and
 * executeBindings then only clears the flag.
 */
package com.fenralia.app.reslib.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenralia.app.reslib.R;

public class LibRequestLoadingLayoutForlistBindingImpl extends LibRequestLoadingLayoutForlistBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers are the slots in the bindings array that the constructor reads. Slot 0 is
        // reserved for the root, which has no entry here, so the array holds 4.
        sViewsWithIds.put(R.id.bg_loading, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.image_loading, 3);
    }

    public LibRequestLoadingLayoutForlistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and puts each view that has a listed id into
        // its slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LibRequestLoadingLayoutForlistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 0 means no observable fields are registered. The casts assume the ids above
        // belong to these widget types in the layout.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[2]
            );
        // Clears the tag that the layout put on the root view; setRootTag then stores this binding
        // on the root so a later bind() can find it.
        this.loadingLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Resets every bit to the single flag 0x1 and schedules a pass of executeBindings.
                mDirtyFlags = 0x1L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
