/*
 * View group that places children left to right and starts a new row when the next child, margins
 * included, would pass the right padding edge. onMeasure and onLayout apply the same wrapping rule
 * to the children that are not GONE. The first sums the row heights and finds the widest row; the
 * second places each child. A child that starts a row is never pushed down, so an over-wide child
 * sits alone and overflows. setFlowLayout replaces all children with TextViews from
 * flow_layout_item that report their word on click.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrozo.wda.ui.R;

import java.util.List;

/**
 * 流式布局：子View按行排列，一行放不下时换行
 */
public class FlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(String word);
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 用一组文字生成标签（替换原有的），点击标签回调该文字
     */
    public void setFlowLayout(List<String> words, final OnItemClickListener listener) {
        // Old tags are removed, so repeated calls do not pile up. words must not be null, since
        // the for-each would throw.
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (final String word : words) {
            // Inflated with this as parent but not attached, so the item's XML params become
            // MarginLayoutParams through generateLayoutParams(AttributeSet).
            TextView tv = (TextView) inflater.inflate(R.layout.flow_layout_item, this, false);
            tv.setText(word);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the tags still take clicks but report nothing.
                    if (listener != null) {
                        listener.onItemClick(word);
                    }
                }
            });
            addView(tv);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width available for children. In UNSPECIFIED mode it is ignored and every child goes
        // on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full spec with no space marked as used,
            // so it may be as wide as the whole content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // For example, with maxWidth 300 and children 120, 120 and 120, the first two make
            // 240. For the third, 240 + 120 = 360 > 300, so the row height is added and a new row
            // starts at 120; width ends at 240.
            if (!unbounded && lineWidth > 0 && lineWidth + cw > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
            width = Math.max(width, lineWidth);
        }
        // The last row is never closed inside the loop, so its height is added here.
        height += lineHeight;
        // resolveSize honors the parent's mode; for example, AT_MOST 500 with a need of 260 gives
        // 260, while EXACTLY 500 gives 500.
        setMeasuredDimension(
                resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right limit in this view's own coordinates, because child.layout takes positions
        // relative to the parent.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The child's frame sits inside its slot, offset by its left and top margins. cw,
            // which includes both margins, moves x on to the next slot.
            child.layout(x + lp.leftMargin, y + lp.topMargin,
                    x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes addView convert the params through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in both passes hold.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }
}
