/*
 * Overlay screen that places a help box at pixel offsets taken from the intent extras "top" and
 * "left" and closes on any tap of the outer layout. When the "anim" extra is true, the help text
 * is hidden and the box slides right and back once, after which the screen closes itself.
 */
package net.evravel.poem;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HelpActivity extends Activity {
	private View MainlayoutHelp,layoutHelp;
	private TextView txtHelp;
	private int top,left;
	private boolean startAnim;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		MainlayoutHelp=findViewById(R.id.MainlayoutHelp);
		txtHelp=(TextView)findViewById(R.id.txtHelp);
		layoutHelp=findViewById(R.id.layoutHelp);

		top=getIntent().getIntExtra("top", 0);
		left=getIntent().getIntExtra("left", 0);
		
		Log.d("help", "TOP = "+top+" Left = "+left);
		// layout() only sets the current frame and is redone by the next layout pass; the margins
		// set below are what keep the box at (left, top) inside the RelativeLayout.
		layoutHelp.layout(left, top, 0, 0);
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.leftMargin = left;
		lp.topMargin = top;
		layoutHelp.setLayoutParams(lp);
		layoutHelp.invalidate();
				

		
		startAnim=getIntent().getBooleanExtra("anim", false);
		if(startAnim){
			// Slides from x offset 0 to screen width minus 150 px, with no vertical move; on a
			// 1080 px wide screen the box travels 930 px right.
			TranslateAnimation animation = new TranslateAnimation(0,
					getResources().getDisplayMetrics().widthPixels-150, 0, 0);
			//		           Setup how long the animation should last
			animation.setDuration(1500);

			// With one reverse repeat, the box slides out and back, 3000 ms in all, and the end
			// closes the screen.
			animation.setRepeatMode(Animation.REVERSE);
			animation.setRepeatCount(1);
			layoutHelp.setAnimation(animation);

			txtHelp.setVisibility(View.GONE);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation arg0) {

				}

				@Override
				public void onAnimationRepeat(Animation arg0) {

				}

				@Override
				public void onAnimationEnd(Animation arg0) {

					// Reuses back handling to finish the screen once the return slide ends.
					onBackPressed();
				}
			});

		}
		// A tap anywhere on the outer layout dismisses the help, whether or not the animation is
		// running.
		MainlayoutHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		
	}
}
