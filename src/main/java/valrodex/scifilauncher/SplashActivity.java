/*
 * Runs the launcher's animated splash screen and hands off to MainActivity when the user taps the
 * centre image. On create it builds all views and animations, starts loading an interstitial ad,
 * and fills a grid with a fixed dot pattern. Three chained animation listeners then fade in
 * textView, zoom in the pulsator and image, and fade in textView2, in that order. When that last
 * fade ends, the ad is shown if it has loaded by then. The tap handler plays the reverse exit
 * animations, hides everything, and after 200 ms starts MainActivity and finishes this screen.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SplashActivity extends Activity {

	PulsatorLayout pulsatorLayout;
	TextView textView,textView2;
	ImageView image;
	/**
	 * alphaAnim is reassigned for the third stage, so after that point it refers to textView2's
	 * fade rather than textView's.
	 */
	Animation alphaAnim,slideOutRight,slideOutLeft,zoomIn, zoomOut;
	MediaPlayer mediaPlayer;
	public static Typeface technoFont;

	/**
	 * Static and public, so it stays reachable outside this instance; loadInterstitialAd replaces
	 * it on every onCreate.
	 */
	public static InterstitialAd interstitialAd;
	GridView gridView;
	RelativeLayout mainLay;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on, so older devices keep an opaque
		// status bar; the flag is set before setContentView inflates the layout.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)// Only for Kitkat and above
		{
			setStatusBarTranslucent(true);
		}
		setContentView(R.layout.splash_activity);

		technoFont=Typeface.createFromAsset(getAssets(), "font/timeburnernormal.ttf");

		mediaPlayer=MediaPlayer.create(this, R.raw.button_click);
		pulsatorLayout=(PulsatorLayout) findViewById(R.id.pulsator);
		textView=(TextView) findViewById(R.id.textView1);
		textView2=(TextView) findViewById(R.id.textView2);
		image=(ImageView) findViewById(R.id.imageView1);
		
		textView.setTypeface(technoFont);
		textView2.setTypeface(technoFont);
		
		// All four views start hidden and are revealed one stage at a time by the animation
		// listeners below.
		textView.setVisibility(View.INVISIBLE);
		textView2.setVisibility(View.INVISIBLE);
		pulsatorLayout.setVisibility(View.INVISIBLE);
		image.setVisibility(View.INVISIBLE);
		
		alphaAnim=new AlphaAnimation(0.0f,1.0f);
		alphaAnim.setDuration(1500);
		alphaAnim.setRepeatCount(0);
		
		zoomIn=AnimationUtils.loadAnimation(this, R.anim.zoom_anim_back);
		zoomIn.setRepeatCount(0);
		
		slideOutLeft=AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		slideOutRight=AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		
		zoomOut=AnimationUtils.loadAnimation(this, R.anim.zoom_anim);
		
		// The listener is attached on the next statement but still gets onAnimationStart, because
		// a view animation begins on the next drawn frame and runs even while the view is
		// INVISIBLE.
		textView.startAnimation(alphaAnim);
		
		alphaAnim.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				textView.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				
				// Stage two, after the 1500 ms fade: reveal the pulsator and image together and
				// zoom the pulsator in.
				pulsatorLayout.setVisibility(View.VISIBLE);
				image.setVisibility(View.VISIBLE);
				pulsatorLayout.startAnimation(zoomIn);
				zoomIn.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						// Stage three: a fresh 1500 ms fade for textView2, so the ad check below
						// happens at least 3 s after onCreate (two fades plus the zoom).
						alphaAnim=new AlphaAnimation(0.0f,1.0f);
						alphaAnim.setDuration(1500);
						textView2.setVisibility(View.VISIBLE);
						textView2.startAnimation(alphaAnim);
						
						alphaAnim.setAnimationListener(new AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								
								// If the ad has not finished loading by now, it is skipped for
								// this launch; nothing retries later.
								if(interstitialAd.isAdLoaded()){
                                    interstitialAd.show();

                                }
							}
						});
					}
				});
			}
		});
		
		// The pulse runs from the start, but it only becomes visible once stage two makes the
		// layout VISIBLE.
		pulsatorLayout.start();
		
		gridView=(GridView) findViewById(R.id.gridView1);
		
		
		Drawable dot= ResourcesCompat.getDrawable(getResources(), R.drawable.circle_draw_allapps, null);
		Drawable dotnull=ResourcesCompat.getDrawable(getResources(), R.drawable.circle_draw_null, null);
		Drawable dotRed=ResourcesCompat.getDrawable(getResources(), R.drawable.circle_draw_allapps_red, null);
		
		
		
		// 32 entries built from three shared Drawable instances; their order alone sets the
		// pattern DotAdapter shows, so inserting or removing one shifts every later dot.
		ArrayList<Drawable> dots=new ArrayList<Drawable>();
		dots.add(dot);
		dots.add(dotnull);
		dots.add(dotRed);
		dots.add(dotnull);
		dots.add(dotnull);
		
		dots.add(dot);
		dots.add(dot);
		dots.add(dotRed);
		dots.add(dotnull);
		dots.add(dotRed);
		
		dots.add(dotnull);
		dots.add(dot);
		dots.add(dotnull);
		dots.add(dotRed);
		dots.add(dot);
		
		dots.add(dotnull);
		dots.add(dot);
		dots.add(dotRed);
		dots.add(dotnull);
		dots.add(dotnull);
		
		
		
		dots.add(dotRed);
		dots.add(dotnull);
		dots.add(dot);
		dots.add(dotnull);
		dots.add(dot);
		
		dots.add(dotRed);
		dots.add(dotnull);
		dots.add(dotRed);
		dots.add(dotnull);
		dots.add(dot);
		
		dots.add(dotnull);
		dots.add(dot);
		
		
		DotAdapter dotAdapter=new DotAdapter(this, dots);
		gridView.setAdapter(dotAdapter);
		
		mainLay=(RelativeLayout) findViewById(R.id.mainLay);
		
		
		// This assigns interstitialAd, which the final fade callback reads without a null check;
		// running it here in onCreate keeps it ahead of that callback.
		loadInterstitialAd();
		
		
		image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Exit sequence: click sound, the two texts slide out to opposite sides, and the
				// pulsator zooms out; only zoomOut's end drives the hand-off.
				mediaPlayer.start();
				
				
				textView.startAnimation(slideOutRight);
				textView2.startAnimation(slideOutLeft);
				pulsatorLayout.startAnimation(zoomOut);
				
				
				// A listener is set on each tap and replaces the previous one; the listener on the
				// shared zoomOut is the one that fires.
				zoomOut.setAnimationListener(new AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						
						// The views are hidden once the zoom ends, so the screen stays blank
						// during the short delay before MainActivity appears.
						textView.setVisibility(View.INVISIBLE);
						textView2.setVisibility(View.INVISIBLE);
						image.setVisibility(View.INVISIBLE);
						pulsatorLayout.setVisibility(View.INVISIBLE);
						
						Handler handler= new Handler();
						// After 200 ms MainActivity starts and finish() removes the splash, so
						// Back from MainActivity does not return here.
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								startActivity(new Intent(SplashActivity.this, MainActivity.class));
								finish();
							}
						}, 200);
					}
				});
				}
		});
		
	}
	
	/**
	 * Without a call to super the activity is not finished, so the tap on the image is the only
	 * way forward.
	 */
	@Override
	public void onBackPressed() {
		// Back is ignored on the splash screen
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The click sound is this screen's own player.
		mediaPlayer.release();
	}
	
	/**
	 * Adds or clears the translucent status bar window flag; onCreate only ever passes true, and
	 * only on KitKat and above.
	 */
	@SuppressLint("NewApi")
	protected void setStatusBarTranslucent(boolean makeTranslucent)
	{
		if (makeTranslucent) 
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}
	
	/**
	 * Creates a new interstitial in the static field and starts loading it. Every listener
	 * callback is empty, so success or failure is only seen later through isAdLoaded() at the end
	 * of the fade chain.
	 */
	void loadInterstitialAd(){

        interstitialAd = new InterstitialAd(SplashActivity.this, "YOUR_PLACEMENT_ID");
        interstitialAd.setAdListener(new InterstitialAdListener() {

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        // Loading runs asynchronously; onCreate carries on at once with the tap handler.
        interstitialAd.loadAd();

    }
	
	
}
