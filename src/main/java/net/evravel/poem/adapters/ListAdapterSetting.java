/*
 * Shows subject names as checkbox rows whose state lives in the default shared preferences under
 * "chb" plus the row index, defaulting to checked. The last row acts as an "all" switch: checking
 * it checks and stores every subject, and unchecking any subject clears it. Each subject change is
 * also sent to the database by name through PoemDbHelper, which is opened and closed around every
 * update. The checkbox listener is attached once per inflated row and reads the holder's position,
 * which is updated on each bind.
 */
package net.evravel.poem.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import net.evravel.poem.R;
import net.evravel.poem.database.PoemDbHelper;

public class ListAdapterSetting extends BaseAdapter {
	private Context context;
	private String[] textItems;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private PoemDbHelper db;

	public ListAdapterSetting(Context context, String[] textItem) {
		this.context = context;
		this.textItems = textItem;
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		editor = preferences.edit();
		db = new PoemDbHelper(context);
		// The helper is closed at once; each update reopens it and closes it again.
		db.close();
	}

	@Override
	public int getCount() {
		return textItems.length;
	}

	@Override
	public Object getItem(int position) {
		return textItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_setting, parent, false);
			holder = new ViewHolder();
			holder.txtItemSetting = (TextView) convertView.findViewById(R.id.txtItemSetting);
			holder.chbItemSetting = (CheckBox) convertView.findViewById(R.id.chbItemSetting);
			convertView.setTag(holder);
			// A final copy lets the listener read the holder, whose position field changes each
			// time the recycled row is bound.
			final ViewHolder holder1 = holder;
			// Unchecking a subject clears the "all" box: its stored state, which the rows show
			// when they are bound again.
			holder.chbItemSetting.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// the last item toggles all subjects
					if (!holder1.chbItemSetting.isChecked() && holder1.position != getCount() - 1) {
						// With five rows, indices 0 to 4, unchecking row 2 stores "chb4" as false.
						editor.putBoolean("chb" + (getCount() - 1), false);
						notifyDataSetChanged();
					}
					// Only subject rows are written to the database; the "all" row has no entry of
					// its own there.
					if (holder1.position != getCount() - 1) {
						db.openDataBase();
						db.UpdateData((String) getItem(holder1.position), isChecked);
						db.close();
					}
					// Checking "all" writes true for every subject and updates each one in the
					// database, but unchecking it stores only its own key and leaves the subjects
					// as they were.
					if (holder1.position == getCount() - 1 && holder1.chbItemSetting.isChecked()) {
						for (int i = 0; i < getCount() - 1; i++) {
							editor.putBoolean("chb" + i, true);
							db.openDataBase();
							db.UpdateData((String) getItem(i), isChecked);
							db.close();
						}
						notifyDataSetChanged();
					}
					// The tag holds the key for the position bound last, so the state goes under
					// the row now shown.
					editor.putBoolean(holder1.chbItemSetting.getTag().toString(), isChecked);
					editor.commit();
				}
			});
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A scrolled row view comes back for another position, so it takes that position's key.
		holder.position = position;
		holder.chbItemSetting.setTag("chb" + position);
		holder.txtItemSetting.setText((String) getItem(position));
		// setChecked runs the listener when the shown state changes, so position and tag must be
		// set first; the listener then writes the stored value back under the right key.
		holder.chbItemSetting.setChecked(preferences.getBoolean(holder.chbItemSetting.getTag().toString(), true));
		return convertView;
	}

	private class ViewHolder {
		TextView txtItemSetting;
		CheckBox chbItemSetting;
		int position;
	}
}
