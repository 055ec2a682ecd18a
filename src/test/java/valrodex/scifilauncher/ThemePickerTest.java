/*
 * Tests of the theme picker. open() starts MainActivity first because theme() reads MainActivity's
 * static prefs. Picking a tile other than the current theme stores it, then hides the tile and
 * shows progress. Picking the current theme gives a toast, and the premium tile offers the paid
 * version in the store.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemePickerTest {

	static ThemeClass open() {
		TestApp.startMain();
		return Robolectric.buildActivity(ThemeClass.class).setup().get();
	}

	static String theme() {
		// An empty string when no theme is stored.
		return MainActivity.sharedPreferences.getString(MainActivity.THEMEPREF, "");
	}

	// The restart (and System.exit) runs 1 s after the zoom ends: the tests never idle that far.
	@Test
	public void pickIronStoresItThenWaits() {
		ThemeClass picker = open();
		assertEquals("Click on any one to set as current theme", ShadowToast.getTextOfLatestToast());
		picker.relTwo.performClick();
		assertEquals("iron", theme());
		TestApp.idle(500);
		assertEquals(View.INVISIBLE, picker.relTwo.getVisibility());
		assertTrue(picker.progress.isShowing());
		// Nothing started yet: the restart waits for the zoom plus one second.
		assertNull(shadowOf(picker).getNextStartedActivity());

		picker.relTwo.performClick();
		assertEquals("Already Applied Choose Other", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void currentRefusedUnsetAppliesPremiumOffersStore() {
		ThemeClass picker = open();
		picker.relOne.performClick();
		assertEquals("Already Applied Choose Other", ShadowToast.getTextOfLatestToast());
		// A refused pick starts no animation.
		assertNull(picker.relOne.getAnimation());

		// With no stored theme, no tile is current, so relOne is applied instead of refused.
		MainActivity.editor.remove(MainActivity.THEMEPREF).commit();
		picker.relOne.performClick();
		assertEquals("blue", theme());
		assertNotNull(picker.relOne.getAnimation());

		// The premium tile opens a dialog instead of applying; its positive button opens the paid
		// version's store page.
		picker.relThree.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("This feature is available in premium version", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.idle(0);
		assertEquals("market://details?id=valrodex.scifilauncherPaid",
				shadowOf(picker).getNextStartedActivity().getDataString());
	}
}
