package com.zalvoto.android.util;

import java.io.File;

public class KeyGenerator {
    /**
     * The key depends only on category: "img" gives "img_._".
     */
    public static final String gen(String category, File file) {
        return category + "_" + "._";
    }
}
