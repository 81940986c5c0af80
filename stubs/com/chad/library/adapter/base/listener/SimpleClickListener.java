/*
 * Stand-in for listener.SimpleClickListener of BaseRecyclerViewAdapterHelper 2.x: added with
 * recyclerView.addOnItemTouchListener, it detects a tap or a long press on a row of a BaseQuickAdapter and calls
 * onSimpleItemClick / onSimpleItemLongClick(adapter, rowView, position in the adapter's data); the header row is ignored.
 */
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Only whole-row taps and long presses are reported; the library listener also reports taps on
 * child views, which this stub lacks.
 */
public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onSimpleItemLongClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        recyclerView = rv;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    dispatch(event, false);
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent event) {
                    dispatch(event, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    private void dispatch(MotionEvent event, boolean longPress) {
        View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
        if (child != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
            BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
            int position = recyclerView.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
            if (position < 0) {
                return;
            }
            if (longPress) {
                onSimpleItemLongClick(adapter, child, position);
            } else {
                onSimpleItemClick(adapter, child, position);
            }
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
