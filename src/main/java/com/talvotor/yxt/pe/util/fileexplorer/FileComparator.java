/*
 * Orders File entries for the explorer: directories first, then files, then entries that are
 * neither, with each group sorted by name ignoring case.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import java.io.File;
import java.util.Comparator;

/**
 * Sorting order:<br>
 * 1) Directories<br>
 * 2) Files<br>
 * 3) Alphabetically
 */
class FileComparator implements Comparator {
	final FileExplorerActivity activity;
	FileComparator(FileExplorerActivity activity){
		this.activity = activity;
	}
	
    private int compareFiles(File f1, File f2)
    {
        int result = 0;
        // For example, comparing directory "z" with file "A.txt" gives -1, while comparing file
        // "a.txt" with "B.txt" compares the names and gives a negative value.
        if ((f1.isDirectory() && !f2.isDirectory()) || (f1.isFile() && !f2.isDirectory() && !f2.isFile())) {
            result = -1;
        } else {
            if (f1.isDirectory() == f2.isDirectory() && f1.isFile() == f2.isFile()) {
                result = f1.getName().compareToIgnoreCase(f2.getName());
            } else {
                result = 1;
            }
        }
        return result;
    }

    @Override
    public int compare(Object obj1, Object obj2)
    {
        return compareFiles((File) obj1, (File) obj2);
    }
}
