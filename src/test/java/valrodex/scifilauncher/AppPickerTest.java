/*
 * Checks the app picker for both themes: a long press on home slot 7 opens that theme's picker
 * class, a tap stores the chosen package under the slot's pref and refreshes its icon, every slot
 * word maps to its own key, an unknown word stores nothing, and back press restores the default
 * icon. pick runs the whole sequence for one theme and its expected default drawable.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import valrodex.irontheme.AllAppsGridViewIron;

@RunWith(RobolectricTestRunner.class)
public class AppPickerTest {

	Class<? extends Activity> pickerClass;

	/**
	 * Builds a new picker from the given intent each time, then idles briefly before use.
	 */
	Activity picker(Intent intent) {
		Activity picker = Robolectric.buildActivity(pickerClass, intent).setup().get();
		TestApp.idle(100);
		return picker;
	}

	static View cell(Activity picker, int position) {
		return ((GridView) picker.findViewById(R.id.gridView1)).getChildAt(position);
	}

	static void tap(Activity picker, int position) {
		// Touches the cell's inner view rather than clicking the grid item.
		HomeFragTest.touch(cell(picker, position).findViewById(R.id.grid_single_main));
	}

	void pick(String theme, Class<? extends Activity> pickerClass, int slotDefault) throws Exception {
		this.pickerClass = pickerClass;
		TestApp.install("com.z.zeta", "zeta", true);
		ColorDrawable icon = new ColorDrawable(Color.RED);
		// A known icon object lets the slot's drawable be checked by identity after the pick.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setApplicationIcon("com.z.zeta", icon);
		TestApp.pref(MainActivity.THEMEPREF, theme);
		MainActivity main = TestApp.startMain();
		ListFragment lot = (ListFragment) TestApp.page(3);
		HomeFragTest.await(() -> lot.getListAdapter() != null);

		HomeFrag.slots[7].performLongClick();
		Intent open = HomeFragTest.next();
		assertEquals(pickerClass.getName(), open.getComponent().getClassName());
		Activity picker = picker(open);
		// Cell 0 is the launcher itself and cell 1 is zeta, as the later taps confirm.
		assertEquals("zeta", ((TextView) cell(picker, 1).findViewById(R.id.grid_text)).getText());
		assertEquals(slotDefault, HomeFragTest.resId(HomeFrag.slots[7]));
		tap(picker, 1);
		// Slot 7's word is bottomtwo, so the pick lands in CIRCLEBOTTOMTWO and the slot shows the
		// installed icon at once.
		assertEquals("com.z.zeta", TestApp.pref(MainActivity.CIRCLEBOTTOMTWO));
		assertSame(icon, HomeFrag.slots[7].getDrawable());
		assertTrue(picker.isFinishing());

		// Cell 0 holds the launcher's own package; each slot word must store it under the key at
		// the same index.
		for (int i = 0; i < HomeFrag.SLOT_WORDS.length; i++) {
			MainActivity.launchNot = HomeFrag.SLOT_WORDS[i];
			tap(picker, 0);
			assertEquals(HomeFrag.SLOT_WORDS[i], main.getPackageName(), TestApp.pref(HomeFrag.SLOT_KEYS[i]));
		}

		MainActivity.launchNot = "none";
		// Snapshot of all prefs; a word matching no slot must change none of them yet still finish
		// the picker.
		HashMap<String, ?> before = new HashMap<String, Object>(MainActivity.sharedPreferences.getAll());
		picker = picker(open);
		tap(picker, 1);
		assertEquals(before, MainActivity.sharedPreferences.getAll());
		assertTrue(picker.isFinishing());

		picker = picker(open);
		// Clearing the pref before back press makes the slot fall back to its default drawable.
		MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMTWO, "").commit();
		picker.onBackPressed();
		assertTrue(picker.isFinishing());
		assertEquals(slotDefault, HomeFragTest.resId(HomeFrag.slots[7]));
	}

	@Test
	public void bluePicker() throws Exception {
		pick("blue", AllAppsGridView.class, R.drawable.sms_img);
	}

	@Test
	public void ironPicker() throws Exception {
		pick("iron", AllAppsGridViewIron.class, R.drawable.sms_img_iron);
	}
}
