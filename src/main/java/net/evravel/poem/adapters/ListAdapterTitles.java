/*
 * Backs a list view with one text row per string in the given list. getView reuses any row the
 * list hands back: only a fresh row is inflated and given the DROID font, and its text view is
 * kept in a holder set as the row's tag, so a recycled row just has its text replaced. The list is
 * kept by reference, not copied.
 */
package net.evravel.poem.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.evravel.poem.R;
import net.evravel.poem.objects.AppHelper;

/**
 * One row per title, a subject or a poet name.
 */
public class ListAdapterTitles extends BaseAdapter {
	private Context context;
	private ArrayList<String> array;
	private AppHelper helper;

	public ListAdapterTitles(Context context, ArrayList<String> array) {
		this.context = context;
		this.array = array;
		helper = new AppHelper(context);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions themselves, so a row's id follows its place in the list, not its
		// string.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_title, parent, false);
			holder = new ViewHolder();
			holder.txtItemTitle = (TextView) convertView.findViewById(R.id.txtItemTitle);
			holder.txtItemTitle.setTypeface(helper.setFont(AppHelper.Fonts.DROID));
			convertView.setTag(holder);
		} else {
			// A recycled row already carries the font and holder from when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtItemTitle.setText(array.get(index));
		return convertView;
	}

	private class ViewHolder {
		TextView txtItemTitle;
	}
}
