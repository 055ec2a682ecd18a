/*
 * One end-to-end start. The splash runs its intro, and a tap on its image starts MainActivity and
 * finishes the splash. MainActivity, built from that intent, opens on page 2 of its four pager
 * pages, which is a HomeFrag.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashTapReachesTheHomeScreen() {
		TestApp.sounds();
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Five seconds lets the intro finish before the tap.
		TestApp.idle(5000);
		splash.image.performClick();
		TestApp.idle(1000);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Gives the network infos type names before MainActivity reads them.
		TestApp.network();
		Robolectric.buildActivity(MainActivity.class, next).setup();
		TestApp.idle(0);
		assertEquals(4, MainActivity.viewPager.getAdapter().getCount());
		assertEquals(2, MainActivity.viewPager.getCurrentItem());
		assertTrue(TestApp.page(2) instanceof HomeFrag);
	}
}
