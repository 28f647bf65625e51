/*
 * Text view that shows a collapsed preview of mOriginalText limited to mMaxLines, ending in "... "
 * and a tappable expand label. Tapping the label switches to the full text with a tappable
 * collapse label. setOriginalText resets to collapsed and calls show, which rebuilds the displayed
 * text from mOriginalText each time. withSuffix attaches the clickable span, whose click flips
 * mOpened, runs show again and then notifies the callback. The truncation width comes from
 * initWidth, or else from the laid-out width; before layout with no initWidth that width is not
 * positive, so no expand label is added and only the plain line cap applies.
 */
package com.ixrozo.wda.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import com.ixrozo.wda.ui.R;

/**
 * 可展开/收起的文字：超过最大行数时截断并在末尾加“展开”，展开后末尾加“收起”
 */
public class ExpandableTextView extends AppCompatTextView {
    /**
     * Source for every rebuild, since the text that is displayed carries a suffix.
     */
    private CharSequence mOriginalText;
    private int mMaxLines; // collapsed line count, 0 = not set
    private int mWidth;
    private boolean mOpened;
    /**
     * When true the collapse label starts its own line; otherwise it follows a space.
     */
    private boolean mCloseInNewLine;
    private int mOpenSuffixColor;
    private int mCloseSuffixColor;
    private OpenAndCloseCallback mCallback;

    public interface OpenAndCloseCallback {
        void onOpen();

        void onClose();
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both labels take the text color until the setters change them.
        mOpenSuffixColor = mCloseSuffixColor = getCurrentTextColor();
        // Stops LinkMovementMethod from painting a colored block behind a label while it is
        // pressed.
        setHighlightColor(Color.TRANSPARENT);
    }

    /** 文字可用宽度（像素），用来计算截断位置 */
    public void initWidth(int width) {
        mWidth = width;
    }

    @Override
    public void setMaxLines(int maxLines) {
        // Kept because show lifts the real limit to Integer.MAX_VALUE while opened and has to put
        // it back when collapsing.
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    /** This view does not animate; the flag is accepted for its callers. */
    public void setHasAnimation(boolean hasAnimation) {
    }

    public void setCloseInNewLine(boolean closeInNewLine) {
        mCloseInNewLine = closeInNewLine;
    }

    public void setOpenSuffixColor(int color) {
        mOpenSuffixColor = color;
    }

    public void setCloseSuffixColor(int color) {
        mCloseSuffixColor = color;
    }

    public void setOpenAndCloseCallback(OpenAndCloseCallback callback) {
        mCallback = callback;
    }

    /** 设置原文，先以收起状态显示 */
    public void setOriginalText(CharSequence text) {
        mOriginalText = text == null ? "" : text;
        mOpened = false;
        show();
    }

    private void show() {
        if (mOpened) {
            // Opened state has no line cap, so the whole text and the collapse label fit.
            super.setMaxLines(Integer.MAX_VALUE);
            String close = getContext().getString(R.string.lw_collapse);
            setText(withSuffix(mOriginalText + (mCloseInNewLine ? "\n" : " "), close, mCloseSuffixColor));
            return;
        }
        CharSequence shown = mOriginalText;
        // A value from initWidth takes precedence; otherwise the content width, which is zero or
        // negative before layout.
        int w = mWidth > 0 ? mWidth : getWidth() - getPaddingLeft() - getPaddingRight();
        if (mMaxLines > 0 && w > 0) {
            TextPaint paint = getPaint();
            // Lays out the full text with this view's paint, width and spacing to find where the
            // TextView itself will break lines.
            StaticLayout layout = new StaticLayout(mOriginalText, paint, w, Layout.Alignment.ALIGN_NORMAL,
                    getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
            if (layout.getLineCount() > mMaxLines) {
                String open = getContext().getString(R.string.lw_expand);
                // Offsets of the last line that stays visible; for example, mMaxLines 3 uses line
                // index 2.
                int start = layout.getLineStart(mMaxLines - 1);
                int end = layout.getLineEnd(mMaxLines - 1);
                // Trailing newlines are dropped so the suffix stays on that line rather than
                // moving to the next.
                while (end > start && mOriginalText.charAt(end - 1) == '\n') {
                    end--;
                }
                // Keep as much of the last line as leaves room for "... 展开".
                float room = w - paint.measureText("... " + open);
                // breakText returns how many characters from start fit in room. For example, with
                // w 600 and a suffix 120 px wide, the line keeps the characters that fit in 480
                // px. The Math.max guard covers a suffix wider than the view.
                end = start + paint.breakText(mOriginalText, start, end, true, Math.max(room, 0), null);
                shown = withSuffix(mOriginalText.subSequence(0, end) + "... ", open, mOpenSuffixColor);
            }
        }
        // The collapsed text stays under the line cap; with no max lines set there is no cap.
        super.setMaxLines(mMaxLines > 0 ? mMaxLines : Integer.MAX_VALUE);
        setText(shown);
    }

    private CharSequence withSuffix(CharSequence body, String label, final int color) {
        // The span covers only the label, from the end of the body to the end of the builder, so
        // taps on the body do nothing.
        SpannableStringBuilder sb = new SpannableStringBuilder(body).append(label);
        sb.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Toggles before rebuilding, so the callback reports the new state.
                mOpened = !mOpened;
                show();
                if (mCallback != null) {
                    if (mOpened) {
                        mCallback.onOpen();
                    } else {
                        mCallback.onClose();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(false);
            }
        }, body.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan.onClick only fires with LinkMovementMethod installed; setting it on each
        // build keeps it in place after setText.
        setMovementMethod(LinkMovementMethod.getInstance());
        return sb;
    }
}
