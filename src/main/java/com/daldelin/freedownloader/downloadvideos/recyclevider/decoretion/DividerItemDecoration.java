/*
 * Draws a drawable as a separator between RecyclerView items, placed above each item in vertical
 * lists or to its left in horizontal ones. getItemOffsets reserves a gap the size of the
 * drawable's intrinsic height or width before every item except the first. onDrawOver then paints
 * the drawable into that gap, over the laid-out children. Both methods read the same drawable and
 * orientation, so a null drawable turns both off.
 */
package com.daldelin.freedownloader.downloadvideos.recyclevider.decoretion;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults to vertical; any value other than the two OrientationHelper constants makes both
     * methods add and draw nothing.
     */
    private int orientation = OrientationHelper.VERTICAL;
    private Drawable dividerDrawable;

    public DividerItemDecoration(Context context, int dividerDrawableRes) {
        this.dividerDrawable = context.getResources().getDrawable(dividerDrawableRes);
    }

    public DividerItemDecoration(Context context, int dividerDrawableRes, int orientation) {
        this.dividerDrawable = context.getResources().getDrawable(dividerDrawableRes);
        this.orientation = orientation;
    }

    public DividerItemDecoration(Drawable dividerDrawable) {
        this.dividerDrawable = dividerDrawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) return;
        int position = parent.getChildLayoutPosition(view);
        // Position 0, and NO_POSITION (-1) for a view that is being removed, get no offset, so no
        // gap opens before the first item.
        if (position < 1) return;
        if (orientation == OrientationHelper.VERTICAL) {
            // For example, a drawable 2 px tall pushes every item after the first 2 px further
            // down.
            outRect.top = dividerDrawable.getIntrinsicHeight();
        } else if (orientation == OrientationHelper.HORIZONTAL) {
            outRect.left = dividerDrawable.getIntrinsicWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerDrawable == null) return;

        int childCount = parent.getChildCount();

        if (orientation == OrientationHelper.VERTICAL) {
            int width = parent.getWidth();
            // Every attached child gets a divider, the first one included, placed just above its
            // top margin.
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int left = parent.getPaddingLeft() + child.getPaddingLeft();
                // The divider ends at the child's top margin and rises by the drawable's height,
                // which covers the gap that getItemOffsets reserved.
                int bottom = child.getTop() - params.topMargin;
                int top = bottom - dividerDrawable.getIntrinsicHeight();
                dividerDrawable.setBounds(left, top, width, bottom);
                dividerDrawable.draw(c);
            }
        } else if (orientation == OrientationHelper.HORIZONTAL) {
            for (int i = 0; i < childCount; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                int right = child.getLeft() - params.leftMargin;
                int left = right - dividerDrawable.getIntrinsicWidth();
                int top = parent.getPaddingTop() + child.getPaddingTop();
                // The bottom is the child's height offset by the parent's top padding, not the
                // child's bottom coordinate.
                int bottom = child.getHeight() + parent.getPaddingTop();
                dividerDrawable.setBounds(left, top, right, bottom);
                dividerDrawable.draw(c);
            }
        }
    }
}
