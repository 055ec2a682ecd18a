/*
 * Tests of the news word tiles and the wallpaper blur. setUp waits for MainActivity's news load to
 * finish, after which HomeFrag can show words. The Wallpaper shadow hands back the set bitmap as a
 * drawable, giving the drawer page's blur real pixels. BlurBuilder is also checked directly for
 * its output size and for flat colour.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp", shadows = WordsAndBlurTest.Wallpaper.class)
public class WordsAndBlurTest {
	/** Gives the set wallpaper back as a device does; Robolectric's manager gives none. */
	@Implements(WallpaperManager.class)
	public static class Wallpaper extends ShadowWallpaperManager {
		@Implementation
		protected Drawable getDrawable() {
			return new BitmapDrawable(getBitmap(WallpaperManager.FLAG_SYSTEM));
		}
	}

	MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The flag is static, so a true left by an earlier test would skip the wait.
		MainActivity.postExecuteDone = false;
		main = TestApp.startMain();
		// The news load finds no feed; the words are added once it is done.
		for (int i = 0; i < 200 && !MainActivity.postExecuteDone; i++) {
			// The load runs off the main thread: a real sleep gives it time, and idle runs what it
			// posts back. The wait is capped at 200 turns.
			Thread.sleep(10);
			TestApp.idle(10);
		}
	}

	/**
	 * Left half one colour, right half the other: with w = 100, columns 0 to 49 get left. With w =
	 * 1, w / 2 is 0, so every pixel gets right.
	 */
	static Bitmap bitmap(int w, int h, int left, int right) {
		int[] px = new int[w * h];
		for (int i = 0; i < px.length; i++) {
			px[i] = i % w < w / 2 ? left : right;
		}
		return Bitmap.createBitmap(px, w, h, Bitmap.Config.ARGB_8888);
	}

	@Test
	public void newsTilesShowWordsAndPulseRed() {
		MainActivity.headlines.addAll(Arrays.asList("Mars", "Moon"));
		// Rebuilds the tiles from the headlines just added.
		HomeFrag.checkNewsWigdetPref();
		TestApp.idle(100);
		TextView tile = (TextView) HomeFrag.newsList.getChildAt(1);
		int blue = main.getResources().getColor(R.color.blue_neon);
		assertEquals("Moon", tile.getText().toString());
		assertEquals(MainActivity.technoFont, tile.getTypeface());
		assertEquals(blue, tile.getCurrentTextColor());
		tile.performClick();
		// Runs only the click's first posted task, so the pulse is caught while red and scaling.
		shadowOf(Looper.getMainLooper()).runOneTask();
		assertTrue(tile.getAnimation() instanceof ScaleAnimation);
		assertEquals(main.getResources().getColor(R.color.red_neon), tile.getCurrentTextColor());
		// After 200 ms the animation is cleared and the colour is back to blue.
		TestApp.idle(200);
		assertNull(tile.getAnimation());
		assertEquals(blue, tile.getCurrentTextColor());
	}

	@Test
	public void sharpWallpaperComesBackBlurred() throws Exception {
		MainActivity.wallpaperManager.setBitmap(bitmap(100, 100, Color.BLACK, Color.WHITE));
		// Page 3 of the pager is the app drawer page.
		LaunchLot drawer = (LaunchLot) TestApp.page(3);
		drawer.sliderBlurr();
		Bitmap out = ((BitmapDrawable) drawer.mainAdRel.getBackground()).getBitmap();
		int y = out.getHeight() / 2, w = out.getWidth();
		// The hard black/white edge has become a ramp of greys from side to side.
		assertTrue(Color.red(out.getPixel(0, y)) > 0 && Color.red(out.getPixel(w - 1, y)) < 255);
		for (int x = 1; x < w; x++) {
			// Red rises strictly from each column to the next across the middle row, so there is
			// no hard edge left.
			assertTrue(Color.red(out.getPixel(x - 1, y)) < Color.red(out.getPixel(x, y)));
		}
	}

	@Test
	public void blurKeepsFlatColourAndTinyImages() {
		int colour = 0xff336699;
		Bitmap flat = BlurBuilder.blur(RuntimeEnvironment.getApplication(), bitmap(20, 10, colour, colour));
		// A 20 by 10 input comes out 8 by 4, both sides scaled by 0.4.
		assertEquals(8, flat.getWidth());
		assertEquals(4, flat.getHeight());
		for (int x = 0; x < 8; x++) {
			// A single colour stays exactly that colour after blurring.
			assertEquals(colour, flat.getPixel(x, 3));
		}
		Bitmap one = BlurBuilder.blur(RuntimeEnvironment.getApplication(), bitmap(1, 1, Color.RED, Color.RED));
		// A 1 by 1 input still gives 1 by 1, not a size scaled down to zero.
		assertEquals(1, one.getWidth());
		assertEquals(Color.RED, one.getPixel(0, 0));
	}
}
