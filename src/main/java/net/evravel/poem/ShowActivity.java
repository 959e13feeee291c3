/*
 * Pages through a list of poems passed in the intent, one PoemFragment per page, starting at the
 * requested position. On the first launch it also starts HelpActivity once and stores a flag so
 * that this does not repeat. A page listener keeps pos on the page in view, so the share handler
 * sends the poem the user is reading. Each onStart logs through the helper, and each onStop ends
 * the Flurry session.
 */
package net.evravel.poem;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

import net.evravel.poem.adapters.PagerAdapter;
import net.evravel.poem.objects.AppHelper;
import net.evravel.poem.objects.PoemObject;

public class ShowActivity extends FragmentActivity {
	private ViewPager viewpager;
	private AppHelper helper;
	private ArrayList<PoemObject> array;
	private int pos;
	private View layoutShow;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private boolean canHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		layoutShow = findViewById(R.id.layoutShow);
		// The flag defaults to true, so the help screen opens only when the key was never stored;
		// it is written false and committed right after the start.
		canHelp = preferences.getBoolean("canHelp", true);
		if (canHelp) {
			Intent intent_help = new Intent(this, HelpActivity.class);
			intent_help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent_help.putExtra("top", 100);
			intent_help.putExtra("left", 30);
			intent_help.putExtra("anim", true);
			startActivity(intent_help);
			canHelp = false;
			editor.putBoolean("canHelp", canHelp);
			editor.commit();
		}
		// The caller must put an ArrayList of PoemObject under "show"; a missing "position" falls
		// back to the first page.
		array = (ArrayList<PoemObject>) getIntent().getSerializableExtra("show");
		pos = getIntent().getIntExtra("position", 0);
		helper = new AppHelper(this);
		layoutShow.setBackgroundDrawable(helper.setbigDrawable(R.drawable.bg));
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		// instance() stores the list and returns the same adapter, so the list is set before
		// setAdapter asks for the page count.
		PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager()).instance(array);
		viewpager.setAdapter(adapter);
		// The listener is attached after this jump, so pos already holds the starting index and
		// only later page changes update it.
		viewpager.setCurrentItem(pos);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				pos = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	/**
	 * Its public signature with a View argument fits a view click handler; it shares the poet and
	 * poem of the page at pos.
	 */
	public void onClickShare(View view) {
		helper.shareData(array.get(pos).getPoet(), array.get(pos).getPoem());
	}

	@Override
	protected void onStart() {
		super.onStart();
		helper.setFlurry(R.string.flurryLog_Show);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
