/*
 * Checks text against fixed patterns for mobile numbers, e-mail addresses and 18-digit ID card
 * numbers; every public check goes through one helper that turns down null or empty input before
 * matching.
 */
package com.ixrozo.wda.common.utils;

import java.util.regex.Pattern;

/**
 * Input format checks: mobile numbers, e-mail, 18-digit ID card numbers.
 */
public class RegexUtils {

    /**
     * Exact form is 11 digits, a 1 and then 3 to 9, so 13800000000 passes and 12000000000 fails;
     * the simple form below takes any second digit.
     */
    private static final String MOBILE_EXACT = "^1[3-9]\\d{9}$";
    private static final String MOBILE_SIMPLE = "^1\\d{10}$";
    private static final String EMAIL = "^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$";
    /**
     * A region of six digits not starting with 0, a year 18xx to 20xx, month 01-12, day 01-31 not
     * checked against the month, three digits, then 0-9 or X/x.
     */
    private static final String ID_CARD18 =
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";

    public static boolean isMobileExact(CharSequence input) {
        return matches(MOBILE_EXACT, input);
    }

    public static boolean isMobileSimple(CharSequence input) {
        return matches(MOBILE_SIMPLE, input);
    }

    public static boolean isEmail(CharSequence input) {
        return matches(EMAIL, input);
    }

    public static boolean isIDCard18(CharSequence input) {
        return matches(ID_CARD18, input);
    }

    private static boolean matches(String regex, CharSequence input) {
        // Pattern.matches needs the whole text to match, not just a part of it.
        return input != null && input.length() > 0 && Pattern.matches(regex, input);
    }
}
