/*
 * Shows a File array as rows of icon, name and checkbox, reusing recycled rows through a
 * FileViewHolder kept in the row tag. bindView resets each row fully, because a recycled row still
 * carries the previous file's listener and check mark. The parent row and directories get folder
 * icons and no checkbox. Files get an icon by extension, a FileCheckListener, and a check mark
 * when their path is already in the activity's selectedPaths.
 */
package com.talvotor.yxt.pe.util.fileexplorer;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;

import java.io.File;

class FileListAdapter extends BaseAdapter {
	final FileExplorerActivity activity;
	private File[] files;
	private LayoutInflater inflater;
	private Context context;
	private boolean atRoot;

	public FileListAdapter(FileExplorerActivity activity, Context context,
            File[] children, boolean atRoot)
    {
		super();
		this.activity = activity;
        files = children;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.atRoot = atRoot;
    }

    private void bindView(FileViewHolder holder, int position)
    {
    	File file = files[position];
    	holder.nameView.setText(file.getName());
        // Drops the recycled row's listener and tick, so a directory row cannot act for the file
        // shown in it before.
        holder.checkBox.setOnClickListener(null);	
        holder.checkBox.setChecked(false);	
        
        // Below the root, row 0 is the parent directory, so that row gets the parent icon and no
        // checkbox.
        if (position == 0 && !atRoot) {
        	holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.parent_folder));
            holder.checkBox.setVisibility(View.GONE);
        } else if (file.isDirectory()) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.folder_closed));
            holder.checkBox.setVisibility(View.GONE);
        } else {
        	int iconId = FilePicker.iconForFile(file.getName());
    		Drawable icon = context.getResources().getDrawable(iconId);
    		holder.iconView.setImageDrawable(icon);
    		holder.checkBox.setVisibility(View.VISIBLE);
    		holder.checkBox.setOnClickListener(new FileCheckListener(activity,files[position]));
    		// Restores ticks for files chosen earlier, for example after leaving the directory and
    		// coming back.
    		if(activity.selectedPaths.contains(files[position].getPath())){
    			holder.checkBox.setChecked(true);
    		}
        }
    }

    /**
     * The activity's back key uses this to choose between going up a level and closing.
     */
    public boolean isAtRoot()
    {
        return atRoot;
    }

    @Override
    public int getCount()
    {
        return files.length;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the File at the position, with the same indexing as the activity's currentFiles.
        return files[position];
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
    	FileViewHolder holder;
        // Inflates a new row only when no recycled row is offered.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.file_list_item, null);

            holder = new FileViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.view_name);
            holder.iconView = (ImageView) convertView.findViewById(R.id.view_icon);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            convertView.setTag(holder);
        }
        else {
            holder = (FileViewHolder) convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }
}
