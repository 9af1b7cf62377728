/*
 * Caches one row's name, icon and checkbox views in the row tag.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class FileViewHolder {
	TextView nameView;
    ImageView iconView;
    CheckBox checkBox;
}
