/*
 * Orders files by last-modified time, oldest first, so ImageFileCache pruning deletes the least
 * recently written or touched entries first.
 */
package com.talvotor.yxt.pe.util.cache;

import java.io.File;
import java.util.Comparator;

class FileTimeComparator implements Comparator {

	final ImageFileCache imageFileCache;

	FileTimeComparator(ImageFileCache imageFileCache) {
		this.imageFileCache = imageFileCache;
	}

  public int compareLastModified(File file1, File file2) {
		long modified1 = file1.lastModified();
		long modified2 = file2.lastModified();
		// Comparing explicitly avoids the overflow that casting a difference of longs to int could
		// cause.
		if (modified1 > modified2) return 1;
		if (modified1 == modified2) return 0;
		else return -1;
	}

	@Override
	public int compare(Object first, Object second) {
		return compareLastModified((File)first, (File)second);
	}
}
