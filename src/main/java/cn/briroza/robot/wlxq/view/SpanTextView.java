/*
 * Turns a piece of the current text into a clickable, coloured link and reports taps with the link
 * text, its start offset and the caller's sign. setSpanTextLink copies the current text into a
 * builder, finds or appends the link text, attaches a ClickableSpan there and sets the result
 * back. LinkMovementMethod is installed so taps reach the spans.
 */
package cn.briroza.robot.wlxq.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 带可点击文字链接的 TextView. 链接文字在现有文字中时就地标成链接, 否则接在末尾;
 * 点击时以设定的 sign 通知 onTextLinkClickListener.
 */
public class SpanTextView extends TextView {

    public interface onTextLinkClickListener {
        void onTextLinkClick(View textView, String clickText, int start, String sign);
    }

    private onTextLinkClickListener mListener;

    public SpanTextView(Context context) {
        super(context);
    }

    public SpanTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTextLinkClickListener(onTextLinkClickListener listener) {
        mListener = listener;
    }

    /**
     * @param linkText  链接文字
     * @param sign      点击时回传的标记
     * @param underline 是否加下划线
     * @param color     链接颜色
     */
    public void setSpanTextLink(final String linkText, final String sign, final boolean underline, final int color) {
        // Builds on getText, so links from earlier calls are copied along with the text and kept.
        SpannableStringBuilder builder = new SpannableStringBuilder(getText());
        // Only the first match is linked; e.g. linking "an" in "banana" marks offset 1.
        int index = builder.toString().indexOf(linkText);
        if (index < 0) {
            index = builder.length();
            builder.append(linkText);
        }
        // The offset passed to the listener is fixed at the time of this call.
        final int start = index;
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (mListener != null) {
                    mListener.onTextLinkClick(widget, linkText, start, sign);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Colour and underline are applied each time the span is drawn, replacing the
                // TextView's usual link styling.
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, start, start + linkText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(builder);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
