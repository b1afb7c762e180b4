package com.pelrarex.Base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

/**Custom class for Expandable List View to disable scrolling
 */
public class NoScrollExpandableListView extends ExpandableListView {

    /**
     * Instantiates a new No scroll expandable list view.
     *
     * @param context the context
     */
    public NoScrollExpandableListView(Context context) {
        super(context);
    }

    /**
     * Instantiates a new No scroll expandable list view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public NoScrollExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Instantiates a new No scroll expandable list view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the default style to apply to this view
     */
    public NoScrollExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by 2 because a MeasureSpec keeps its mode in the top two bits.
        // AT_MOST with this huge bound lets every row be measured, so the list takes its full
        // content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);

        ViewGroup.LayoutParams params = getLayoutParams();
        // Storing the measured height in the layout params makes the parent give the list its full
        // height, so the list never scrolls itself.
        params.height = getMeasuredHeight();
    }
}
