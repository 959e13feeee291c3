/*
 * Binds a list of poems into rows, each showing the poem text in the Nazanin font with a share
 * button, and marks matches of a search string with a yellow background. The two-argument
 * constructor leaves the search empty, which turns highlighting off; the three-argument one sets
 * the text to mark. A ViewHolder kept in each row's tag avoids repeated view lookups when rows are
 * recycled. setSearchMode only stores a flag and returns the adapter so it can be chained after
 * the constructor.
 */
package net.evravel.poem.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Pattern;

import net.evravel.poem.R;
import net.evravel.poem.objects.AppHelper;
import net.evravel.poem.objects.PoemObject;

public class ListAdapterContents extends BaseAdapter {
	private Context context;
	private ArrayList<PoemObject> array;
	private AppHelper helper;
	private String search = "";
	private boolean isSearchMode;

	public ListAdapterContents(Context context, ArrayList<PoemObject> array) {
		this.context = context;
		this.array = array;
		helper = new AppHelper(context);
	}

	public ListAdapterContents(Context context, ArrayList<PoemObject> array, String search) {
		this.context = context;
		this.array = array;
		this.search = search;
		helper = new AppHelper(context);
	}

	public ListAdapterContents setSearchMode(boolean isSearchMode) {
		this.isSearchMode = isSearchMode;
		return this;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the poet's name, not the PoemObject, so callers must read the list itself for
		// the full poem.
		return array.get(position).getPoet();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_list_content, parent, false);
			holder = new ViewHolder();
			holder.btnItemShare = (Button) convertView.findViewById(R.id.btnItemShare);
			holder.txtItemPoem = (TextView) convertView.findViewById(R.id.txtItemPoem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtItemPoem.setTypeface(helper.setFont(AppHelper.Fonts.NAZANIN));
		holder.txtItemPoem.setText(array.get(index).getPoem());
		// highlight every occurrence of the search text
		Spannable wordtoSpan = new SpannableString(holder.txtItemPoem.getText());
		// With an empty search, indexOf gives 0 and end equals start, so the check below skips
		// highlighting.
		int start = holder.txtItemPoem.getText().toString().indexOf(search);
		int end = start + search.length();
		int last = holder.txtItemPoem.getText().toString().lastIndexOf(search);
		if (start >= 0 && end > start) {
			Pattern.compile("\\b" + Pattern.quote(search) + "\\b", Pattern.CASE_INSENSITIVE);
			// The scan runs from the first match to the last one and tests every index, so
			// overlapping matches count: in "aaa" with "aa" both index 0 and 1 are marked. Since i
			// never passes the last match, i plus the search length stays within the text.
			for (int i = start; i <= last; i++) {
				if (holder.txtItemPoem.getText().toString().substring(i, i + search.length()).equals(search)) {
					wordtoSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + search.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					// Each match sets the text again with the same spannable, so the final call
					// shows every span added so far.
					holder.txtItemPoem.setText(wordtoSpan);
				}
			}
		}
		// A new listener is set on each bind, so a recycled row shares the poem at its current
		// index, not the one it was made for.
		holder.btnItemShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				helper.shareData(array.get(index).getPoet(), array.get(index).getPoem());
			}
		});
		return convertView;
	}

	private class ViewHolder {
		Button btnItemShare;
		TextView txtItemPoem;
	}
}
