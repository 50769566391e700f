/*
 * Supplies the rows of a directory listing. setDirectory reads a directory's children, optionally
 * filtered, wraps each in a FileItem, sorts them and notifies the list. getView renders each row
 * with a folder or generic icon and attaches an ItemClickListener to directory rows. That listener
 * descends by calling setDirectory again and then tells the registered OnPathChangeListener.
 * currentDir is the navigation state that the hosting screen reads.
 */
package com.uc.addon.selectfilepath;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uc.addon.web2pdf.R;

import java.io.File;
import java.io.FileFilter;
import java.util.Arrays;

public final class FileAdapter extends BaseAdapter {
    private FileItem[] items;
    private File currentDir;
    /**
     * Null means no filter; otherwise FileNameFilter reads this array through its owner reference.
     */
    String[] extensions = null;

    public static final String[] SIZE_UNITS = {
            "byte", "KB", "MB", "GB"
        };
    
    OnPathChangeListener pathListener = null;
    
    public FileAdapter(final String[] pExtensions) {
        extensions = pExtensions;
    }

    public FileAdapter() {
        this(null);
    }
    
    public final void setDirectory(final File pDir) {
        // currentDir is assigned before the checks. For a missing path or a plain file,
        // getDirectory reports that path while the old items stay listed and no change is
        // announced.
        currentDir = pDir;
        if (!currentDir.exists() || ! currentDir.isDirectory()) {
            return;
        }

        FileFilter filter = null;

        if (extensions != null) {
            filter = new FileNameFilter(this);
        }

        final File[] dirFiles = currentDir.listFiles(filter);

        // listFiles returns null on an I/O error or an unreadable directory; both that and an
        // empty result give an empty array rather than null.
        if (dirFiles == null || dirFiles.length <= 0) {
            items = new FileItem[0];
        } else {
            items = new FileItem[dirFiles.length];
            int i = 0;
            for (final File f : dirFiles) {
                items[i++] = new FileItem(f);
            }
            // The order comes from FileItem's natural ordering.
            Arrays.sort(items); // 排序
        }

        notifyDataSetChanged();
    }
    
    public final int getCount() {
        return items == null ? 0 : items.length;
    }

    public final Object getItem(final int pPosition) {
        return items == null ? null : items[pPosition];
    }

    public final long getItemId(final int pPosition) {
        return 0;
    }

    public final View getView(final int pPosition, final View pConvertView, final ViewGroup pParent) {
        final FileItem item = (FileItem) getItem(pPosition);
        final String name = item.file.getName();

        View v;
        if (pConvertView == null || !(pConvertView instanceof RelativeLayout)) {
            final LayoutInflater inflater = LayoutInflater.from(pParent.getContext());
            v = inflater.inflate(R.layout.file_item_list, pParent, false);
        } else {
            v = pConvertView;
        }

        final TextView titleView = v.findViewById(R.id.item_title);
        final ImageView iconView = v.findViewById(R.id.item_icon);
        
        titleView.setText(name);
        if (item.file.isDirectory()) {
        	iconView.setBackgroundResource(R.drawable.bookmark_dir);
        } else {
        	iconView.setBackgroundResource(R.drawable.ic_launcher);
        }
        

        // Only directory rows get a click handler; tapping one navigates into it.
        if (item.getFile().isDirectory()) {
            v.setOnClickListener(new ItemClickListener(this, item));
        }

        return v;
    }

    public final File getDirectory() {
        return currentDir;
    }

   
    public final void setPathListener(final OnPathChangeListener pPathListener) {
        pathListener = pPathListener;
    }

    public final void goUp() {
        // getParentFile is worked out from the path string, so this climbs one path component.
        setDirectory(currentDir.getParentFile());
        notifyDataSetChanged();
    }

}
