/*
 * Robolectric tests of the settings page as a user reaches it from the home page's settings
 * button. Each test opens the page through open(), then drives the rows of its ListView through
 * row, tap and icon. It then checks which activity the page started, the prefs it wrote, and any
 * dialog or toast it showed. The tests share MainActivity's static prefs and editor. One test
 * swaps the editor for a proxy and puts it back in finally. The tall height qualifier lets rows up
 * to 13 exist as ListView children, which getChildAt needs.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1400dp")
public class SettingsPageTest {
	/**
	 * Set by open(); row and tap read it, so open() must run first in every test that uses them.
	 */
	PrefrencePage page;

	// Home page's settings button, then the page it starts, as a user reaches it.
	void open() {
		MainActivity main = TestApp.startMain();
		TestApp.page(2).getView().findViewById(R.id.imageView10).performClick();
		// Building the page from the intent MainActivity started gives it the same component and
		// extras the real click sends.
		page = Robolectric.buildActivity(PrefrencePage.class, shadowOf(main).getNextStartedActivity()).setup().get();
		// Lets work posted to the main looper run, so the list rows exist before a test reads
		// them.
		TestApp.idle(100);
	}

	View row(int position) {
		// getChildAt counts only laid-out children, so a position equals an adapter position only
		// while the list is unscrolled.
		return ((ListView) page.findViewById(R.id.listView)).getChildAt(position);
	}

	Intent tap(int position) {
		row(position).performClick();
		// 300 ms lets delayed handlers posted by a row's click run before the started activity is
		// read.
		TestApp.idle(300);
		// Null when the row started nothing, for example a switch row or the reset row.
		return shadowOf(page).getNextStartedActivity();
	}

	static int icon(View row) {
		// The resource id the switch drawable was inflated from, compared against R.drawable ids.
		return shadowOf(((ImageView) row.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void rowsOpenScreensAndPages() {
		open();
		String pkg = page.getPackageName();
		// Indexed by row: null marks rows 0, 3, 4 and 7, which start no activity of their own.
		Class<?>[] screens = { null, PgaeSlidingActivity.class, AppDrawerAnimActivity.class, null, null,
				ThemeClass.class, WallpaperClassChoose.class, null };
		for (int i = 0; i < screens.length; i++) {
			Intent started = tap(i);
			// Compares class names so that a null on either side shows up as a mismatch instead of
			// a NullPointerException.
			assertEquals(screens[i] == null ? null : screens[i].getName(),
					started == null ? null : started.getComponent().getClassName());
		}
		assertEquals("market://details?id=" + pkg, tap(9).getDataString());
		// The share row starts a chooser, and the real share intent rides inside it as
		// EXTRA_INTENT.
		Intent share = tap(10).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals(page.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only the suffix is fixed, so the test does not depend on the host of the store link.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/details?id=" + pkg));
		assertEquals("https://www.facebook.com/examplelauncherpage/", tap(11).getDataString());
		// The mail row also goes through a chooser and uses the message/rfc822 type.
		Intent mail = tap(12).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals("feedback@launcher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("market://details?id=valrodex.scifilauncherPaid", tap(13).getDataString());
	}

	@Test
	public void installedOrMissingAppsChangeTheTarget() {
		open();
		PackageInfo fb = new PackageInfo();
		fb.packageName = "com.facebook.katana";
		// Once that package is installed, the social row switches from the browser page to the
		// app's own link.
		shadowOf(page.getPackageManager()).installPackage(fb);
		assertEquals("fb://page/000000000000000", tap(11).getDataString());

		// No store app: the rate and paid-version rows fall back to the web page; no mail app: a toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		String web = "https://play.google.com/store/apps/details?id=" + page.getPackageName();
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)),
				new ResolveInfo());
		assertEquals(web, tap(9).getDataString());
		String paid = "https://play.google.com/store/apps/details?id=valrodex.scifilauncherPaid";
		shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(paid)),
				new ResolveInfo());
		assertEquals(paid, tap(13).getDataString());
		// No mail client resolves, so nothing starts and the page shows a toast instead.
		assertNull(tap(12));
		assertEquals("No email client installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newsAndSoundSwitchesFlipPrefsAndIcons() {
		// Stored in upper case before the page opens; the page shows it with the off icon.
		TestApp.pref(MainActivity.NEWSWIDGETPREF, "OFF");
		open();
		View news = row(3), sound = row(7);
		assertEquals(R.drawable.switch_off_white, icon(news));
		// The sound pref is never set in this test, yet its switch shows on.
		assertEquals(R.drawable.switch_on_red, icon(sound));

		news.findViewById(R.id.imageView1).performClick();
		assertEquals("on", TestApp.pref(MainActivity.NEWSWIDGETPREF));
		assertEquals(R.drawable.switch_on_red, icon(news));
		sound.findViewById(R.id.imageView1).performClick();
		// Each tap flips the stored value between "on" and "off" and swaps the icon to match.
		assertEquals("off", TestApp.pref(MainActivity.LAUNCHERSOUNDFREE));
		assertEquals(R.drawable.switch_off_white, icon(sound));
		sound.findViewById(R.id.imageView1).performClick();
		assertEquals("on", TestApp.pref(MainActivity.LAUNCHERSOUNDFREE));

		// Neither "on" nor "off": the switch writes nothing.
		TestApp.pref(MainActivity.LAUNCHERSOUNDFREE, "x");
		sound.findViewById(R.id.imageView1).performClick();
		assertEquals("x", TestApp.pref(MainActivity.LAUNCHERSOUNDFREE));
	}

	@Test
	public void resetDialogCancelKeepsYesClearsPrefs() {
		open();
		// Row 8 opens the reset dialog instead of an activity.
		tap(8);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Click Yes to clear all the setting and reset the launcher", shadowOf(dialog).getTitle());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestApp.idle(100);
		assertFalse(dialog.isShowing());
		// No leaves the theme pref with the value it had when the app started.
		assertEquals("blue", TestApp.pref(MainActivity.THEMEPREF));

		tap(8);
		// Yes restarts and exits after its commit: an editor that stops right after the commit.
		final SharedPreferences.Editor real = MainActivity.editor;
		// Forwards each call to the real editor and throws right after commit, so Yes stops before
		// its restart and exit while the clear has already been written.
		MainActivity.editor = (SharedPreferences.Editor) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { SharedPreferences.Editor.class }, (p, m, a) -> {
					Object r = m.invoke(real, a);
					if (m.getName().equals("commit"))
						throw new IllegalStateException("stop");
					return r;
				});
		try {
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			TestApp.idle(0);
			// Reached only if the Yes handler never committed.
			fail();
		} catch (IllegalStateException e) {
			assertTrue(MainActivity.sharedPreferences.getAll().isEmpty());
			// The throw comes before the restart, so nothing has been started.
			assertNull(shadowOf(page).getNextStartedActivity());
		} finally {
			// MainActivity.editor is static; restoring it keeps the proxy out of later tests.
			MainActivity.editor = real;
		}
	}

	@Test
	public void everyEighthVisitRequestsInterstitial() {
		TestApp.startMain();
		// Resets the static visit counter, so the count starts at the setup visit.
		MainActivity.admobpref = 0;
		PrefrencePage.googleInterstial = null;
		// Setup's resume is visit 1; the loop adds visits 2 to 7 with no ad yet.
		ActivityController<PrefrencePage> visits = Robolectric.buildActivity(PrefrencePage.class).setup();
		for (int i = 2; i <= 7; i++)
			visits.pause().resume();
		assertNull(PrefrencePage.googleInterstial);
		// Visit 8 requests the interstitial and brings the counter back to 0.
		visits.pause().resume();
		assertNotNull(PrefrencePage.googleInterstial);
		assertEquals(0, MainActivity.admobpref);
	}
}
