/*
 * Chooses how UploadManager sends a file: form, fragment, or Auto by size.
 */
package com.zalvoto.android.storage;

public enum UploadMode {
    Auto,
    Form,
    Fragment,
}
