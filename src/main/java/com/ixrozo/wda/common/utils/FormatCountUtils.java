/*
 * Formats counts for display: view counts of 10000 or more become 万 with one truncated decimal,
 * and comment counts set a badge that is hidden when zero or negative.
 */
package com.ixrozo.wda.common.utils;

import android.view.View;
import android.widget.TextView;

/**
 * @desc: 格式化浏览次数
 */
public class FormatCountUtils {

    private FormatCountUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static String formatViewCount(Long viewCount) {
        // 万以上的数字显示格式为“0.0万”，1万以下的显示为“0”、“1”、“2”等正常阿拉伯数字
        String result;
        if (viewCount >= 10000) {
            long ten_thousand_number = viewCount / 10000;
            // Worked through: 12345 gives 1 万 and thousands digit 2, so "1.2万"; 20500 has
            // thousands digit 0, so "2万". A null value throws on unboxing.
            if (viewCount % 10000 / 1000 == 0) {
                result = ten_thousand_number + "万";
            } else {
                int thousand_number = (int) (viewCount % 10000 / 1000);
                result = ten_thousand_number + "." + thousand_number + "万";
            }
        } else { // <10000
            result = viewCount.toString();
        }

        return result;
    }

    public static void formatCommentCount(int count, TextView tv) {
        if(count > 0) {
            tv.setVisibility(View.VISIBLE);
            if (count >= 10) {
                tv.setText("" + count);
            } else {
                // Single-digit counts are padded with spaces on both sides.
                tv.setText(" " + count + " ");
            }
        } else {
            tv.setVisibility(View.GONE);
        }
    }

}
