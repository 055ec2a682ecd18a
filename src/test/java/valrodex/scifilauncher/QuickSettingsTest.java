/*
 * Robolectric tests for the quick-settings page (page 0) in the "blue" and "iron" themes. Each
 * tile is pressed with raw touch events: a press tints its label red, and a release restores it
 * and opens a settings screen, a component or a store link. The tests also check fallbacks when a
 * screen is missing, the torch tile, and the brightness slider and automatic toggle. They read
 * brightness through the system settings content resolver.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import valrodex.irontheme.ShortcutWidgetClassIron;

@RunWith(RobolectricTestRunner.class)
public class QuickSettingsTest {
	static final String[] THEMES = { "blue", "iron" };
	/**
	 * Expected result of releasing tiles 0 to 8, in grid order, as returned by tap().
	 */
	static final String[] OPENED = { Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_BLUETOOTH_SETTINGS,
			Settings.ACTION_LOCATION_SOURCE_SETTINGS, Settings.ACTION_AIRPLANE_MODE_SETTINGS,
			Settings.ACTION_SOUND_SETTINGS, "com.android.phone/.NetworkSetting",
			"com.android.settings/.TetherSettings", Settings.ACTION_SETTINGS, "market://details?id=techapp.torch" };
	static final String MODE = Settings.System.SCREEN_BRIGHTNESS_MODE, LEVEL = Settings.System.SCREEN_BRIGHTNESS;
	ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
	MainActivity main;

	// Page 0 of the home screen in the theme, as the pager built it.
	View quick(String theme) {
		TestApp.pref(MainActivity.THEMEPREF, theme);
		main = TestApp.startMain();
		Fragment page = TestApp.page(0);
		assertEquals(theme.equals("iron") ? ShortcutWidgetClassIron.class : ShortcutWidgetClass.class, page.getClass());
		return page.getView();
	}

	static void touch(View v, int action, float x) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, 5, 0));
	}

	/**
	 * The icon holds a RoundedDrawable, so the resource id comes from its source bitmap.
	 */
	static int resId(ImageView v) {
		return shadowOf(((RoundedDrawable) v.getDrawable()).getSourceBitmap()).getCreatedFromResId();
	}

	// Presses tile i and lifts (or cancels); gives what that opened: action, component or address.
	String tap(View page, int i, int end) {
		View tile = ((ViewGroup) page.findViewById(R.id.gridView1)).getChildAt(i);
		ImageView icon = (ImageView) tile.findViewById(R.id.roundedonecontact);
		TextView label = (TextView) tile.findViewById(R.id.grid_text);
		int rest = resId(icon), colour = label.getCurrentTextColor();
		touch(icon, MotionEvent.ACTION_DOWN, 0);
		assertEquals(main.getResources().getColor(R.color.red_neon), label.getCurrentTextColor());
		touch(icon, end, 0);
		assertEquals(rest, resId(icon));
		assertEquals(colour, label.getCurrentTextColor());
		Intent in = shadowOf(main).getNextStartedActivity();
		return in == null ? null : in.getComponent() != null ? in.getComponent().flattenToShortString()
				: in.getData() != null ? in.getData().toString() : in.getAction();
	}

	@Test
	public void tilesOpenTheirScreensOnRelease() {
		for (String theme : THEMES) {
			View page = quick(theme);
			for (int i = 0; i < OPENED.length; i++) {
				assertEquals(OPENED[i], tap(page, i, MotionEvent.ACTION_UP));
			}
			// The toast text comes from releasing the last tile, the torch's store link.
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The default app couldnot be found."));
			// A press ended by CANCEL must restore the tile without opening anything.
			assertNull(tap(page, 0, MotionEvent.ACTION_CANCEL));
			// A tile handed back for another place shows and opens that place's screen.
			GridView grid = (GridView) page.findViewById(R.id.gridView1);
			// Rebinding tile 0 as position 1 must make it show "Bluetooth" and open Bluetooth
			// settings.
			View moved = grid.getAdapter().getView(1, grid.getChildAt(0), grid);
			assertEquals("Bluetooth", ((TextView) moved.findViewById(R.id.grid_text)).getText().toString());
			touch(moved.findViewById(R.id.roundedonecontact), MotionEvent.ACTION_DOWN, 0);
			touch(moved.findViewById(R.id.roundedonecontact), MotionEvent.ACTION_UP, 0);
			assertEquals(OPENED[1], shadowOf(main).getNextStartedActivity().getAction());
		}
	}

	@Test
	public void missingScreensFallBackAndTorchAppLaunches() {
		for (String theme : THEMES) {
			View page = quick(theme);
			// With activity checking on and a general Settings activity registered, the phone
			// network and tether tiles fall back to ACTION_SETTINGS.
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
			ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
			shadowOf(main.getPackageManager()).addActivityIfNotPresent(settings);
			IntentFilter filter = new IntentFilter(Settings.ACTION_SETTINGS);
			filter.addCategory(Intent.CATEGORY_DEFAULT);
			shadowOf(main.getPackageManager()).addIntentFilterForActivity(settings, filter);
			assertEquals(Settings.ACTION_SETTINGS, tap(page, 5, MotionEvent.ACTION_UP));
			assertEquals(Settings.ACTION_SETTINGS, tap(page, 6, MotionEvent.ACTION_UP));
			ShadowToast.reset();
			// With nothing to handle the store link, the torch tile opens nothing and shows one
			// toast; once the package is installed it launches it.
			assertNull(tap(page, 8, MotionEvent.ACTION_UP));
			assertEquals(1, ShadowToast.shownToastCount());
			TestApp.install("techapp.torch", "Torch", true);
			assertEquals("techapp.torch/.Main", tap(page, 8, MotionEvent.ACTION_UP));
			// Undoes this theme's setup so the next theme starts from the same state.
			shadowOf(main.getPackageManager()).removePackage("techapp.torch");
			shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		}
	}

	@Test
	public void sliderWritesBrightnessOnRelease() throws Exception {
		for (String theme : THEMES) {
			Settings.System.putInt(cr, MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
			Settings.System.putInt(cr, LEVEL, 128);
			View page = quick(theme);
			SeekBar bar = (SeekBar) page.findViewById(R.id.seekBar1);
			TextView percent = (TextView) page.findViewById(R.id.textView3);
			// 128 * 100 / 255 = 50 in integer division, giving "50 %".
			assertEquals("50 %", percent.getText().toString());
			assertEquals(128, bar.getProgress());
			// Dragging updates the percentage live but leaves the stored level at 128; only the
			// release writes the new level.
			touch(bar, MotionEvent.ACTION_DOWN, 100);
			touch(bar, MotionEvent.ACTION_MOVE, 200);
			assertEquals(bar.getProgress() * 100 / 255 + " %", percent.getText().toString());
			assertEquals(128, Settings.System.getInt(cr, LEVEL));
			touch(bar, MotionEvent.ACTION_UP, 200);
			assertTrue(bar.getProgress() > 128);
			assertEquals(bar.getProgress(), Settings.System.getInt(cr, LEVEL));
		}
	}

	@Test
	public void automaticToggleFlipsTheMode() throws Exception {
		for (String theme : THEMES) {
			// With no stored mode the page shows "Automatic", with the bar full and disabled.
			// Clicking the toggle switches to manual at level 0 with the bar enabled, and clicking
			// again switches back.
			Settings.System.putString(cr, MODE, null);
			Settings.System.putString(cr, LEVEL, null);
			View page = quick(theme);
			SeekBar bar = (SeekBar) page.findViewById(R.id.seekBar1);
			TextView percent = (TextView) page.findViewById(R.id.textView3), auto = (TextView) page.findViewById(R.id.textView5);
			// No stored mode counts as automatic: the bar is pinned full and locked.
			assertEquals("Automatic", percent.getText().toString());
			assertEquals(255, bar.getProgress());
			assertFalse(bar.isEnabled());
			auto.performClick();
			assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(cr, MODE));
			assertEquals("0 %", percent.getText().toString());
			assertEquals(0, bar.getProgress());
			assertTrue(bar.isEnabled());
			auto.performClick();
			assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(cr, MODE));
			assertEquals("Automatic", percent.getText().toString());
			assertFalse(bar.isEnabled());
		}
	}
}
