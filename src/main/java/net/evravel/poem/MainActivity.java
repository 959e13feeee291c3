/*
 * Home screen that shows a random poem from PoemDbHelper, preferring rows from getAllItemByAllow
 * and falling back to all rows, refreshed on every resume and on the random button. Its buttons
 * open ListOfContentActivity in search, subject or poet mode through one shared intent whose
 * "Content" extra selects the mode, or open the contact and settings screens. On create it also
 * posts a one-time rating notification guarded by a preference flag and launches HelpActivity over
 * itself. Back asks through a dialog whether to rate the app in a store or to exit.
 */
package net.evravel.poem;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import ir.adad.Adad;

import java.util.Random;

import net.evravel.poem.database.PoemDbHelper;
import net.evravel.poem.objects.AppHelper;
import net.evravel.poem.objects.ContentType;

public class MainActivity extends Activity {

	/**
	 * Shared by the search and sort handlers; each sets "Content" before starting it, so older
	 * extras such as textSearch stay on it.
	 */
	private Intent listContent;
	private View layoutMain,layoutText;
	private TextView txtTitle, txtPoem,txtSubject,txtPoet;
	private EditText txtSearch;
	private Button  btnRandom;
	private Cursor c;
	private Typeface DefaultFont, DroidFont;
	private AppHelper helper;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	private boolean showNotification;
	@SuppressWarnings("unused")
	private Adad adad;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		layoutMain=findViewById(R.id.layoutMain);
		layoutText=findViewById(R.id.layoutText);
		helper = new AppHelper(this);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		editor = preferences.edit();
		// The flag defaults to true and is written false right after posting, so the notification
		// shows only while the stored flag is unset or true.
		showNotification=preferences.getBoolean("showNotification", true);
		if(showNotification){
			Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Intent intent = scoreBazaar();
			// Tapping the notification opens the app's store page built by scoreBazaar.
			PendingIntent pIntent = PendingIntent.getActivity(this, 0, intent, 0);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this);                
			mBuilder.setContentIntent(pIntent)
			.setSmallIcon(R.drawable.ic_launcher)
			.setAutoCancel(true)
			.setSound(soundUri)
			.setContentTitle(getResources().getString(R.string.app_name_persian))
			.setContentText(getResources().getString(R.string.Score));
			Notification notif = mBuilder.getNotification();
			NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notif.flags |= Notification.FLAG_AUTO_CANCEL;
			// The app_name resource id serves as notification id, so a later post with the same id
			// replaces this one instead of stacking.
			nm.notify(R.string.app_name, notif);	
			showNotification=false;
			editor.putBoolean("showNotification", showNotification);
			editor.commit();
		}
		btnRandom=(Button)findViewById(R.id.btnRandom);

		DisplayMetrics display=getResources().getDisplayMetrics();
		// Both help offsets come from screen height, 1/14 for top and 1/10 for left; on a 1920 px
		// tall screen that gives top 137 and left 192.
		int top=display.heightPixels/14;
		int left=display.heightPixels/10;
		Intent intent_help=new Intent(this,HelpActivity.class);
		intent_help.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent_help.putExtra("top",top);
		intent_help.putExtra("left",left);
		// HelpActivity starts on every creation of this screen without the "anim" extra, so it
		// shows its text and waits for a tap.
		startActivity(intent_help);

		txtTitle = (TextView) findViewById(R.id.txtTitle);
		txtPoem = (TextView) findViewById(R.id.txtPoem);
		txtSubject = (TextView) findViewById(R.id.txtSubject);
		txtPoet = (TextView) findViewById(R.id.txtPoet);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		DefaultFont = helper.setFont(AppHelper.Fonts.NAZANIN);
		DroidFont = helper.setFont(AppHelper.Fonts.DROID);
		
		txtTitle.setTypeface(DefaultFont);
		txtPoem.setTypeface(DefaultFont);
		txtSubject.setTypeface(DefaultFont);
		txtPoet.setTypeface(DefaultFont);
		txtSearch.setTypeface(DroidFont);
		
		layoutMain.setBackgroundDrawable(helper.setbigDrawable(R.drawable.bg));
		layoutText.setBackgroundDrawable(helper.setbigDrawable(R.drawable.frame));
		listContent = new Intent(this, ListOfContentActivity.class);
		listContent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		helper.hideKeyboard(txtSearch);

		giveRandPoem();
	}

	private Intent scoreBazaar() {
		String uri = "bazaar://details?id="+getApplication().getPackageName();
		Intent intent = new Intent(Intent.ACTION_EDIT);
		intent.setData(Uri.parse(uri));
		return intent;
	}

	@Override
	protected void onResume() {
		super.onResume();
		giveRandPoem();
		txtSearch.getText().clear();
	}

	/**
	 * Picks a uniform row index in [0, count) of the chosen cursor, reads poem, poet and subject
	 * from that row and closes cursor and database before touching the views. Each "/" in the poem
	 * becomes a line break, so "line one/line two" shows as two lines.
	 */
	private void giveRandPoem() {
	
		PoemDbHelper db=new PoemDbHelper(this);
		c = db.getAllItemByAllow();
		// When no row qualifies, the empty cursor is closed and every row is queried instead.
		if(c.getCount()<=0){
			c.close();
			c=db.getAllItemData();
		}
		Random r = new Random();
		int rand = r.nextInt(c.getCount());
		c.moveToPosition(rand);
		String poem = db.getPoem(c);
		String poet = db.getPoet(c);
		String subject = db.getSubject(c);
		c.close();
		db.close();
		txtPoem.setText(poem.replace("/", "\n"));
		txtPoet.setText(poet);
		txtSubject.setText(subject);
	}

	public void onClickShare(View view) {
		helper.shareData(txtPoet.getText().toString(),txtPoem.getText().toString());
	}

		public void onClickRandom(View view) {

			giveRandPoem();
	
		}

	public void onClickSearch(View view) {
		listContent.putExtra("textSearch", txtSearch.getText().toString());
		listContent.putExtra("Content", ContentType.SEARCH.ordinal());
		startActivity(listContent);
	}

	public void onClickSortBySubject(View view) {
		listContent.putExtra("Content", ContentType.SUBJECT.ordinal());
		startActivity(listContent);
	}

	public void onClickSortByPoet(View view) {
		listContent.putExtra("Content", ContentType.POET.ordinal());
		startActivity(listContent);
	}
	public void onClickContact(View view){
		Intent data=new Intent(this,ContactUsActivity.class);
		data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(data);	
	}
	public void onClickSetting(View view){
		Intent data=new Intent(this,SettingActivity.class);
		data.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(data);
	}

	
	
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setMessage(R.string.ExitText);
		builder.setPositiveButton(R.string.ExitScore, new ExitDialog());
		builder.setNeutralButton(R.string.OK, new ExitDialog());
		Dialog dialog=builder.create();
		dialog.show();
	}

	/**
	 * Positive opens the store page and leaves the app running; neutral closes the dialog,
	 * finishes this screen and stores canHelp as true.
	 */
	private class ExitDialog implements DialogInterface.OnClickListener{

		@Override
		public void onClick(DialogInterface dialog, int which) {
			if(which==Dialog.BUTTON_POSITIVE){
				startActivity(scoreBazaar());
				dialog.dismiss();
			}else if (which == Dialog.BUTTON_NEUTRAL) {
				dialog.dismiss();
				finish();
				editor.putBoolean("canHelp", true);
				editor.commit();
			}
			
		}
		
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Logs this screen's event on each start, paired with the session end in onStop.
		helper.setFlurry(R.string.flurryLog_Main);
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
