package com.pritatra.newslibrary.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This view attempts to mimic the behaviour of GridView#setColumnWidth.
 *
 * It should be used inside of an XML layout as a regular RecyclerView, although it can also be
 * created programmatically.
 *
 * In order to set the column width, you can set the columnWidth attribute to the dimension
 * such column should hold.
 *
 * Example (with the fully qualified class name): <...ui.common.AutoFitRecyclerView
 * android:id="@+id/myGrid"
 * android:layout_width="match_parent"
 * android:layout_height="match_parent"
 * android:columnWidth="100dp"
 * />
 *
 * Note that Android exposes the columnWidth attribute from the GridView class so it makes sense
 * to use it here as well.
 */
public final class AutoFitRecyclerView extends RecyclerView {
    /**
     * A value of zero or less means no column width was given, and the grid keeps a single span.
     */
    private int columnWidth = -1;
    private GridLayoutManager gridLayoutManager;

    public AutoFitRecyclerView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public AutoFitRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Resolves the AttributeSet if it is not null.
     *
     * @param context the view context
     * @param attrs the attribute set to resolve if not null (might be inflated from XML or passed)
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attrArray = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.columnWidth});
            // Falls back to -1 when the attribute is absent. A programmatically created view
            // therefore stays at one column.
            columnWidth = attrArray.getDimensionPixelSize(0, -1);
            attrArray.recycle();
        }
        // Starts with one span. onMeasure changes the span count once the width is known.
        gridLayoutManager = new GridLayoutManager(getContext(), 1);
        setLayoutManager(gridLayoutManager);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // Spans are the measured width divided by the column width, never below 1. For
            // example, 1080 px with 300 px columns gives 3 spans, and 200 px gives 1.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            if (gridLayoutManager != null) {
                gridLayoutManager.setSpanCount(spanCount);
            }
        }
    }
}
