/*
 * Checks the app drawer page for both themes: sorting and filtering of app labels, the side letter
 * index, delayed launch with sound, the long-press menu, adding to the home screen, speech search
 * and the row animation codes. open sets the theme, starts MainActivity and waits for the list
 * adapter of page 3; labels, tap, menu and speech drive that page, and anim and anims turn a row's
 * animations into letters.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import valrodex.irontheme.LaunchLotIron;

@RunWith(RobolectricTestRunner.class)
public class AppDrawerTest {
	MainActivity main;
	ListFragment lot;

	@Before
	public void setUp() {
		// Four packages; the one installed with false never appears in the expected labels, while
		// the launcher's own app does.
		TestApp.install("com.z.zeta", "zeta", true);
		TestApp.install("com.z.zap", "Zap", true);
		TestApp.install("com.b.beta", "Beta", true);
		TestApp.install("com.h.hidden", "Hidden", false);
	}

	ListView open(String theme) throws Exception {
		TestApp.pref(MainActivity.THEMEPREF, theme);
		main = TestApp.startMain();
		lot = (ListFragment) TestApp.page(3);
		// The adapter arrives later, so the list is read only once it is set.
		HomeFragTest.await(() -> lot.getListAdapter() != null);
		TestApp.idle(100);
		return lot.getListView();
	}

	String labels() {
		String s = "";
		// Each label is followed by a comma, so an empty label shows as a leading comma.
		for (int i = 0; i < lot.getListAdapter().getCount(); i++)
			s += ((ApplicationInfo) lot.getListAdapter().getItem(i)).loadLabel(main.getPackageManager()) + ",";
		return s;
	}

	@SuppressWarnings("unchecked")
	<T extends View> T view(int id) {
		return (T) lot.getView().findViewById(id);
	}

	void tap(ListView list, int position) {
		list.performItemClick(list.getChildAt(position), position, position);
	}

	void menu(ListView list, int row) {
		// Always long-presses the first row, which is Beta in these lists; row selects the popup
		// entry.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		HomeFragTest.popupRow(row);
	}

	Intent speech() {
		view(R.id.imageView1).performClick();
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	void drawer(String theme) throws Exception {
		ListView list = open(theme);
		// Sorted without regard to case: Beta, Sci-Fi Launcher, Zap, zeta.
		assertEquals("Beta,Sci-Fi Launcher,Zap,zeta,", labels());
		assertEquals("LL", anims(list.getChildAt(0)));
		tap(list, 3);
		// The launch is not immediate: no intent right after the tap, but after 200 ms of idling
		// the sound plays and zeta's launch intent has been started.
		assertNull(HomeFragTest.next());
		TestApp.idle(200);
		assertTrue(MainActivity.mp.isPlaying());
		assertEquals("com.z.zeta", HomeFragTest.next().getPackage());

		EditText search = view(R.id.editText1);
		search.setText("ET");
		// Filtering ignores case: "ET" matches only Beta and zeta.
		assertEquals("Beta,zeta,", labels());
		view(R.id.imageView2).performClick();
		assertEquals("", search.getText().toString());
		assertEquals("Beta,Sci-Fi Launcher,Zap,zeta,", labels());

		ViewGroup index = view(R.id.side_index);
		// One letter per initial present: B, S and Z.
		assertEquals(3, index.getChildCount());
		assertEquals("Z", ((TextView) index.getChildAt(2)).getText());
		index.getChildAt(2).performClick();
		// Tapping Z selects position 2, the first label starting with Z.
		assertEquals(2, list.getSelectedItemPosition());

		menu(list, 0);
		Intent info = HomeFragTest.next();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
		assertEquals("package:com.b.beta", info.getDataString());
		menu(list, 1);
		Intent remove = HomeFragTest.next();
		assertEquals(Intent.ACTION_DELETE, remove.getAction());
		assertEquals("package:com.b.beta", remove.getDataString());
		// Adding Beta twice keeps one entry and shows the already-added toast.
		menu(list, 2);
		menu(list, 2);
		assertEquals(Arrays.asList("com.b.beta"), MainActivity.favAppsList);
		assertEquals("App already at homescreen", ShadowToast.getTextOfLatestToast());

		Intent ask = speech();
		assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, ask.getAction());
		// Only the first spoken result, zap, becomes the search text.
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("zap", "sap"))));
		assertEquals("zap", search.getText().toString());
		assertEquals("Zap,", labels());
	}

	@Test
	public void blueDrawer() throws Exception {
		drawer("blue");
		assertTrue(lot instanceof LaunchLot);
	}

	@Test
	public void ironDrawer() throws Exception {
		drawer("iron");
		assertTrue(lot instanceof LaunchLotIron);
	}

	@Test
	public void soundOffGoneAppAndSpeechFailures() throws Exception {
		TestApp.pref(MainActivity.LAUNCHERSOUNDFREE, "off");
		ListView list = open("blue");
		// Removing zeta after the list is built makes the tap start nothing, and with sound off
		// nothing plays.
		shadowOf(main.getPackageManager()).removePackage("com.z.zeta");
		tap(list, 3);
		TestApp.idle(200);
		assertFalse(MainActivity.mp.isPlaying());
		assertNull(HomeFragTest.next());

		shadowOf(main).receiveResult(speech(), Activity.RESULT_OK, new Intent());
		// A result with no extras and a cancelled result both leave the search box empty.
		shadowOf(main).receiveResult(speech(), Activity.RESULT_CANCELED, null);
		assertEquals("", ((EditText) view(R.id.editText1)).getText().toString());
		// With activity checking on, nothing resolves the speech intent, so the tap shows "Not
		// supported".
		shadowOf(main.getApplication()).checkActivities(true);
		view(R.id.imageView1).performClick();
		assertEquals("Not supported", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void appWithEmptyLabelStillLoads() throws Exception {
		TestApp.install("com.e.empty", "", true);
		for (String theme : new String[] { "blue", "iron" }) {
			ListView list = open(theme);
			// The empty label sorts first, yet the index still has three letters, so tapping B
			// selects Beta at position 1.
			assertEquals(",Beta,Sci-Fi Launcher,Zap,zeta,", labels());
			ViewGroup index = view(R.id.side_index);
			assertEquals(3, index.getChildCount());
			index.getChildAt(0).performClick();
			assertEquals(1, list.getSelectedItemPosition());
		}
	}

	// Icon then label: - none, L grows from the left edge, R from the right, a fades in.
	static String anim(View v) {
		List<Animation> all = shadowOf(v).getAnimations();
		if (all.isEmpty())
			return "-";
		Animation a = all.get(0);
		if (a instanceof AlphaAnimation)
			return "a";
		// Only the first animation counts; any non-alpha one is read as a scale through its
		// mPivotXValue field.
		return (Float) ReflectionHelpers.getField(a, "mPivotXValue") == 0f ? "L" : "R";
	}

	static String anims(View row) {
		return anim(row.findViewById(R.id.app_icon)) + anim(row.findViewById(R.id.app_name));
	}

	@Test
	public void eachAnimationCode() throws Exception {
		open("blue");
		ArrayList<ApplicationInfo> apps = new ArrayList<ApplicationInfo>();
		apps.add((ApplicationInfo) lot.getListAdapter().getItem(0));
		ArrayAdapter<?>[] adapters = { (ArrayAdapter<?>) lot.getListAdapter(),
				new valrodex.irontheme.ApplicationAdapter(main, 0, apps) };
		for (ArrayAdapter<?> adapter : adapters) {
			String seen = "";
			// Each drawer pref code is applied and a fresh row built from both the blue adapter
			// and a new iron ApplicationAdapter; an unknown code such as "" gives no animation.
			for (String code : new String[] { "def", "dna", "spliter", "cil", "cir", "fi", "" }) {
				TestApp.pref(MainActivity.APPDRAWERPREF, code);
				seen += code + anims(adapter.getView(0, null, lot.getListView())) + " ";
			}
			// Both adapters must give identical codes, for example dna: icon from the left, label
			// from the right.
			assertEquals("def-- dnaLR spliterRL cilRR cirLL fiaa -- ", seen);
		}
	}
}
