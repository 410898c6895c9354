/*
 * Orders directories before files and sorts by case-insensitive name within each group; paths that
 * are neither file nor directory fall through to name order. compare casts both arguments to File,
 * so other types throw ClassCastException.
 */
package com.yolanda.cs10.util;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {
    public int compareFiles(File one, File other) {
        if (one.isDirectory() && other.isDirectory()) {
            return one.getName().compareToIgnoreCase(other.getName());
        } else if (one.isDirectory() && other.isFile()) {
            return -1;
        } else if (one.isFile() && other.isDirectory()) {
            return 1;
        } else {
            return one.getName().compareToIgnoreCase(other.getName());
        }
    }

    @Override
    public int compare(Object oneObj, Object otherObj) {
        return compareFiles((File) oneObj, (File) otherObj);
    }
}
