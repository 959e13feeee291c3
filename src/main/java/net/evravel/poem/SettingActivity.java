/*
 * Lists every subject name from the Subjects string array as a checkbox row over a large
 * background image. ListAdapterSetting keeps each row's state itself, so the activity only builds
 * the list. Each onStart logs this screen through the helper, and each onStop ends the Flurry
 * session.
 */
package net.evravel.poem;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import net.evravel.poem.adapters.ListAdapterSetting;
import net.evravel.poem.database.PoemDbHelper;
import net.evravel.poem.objects.AppHelper;
import net.evravel.poem.objects.PoemObject;

public class SettingActivity extends Activity {
	private View layoutSetting;
	private AppHelper helper;
	private PoemDbHelper db;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private ListView listSetting;
	private ListAdapterSetting adapterSetting;
	private ArrayList<PoemObject> poemArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		helper = new AppHelper(this);
		layoutSetting = findViewById(R.id.layoutSetting);
		layoutSetting.setBackgroundDrawable(helper.setbigDrawable(R.drawable.bg));
		String[] array = getResources().getStringArray(R.array.Subjects);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		listSetting = (ListView) findViewById(R.id.listSetting);
		// The adapter reads and writes the checkbox states in the default shared preferences and
		// the database itself, so only the names are passed in.
		adapterSetting = new ListAdapterSetting(this, array);
		listSetting.setAdapter(adapterSetting);
	}

	@Override
	protected void onStart() {
		super.onStart();
		helper.setFlurry(R.string.flurryLog_Setting);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
