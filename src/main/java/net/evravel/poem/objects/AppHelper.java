/*
 * Bundles small Android tasks for an Activity: decoding image resources at reduced size, loading
 * bundled fonts, launching share and browser intents, hiding the keyboard, reporting screen size,
 * logging an analytics event and converting pixels to dp. Each instance keeps its context, which
 * must be an Activity, and one BitmapFactory.Options shared by the image methods.
 */
package net.evravel.poem.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.flurry.android.FlurryAgent;

public class AppHelper {

	/**
	 * Reused for every decode; setSize replaces it.
	 */
	private BitmapFactory.Options options;
	private int sizePic = 2;
	private Context context;
	private Activity act;

	public enum Fonts {
		NAZANIN, DROID
	}

	public enum Screens {
		NORMAL, LARGE, XLARGE
	}

	public static AppHelper getInstance(Context context) {
		return new AppHelper(context);
	}

	public AppHelper(Context context) {
		this.context = context;
		// The cast throws ClassCastException if the context is not an Activity.
		act = (Activity) context;
		setSize(sizePic);

	}

	/**
	 * inSampleSize 2, the default, decodes images at half width and half height, so a quarter of
	 * the pixels.
	 */
	public AppHelper setSize(int SizePic) {
		options = new BitmapFactory.Options();
		sizePic = SizePic;
		options.inSampleSize = SizePic;
		return this;
	}

	public Bitmap setbigBitmap(int idPic) {

		return BitmapFactory.decodeResource(context.getResources(), idPic,
				options);
	}

	public Drawable setbigDrawable(int idPic) {

		return new BitmapDrawable(context.getResources(),
				setbigBitmap(idPic));
	}

	public Typeface setFont(Fonts font) {
		// Names the file in fonts/ inside assets; both enum values pick their own file.
		String f = "nazanin";

		switch (font) {

		case NAZANIN:
			f = "nazanin";
			break;
		case DROID:
			f = "droid";

			break;

		default:
			break;
		}

		return Typeface.createFromAsset(context.getAssets(), "fonts/" + f
				+ ".ttf");

	}

	public void shareData(String Poet, String Poem) {
		Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Poet);
		sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, Poem);
		context.startActivity(Intent.createChooser(sharingIntent, "Share via"));

	}

	public void OpenBrowser(String uri) {

		Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		context.startActivity(data);

	}

	public void hideKeyboard(EditText edt) {
		InputMethodManager inputManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);

		// Sets the window to keep the soft keyboard hidden, then hides any keyboard shown for the
		// field's window.
		act.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		inputManager.hideSoftInputFromWindow(edt.getWindowToken(), 0);

	}

	public Screens getScreen() {
		Screens scr = Screens.NORMAL;
		int screenLayout = context.getResources().getConfiguration().screenLayout;

		// Keeps only the size bits; sizes other than normal, large and xlarge, such as small, fall
		// back to NORMAL.
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;

		switch (screenLayout) {
		case Configuration.SCREENLAYOUT_SIZE_NORMAL:
			scr = Screens.NORMAL;
			break;
		case Configuration.SCREENLAYOUT_SIZE_LARGE:
			scr = Screens.LARGE;
			break;
		case Configuration.SCREENLAYOUT_SIZE_XLARGE:
			scr = Screens.XLARGE;
			break;

		default:
			break;
		}

		return scr;
	}

	/**
	 * Starts an analytics session and logs an event named by the string resource res.
	 */
	public void setFlurry(int res) {
		FlurryAgent.onStartSession(context, "YOUR_FLURRY_API_KEY");
		FlurryAgent.setAge(20);
		FlurryAgent.setGender((byte) 0);
		FlurryAgent.onPageView();
		FlurryAgent.logEvent(context.getResources().getString(res));
	}

	public int convertPixelsToDp(float px) {
		Resources resources = context.getResources();
		DisplayMetrics metrics = resources.getDisplayMetrics();
		// Divides by the density scale relative to 160 dpi and truncates; e.g. 300 px at 480 dpi
		// gives 300 / 3 = 100 dp.
		float dp = px / (metrics.densityDpi / 160f);
		return (int) dp;
	}
}
