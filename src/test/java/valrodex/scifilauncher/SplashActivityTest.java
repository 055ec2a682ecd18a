/*
 * Tests of the splash screen's intro chain and its pulsing dot grid. start() makes sounds load and
 * then builds the activity. frames() moves the paused main looper in 16 ms steps, so animations
 * advance only as fast as the test drives them. The first test follows the title fade, then the
 * zoom, then the second fade. It also checks that Back does not close the screen.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	SplashActivity start() {
		// Gives every media source a 480 ms length so the splash's MediaPlayer can prepare.
		TestApp.sounds();
		return Robolectric.buildActivity(SplashActivity.class).setup().get();
	}

	// Frame by frame, as a device draws them.
	static void frames(int ms) {
		// Rounds up to whole frames: 100 ms is 7 steps, t = 0 to 96, so 112 ms in all.
		for (int t = 0; t < ms; t += 16) {
			TestApp.idle(16);
		}
	}

	@Test
	public void introChainsFadeZoomFadeAndIgnoresBack() {
		// With the choreographer paused, animation frames move only when the looper is idled.
		ShadowChoreographer.setPaused(true);
		SplashActivity s = start();
		Animation titleFade = s.alphaAnim;
		frames(100);
		assertEquals(View.VISIBLE, s.textView.getVisibility());
		assertSame(titleFade, s.textView.getAnimation());
		for (View v : new View[] { s.pulsatorLayout, s.image, s.textView2 }) {
			assertEquals(View.INVISIBLE, v.getVisibility());
		}
		// The pulsator is already running while it is still invisible.
		assertTrue(s.pulsatorLayout.isStarted());
		frames(1500);
		assertEquals(View.VISIBLE, s.pulsatorLayout.getVisibility());
		assertEquals(View.VISIBLE, s.image.getVisibility());
		assertSame(s.zoomIn, s.pulsatorLayout.getAnimation());
		assertEquals(View.INVISIBLE, s.textView2.getVisibility());
		frames(500);
		assertEquals(View.VISIBLE, s.textView2.getVisibility());
		// The second fade is a new Animation stored in the same field, so the title's fade object
		// is gone from it.
		assertNotSame(titleFade, s.alphaAnim);
		assertSame(s.alphaAnim, s.textView2.getAnimation());
		frames(1600);
		assertTrue(s.alphaAnim.hasEnded());

		// Back is swallowed: the activity keeps running.
		s.onBackPressed();
		assertFalse(s.isFinishing());
	}

	@Test
	public void dotsGridShowsThePatternPulsing() {
		SplashActivity s = start();
		ListAdapter a = s.gridView.getAdapter();
		assertEquals(32, a.getCount());
		int[] ids = { R.drawable.circle_draw_allapps, R.drawable.circle_draw_null, R.drawable.circle_draw_allapps_red };
		StringBuilder seen = new StringBuilder();
		for (int i = 0; i < a.getCount(); i++) {
			View cell = a.getView(i, null, s.gridView);
			ImageView dot = (ImageView) cell.findViewById(R.id.imageView1);
			int id = shadowOf(dot.getDrawable()).getCreatedFromResId();
			// Any id other than the three known dots becomes '?', which makes the pattern check
			// below fail.
			seen.append(id == ids[0] ? 'd' : id == ids[1] ? '.' : id == ids[2] ? 'r' : '?');
			assertEquals(Animation.INFINITE, dot.getAnimation().getRepeatCount());
			assertEquals(Animation.REVERSE, dot.getAnimation().getRepeatMode());
			// A quarter of the screen width with integer division, for example 480 px gives 120.
			assertEquals(s.getResources().getDisplayMetrics().widthPixels * 25 / 100, cell.findViewById(R.id.secondLay).getLayoutParams().width);
			// A convert view passed back for the same position is reused, not inflated again.
			assertSame(cell, a.getView(i, cell, s.gridView));
		}
		assertEquals("d.r..ddr.r.d.rd.dr..r.d.dr.r.d.d", seen.toString());
		// A dot scrolled off and handed back for another place shows that place's dot.
		View moved = a.getView(2, a.getView(0, null, s.gridView), s.gridView);
		// Position 2 is 'r' in the pattern, so the recycled cell from position 0 must switch from
		// ids[0] to ids[2].
		assertEquals(ids[2], shadowOf(((ImageView) moved.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
	}
}
