/*
 * Feeds a ViewPager one new PoemFragment per poem in a list. Construction and list setting are
 * separate: instance() stores the list and returns this adapter, and must run before use, since
 * getCount and getItem both read it.
 */
package net.evravel.poem.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.evravel.poem.objects.PoemObject;
import net.evravel.poem.widgets.PoemFragment;

public class PagerAdapter extends FragmentPagerAdapter {
	private ArrayList<PoemObject> poem;

	public PagerAdapter instance(ArrayList<PoemObject> poem) {
		this.poem = poem;
		return this;
	}

	public PagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return new PoemFragment(poem.get(position));
	}

	@Override
	public int getCount() {
		return poem.size();
	}
}
