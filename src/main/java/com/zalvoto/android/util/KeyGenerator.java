package com.zalvoto.android.util;

import java.io.File;

public class KeyGenerator {
    /**
     * The key depends on category and file: "img" and /a/b.png give "img_._/a/b.png".
     */
    public static final String gen(String category, File file) {
        return category + "_" + "._" + file.getAbsolutePath();
    }
}
