/*
 * Robolectric tests for the two picker screens, page-slide effect and app-drawer animation. They
 * check that a tap stores the chosen code in preferences and moves the white highlight to that
 * tile. They also check that the stored or default code is highlighted when the screen opens, and
 * that a cancelled touch changes nothing. Taps are raw DOWN/UP events sent to a tile's root view.
 * The highlight is read by comparing each label's text colour with the white neon colour.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickersTest {

	/**
	 * Idling after setup lets work posted during creation, such as tile binding, run before the
	 * test inspects the grid.
	 */
	static <T extends Activity> T open(Class<T> c) {
		T a = Robolectric.buildActivity(c).setup().get();
		TestApp.idle(0);
		return a;
	}

	static GridView grid(Activity a) {
		return (GridView) a.findViewById(R.id.gridView1);
	}

	/**
	 * Children exist only for visible rows, so an adapter position is offset by the first visible
	 * position to find its child.
	 */
	static TextView tile(GridView g, int position) {
		return (TextView) g.getChildAt(position - g.getFirstVisiblePosition()).findViewById(R.id.textView1);
	}

	/** The names of the tiles drawn in the white "selected" look. */
	static List<String> highlighted(GridView g) {
		// Idles first, so colour changes posted after a tap or at open are applied before the
		// labels are read.
		TestApp.idle(50);
		List<String> names = new ArrayList<String>();
		int white = g.getResources().getColor(R.color.white_neon);
		for (int i = 0; i < g.getChildCount(); i++) {
			TextView tv = (TextView) g.getChildAt(i).findViewById(R.id.textView1);
			if (tv.getCurrentTextColor() == white) {
				names.add(tv.getText().toString());
			}
		}
		return names;
	}

	/**
	 * Events go to the label's parent, the tile root, which handles the touch.
	 */
	static void event(GridView g, int position, int action) {
		((android.view.View) tile(g, position).getParent()).dispatchTouchEvent(
				MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 0, 0, 0));
	}

	// A tap is DOWN then UP; the restart it posts for 1 s later (System.exit) is never reached.
	static void tap(GridView g, int position) {
		event(g, position, MotionEvent.ACTION_DOWN);
		event(g, position, MotionEvent.ACTION_UP);
	}

	@Test
	public void pageSlideTapStoresCodeAndMovesHighlight() {
		TestApp.startMain();
		GridView g = grid(open(PgaeSlidingActivity.class));
		// Thirteen effects are offered; tile 10 stores "zi", becomes the only highlighted tile,
		// and a progress dialog appears.
		assertEquals(13, g.getAdapter().getCount());
		tap(g, 10);
		assertEquals("zi", TestApp.pref(MainActivity.PAGESLIDEPREF));
		assertEquals(List.of("Zoom In"), highlighted(g));
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noStoredCodeHighlightsTheTransitionPageEffectGives() {
		TestApp.startMain();
		// With no stored code, pageEffect falls back to CubeOutTransformer, and the picker
		// highlights the matching "Cube Out" tile.
		assertEquals("", TestApp.pref(MainActivity.PAGESLIDEPREF));
		Object transformer = ReflectionHelpers.getField(MainActivity.viewPager, "mPageTransformer");
		assertEquals(CubeOutTransformer.class, transformer.getClass());
		assertEquals(List.of("Cube Out"), highlighted(grid(open(PgaeSlidingActivity.class))));
		// Stored codes are matched ignoring case; an unknown one highlights nothing.
		TestApp.pref(MainActivity.PAGESLIDEPREF, "ZOS");
		assertEquals(List.of("Zoom Out Slide"), highlighted(grid(open(PgaeSlidingActivity.class))));
		TestApp.pref(MainActivity.PAGESLIDEPREF, "flip");
		assertEquals(List.of(), highlighted(grid(open(PgaeSlidingActivity.class))));
	}

	@Test
	public void drawerAnimTapStoresCodeAndMovesHighlight() {
		TestApp.startMain();
		GridView g = grid(open(AppDrawerAnimActivity.class));
		// The drawer picker opens with the seeded "cir" code highlighted as "Come in Right";
		// tapping tile 1 stores "dna".
		assertEquals(List.of("Come in Right"), highlighted(g));
		tap(g, 1);
		assertEquals("dna", TestApp.pref(MainActivity.APPDRAWERPREF));
		assertEquals(List.of("DNA"), highlighted(g));
	}

	@Test
	public void cancelledTouchStoresNothing() {
		TestApp.startMain();
		GridView g = grid(open(AppDrawerAnimActivity.class));
		// DOWN followed by CANCEL must leave the preference and the highlight as they were in both
		// pickers.
		event(g, 5, MotionEvent.ACTION_DOWN);
		event(g, 5, MotionEvent.ACTION_CANCEL);
		assertEquals("cir", TestApp.pref(MainActivity.APPDRAWERPREF));
		assertEquals(List.of("Come in Right"), highlighted(g));
		g = grid(open(PgaeSlidingActivity.class));
		event(g, 0, MotionEvent.ACTION_DOWN);
		event(g, 0, MotionEvent.ACTION_CANCEL);
		assertEquals("", TestApp.pref(MainActivity.PAGESLIDEPREF));
		assertEquals(List.of("Cube Out"), highlighted(g));
	}
}
