package com.uc.addon.selectfilepath;

import java.io.File;

/**
 * One row of FileAdapter: the file it stands for, ordered by name ignoring case.
 */
final class FileItem implements Comparable<FileItem> {
    final File file;

    FileItem(final File pFile) {
        file = pFile;
    }

    public final File getFile() {
        return file;
    }

    @Override
    public final int compareTo(final FileItem pOther) {
        // Ignoring case puts "A" before "b". Names that differ only in case compare as equal.
        return file.getName().compareToIgnoreCase(pOther.file.getName());
    }
}
