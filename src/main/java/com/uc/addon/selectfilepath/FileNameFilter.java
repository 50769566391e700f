/*
 * Decides which directory entries the adapter lists. Non-hidden directories always pass, and files
 * pass only when their lowercased name ends with one of the owner's extensions.
 */
package com.uc.addon.selectfilepath;

import java.io.File;
import java.io.FileFilter;

final  class FileNameFilter implements FileFilter {
    final FileAdapter owner;

    FileNameFilter(final FileAdapter pAdapter) {
        owner = pAdapter;
    }

    @Override
    public final boolean accept(final File pFile) {
        if (pFile.isDirectory() && !pFile.isHidden()) {
        	return true;
        }
        
        // A single empty extension would match every name through endsWith, so it is treated as
        // "no files".
        if (owner.extensions.length == 1 && "".equals(owner.extensions[0])) {
			return false;
		}
        
        final String fileName = pFile.getName();
        for (final String ext : owner.extensions) {
            // Only the name is lowercased, so extensions must be given in lowercase; "Report.PDF"
            // matches ".pdf" but not ".PDF".
            if (fileName.toLowerCase().endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
    
}
