/*
 * Robolectric tests for the contacts page (page 1 of the pager) in the "blue" and "iron" themes. A
 * fake contacts provider serves three fixed contacts plus a variable number of crew rows, so each
 * test can predict the names and numbers shown. The tests check that the contact grid and the
 * starred grid show the right names, and that tapping a tile starts an ACTION_CALL with its
 * number. They also check that a recycled tile shows its own contact, and that the dialer keys
 * build, shorten and call a number.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ContactsPageTest {
	/** The device's contacts: Ann and Cid starred, then crew contacts "Crew 00"... with every fourth starred. */
	public static class Contacts extends ContentProvider {
		/**
		 * Number of generated crew rows added after the three fixed ones. It is static and
		 * outlives a test, so setUp sets it back to 0; only the scrolling test raises it.
		 */
		static int crew;
		public boolean onCreate() { return true; }
		/**
		 * Builds each row with four values in the order of the projection the app asks for: name,
		 * number, an unused null column and starred flag (1 = starred). The projection must
		 * therefore have four columns; selection and sort order are ignored.
		 */
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor c = new MatrixCursor(p);
			c.addRow(new Object[] { "Ann", "111", null, 1 });
			c.addRow(new Object[] { "Bob", "*121#", null, 0 });
			c.addRow(new Object[] { "Cid", "*333#", null, 1 });
			for (int i = 0; i < crew; i++)
				c.addRow(new Object[] { String.format("Crew %02d", i), "5" + i, null, i % 4 == 0 ? 1 : 0 });
			return c;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

	@Before
	public void setUp() {
		// Resets the static crew count before each test, then registers the fake provider under
		// the contacts authority.
		Contacts.crew = 0;
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
	}

	MainActivity main;

	/**
	 * Stores the theme before the activity starts, because MainActivity picks its page classes
	 * from that preference at launch.
	 */
	View page(String theme) {
		TestApp.pref(MainActivity.THEMEPREF, theme);
		main = TestApp.startMain();
		return TestApp.page(1).getView();
	}

	/**
	 * Sends DOWN then UP at the same time and point, since the tiles under test react to raw
	 * touches rather than to click listeners.
	 */
	void tap(View v) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Reads the next activity the main activity started, consuming it, and fails on a null intent
	 * if nothing was started.
	 */
	void assertDials(String number) {
		Intent in = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, in.getAction());
		// The number is compared in its encoded form, so a '#' appears as "%23" in the expected
		// text.
		assertEquals("tel:" + number, in.getData().toString());
	}

	/** Tiles of a grid: names shown, and a tap on the second dials its number ('#' kept in it). */
	void checkGrid(View page, int gridId, Class<?> adapter, String names, String second) {
		GridView grid = (GridView) page.findViewById(gridId);
		assertEquals(adapter, grid.getAdapter().getClass());
		// Joins the text of every laid-out child with spaces and trims the trailing space, e.g.
		// "Ann Bob Cid".
		String shown = "";
		for (int i = 0; i < grid.getChildCount(); i++)
			shown += ((TextView) grid.getChildAt(i).findViewById(R.id.grid_text)).getText() + " ";
		assertEquals(names, shown.trim());
		tap(grid.getChildAt(1).findViewById(R.id.grid_single_main));
		assertDials(second);
	}

	@Test
	public void contactsTapDials() {
		// Bob is the second contact, and his "*121#" must reach the dialer with the '#' encoded.
		checkGrid(page("blue"), R.id.gridView2, CustomGrid.class, "Ann Bob Cid", "*121%23");
		checkGrid(page("iron"), R.id.gridView2, valrodex.irontheme.CustomGrid.class, "Ann Bob Cid", "*121%23");
	}

	@Test
	public void favouritesAreStarredAndTapDials() {
		// Only starred contacts appear, so Ann and Cid are shown and the second tile is Cid's
		// "*333#".
		checkGrid(page("blue"), R.id.gridView1, CustomGridFav.class, "Ann Cid", "*333%23");
		checkGrid(page("iron"), R.id.gridView1, valrodex.irontheme.CustomGridFav.class, "Ann Cid", "*333%23");
	}

	/** 48 contacts: a tile recycled on scrolling, as the grid hands it back, shows and dials its own contact. */
	@Test
	public void scrolledTilesShowAndDialTheirOwnContact() {
		// 45 crew rows plus 3 fixed rows give 48 contacts. The last one, Crew 44, is also the last
		// starred row, so both grids end on it.
		Contacts.crew = 45;
		for (String theme : new String[] { "blue", "iron" }) {
			View page = page(theme);
			for (int gridId : new int[] { R.id.gridView2, R.id.gridView1 }) {
				GridView grid = (GridView) page.findViewById(gridId);
				// Passing child 0 as the convertView makes the adapter reuse an already bound tile
				// for the last position, which must be fully rebound.
				View tile = grid.getAdapter().getView(grid.getAdapter().getCount() - 1, grid.getChildAt(0), grid);
				assertEquals("Crew 44", ((TextView) tile.findViewById(R.id.grid_text)).getText().toString());
				tap(tile.findViewById(R.id.grid_single_main));
				assertDials("544");
			}
		}
	}

	@Test
	public void dialerKeysDeleteAndCall() {
		for (String theme : new String[] { "blue", "iron" }) {
			View page = page(theme);
			GridView keys = (GridView) page.findViewById(R.id.gridView3);
			assertEquals(12, keys.getAdapter().getCount());
			// Per the assert that follows, keys 0, 10, 9, 11 and 4 enter "1", "0", "*", "#" and
			// "5".
			for (int i : new int[] { 0, 10, 9, 11, 4 })
				tap(keys.getAdapter().getView(i, null, keys).findViewById(R.id.rowLay));
			TextView number = (TextView) page.findViewById(R.id.textView3);
			assertEquals("10*#5", number.getText().toString());
			// imageView1 removes the last character, and imageView2 then calls the shortened
			// number.
			page.findViewById(R.id.imageView1).performClick();
			assertEquals("10*#", number.getText().toString());
			page.findViewById(R.id.imageView2).performClick();
			assertDials("10*%23");
		}
	}
}
