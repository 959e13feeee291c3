/*
 * One list screen whose mode comes from the "Content" extra, an index into ContentType: subject or
 * poet names, poems for a chosen subject or poet, or search results. onResume rebuilds the adapter
 * from PoemDbHelper, then restores a scroll position saved in shared preferences under
 * "selection_main" for name lists or "selection_content" for poem lists, and a scroll listener
 * keeps writing it back. Tapping a name restarts this activity from its own intent in a poem mode;
 * tapping a poem opens ShowActivity. Back climbs from a poem list to its name list, or finishes
 * from the top lists.
 */
package net.evravel.poem;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import net.evravel.poem.adapters.ListAdapterContents;
import net.evravel.poem.adapters.ListAdapterTitles;
import net.evravel.poem.database.PoemDbHelper;
import net.evravel.poem.objects.AppHelper;
import net.evravel.poem.objects.ContentType;
import net.evravel.poem.objects.PoemObject;

public class ListOfContentActivity extends Activity implements
		AdapterView.OnItemClickListener {
	private AppHelper helper;
	private View HeaderList,layoutList;
	private ListView listContents;
	/**
	 * chosenContent is the raw ordinal from the intent; the two selection fields hold the last
	 * restored first-visible rows, and -1 in either skips the restore on later resumes.
	 */
	private int chosenContent,selection_content=0;
	private ContentType type;
	private TextView txtTitle;
	private ArrayList<String> array;
	private ArrayList<PoemObject> arrayPoem;
	private ListAdapterContents adapterContent;
	private ListAdapterTitles adapterTitle;
	private Cursor cursor;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private int selection_main = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listcontent);
		helper = new AppHelper(this);
		layoutList=findViewById(R.id.layoutList);
		layoutList.setBackgroundDrawable(helper.setbigDrawable(R.drawable.bg));
		listContents = (ListView) findViewById(R.id.listContents);
		HeaderList = LayoutInflater.from(this).inflate(R.layout.header_list,
				listContents, false);
		txtTitle = (TextView) HeaderList.findViewById(R.id.titleList);
		txtTitle.setTypeface(helper.setFont(AppHelper.Fonts.DROID));
		// The header is attached here, before setAdapter runs in onResume; older platform versions
		// only accept headers added before the adapter.
		listContents.addHeaderView(HeaderList, null, false);

		chosenContent = getIntent().getIntExtra("Content", 0);
		// An ordinal outside ContentType's range throws ArrayIndexOutOfBoundsException; a missing
		// extra gives 0, the first declared constant.
		type = ContentType.values()[chosenContent];

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
	}

	/**
	 * Queries the database for the current mode and installs a fresh adapter on each call, so the
	 * list reflects changes made while the screen was away. Name modes use ListAdapterTitles over
	 * strings; poem modes convert the cursor to PoemObjects for ListAdapterContents.
	 */
	private void setAdapter() {
		PoemDbHelper db = new PoemDbHelper(this);
		switch (type) {
		case SUBJECT:
			array = db.getListSubject();
			db.close();
			adapterTitle = new ListAdapterTitles(this, array);
			listContents.setAdapter(adapterTitle);
			txtTitle.setText(getResources().getString(R.string.bySubject));
			break;
		case POET:
			array = db.getListPoets();
			db.close();
			adapterTitle = new ListAdapterTitles(this, array);
			listContents.setAdapter(adapterTitle);
			txtTitle.setText(getResources().getString(R.string.byPoets));
			break;
		case SUBJECT_POEM:
			String subject = getIntent().getStringExtra("subject");
			cursor = db.getAllItemBySubject(subject);
			arrayPoem = db.CursorToArray(cursor);
			db.close();
			adapterContent = new ListAdapterContents(this, arrayPoem);
			listContents.setAdapter(adapterContent);
			txtTitle.setText(subject);
			break;
		case POET_POEM:
			String poet = getIntent().getStringExtra("poet");

			int essential;
			// The poet equal to the "other" string resource lists every poem with essential flag
			// 1, whatever its poet; any other name lists that poet's poems with flag 0.
			if(poet.equals(getResources().getString(R.string.other))){
				essential=1;
				cursor = db.getAllItemByEssential(essential);
			}else{
				essential=0;
				cursor = db.getAllItemByPoetAndEssential(poet,essential);
			}

			arrayPoem = db.CursorToArray(cursor);
			db.close();
			adapterContent = new ListAdapterContents(this, arrayPoem);
			listContents.setAdapter(adapterContent);
			txtTitle.setText(poet);
			break;
		case SEARCH:
			String search = getIntent().getStringExtra("textSearch");
			cursor = db.getSearchOnPoem(search);
			arrayPoem = db.CursorToArray(cursor);
			db.close();
			adapterContent = new ListAdapterContents(this, arrayPoem,search);
			listContents.setAdapter(adapterContent);
			// The title shows the hit count: 3 results read "3 " followed by the countText string,
			// none shows the Not_Found string.
			int count = adapterContent.getCount();
			String res;
			if (count == 0)
				res = getResources().getString(R.string.Not_Found);
			else
				res = count + " " + getResources().getString(R.string.countText);
			txtTitle.setText(res);
			break;
		default:
			break;
		}
		db.close();

		listContents.setOnItemClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		setAdapter();

		// Once either saved position has come back as -1, the restore is skipped and the list is
		// scrolled to the top instead.
		if (selection_content != -1 && selection_main != -1) {

			if (type == ContentType.POET || type == ContentType.SUBJECT) {
				// A missing key reads as -1, which setSelection receives as is and which also
				// turns off the restore on the next resume.
				selection_main = preferences.getInt("selection_main", -1);
				listContents.setSelection(selection_main);
			} else {

				selection_content = preferences.getInt("selection_content", -1);
				listContents.setSelection(selection_content);
			}

			// Commits the first visible position on every scroll callback under the key for the
			// current mode, so the next onResume can return to it.
			listContents.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					if (type == ContentType.POET || type == ContentType.SUBJECT) 
						editor.putInt("selection_main", firstVisibleItem);
					
					else 
						editor.putInt("selection_content", firstVisibleItem);
					editor.commit();
				}
			});

		} else {
			listContents.scrollTo(0, listContents.getTop());
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Reusing getIntent() keeps the extras already on it, so drilling down only overwrites
		// "Content" and the subject or poet key; with CLEAR_TOP the current instance is finished
		// and a new one starts with the updated extras.
		Intent listContent = getIntent();
		listContent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		Intent Show = new Intent(this, ShowActivity.class);
		Show.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		switch (type) {
		case SUBJECT:
			// Position 0 is the header view, which takes no taps, so list rows start at index pos - 1.
			String subject = array.get(pos - 1);
			Log.i("Mozooe",subject);
			listContent.putExtra("Content", ContentType.SUBJECT_POEM.ordinal());
			listContent.putExtra("subject", subject);
			startActivity(listContent);
			break;
		case POET:
			String poet = array.get(pos - 1);
			Log.i("Shaer",poet);
			listContent.putExtra("Content", ContentType.POET_POEM.ordinal());
			listContent.putExtra("poet", poet);
			startActivity(listContent);
			break;
		case SUBJECT_POEM:
		case POET_POEM:
		case SEARCH:
			// ShowActivity gets the whole poem list of this screen plus the index of the tapped
			// row.
			Show.putExtra("show", arrayPoem);
			Show.putExtra("position", pos - 1);
			startActivity(Show);
			break;
		default:
			break;
		}

	}

	public void setHighlite(int start, int end) {

	}

	@Override
	public void onBackPressed() {
		// Back from a poem list restarts this activity at its parent name list from the same
		// intent; back from a top list or search finishes and stores -1 for selection_main.
		Intent listContent = getIntent();
		listContent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		switch (type) {
		case SUBJECT:
		case POET:
		case SEARCH:
			finish();
			editor.putInt("selection_main", -1);
			editor.commit();
			break;
		case SUBJECT_POEM:
			listContent.putExtra("Content", ContentType.SUBJECT.ordinal());
			startActivity(listContent);
			break;
		case POET_POEM:
			listContent.putExtra("Content", ContentType.POET.ordinal());
			startActivity(listContent);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart logs this screen's event through AppHelper, paired with the session end in
		// onStop.
		helper.setFlurry(R.string.flurryLog_List);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
