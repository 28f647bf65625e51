/*
 * Holds one static helper that removes whitespace from a string; the private constructor blocks
 * instances.
 */
package com.ixrozo.wda.common.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
* @Description:  去除字符串中的空格、回车、换行符、制表符
*/

public class StringUtils {
    private StringUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns "" for null. \s already covers tabs and line breaks, so " a\tb\n" becomes "ab".
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str!=null) {
        Pattern p = Pattern.compile("\\s*|\t|\r|\n");
        Matcher m = p.matcher(str);
        dest = m.replaceAll("");
        }
        return dest;
    }

}
