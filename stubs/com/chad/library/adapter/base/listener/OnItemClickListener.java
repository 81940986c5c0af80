/*
 * Stand-in for listener.OnItemClickListener of BaseRecyclerViewAdapterHelper 2.x: a SimpleClickListener that
 * reports a tap on a row through onSimpleItemClick.
 */
package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public abstract class OnItemClickListener extends SimpleClickListener {
    @Override
    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
