/*
 * Handles a tap on a directory row. It makes that directory the adapter's current one and then
 * notifies the path listener so the host can refresh its header.
 */
package com.uc.addon.selectfilepath;

import android.view.View;

final  class ItemClickListener implements View.OnClickListener {
    final FileAdapter adapter;
    final FileItem item;

    ItemClickListener(final FileAdapter pAdapter, final FileItem pItem) {
        adapter = pAdapter;
        item = pItem;
    }

    @Override
    public final void onClick(final View pV) {
        adapter.setDirectory(item.getFile());
        adapter.notifyDataSetChanged();
        // The listener is optional; without one the list still changes but nothing else is told.
        if (adapter.pathListener != null) {
            adapter.pathListener.onPathChanged();
        }
    }
}
