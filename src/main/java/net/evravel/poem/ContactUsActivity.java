/*
 * Contact screen with a tiled background whose three tap handlers each start an intent for an
 * outside web page or app, two of them turning a failed launch into a long toast. onStart logs a
 * screen event through AppHelper and onStop ends the analytics session, so each visible stretch is
 * bracketed by one start and one end call.
 */
package net.evravel.poem;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import net.evravel.poem.objects.AppHelper;

public class ContactUsActivity extends Activity {
	private View layoutContactUs;
	private AppHelper helper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_us);
		helper = new AppHelper(this);
		layoutContactUs=findViewById(R.id.layoutContactUs);
		layoutContactUs.setBackgroundDrawable(helper.setbigDrawable(R.drawable.bg));
	}

	/**
	 * Opens the profile URL in whichever app handles ACTION_VIEW for http links.
	 */
	public void onClickInstagram(View view) {
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/sample_verse_page"));
			startActivity(browserIntent);

	}

	public void onClickLine(View view) {
		try{
			Intent line = new Intent(Intent.ACTION_VIEW, Uri.parse("http://line.en.uptodown.com/"));
			startActivity(line);
		}catch(Exception e){
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.lineError), Toast.LENGTH_LONG).show();
		}
	}

	public void onClickViber(View view) {
			try{
			Intent viber=new Intent(Intent.ACTION_VIEW);
			// Targets one activity class in another package by name; if that app is absent,
			// startActivity throws and the catch shows the viberError toast.
			viber.setClassName("com.viber.voip",
			  "com.viber.voip.WelcomeActivity");
			 startActivity(viber);
			}catch(Exception e){
				Log.e("viber",e.getMessage());
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.viberError), Toast.LENGTH_LONG).show();
			}
	}
	@Override
	protected void onStart() {
		super.onStart();
		helper.setFlurry(R.string.flurryLog_ContactUs);
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

}
