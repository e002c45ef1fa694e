/*
 * Base RecyclerView adapter that lays out an optional header row, the rows of mList, an optional
 * loading row and an optional user footer, and leaves creating and binding the data rows to
 * subclasses. getItemViewType classifies each adapter position and records the result in model;
 * onBindViewHolder later reads that record, so a position must be classified before it is bound,
 * which RecyclerView does by asking for the type first. getItemCount both sizes the list and
 * recomputes lazyNumber, the position whose binding flags a load as in progress. Data rows are
 * shifted by one whenever a header is present, both for binding and for click callbacks.
 */
package com.fenralia.app.newsmodule.adaptor.lbs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseBindRecyclerViewAdapter<T, B extends ViewDataBinding> extends RecyclerView.Adapter {
    /**
     * Row kinds written into model by getItemViewType; HEAD, FOOTER and FOOTER_BY_USER are also
     * the view types handed to onCreateViewHolder.
     */
    public static final int HEAD = 99;
    public static final int NORMAL = 88;
    public static final int FOOTER = 100;
    public static final int FOOTER_BY_USER = 101;
    public List<T> mList;
    public LayoutInflater inflater;
    protected Context context;
    protected int headId = 0;
    protected int footerId = 0;
    protected ViewDataBinding headView = null;
    protected ViewDataBinding footerView = null;
    private boolean enableLoading = false;
    private int pageCount = 10;
    /**
     * 绑定加载图标
     */
    private ViewDataBinding loadMoreViewBinding;
    private RecyclerView.ViewHolder loadingView;
    private boolean isLoading = false;
    private boolean headViewHeld = false;
    private boolean footerViewHeld = false;
    /**
     * Maps adapter position to row kind, written by getItemViewType and read by onBindViewHolder;
     * an entry is overwritten whenever its position is classified again.
     */
    private Map<Integer, Integer> model = new HashMap<Integer, Integer>();
    private boolean autoShowNotMore = false;
    private int loadMoreNumber = 9999;
    /**
     * lazyNumber is the one-based position whose binding marks loading as started; hisLazyNumber
     * keeps the value passed to setLazy so it can be reapplied.
     */
    private int lazyNumber = 99999;
    private int hisLazyNumber = 99999;
    private boolean showNoMore = false;
    /**
     * item 单击事件
     */
    protected View.OnClickListener onItemClick;

    /**
     * item 单击事件（可以获取到元素数据实体）
     */
    protected OnClickListener onMoreParamItemClick;

    public BaseBindRecyclerViewAdapter(Context context, List<T> list) {
        this.mList = list;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Counts data rows, then adds one each for a header, the loading row and a user footer.
        // Example: five items with a header set, loading enabled and a footer layout give 5 + 1 +
        // 1 + 1 = 8.
        int itemCount = 0;
        if (mList != null) {
            itemCount = mList.size();
            // An empty list restores lazyNumber from setLazy, clears the no-more flag and hides an
            // existing loading row.
            if (itemCount == 0) {
                lazyNumber = hisLazyNumber;
                showNoMore = false;
                if (loadingView != null) {
                    loadingView.itemView.setVisibility(View.GONE);
                }
            } else {
                // Counts back from the end: with setLazy(3) and 20 items lazyNumber becomes 17, so
                // binding adapter position 16 sets the load flag.
                lazyNumber = mList.size() - hisLazyNumber;
            }
        }
        if (headId != 0 || headView != null)
            itemCount += 1;
        if (enableLoading) {
            itemCount += 1;
        }
        if (footerId != 0 || footerView != null)
            itemCount += 1;
        return itemCount;
    }

    private int getPageCount() {
        // Page size of 10 plus one row for a header and one for the loading row when those are
        // present, giving 12 with both.
        int pageCount = this.pageCount;
        if (headId != 0 || headView != null)
            pageCount += 1;
        if (enableLoading) {
            pageCount += 1;
        }
        return pageCount;
    }


    /**
     * 创建布局View
     *
     * @param parent
     * @param viewType
     * @return
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;

        // The first header and user footer holders wrap headView and footerView. Further holders of
        // that type get a freshly inflated layout when a layout id is set.
        if (viewType == HEAD) {
            // A header given only by layout id is inflated once into headView, which the first
            // HEAD holder then wraps.
            if (headView == null) {
                headView = DataBindingUtil.inflate(inflater, headId, parent, false);
            }
            // Without a layout id, every HEAD holder wraps the same headView binding.
            if (headViewHeld && headId != 0) {
                holder = new BaseBindRecyclerViewAdapter.ViewHolder(DataBindingUtil.inflate(inflater, headId, parent, false), false);
            } else {
                headViewHeld = true;
                holder = new BaseBindRecyclerViewAdapter.ViewHolder(headView, false);
            }
        } else if (viewType == FOOTER) {
            // The loading row wraps loadMoreViewBinding rather than inflating a layout.
            holder = new BaseBindRecyclerViewAdapter.ViewHolder(loadMoreViewBinding);
        } else if (viewType == FOOTER_BY_USER) {
            if (footerView == null) {
                footerView = DataBindingUtil.inflate(inflater, footerId, parent, false);
            }
            if (footerViewHeld && footerId != 0) {
                holder = new BaseBindRecyclerViewAdapter.ViewHolder(DataBindingUtil.inflate(inflater, footerId, parent, false), true);
            } else {
                footerViewHeld = true;
                holder = new BaseBindRecyclerViewAdapter.ViewHolder(footerView, true);
            }
        } else {
            // Any other type, including the base type that getItemViewType reports for data rows,
            // goes to the subclass.
            holder = onCreateMyViewHolder(parent, viewType);
        }
        return holder;
    }

    public abstract RecyclerView.ViewHolder onCreateMyViewHolder(@NonNull ViewGroup parent, int viewType);

    /**
     * 绑定数据到view
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Reads the kind recorded by getItemViewType for this position; unboxing the Integer
        // requires that entry to exist.
        int type = model.get(position);
        switch (type) {
            case HEAD:
                // Stretches headView's root to the parent's width, giving it wrap-content height
                // when it has no layout params yet.
                if (headView != null) {
                    //matchParent
                    if (headView.getRoot().getLayoutParams() != null) {
                        headView.getRoot().getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        headView.getRoot().requestLayout();
                    } else {
                        headView.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                }
                break;
            case NORMAL: {
                // Subtracts one when a header occupies position 0 so subclasses receive the index
                // into mList; with a header, adapter position 3 binds mList item 2.
                if (headId == 0 && headView == null) {
                    onBindMyViewHolder(holder, position);
                } else {
                    onBindMyViewHolder(holder, position - 1);
                }
                // Set only when a listener is registered; onMoreParamItemClick takes precedence
                // over onItemClick, and its data argument is passed as null.
                if (onItemClick != null || onMoreParamItemClick != null) {

                    // The listener reads the current adapter position at click time. It reports the
                    // data index, shifted past the header the same way as the bind call.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (onMoreParamItemClick != null) {
                                int pos = holder.getAdapterPosition();
                                if (pos == RecyclerView.NO_POSITION) {
                                    return;
                                }
                                if (headId == 0 && headView == null) {
                                    onMoreParamItemClick.onClick(view, pos, null);
                                } else {
                                    onMoreParamItemClick.onClick(view, pos - 1, null);
                                }
                            } else {
                                onItemClick.onClick(view);
                            }
                        }
                    });
                }
                // Reaching lazyNumber sets isLoading once, and only while loading is enabled;
                // dismissLoading clears it again.
                if (position + 1 == lazyNumber) {
                    if (!isLoading) {
                        if (enableLoading) {
                            isLoading = true;
                        }
                    }
                }
                break;
            }
            case FOOTER:
                if (enableLoading) {
                    bindLoadMore(holder, position);
                }
                break;
            case FOOTER_BY_USER:
                // Stretches the user footer to full width and makes it visible on each bind.
                if (holder.itemView.getLayoutParams() != null) {
                    holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    holder.itemView.requestLayout();
                } else {
                    holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    holder.itemView.requestLayout();
                }
                holder.itemView.setVisibility(View.VISIBLE);
                break;
        }

    }


    public abstract void onBindMyViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);


    private int loadTextColor;
    private int loadBackgroundColor;

    public void setLoadingColor(int textColor, int backgroundColor) {
        loadTextColor = textColor;
        loadBackgroundColor = backgroundColor;
    }


    /**
     * 绑定加载视图
     *
     * @param viewBinding
     * @param position
     */
    private void bindLoadMore(@NonNull RecyclerView.ViewHolder viewBinding, int position) {

    }

    private void scrollBind() {

    }

    //设置更多显示
    private void showLoadMore() {

    }

    /**
     * 添加头布局
     *
     * @param layout
     */
    public void addHead(int layout) {
        headId = layout;
    }

    /**
     * 添加尾布局
     *
     * @param layout
     */
    public void addFooter(int layout) {
        footerId = layout;
    }


    /**
     * 添加头布局
     *
     * @param binding
     */
    public void addHead(ViewDataBinding binding) {
        // Clearing headViewHeld lets the next HEAD holder wrap this new binding instead of
        // inflating headId.
        headView = binding;
        headViewHeld = false;
    }


    /**
     * 添加尾布局
     *
     * @param binding
     */
    public void addFooter(ViewDataBinding binding) {
        // As with addHead, the next user-footer holder wraps this binding.
        footerView = binding;
        footerViewHeld = false;
    }

    /**
     * Sets how far from the end of the list loading is flagged; getItemCount turns it into
     * lazyNumber = size - number, and the raw value is kept for empty lists.
     */
    public void setLazy(int number) {
        lazyNumber = number;
        hisLazyNumber = number;
    }

    /**
     * Ends the current load and records whether more data exists; with noMore set, lazyNumber
     * returns to its initial 99999 until getItemCount recomputes it.
     */
    public void dismissLoading(boolean noMore) {
        isLoading = false;
        showNoMore = noMore;

        if (lazyNumber != 99999 && noMore) {
            lazyNumber = 99999;
        }
        showLoadMore();
    }


    //将item 归类为HEAD;NORMAL;FOOTER 类型
    @Override
    public int getItemViewType(int position) {
        int type;
        // A header, given by id or by binding, always takes position 0.
        if (position == 0 && (headId != 0 || headView != null)) {
            type = HEAD;
            model.put(position, type);
            return type;
        }

        // With loading enabled and a user footer, the loading row sits just before the footer: in
        // an 8-row count position 6 is FOOTER and position 7 is FOOTER_BY_USER.
        if ((position + 2) == getItemCount()) {  //底部
            if (enableLoading && (footerId != 0 || footerView != null)) {
                type = FOOTER;
                model.put(position, type);
                return type;
            }
        } else if ((position + 1) == getItemCount()) {//底部
            // The last row is the loading row only when loading is enabled and no user footer
            // exists; otherwise it is the user footer if one is set.
            if (enableLoading) {
                if (footerId == 0 && footerView == null) {
                    type = FOOTER;
                    model.put(position, type);
                    return type;
                }
            }
            if (footerId != 0 || footerView != null) {
                type = FOOTER_BY_USER;
                model.put(position, type);
                return type;
            }
        }


        // Data rows are recorded as NORMAL but report the base adapter's type, 0 by default, to
        // RecyclerView.
        type = NORMAL;
        model.put(position, type);
        return super.getItemViewType(position);
    }


    /**
     * View 基类
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the single-argument constructor sets binding, so getBinding returns null for header
         * and footer holders built with the two-argument one, which keep their binding in
         * viewDataBinding.
         */
        protected B binding;
        protected ViewDataBinding viewDataBinding;

        public B getBinding() {
            return binding;
        }

        public ViewHolder(B binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewHolder(ViewDataBinding viewBinding, boolean footer) {
            super(viewBinding.getRoot());
            this.viewDataBinding = viewBinding;
        }
    }


    public void setOnItemClick(View.OnClickListener onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemClickMore(OnClickListener onItemClickMore) {
        this.onMoreParamItemClick = onItemClickMore;
    }

    /**
     * Click callback for data rows; position is the mList index, already corrected for a header.
     */
    public interface OnClickListener {
        void onClick(View view, int position, Object data);
    }

}
