/*
 * Lets the user pick one of three theme rows, stores the choice in MainActivity's shared
 * preferences, and restarts the whole app process so the choice takes effect. Three pulsating rows
 * are each sized to a quarter of MainActivity.h and stacked below the title. The first two rows
 * write "blue" or "iron", play a shared zoom animation, and then show a progress dialog. A second
 * later they relaunch the app's launch activity in a fresh task and call System.exit. The third
 * row only offers a premium version through a dialog. An interstitial ad is requested on create
 * and shown as soon as it loads.
 */
package valrodex.scifilauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.IntentCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class ThemeClass extends Activity {

	PulsatorLayout blue,gold,green;
	TextView chooseText;
	Animation animation;
	
	RelativeLayout relOne,relTwo,relThree;
	RelativeLayout.LayoutParams forOne,forTwo,forThree;
	/**
	 * Static field, so the ad listener below reaches the same instance that requestAdmobAd
	 * assigned.
	 */
	static InterstitialAd googleInterstial;
	ProgressDialog progress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.theme_class);
		
		chooseText=(TextView) findViewById(R.id.textView1);
		blue=(PulsatorLayout) findViewById(R.id.pulsator);
		gold=(PulsatorLayout) findViewById(R.id.pulsator2);
		green=(PulsatorLayout) findViewById(R.id.PulsatorLayout01);
		
		relOne=(RelativeLayout) findViewById(R.id.relOne);
		relTwo=(RelativeLayout) findViewById(R.id.relTwo);
		relThree=(RelativeLayout) findViewById(R.id.relThree);
		
		chooseText.setTypeface(MainActivity.technoFont);
		
		blue.start();
		gold.start();
		green.start();
		
		// One Animation object is shared by rows one and two; each click sets its own listener on
		// it and replaces the one set before.
		animation=AnimationUtils.loadAnimation(this, R.anim.zoom_anim);
		
		Toast.makeText(this, "Click on any one to set as current theme", Toast.LENGTH_LONG).show();
		
		progress=new ProgressDialog(this, android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
		
		
		// Each row is a quarter of MainActivity.h in height, integer-divided; for example, 1600
		// gives 400 per row and 1601 also gives 400.
		forOne=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, MainActivity.h/4);
		// The rows are chained with BELOW rules (title, then row one, then row two, then row
		// three), which assumes each referenced view has an id in this layout.
		forOne.addRule(RelativeLayout.BELOW, chooseText.getId());
		relOne.setLayoutParams(forOne);
		
		forTwo=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, MainActivity.h/4);
		forTwo.addRule(RelativeLayout.BELOW, relOne.getId());
		relTwo.setLayoutParams(forTwo);
		
		forThree=new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, MainActivity.h/4);
		forThree.addRule(RelativeLayout.BELOW, relTwo.getId());
		relThree.setLayoutParams(forThree);
		
		
		// Requested once per onCreate; the listener shows the ad whenever loading finishes, even
		// in the middle of a theme change.
		requestAdmobAd();
		
		relOne.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				
				// With an empty default, a missing preference never equals "blue", so the first
				// pick always goes through; selecting the current theme only shows a toast.
				if(!MainActivity.sharedPreferences.getString(MainActivity.THEMEPREF, "").equals("blue")){
				// The new value is committed before the animation starts, so it is already stored
				// when System.exit ends the process about a second later.
				MainActivity.editor.putString(MainActivity.THEMEPREF, "blue");
				MainActivity.editor.commit();
				
				
				v.startAnimation(animation);
				animation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {

						// The tapped row stays hidden, and the indeterminate dialog covers the
						// one-second wait before the restart.
						v.setVisibility(View.INVISIBLE);

						
						progress.setMessage("Setting new theme..Please Wait.");
						progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progress.setIndeterminate(true);
						progress.show();
						
						Handler handler=new Handler();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// Restart the app so the new theme is applied
							PackageManager packageManager=getPackageManager();
							// The launch intent's component is turned into a restart intent that
							// clears the existing task; System.exit then kills this process, so
							// the next start reads the new preference from scratch.
							Intent intent=packageManager.getLaunchIntentForPackage(getPackageName());
							ComponentName componentName=intent.getComponent();
							Intent mainIntent=IntentCompat.makeRestartActivityTask(componentName);
							startActivity(mainIntent);
							System.exit(0);
							}
						},1000);
						
					}
				});
				}else{
				
					Toast.makeText(ThemeClass.this, "Already Applied Choose Other", Toast.LENGTH_LONG).show();
					
				}
			}
		});
		
		
		relTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				// Same flow as row one, but it stores "iron".
				if(!MainActivity.sharedPreferences.getString(MainActivity.THEMEPREF, "").equals("iron")){
					MainActivity.editor.putString(MainActivity.THEMEPREF, "iron");
					MainActivity.editor.commit();
				
				
				v.startAnimation(animation);
				animation.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						v.setVisibility(View.INVISIBLE);
						
						progress.setMessage("Setting new theme..Please Wait.");
						progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
						progress.setIndeterminate(true);
						progress.show();
						
						Handler handler=new Handler();
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								// Restart the app so the new theme is applied
							PackageManager packageManager=getPackageManager();
							Intent intent=packageManager.getLaunchIntentForPackage(getPackageName());
							ComponentName componentName=intent.getComponent();
							Intent mainIntent=IntentCompat.makeRestartActivityTask(componentName);
							startActivity(mainIntent);
							System.exit(0);
							}
						},1000);
						
						
					}
				});
				}else{
				
					Toast.makeText(ThemeClass.this, "Already Applied Choose Other", Toast.LENGTH_LONG).show();
					
				}
				
			}
		});
		
		relThree.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				// Row three changes no preference; it only offers the premium version, and Dismiss
				// closes the dialog without any other effect.
				AlertDialog.Builder alertDialog= new AlertDialog.Builder(ThemeClass.this,android.R.style.Theme_DeviceDefault_Dialog_MinWidth);
				alertDialog.setTitle("This feature is available in premium version");
				alertDialog.setMessage("Check it out at playstore");
				
				alertDialog.setPositiveButton("Go to Playstore", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {

						// A market: URI with ACTION_VIEW opens the store listing for the premium
						// package.
						Uri uri=Uri.parse("market://details?id=valrodex.scifilauncherPaid");
						Intent intent= new Intent(Intent.ACTION_VIEW, uri);
						startActivity(intent);
					}
				});
				
				alertDialog.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				
				alertDialog.show();
				
				
				
			}
		});
		
		
	}

	/**
	 * Creates the interstitial, starts an asynchronous load, and then attaches the listener, which
	 * still receives the later load callbacks.
	 */
	void requestAdmobAd(){
        googleInterstial= new InterstitialAd(ThemeClass.this);
        googleInterstial.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstial.loadAd(adRequest);

        googleInterstial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Shown straight away on load, over whatever this screen is showing at that
                // moment; a failed load is ignored apart from the super call.
                googleInterstial.show();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);


            }
        });
    }
	
}
