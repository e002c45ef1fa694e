package com.fenralia.app.newsmodule.adaptor.comment.x;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Dialog whose content is the data-binding layout named by getLayoutId(). The binding is kept in
 * mBinding; init() runs once it is set as content.
 */
public abstract class BaseDialog<B extends ViewDataBinding> extends Dialog {

    protected B mBinding;

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Subclasses open their pop-ups over the page that shows them.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), null, false);
        setContentView(mBinding.getRoot());
        init();
    }
}
