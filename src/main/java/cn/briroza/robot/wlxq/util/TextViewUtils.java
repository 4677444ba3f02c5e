/*
 * Builds colored highlights for a search keyword inside a title. Matching is done on lowercased
 * copies, while the spans are placed on the original title text.
 */
package cn.briroza.robot.wlxq.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 文字工具.
 */
public class TextViewUtils {
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#4992FF");

    /**
     * 搜索结果标题中的关键字高亮 (不区分大小写, 所有出现处). 关键字为空或未出现时返回 null,
     * 调用者此时直接显示标题. color 为 "#RRGGBB" 形式的颜色, 为空时用默认的蓝色.
     */
    public static SpannableString matcherSearchTitle(String title, String keyword, String color) {
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(keyword)) {
            return null;
        }
        String lowerTitle = title.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int index = lowerTitle.indexOf(lowerKey);
        if (index < 0) {
            return null;
        }
        int spanColor = HIGHLIGHT_COLOR;
        if (!TextUtils.isEmpty(color)) {
            try {
                // A color string that cannot be parsed keeps the default blue.
                spanColor = Color.parseColor(color);
            } catch (IllegalArgumentException ignored) {
            }
        }
        SpannableString spannable = new SpannableString(title);
        while (index >= 0) {
            spannable.setSpan(new ForegroundColorSpan(spanColor), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The next search starts after the current match, so matches never overlap. Title
            // "aaa" with keyword "aa" gets one span at 0, and "Hello hello" with "HELLO" gets
            // spans at 0 and 6.
            index = lowerTitle.indexOf(lowerKey, index + keyword.length());
        }
        return spannable;
    }
}
