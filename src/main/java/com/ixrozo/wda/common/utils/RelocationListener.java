/*
 * Callback with one no-argument method, called when a relocation succeeds.
 */
package com.ixrozo.wda.common.utils;

public interface RelocationListener {

    void relocationSuccess();
}
