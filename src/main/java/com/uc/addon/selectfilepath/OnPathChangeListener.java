/*
 * Callback that the adapter's row click handler invokes after it has moved into another directory.
 */
package com.uc.addon.selectfilepath;

public interface OnPathChangeListener {
    void onPathChanged();
}
