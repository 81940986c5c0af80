/*
 * Stand-in for BaseViewHolder of BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base): a row holder
 * with id lookups and setText.
 */
package com.chad.library.adapter.base;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Only getView and setText; the library holder has many more setters.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) itemView.findViewById(viewId);
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public View getConvertView() {
        return itemView;
    }
}
