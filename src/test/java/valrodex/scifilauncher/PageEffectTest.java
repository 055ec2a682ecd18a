/*
 * Checks that MainActivity.pageEffect maps each stored page-slide code to its ViewPager
 * transformer, and that an unknown code gets the zoom-out-slide one.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PageEffectTest {

	@Test
	public void eachStoredCodeGivesItsTransformer() {
		MainActivity main = TestApp.startMain();
		// Pairs of stored code and expected transformer class. Upper-case "ZOS" and an unknown
		// code both expect ZoomOutSlideTransformer.
		Object[][] cases = { { "acc", AccordionTransformer.class }, { "btf", BackgroundToForegroundTransformer.class },
				{ "ftb", ForegroundToBackgroundTransformer.class }, { "cd", CubeInTransformer.class },
				{ "co", CubeOutTransformer.class }, { "def", DefaultTransformer.class },
				{ "dp", DepthPageTransformer.class }, { "rd", RotateDownTransformer.class },
				{ "ru", RotateUpTransformer.class }, { "tab", TabletTransformer.class },
				{ "zi", ZoomInTransformer.class }, { "zo", ZoomOutTranformer.class },
				{ "ZOS", ZoomOutSlideTransformer.class }, { "unknown", ZoomOutSlideTransformer.class } };
		for (Object[] c : cases) {
			TestApp.pref(MainActivity.PAGESLIDEPREF, (String) c[0]);
			// pageEffect rereads the preference on each call, so one started activity serves every
			// case.
			main.pageEffect();
			// ViewPager keeps its transformer in the private field mPageTransformer, read here by
			// reflection; the code is the failure message.
			assertEquals((String) c[0], c[1], ReflectionHelpers.getField(MainActivity.viewPager, "mPageTransformer").getClass());
		}
	}
}
