/*
 * Callback that reports a Croller's new progress value.
 */
package com.jalvaRen;

/**
 * Callback invoked when the progress of a Croller view changes.
 */
public interface OnCrollerChangeListener {
    void onProgressChanged(Croller croller, int progress);
}
