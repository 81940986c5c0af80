/*
 * Stand-in for listener.OnItemLongClickListener of BaseRecyclerViewAdapterHelper 2.x: a SimpleClickListener that
 * reports a long press on a row through onSimpleItemLongClick.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemLongClickListener extends SimpleClickListener {
    @Override
    public abstract void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position);
}
