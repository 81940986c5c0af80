/*
 * Stand-in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base), which no
 * registry serves: a RecyclerView adapter over a list, one layout per row filled by convert(), and header views
 * stacked in one vertical LinearLayout shown as the first row (spanning a grid), as 2.x does.
 */
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Only header rows exist here; the library adapter also manages footer, empty-view and load-more
 * rows and item click listeners, none of which this stub has.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x00000111;

    private final int layoutResId;
    private List<T> mData;
    private LinearLayout mHeaderLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    public void addHeaderView(View header) {
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
            mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderLayout.addView(header);
        if (mHeaderLayout.getChildCount() == 1) notifyItemInserted(0);
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_VIEW : 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            if (mHeaderLayout.getParent() != null) ((ViewGroup) mHeaderLayout.getParent()).removeView(mHeaderLayout);
            return (K) new BaseViewHolder(mHeaderLayout);
        }
        return (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        if (holder.getItemViewType() != HEADER_VIEW) convert(holder, mData.get(position - getHeaderLayoutCount()));
    }

    /** In a grid the header row spans all columns. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return getItemViewType(position) == HEADER_VIEW ? grid.getSpanCount() : 1;
                }
            });
        }
    }
}
