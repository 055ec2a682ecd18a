/*
 * Sets up the launcher's home activity. On creation it fills missing preferences with defaults,
 * loads shared fonts and sounds into static fields that other screens read, and builds a four-page
 * pager whose fragments are chosen by the stored theme. Every resume re-applies the page
 * transition and starts a background news fetch when connected and nothing is loaded yet. Each
 * resume also advances three preference counters that open a rating dialog, a follow dialog or an
 * interstitial ad at their thresholds. The news task parses every feed off the main thread and
 * copies results into the static headlines and links lists in onPostExecute, then asks HomeFrag to
 * refresh. Most statics are assigned in onCreate, so it must run before anything reads them.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Xml;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import valrodex.irontheme.FavCotactsFragIron;
import valrodex.irontheme.HomeFragIron;
import valrodex.irontheme.LaunchLotIron;
import valrodex.irontheme.ShortcutWidgetClassIron;

import com.talrovo.widgets.TalroVo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Lint's API-level warnings are silenced for every member of the class, so calls newer than the
 * minimum level get no build-time warning; the KitKat checks in onCreate are the run-time guards
 * used here.
 */
@SuppressLint("NewApi")
public class MainActivity extends FragmentActivity {

	/**
	 * Static so fragments and pageEffect reach the same pager; reassigned on every onCreate.
	 */
	public static TalroVo viewPager;
	/**
	 * Screen width and height in pixels, taken in onCreate; w also sizes the top margin under the
	 * status bar.
	 */
	public static int w;
	public static int h;
	public static Typeface technoFont;
	public static Typeface technoFontbold;
	public static WallpaperManager wallpaperManager;
	public static RelativeLayout mainWallpaperLay;
	/**
	 * Created and given its unit id in onCreate, but loaded only when requestAdmobAd runs.
	 */
	static InterstitialAd googleInterstial;
	/**
	 * Replaced by a new empty list on every onCreate.
	 */
	public static ArrayList<String> favAppsList;
	SeekBar seekBar;
	/**
	 * One editor is shared by every method; each write is followed by commit, which saves
	 * synchronously before returning.
	 */
	public static SharedPreferences sharedPreferences;
	public static SharedPreferences.Editor editor;
	/**
	 * Name of the private preferences file that holds every key below.
	 */
	public final static String MyPREFERENCES = "MyPrefs";
	public static Activity activity;
	public static Typeface weatherFont;
	ProgressDialog pd;
	int shownativead;
	/**
	 * Preference keys. The strings are what is stored on the device, so changing one makes
	 * existing saved values unreachable.
	 */
	public static String CIRCLEONEAPPPRED = "circleone";
	public static String CIRCLETWOAPPPRED = "circletwo";
	public static String CIRCLETHREEAPPPRED = "circlethree";
	public static String CIRCLEFOURAPPPRED = "circlefour";
	public static String CIRCLEFIVEAPPPRED = "circlefive";
	public static String CIRCLESIXAPPPRED = "circlesix";
	public static String CIRCLEBOTTOMONE = "circlebottomone";
	public static String CIRCLEBOTTOMTWO = "circlebottomtwo";
	public static String CIRCLEBOTTOMTHREE = "circlebottomthree";
	public static String CIRCLEBOTTOMFOUR = "circlebottomfour";
	public static String FIRSTRUNFAVADD = "firstrunfavadd";
	public static String DEFAULTCLOCKAPP = "defaultclockapp";
	public static String NEWSWIDGETPREF = "newsonoff";
	public static String WALLPAPERPREF = "wallpaperpref";
	public static String PAGESLIDEPREF = "pageslide";
	public static String APPDRAWERPREF = "appdrawaer";
	public static String RATEDIALOGPREF = "ratediaogpref";
	public static String LAUNCHERSOUNDFREE = "launchersound";
	/**
	 * Feeds read in this order by LoadNews; one that can't be opened or parsed is skipped and the
	 * rest still load.
	 */
	static String[] newsUrls = { "https://in.news.yahoo.com/rss/us",
			"https://in.news.yahoo.com/rss/other-regions",
			"https://in.news.yahoo.com/rss/cricket",
			"https://in.news.yahoo.com/rss/bollywood",
			"https://in.news.yahoo.com/rss/hollywood",
			"https://in.news.yahoo.com/rss/internet",
			"https://in.news.yahoo.com/rss/telecom-mobile",
			"https://in.news.yahoo.com/rss/science",
			"https://in.news.yahoo.com/rss/health-fitness",
			"https://in.news.yahoo.com/rss/international",
			"https://in.news.yahoo.com/rss/features" };
	/**
	 * Key of the resume counter that triggers an interstitial request; its value is kept as a
	 * decimal string.
	 */
	public static String LOADINTERSTIAL = "LOADINTERSTIAL";
	public static String FBDIALOG = "fbdialog";
	public static String PAIDAPPPREF = "paidpref";
	public static String ARCDIALER = "arcdialer";
	public static String THEMEPREF = "themepref";
	public static String SHOWAD = "showad";
	public static int admobpref = 0;
	public static String launchNot = "";
	public static String FBORADMOB = "fboradmob";
	public static String PROMTATFIRST = "promtatfirst";
	/**
	 * Shared click and arc sound players, recreated on each onCreate.
	 */
	public static MediaPlayer mp;
	public static MediaPlayer archSound;
	/**
	 * Raw lists of headline titles and link strings, collected separately in document order and
	 * filled only by LoadNews.onPostExecute.
	 */
	public static List headlines;
	public static List links;
	/**
	 * Set true when a news load finishes; nothing here sets it back to false.
	 */
	public static boolean postExecuteDone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent status bars exist only from KitKat, the same check used for the margin
		// below.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setStatusBarTranslucent(true);
		}
		// Must come before every findViewById below, which would otherwise return null.
		setContentView(R.layout.activity_main);
		// The editor is obtained once here and reused by all later writes.
		sharedPreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
		technoFont = Typeface.createFromAsset(getAssets(), "font/timeburnernormal.ttf");
		// Loaded from the same asset as technoFont, so both faces render alike.
		technoFontbold = Typeface.createFromAsset(getAssets(), "font/timeburnernormal.ttf");
		weatherFont = Typeface.createFromAsset(getAssets(), "font/weather.ttf");
		favAppsList = new ArrayList<String>();
		// Fresh empty lists on every creation mean headlines.size() is 0 at the next onResume,
		// which is what starts a new news fetch.
		headlines = new ArrayList<String>();
		links = new ArrayList<String>();

		// Set before WallpaperManager and the dialogs, which use it as their context.
		activity = this;
		wallpaperManager = WallpaperManager.getInstance(activity);
		// First run stores "blue"; getItem treats an empty theme the same as "blue".
		if (sharedPreferences.getString(THEMEPREF, "").equals("")) {
			editor.putString(THEMEPREF, "blue");
			editor.commit();
		}
		if (sharedPreferences.getString(WALLPAPERPREF, "").equalsIgnoreCase("")) {
			try {
				wallpaperManager.setResource(R.drawable.main_wallpaper_two);
				// The marker is written only after setResource succeeds, so a failed attempt is
				// retried on the next launch.
				editor.putString(WALLPAPERPREF, "plpl");
				editor.commit();
			} catch (IOException e) {

				e.printStackTrace();
			}
		}
		// Each default is written only while its key is missing or empty, so a value the user
		// already chose is never overwritten.
		if (sharedPreferences.getString(NEWSWIDGETPREF, "").equals("")) {
			editor.putString(NEWSWIDGETPREF, "on");
			editor.commit();
		}
		if (sharedPreferences.getString(APPDRAWERPREF, "").equals("")) {
			editor.putString(APPDRAWERPREF, "cir");
			editor.commit();
		}
		if (sharedPreferences.getString(LAUNCHERSOUNDFREE, "").equals("")) {
			editor.putString(LAUNCHERSOUNDFREE, "on");
			editor.commit();
		}
		if (sharedPreferences.getString(FBORADMOB, "").equals("")) {
			editor.putString(FBORADMOB, "ad");
			editor.commit();
		}
		
		
		// Shared click and arc sounds. Each is created once here and played by other screens at
		// reduced volume. A recreated activity first releases the players the last one made.
		if (mp != null) mp.release();
		if (archSound != null) archSound.release();
		mp = MediaPlayer.create(activity, R.raw.button_click);
		archSound = MediaPlayer.create(activity, R.raw.arc_reactor_sound);
		archSound.setVolume(0.5f, 0.5f);
		mp.setVolume(0.4f, 0.4f);
		viewPager = (TalroVo) findViewById(R.id.talroVo1);
		// Pixel sizes for the current orientation at creation time.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		w = displayMetrics.widthPixels;
		h = displayMetrics.heightPixels;
		ScreenSlidePagerAdapter adapter = new ScreenSlidePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// With four pages, a limit of 3 keeps every page attached from any position, so swiping
		// never rebuilds a fragment.
		viewPager.setOffscreenPageLimit(3);
		// Opens on page 2, the HomeFrag or HomeFragIron page.
		viewPager.setCurrentItem(2);
		// Needs viewPager and sharedPreferences assigned first, which is why it runs here.
		pageEffect();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// Replaces the pager's layout params with full-size ones plus a top margin of one
			// thirtieth of the width to clear the translucent status bar; a 1080 px wide screen
			// gets 36 px.
			RelativeLayout.LayoutParams forMain = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			forMain.setMargins(0, w / 30, 0, 0);
			viewPager.setLayoutParams(forMain);
		}

		mainWallpaperLay = (RelativeLayout) findViewById(R.id.main_wallpaper_lay);
		// Draws the pager above the wallpaper layout so its pages receive touches.
		viewPager.bringToFront();

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		// Hidden, but its progress maps to pages in bands of 25: 0-24 page 0, 25-49 page 1, 50-74
		// page 2, 75-100 page 3; for example 60 selects page 2.
		seekBar = (SeekBar) findViewById(R.id.seekBar1);
		seekBar.setMax(100);
		seekBar.setVisibility(View.GONE);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				Log.e("SEEKBARPROGRESS", String.valueOf(progress) + "-------");
				if (progress >= 0 && progress <= 24) {
					viewPager.setCurrentItem(0);
					Log.e("ZERO", String.valueOf(progress) + "-------");
				}
				if (progress >= 25 && progress <= 49) {
					viewPager.setCurrentItem(1);
					Log.e("ONE", String.valueOf(progress) + "-------");
				}
				if (progress >= 50 && progress <= 74) {
					viewPager.setCurrentItem(2);
					Log.e("TWO", String.valueOf(progress) + "-------");
				}
				if (progress >= 75 && progress <= 100) {
					viewPager.setCurrentItem(3);
					Log.e("THREE", String.valueOf(progress) + "-------");
				}
			}
		});

		// Warns once at creation; onResume will not fetch news until a connection appears.
		if (!haveNetworkConnection()) {
			Toast.makeText(this, "News cant be updated..no network found", 2).show();
		}
		// Creating the ad object here does not load it; see requestAdmobAd.
		googleInterstial = new InterstitialAd(this);
		googleInterstial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		pd = new ProgressDialog(this);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * A state pager adapter may drop and recreate pages, so getItem can be called again later and
	 * then reads the theme current at that moment.
	 */
	private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
		public ScreenSlidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// Read on every call, so a theme change affects pages built afterwards; any value
			// other than "blue", "iron" or "" leaves fragment null, and null is returned.
			String themeStr = sharedPreferences.getString(THEMEPREF, "");
			// Position picks the page kind and the theme picks the class for it; positions 0 to 3
			// match getCount and the seek bar bands.
			switch (position) {
			case 0:
				if (themeStr.equals("blue")) {
					fragment = new ShortcutWidgetClass();
				} else {
					if (themeStr.equals("iron")) {
						fragment = new ShortcutWidgetClassIron();
					} else {
						if (themeStr.equals("")) {
							fragment = new ShortcutWidgetClass();
						}
					}
				}
				break;
			case 1:
				if (themeStr.equals("blue")) {
					fragment = new FavCotactsFragRedone();
				} else {
					if (themeStr.equals("iron")) {
						fragment = new FavCotactsFragIron();
					} else {
						if (themeStr.equals("")) {
							fragment = new FavCotactsFragRedone();
						}
					}
				}
				break;
			case 2:
				if (themeStr.equals("blue")) {
					fragment = new HomeFrag();
				} else {
					if (themeStr.equals("iron")) {
						fragment = new HomeFragIron();
					} else {
						if (themeStr.equals("")) {
							fragment = new HomeFrag();
						}
					}
				}

				break;
			case 3:
				if (themeStr.equals("blue")) {
					fragment = new LaunchLot();
				} else {
					if (themeStr.equals("iron")) {
						fragment = new LaunchLotIron();
					} else {
						if (themeStr.equals("")) {
							fragment = new LaunchLot();
						}
					}
				}
				break;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			// Fixed page count; setOffscreenPageLimit(3) and setCurrentItem(2) in onCreate depend
			// on it being 4.
			return 4;
		}
	}

	// Back is ignored on the home screen
	@Override
	public void onBackPressed() {

	}

	@Override
	protected void onStop() {
		// Adds nothing to the base behaviour; sounds and ad objects stay alive while stopped.
		super.onStop();
	}

	/**
	 * Returns true if any network of type WIFI or MOBILE reports connected; other network types do
	 * not count.
	 */
	private boolean haveNetworkConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// The loop breaks off at the first network that matches both type and connection state
		// only logically; every entry is still visited.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		for (NetworkInfo ni : netInfo) {
			if (ni.getTypeName().equalsIgnoreCase("WIFI"))
				if (ni.isConnected())
					haveConnectedWifi = true;
			if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
				if (ni.isConnected())
					haveConnectedMobile = true;
		}
		return haveConnectedWifi || haveConnectedMobile;
	}

	/**
	 * Returns null instead of throwing when the connection fails, which LoadNews takes as a signal
	 * to skip that feed; the caller must close the stream.
	 */
	public InputStream getInputStream(URL url) {
		try {
			return url.openConnection().getInputStream();
		} catch (IOException e) {
			return null;
		}
	}

	// Reads the <item> titles and links of every feed; the lists are swapped in on the main thread.
	class LoadNews extends AsyncTask<Void, Void, Void> {
		/**
		 * Filled on the worker thread and read only in onPostExecute, after doInBackground has
		 * returned.
		 */
		ArrayList<String> titles = new ArrayList<String>();
		ArrayList<String> urls = new ArrayList<String>();

		@Override
		protected Void doInBackground(Void... params) {
			for (String feed : newsUrls) {
				try {
					InputStream in = getInputStream(new URL(feed));
					if (in == null) {
						continue;
					}
					XmlPullParser parser = Xml.newPullParser();
					// A null encoding lets the parser detect it from the XML declaration.
					parser.setInput(in, null);
					// Only title and link tags inside an item count, so the channel's own title
					// and link are left out.
					boolean inItem = false;
					for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
						if (event == XmlPullParser.START_TAG && parser.getName().equals("item")) {
							inItem = true;
						} else if (event == XmlPullParser.END_TAG && parser.getName().equals("item")) {
							inItem = false;
						} else if (inItem && event == XmlPullParser.START_TAG && parser.getName().equals("title")) {
							// nextText reads the text and leaves the parser on the closing tag, so
							// next() continues after the element.
							titles.add(parser.nextText());
						} else if (inItem && event == XmlPullParser.START_TAG && parser.getName().equals("link")) {
							urls.add(parser.nextText());
						}
					}
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Cleared and refilled in place on the main thread, so anything holding the same list
			// object sees the new data.
			headlines.clear();
			headlines.addAll(titles);
			links.clear();
			links.addAll(urls);
			postExecuteDone = true;
			// HomeFragIron shares HomeFrag's statics, so this refreshes whichever theme's page is shown.
			HomeFrag.checkNewsWigdetPref();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Re-applied on every resume so a slide style chosen elsewhere takes effect on return.
		pageEffect();

		// Fetches only when connected and nothing is loaded; once headlines exist, later resumes
		// don't refetch, while an empty result is retried on each resume.
		if (haveNetworkConnection() && headlines.size() == 0) {
			new LoadNews().execute();
		}
		// Rating counter: "off" disables it for good; otherwise it counts resumes and the dialog
		// opens when it exceeds 6, i.e. on the seventh resume after a reset (0 to 7, 7 > 6), then
		// drops back to 0. A click in the dialog may later overwrite that 0 with "off".
		if (!sharedPreferences.getString(RATEDIALOGPREF, "").equals("off")) {
			if (sharedPreferences.getString(RATEDIALOGPREF, "").equals("")) {
				editor.putString(RATEDIALOGPREF, "0");
				editor.commit();
			}
			int rateCount = Integer.parseInt(sharedPreferences.getString(RATEDIALOGPREF, ""));
			rateCount += 1;
			editor.putString(RATEDIALOGPREF, String.valueOf(rateCount));
			editor.commit();
			if (Integer.parseInt(sharedPreferences.getString(RATEDIALOGPREF, "")) > 6) {
				rateDialog();
				editor.putString(RATEDIALOGPREF, "0");
				editor.commit();
			}
		}
		// Follow dialog counter: it opens only when the count equals exactly 17; counting
		// continues past 17 without reopening, and either dialog button sets "off".
		if (!sharedPreferences.getString(SHOWAD,"").equals("off")){
			if(sharedPreferences.getString(SHOWAD,"").equals("")){
				editor.putString(SHOWAD,"0");
				editor.commit();
			}
			int showadval=Integer.parseInt(sharedPreferences.getString(SHOWAD, ""));
			showadval+=1;
			editor.putString(SHOWAD,String.valueOf(showadval));
			editor.commit();
			if(showadval==17){
				facebookLikeDIalog();
				}
			}

		// The interstitial counter has no "off" state and always counts.
		if (sharedPreferences.getString(LOADINTERSTIAL, "").equals("")) {
			editor.putString(LOADINTERSTIAL, "0");
			editor.commit();
		}

		Integer interstitialCount = Integer.parseInt(sharedPreferences.getString(LOADINTERSTIAL, ""));
		interstitialCount += 1;
		editor.putString(LOADINTERSTIAL, "" + interstitialCount);
		editor.commit();

			// Requests an ad on the tenth counted resume (10 > 9), then stores 0 so the next
			// request comes ten resumes later.
			if (interstitialCount > 9) {
				requestAdmobAd();
				interstitialCount = 0;
				editor.putString(LOADINTERSTIAL, "" + interstitialCount);
				editor.commit();
			}




	}

	// Maps the stored page slide preference to a TalroVo transition id
	void pageEffect() {
		// An empty value and "co" both choose 4; matching ignores case, and an unknown value
		// leaves the transition already set unchanged.
		if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("")) {
			viewPager.setTransition(4);
		} else {
			if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("acc")) {
				viewPager.setTransition(16);
			} else {
				if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("btf")) {
					viewPager.setTransition(2);
				} else {
					if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("ftb")) {
						viewPager.setTransition(1);
					} else {
						if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("cd")) {
							viewPager.setTransition(3);
						} else {
							if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("co")) {
								viewPager.setTransition(4);
							} else {
								if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("def")) {
									viewPager.setTransition(0);
								} else {
									if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("dp")) {
										viewPager.setTransition(5);
									} else {
										if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("rd")) {
											viewPager.setTransition(9);
										} else {
											if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase("ru")) {
												viewPager.setTransition(10);
											} else {
												if (sharedPreferences.getString(PAGESLIDEPREF, "").equalsIgnoreCase(
														"tab")) {
													viewPager.setTransition(12);
												} else {
													if (sharedPreferences.getString(PAGESLIDEPREF, "")
															.equalsIgnoreCase("zi")) {
														viewPager.setTransition(13);
													} else {
														if (sharedPreferences.getString(PAGESLIDEPREF, "")
																.equalsIgnoreCase("zo")) {
															viewPager.setTransition(14);
														} else {
															if (sharedPreferences.getString(PAGESLIDEPREF, "")
																	.equalsIgnoreCase("zos")) {
																viewPager.setTransition(15);
															}

														}
													}
												}

											}
										}
									}
								}

							}

						}

					}

				}
			}
		}
	}

	/**
	 * Adds or clears the translucent status flag on this activity's window.
	 */
	protected void setStatusBarTranslucent(boolean makeTranslucent) {
		if (makeTranslucent) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * Builds a dialog anchored to the bottom with no dim behind; it is made non-cancelable, so
	 * only its three clickable views close it.
	 */
	void rateDialog() {
		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		dialog.setContentView(R.layout.rate_dialog);
		dialog.getWindow().setWindowAnimations(R.style.dialogZoomin);
		// Any failure while adjusting gravity or dim is ignored and the dialog still shows with
		// its defaults.
		try {
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();

			wlp.gravity = Gravity.BOTTOM;
			wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(wlp);
		} catch (android.view.InflateException ie) {
		} catch (Exception e) {
		}

		TextView mainText = (TextView) dialog.findViewById(R.id.textView1);
		ImageView view = (ImageView) dialog.findViewById(R.id.imageView2);
		ImageView view1 = (ImageView) dialog.findViewById(R.id.imageView3);
		final ImageView starImage = (ImageView) dialog.findViewById(R.id.imageView1);
		final TextView tickTxt = (TextView) dialog.findViewById(R.id.textView3);
		final TextView closeText = (TextView) dialog.findViewById(R.id.textView4);
		RelativeLayout tickRel = (RelativeLayout) dialog.findViewById(R.id.yesrate);
		RelativeLayout closeRel = (RelativeLayout) dialog.findViewById(R.id.nothanks);
		dialog.show();
		dialog.setCancelable(false);
		mainText.setTypeface(technoFont);
		// Scales from 1 to 1, so nothing visibly changes; it serves as a 100 ms delay before each
		// click's action runs in onAnimationEnd.
		final Animation animation1 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.0f);
		animation1.setDuration(100);
		animation1.setRepeatCount(0);
		// All three clicks share animation1, and each click replaces its listener, so the action
		// of the last clicked view is the one that runs.
		starImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animation1);
				// Attached right after startAnimation; the animation begins on the next draw, so
				// its callbacks still fire.
				animation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						final String appPackageName = getPackageName();
						try {
							// Tries the store app's scheme first and falls back to the web page
							// when no app handles it.
							startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
									.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
						// "off" stops the counter in onResume, so the dialog never returns.
						editor.putString(RATEDIALOGPREF, "off");
						editor.commit();
						dialog.dismiss();

					}
				});

			}
		});
		tickRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animation1);
				animation1.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
						// Turns the tick circle red while the delay runs and restores it when the
						// delay ends.
						tickTxt.setBackground(ResourcesCompat.getDrawable(getResources(),
								R.drawable.circle_draw_biggap_red, null));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						tickTxt.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_draw_biggap,
								null));
						final String appPackageName = getPackageName();
						try {
							startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
									.parse("market://details?id=" + appPackageName)));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									android.content.Intent.ACTION_VIEW,
									Uri.parse("https://play.google.com/store/apps/details?id="
											+ appPackageName)));
						}
						editor.putString(RATEDIALOGPREF, "off");
						editor.commit();
						dialog.dismiss();

					}
				});

			}
		});
		// Declining stores "0", so the dialog returns after another seven counted resumes.
		closeRel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				v.startAnimation(animation1);
				animation1.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						closeText.setBackground(ResourcesCompat.getDrawable(getResources(),
								R.drawable.circle_draw_biggap_red, null));
					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						closeText.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.circle_draw_biggap,
								null));
						dialog.dismiss();
						editor.putString(RATEDIALOGPREF, "0");
						editor.commit();
					}

				});

			}
		});

	}
	/**
	 * Same bottom-anchored, undimmed window setup as rateDialog, but left cancelable.
	 */
	void facebookLikeDIalog() {

		final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

		dialog.setContentView(R.layout.facebook_dialog);
		dialog.getWindow().setWindowAnimations(R.style.dialogZoomin);
		try {
			Window window = dialog.getWindow();
			WindowManager.LayoutParams wlp = window.getAttributes();

			wlp.gravity = Gravity.BOTTOM;
			wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
			window.setAttributes(wlp);
		} catch (android.view.InflateException ie) {
		} catch (Exception e) {
		}

		ImageView likeImg = (ImageView) dialog.findViewById(R.id.imageView1);
		TextView closeText = (TextView) dialog.findViewById(R.id.textView3);
		closeText.setTypeface(technoFont);
		// Both views store "off" for SHOWAD before closing; dismissing by other means leaves the
		// counter past 17, where it can't reach 17 again.
		closeText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editor.putString(SHOWAD,"off");
				editor.commit();
				dialog.dismiss();
			}
		});
		likeImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				editor.putString(SHOWAD,"off");
				editor.commit();
				dialog.dismiss();
				// Opens the page intent only after the preference is saved and the dialog
				// dismissed.
				startActivity(getOpenFacebookIntent(MainActivity.this));
			}
		});

		
		dialog.show();

	}
	/**
	 * getPackageInfo throws when the named package isn't installed, which routes to the web
	 * address; otherwise the app's own scheme is used.
	 */
	public static Intent getOpenFacebookIntent(Context context) {

	    try {
	        context.getPackageManager().getPackageInfo("com.facebook.katana", 0);    
	       return new Intent(Intent.ACTION_VIEW,Uri.parse("fb://page/000000000000000")); 
	    } catch (Exception e) {
	        return new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/examplepage/"));
	    }
	}
	/**
	 * Starts an async load; when it loads the ad is shown at once, and on either outcome pd is
	 * dismissed.
	 */
	void requestAdmobAd(){
		 AdRequest adRequest = new AdRequest.Builder().build();
		 googleInterstial.loadAd(adRequest);
	     googleInterstial.setAdListener(new AdListener() {
	         @Override
	         public void onAdLoaded() {
	        	 googleInterstial.show();
	        	 pd.dismiss();
	         }
	         @Override
	         public void onAdFailedToLoad(int errorCode) {
	        	 super.onAdFailedToLoad(errorCode);
	        	 pd.dismiss();
	         }
	     });
	}
	
}
