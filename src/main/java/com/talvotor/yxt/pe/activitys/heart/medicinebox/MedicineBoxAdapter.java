/*
 * Binds each medicine box to a list row showing its name, user, quantity, purchase date and an
 * expired label, and attaches a delete handler that holds this adapter. A recycled view is reused
 * when the list passes one, so every field, label and listener is set again on each bind.
 */
package com.talvotor.yxt.pe.activitys.heart.medicinebox;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.talvotor.yxt.pe.R;
import com.talvotor.yxt.pe.adapter.BaseListAdapter;
import com.talvotor.yxt.pe.beans.MedicineBox;
import com.talvotor.yxt.pe.util.TextFormatter;

import java.util.Calendar;

class MedicineBoxAdapter extends BaseListAdapter {
	final MedicineBoxMainActivity activity;

	MedicineBoxAdapter(MedicineBoxMainActivity activity) {
		this.activity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		if (convertView == null) {
			view = LayoutInflater.from(this.activity).inflate(R.layout.medicinebox_main_list_item, null);
		} else {
			view = convertView;
		}
		MedicineBox medicine = (MedicineBox) getItem(position);
		TextView nameText = (TextView) view.findViewById(R.id.emdicinename);
		TextView user = (TextView) view.findViewById(R.id.user);
		TextView quantity = (TextView) view.findViewById(R.id.quantity);
		TextView expired = (TextView) view.findViewById(R.id.expired);

		Button delBtn = (Button) view.findViewById(R.id.deletebutton);
		view.setTag(medicine);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(medicine.PurchaseDate);
		// Calendar.MONTH is zero-based, so March comes back as 2 and is shown as 3; the year,
		// month and day fill the dateFormat2 resource pattern.
		String dateStr = String.format(activity.getString(R.string.dateFormat2),
				new Object[] { Integer.valueOf(calendar.get(Calendar.YEAR)),
						Integer.valueOf(calendar.get(Calendar.MONTH) + 1),
						Integer.valueOf(calendar.get(Calendar.DAY_OF_MONTH)) });
		long diff = medicine.ExpirationDate - System.currentTimeMillis();
		// A negative difference means the expiry moment has already passed; up to that moment the
		// label stays hidden.
		if (diff < 0) {
			expired.setVisibility(View.VISIBLE);
		} else {
			// A reused row may still show the label of the box it held before.
			expired.setVisibility(View.GONE);
		}
		String userName = medicine.medUser;
		String quantityValue = TextFormatter.formatFloat(medicine.Quantity);
		nameText.setText(medicine.medName);
		user.setText("使用人：" + userName + "     数量：" + quantityValue);
		quantity.setText("购买日期：" + dateStr);

		// A new listener on each bind ties the button to this row's current box, so a recycled row
		// never deletes the box it showed before.
		delBtn.setOnClickListener(new DeleteMedicineBoxClickListener(this, medicine));

		return view;

	}
}
