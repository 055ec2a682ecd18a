/*
 * Tests of the wallpaper chooser and its ARC wallpaper grid. wallpaperApp registers fake
 * ACTION_SET_WALLPAPER handlers, which the chooser lists sorted by label and starts when tapped.
 * The second test opens the grid from the chooser's still button. It checks view recycling and
 * that each thumbnail sets its own full-size resource wallpaper, shows a toast and closes the
 * grid.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	/**
	 * Registers one handler whose activity is pkg + ".Set" under the given label. Repeat calls add
	 * more handlers to the same intent.
	 */
	static void wallpaperApp(String pkg, String label) {
		ResolveInfo ri = new ResolveInfo();
		ri.nonLocalizedLabel = label;
		ri.activityInfo = new ActivityInfo();
		ri.activityInfo.packageName = pkg;
		ri.activityInfo.name = pkg + ".Set";
		ri.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		ri.activityInfo.applicationInfo.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SET_WALLPAPER), ri);
	}

	@Test
	public void chooserListsWallpaperAppsSortedAndStartsTheTappedOne() {
		TestApp.startMain();
		// Added out of label order, so the row order below shows that the chooser sorts.
		wallpaperApp("z.walls", "Zeta Walls");
		wallpaperApp("a.walls", "Astro Walls");
		wallpaperApp("m.walls", "Mars Walls");
		WallpaperClassChoose choose = Robolectric.buildActivity(WallpaperClassChoose.class).setup().get();
		TestApp.idle(50);
		ListView list = choose.listView;
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString());
		}
		assertEquals(List.of("Astro Walls", "Mars Walls", "Zeta Walls"), rows);
		// Row 1 after sorting is "Mars Walls"; the started component is built from that row's
		// package and activity name.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent started = shadowOf(choose).getNextStartedActivity();
		assertEquals(new ComponentName("m.walls", "m.walls.Set"), started.getComponent());
		// The chooser adds FLAG_ACTIVITY_NEW_TASK to the intent it starts.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void arcWallpapersThumbnailsEachSetTheirFullSizeWallpaperAndClose() {
		TestApp.startMain();
		WallpaperClassChoose choose = Robolectric.buildActivity(WallpaperClassChoose.class).setup().get();
		assertEquals("ARC Wallpapers", choose.still.getText().toString());
		choose.still.performClick();
		Intent arc = shadowOf(choose).getNextStartedActivity();
		assertEquals(WallpaperClass.class.getName(), arc.getComponent().getClassName());
		int[] full = { R.drawable.main_wallpaper, R.drawable.main_wallpaper_two, R.drawable.main_wallpaper_three,
				R.drawable.main_wallpaper_four, R.drawable.main_wallpaper_five, R.drawable.main_wallpaper_six };
		for (int i = 0; i < full.length; i++) {
			// A fresh grid on each pass, because every click finishes the one before.
			WallpaperClass thumbs = Robolectric.buildActivity(WallpaperClass.class, arc).setup().get();
			TestApp.idle(50);
			GridView grid = thumbs.gridView;
			assertEquals(6, grid.getAdapter().getCount());
			// A row scrolled off and handed back for another thumbnail shows that one.
			View row = grid.getAdapter().getView(5 - i, grid.getAdapter().getView(i, null, grid), grid);
			assertEquals(thumbs.wallpaperName.get(5 - i), ((TextView) row.findViewById(R.id.grid_text)).getText().toString());
			assertSame(thumbs.wallpaperImg.get(5 - i), ((ImageView) row.findViewById(R.id.imageView1)).getDrawable());
			// Clicking position i sets full[i] through the static wallpaper manager.
			grid.performItemClick(grid.getChildAt(i), i, 0);
			assertTrue(MainActivity.wallpaperManager.hasResourceWallpaper(full[i]));
			assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());
			assertTrue(thumbs.isFinishing());
		}
	}
}
