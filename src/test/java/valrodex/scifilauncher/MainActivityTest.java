/*
 * Robolectric tests for MainActivity's launch behaviour. They cover the defaults seeded on first
 * run, theme-dependent page classes, the offline news toast and the hidden seek bar driving the
 * pager. They also cover counters that advance on every resume and decide when the rate dialog, a
 * second dialog and an ad request happen. Each test builds the activity with sounds and network
 * prepared by TestApp, then drives pause/resume cycles and dialog buttons. Results are read from
 * the static shared preferences and Robolectric's dialog and intent shadows.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valrodex.irontheme.FavCotactsFragIron;
import valrodex.irontheme.HomeFragIron;
import valrodex.irontheme.LaunchLotIron;
import valrodex.irontheme.ShortcutWidgetClassIron;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	ActivityController<MainActivity> main;

	/**
	 * Returns null when the key is absent, which distinguishes "never stored" from a stored empty
	 * string.
	 */
	static String pref(String key) {
		return MainActivity.sharedPreferences.getString(key, null);
	}

	/**
	 * Sounds and network must be prepared before the activity is built, because setup runs create,
	 * start and resume at once.
	 */
	ActivityController<MainActivity> start() {
		TestApp.sounds();
		TestApp.network();
		main = Robolectric.buildActivity(MainActivity.class).setup();
		TestApp.idle(0);
		return main;
	}

	/**
	 * A pause/resume pair counts as one more resume for the activity's counters.
	 */
	void resume() {
		main.pause().resume();
		TestApp.idle(0);
	}

	/**
	 * Clicks a view in the newest dialog, idles so the click's effects settle, and returns that
	 * dialog so its state can be checked.
	 */
	Dialog tap(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(id).performClick();
		TestApp.idle(200);
		return d;
	}

	List<Class<?>> pages() {
		List<Class<?>> pages = new ArrayList<Class<?>>();
		for (int i = 0; i < 4; i++) {
			pages.add(TestApp.page(i).getClass());
		}
		return pages;
	}

	@Test
	public void firstRunSeedsDefaultsOnceAndPagesFollowTheme() throws Exception {
		start();
		// Values seeded on the first launch: theme, wallpaper, news switch, drawer animation,
		// sound and ad-provider preferences.
		assertEquals(Arrays.asList("blue", "plpl", "on", "cir", "on", "ad"),
				Arrays.asList(pref(MainActivity.THEMEPREF), pref(MainActivity.WALLPAPERPREF),
						pref(MainActivity.NEWSWIDGETPREF), pref(MainActivity.APPDRAWERPREF),
						pref(MainActivity.LAUNCHERSOUNDFREE), pref(MainActivity.FBORADMOB)));
		assertTrue(MainActivity.wallpaperManager.hasResourceWallpaper(R.drawable.main_wallpaper_two));
		assertEquals(Arrays.asList(ShortcutWidgetClass.class, FavCotactsFragRedone.class, HomeFrag.class, LaunchLot.class),
				pages());

		// Second launch with the preferences and wallpaper already changed: they are kept, not
		// reseeded, and the iron theme switches all four page classes.
		TestApp.pref(MainActivity.THEMEPREF, "iron");
		TestApp.pref(MainActivity.APPDRAWERPREF, "fade");
		TestApp.pref(MainActivity.LAUNCHERSOUNDFREE, "off");
		MainActivity.wallpaperManager.setResource(R.drawable.ic_launcher);
		start();
		assertEquals("iron", pref(MainActivity.THEMEPREF));
		assertEquals("fade", pref(MainActivity.APPDRAWERPREF));
		assertEquals("off", pref(MainActivity.LAUNCHERSOUNDFREE));
		assertTrue(MainActivity.wallpaperManager.hasResourceWallpaper(R.drawable.ic_launcher));
		assertEquals(Arrays.asList(ShortcutWidgetClassIron.class, FavCotactsFragIron.class, HomeFragIron.class,
				LaunchLotIron.class), pages());
	}

	@Test
	public void noNetworkSaysNewsCantUpdate() {
		TestApp.network();
		// Marks every network disconnected before launch, so starting the news load must show the
		// offline toast instead.
		for (NetworkInfo n : ((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo()) {
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		}
		TestApp.sounds();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals("News cant be updated..no network found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void hiddenSeekBarBandsMoveThePager() {
		MainActivity a = start().get();
		assertEquals(View.GONE, a.seekBar.getVisibility());
		// The hidden bar maps progress to pages in bands of 25: 0-24 to 0, 25-49 to 1, 50-74 to 2,
		// 75-100 to 3. The final {0, 0} checks that moving back down works.
		int[][] progressToPage = { { 24, 0 }, { 25, 1 }, { 49, 1 }, { 50, 2 }, { 74, 2 }, { 75, 3 }, { 100, 3 },
				{ 0, 0 } };
		for (int[] p : progressToPage) {
			a.seekBar.setProgress(p[0]);
			assertEquals(p[1], MainActivity.viewPager.getCurrentItem());
		}
	}

	@Test
	public void resumeCountersShowRateLikeAndRequestAd() {
		start();
		List<Integer> dialogsAt = new ArrayList<Integer>();
		// start() was resume 1, so the loop covers resumes 2 to 17 and records those that showed a
		// new dialog.
		for (int i = 2; i <= 17; i++) {
			int before = ShadowDialog.getShownDialogs().size();
			resume();
			if (ShadowDialog.getShownDialogs().size() > before) {
				dialogsAt.add(i);
			}
			// The ad counter reads "0" at resume 10 and, seven resumes later, "7".
			if (i == 10) {
				assertEquals("0", pref(MainActivity.LOADINTERSTIAL));
			}
		}
		// The dialogs at 7 and 14 are rate dialogs; the one at 17 has no rate button. After the
		// dialog at 14, resumes 15-17 leave the rate counter at 3.
		assertEquals(Arrays.asList(7, 14, 17), dialogsAt);
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		assertTrue(shown.get(shown.size() - 2).findViewById(R.id.yesrate) != null);
		assertNull(shown.get(shown.size() - 1).findViewById(R.id.yesrate));
		assertEquals("7", pref(MainActivity.LOADINTERSTIAL));
		assertEquals("3", pref(MainActivity.RATEDIALOGPREF));
		assertFalse(main.get().pd.isShowing());
	}

	@Test
	public void rateButtonsOpenStoreOrCount() {
		// A stored count of 6 makes the launch resume show the rate dialog.
		TestApp.pref(MainActivity.RATEDIALOGPREF, "6");
		start();
		String store = "market://details?id=" + main.get().getPackageName();
		// imageView1 closes the dialog, opens the store page and sets the counter to "off", after
		// which seven resumes show nothing new.
		Dialog d = tap(R.id.imageView1);
		assertFalse(d.isShowing());
		assertEquals(Uri.parse(store), shadowOf(main.get()).getNextStartedActivity().getData());
		assertEquals("off", pref(MainActivity.RATEDIALOGPREF));
		int shown = ShadowDialog.getShownDialogs().size();
		for (int i = 0; i < 7; i++) {
			resume();
		}
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertEquals("off", pref(MainActivity.RATEDIALOGPREF));

		// Without a store app the tick falls back to the store's web page.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=" + main.get().getPackageName()));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "Browser";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
		TestApp.pref(MainActivity.RATEDIALOGPREF, "6");
		resume();
		tap(R.id.yesrate);
		assertEquals(web.getData(), shadowOf(main.get()).getNextStartedActivity().getData());
		assertEquals("off", pref(MainActivity.RATEDIALOGPREF));

		TestApp.pref(MainActivity.RATEDIALOGPREF, "6");
		resume();
		// "No thanks" starts nothing and resets the counter to "0"; the next resume raises it to
		// "1".
		d = tap(R.id.nothanks);
		assertFalse(d.isShowing());
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		assertEquals("0", pref(MainActivity.RATEDIALOGPREF));
		resume();
		assertEquals("1", pref(MainActivity.RATEDIALOGPREF));
	}

	@Test
	public void likeButtonsStoreOffOnlyAtSeventeen() {
		// A stored 16 makes the launch resume show the like dialog. textView3 dismisses it for
		// good and opens nothing.
		TestApp.pref(MainActivity.SHOWAD, "16");
		start();
		Dialog d = tap(R.id.textView3);
		assertFalse(d.isShowing());
		assertEquals("off", pref(MainActivity.SHOWAD));
		assertNull(shadowOf(main.get()).getNextStartedActivity());
		resume();
		assertEquals("off", pref(MainActivity.SHOWAD));

		TestApp.pref(MainActivity.SHOWAD, "16");
		resume();
		// imageView1 stores "off" and opens the web page while no Facebook app is installed.
		tap(R.id.imageView1);
		assertEquals("off", pref(MainActivity.SHOWAD));
		assertEquals(Uri.parse("https://www.facebook.com/examplepage/"),
				shadowOf(main.get()).getNextStartedActivity().getData());

		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(fb);
		// With the Facebook package installed, the intent switches to the app's "fb" scheme.
		assertEquals("fb", MainActivity.getOpenFacebookIntent(main.get()).getData().getScheme());

		// From 17 the counter only advances to 18 and no dialog appears, so the like dialog shows
		// only when the count reaches 17.
		TestApp.pref(MainActivity.SHOWAD, "17");
		int shown = ShadowDialog.getShownDialogs().size();
		resume();
		assertEquals("18", pref(MainActivity.SHOWAD));
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}
}
