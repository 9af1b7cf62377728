/*
 * Fills collect_item rows of the favourites list from the Collect objects held by the base
 * adapter. Each row shows the medicine name, the manufacturer and a bracketed type label chosen
 * from the item's TypeId. Each row also gets a remove listener that carries its position and item.
 * The owning activity is used to inflate rows and is reached by the remove listener.
 */
package com.talvotor.yxt.pe.activitys.heart;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.adapter.BaseListAdapter;
import com.talvotor.yxt.pe.beans.Collect;
import com.talvotor.yxt.pe.beans.Collect.TypeId;

class CollectAdapter extends BaseListAdapter
{
    CollectAdapter(final MyCollectActivity activity)
    {
        this.activity = activity;
    }

    final MyCollectActivity activity;

    /**
     * Maps the five listed TypeId cases to Chinese category labels. Any other value leaves the
     * result null.
     */
    private String typeName(final TypeId typeId)
    {
        String name = null;
        switch (typeId) {
            case MEDICINE:
                name = "[药品]";
                break;
            case EQUIPMENT:
                name = "[医疗器械]";
                break;
            case HEALTHFOOD:
                name = "[保健食品]";
                break;
            case COSMETIC:
                name = "[化妆品]";
                break;
            case FOOD:
                name = "[食品]";
                break;
        }
        return name;
    }

    public View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = convertView;
        // Reuses the recycled row when one is passed and inflates a new row only when none is
        // given.
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(activity);
            view = inflater.inflate(R.layout.collect_item, null);
        }
        final Collect collect = (Collect) getItem(position);
        // Tags the row with its item, so code that holds only the view can find the Collect.
        view.setTag(collect);
        final TextView medName = (TextView) view.findViewById(R.id.medname);
        final TextView manufacturer = (TextView) view.findViewById(R.id.manufacturer);
        final TextView type = (TextView) view.findViewById(R.id.type);
        final Button remove = (Button) view.findViewById(R.id.guide_layout);
        medName.setText(collect.medName);
        manufacturer.setText(collect.Manufacturer);
        final TypeId typeId = TypeId.valueOf(collect.typeId);
        type.setText(typeName(typeId));
        // Set again on each bind, so the listener's position and item match the row shown now and
        // not the one the recycled view held before.
        remove.setOnClickListener(new CollectRemoveClickListener(this, position, collect));
        return view;
    }
}
