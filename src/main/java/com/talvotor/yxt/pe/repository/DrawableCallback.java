/*
 * Receives each FileInfo once its drawable has been loaded.
 */
package com.talvotor.yxt.pe.repository;

import com.talvotor.yxt.pe.beans.FileInfo;

public interface DrawableCallback {
	void onDrawableLoaded(FileInfo file);
}
