/*
 * Robolectric tests for the home page and its features: favourite apps, shortcut slots, the news
 * list and weather. Before each test, the weather stub HTTP server is started and given an extra
 * RSS route. HomeFrag and MainActivity are pointed at that server through their static URL fields.
 * Many tests wait for background loads by polling a condition while idling the main looper. They
 * then check the static views and preferences those loads update.
 */
package valrodex.scifilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.support.v4.app.ListFragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import valrodex.irontheme.AllAppsGridViewIron;
import valrodex.irontheme.HomeFragIron;
import valrodex.weatherstub.WeatherStubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragTest {
	/**
	 * Feed with two items, Alpha and Beta, whose titles and links the news assertions expect in
	 * order.
	 */
	static final String RSS = "<rss><channel><title>Feed</title><item><title>Alpha</title><link>http://a</link></item>"
			+ "<item><title>Beta</title><link>http://b</link></item></channel></rss>";
	HttpServer server;
	MainActivity main;

	@Before
	public void setUp() throws Exception {
		TestApp.sounds(); // TestApp's own address defaults come first
		// The weather stub server also serves the news route below, so one local server answers
		// both weather and news requests.
		server = WeatherStubServer.start();
		server.createContext("/news.rss", ex -> {
			byte[] b = RSS.getBytes("UTF-8");
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		String host = "http://127.0.0.1:" + server.getAddress().getPort();
		HomeFrag.weatherApi = WeatherStubServer.base(server);
		// No context is registered for /missing.rss, so the headlines can only come from the
		// second address.
		MainActivity.newsUrls = new String[] { host + "/missing.rss", host + "/news.rss" };
		// Static flag set when the news task finishes; it is cleared so a value left over from an
		// earlier test cannot satisfy the wait.
		MainActivity.postExecuteDone = false;
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Polls up to 200 times, sleeping 25 ms and idling the looper 10 ms each round, so about 5 s
	 * of wall time at most. The final assert fails the test if the condition never became true.
	 */
	static void await(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			TestApp.idle(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Clicks the given row of the most recently shown popup window's content.
	 */
	static void popupRow(int row) {
		((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(row).performClick();
	}

	static int resId(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Consumes and returns the next activity started from the static activity instance, or null if
	 * none was started.
	 */
	static Intent next() {
		return shadowOf(MainActivity.activity).getNextStartedActivity();
	}

	// The drawer's list, loaded by LaunchLot (page 3) in the background.
	ListView drawer() throws InterruptedException {
		ListFragment lot = (ListFragment) TestApp.page(3);
		await(() -> lot.getListAdapter() != null && LaunchLot.packageName.size() > 0);
		return lot.getListView();
	}

	View settingsRow(int position) {
		// Builds a separate settings activity; idling lets its list lay out rows so getChildAt can
		// find them.
		PrefrencePage page = Robolectric.buildActivity(PrefrencePage.class).setup().get();
		TestApp.idle(100);
		return ((ListView) page.findViewById(R.id.listView)).getChildAt(position);
	}

	@Test
	public void favouritesAddTapRemove() throws Exception {
		main = TestApp.startMain();
		assertEquals(View.VISIBLE, HomeFrag.pleaseAddFavAppText.getVisibility());
		ListView list = drawer();
		// Long-pressing drawer item 0 opens its popup; as the asserts show, row 2 adds that app
		// (this app's own package) to favourites.
		list.getOnItemLongClickListener().onItemLongClick(list, list, 0, 0);
		popupRow(2);
		String pkg = main.getPackageName();
		assertEquals(Arrays.asList(pkg), MainActivity.favAppsList);
		assertEquals(1, HomeFrag.favAppsGridView.getAdapter().getCount());
		assertEquals(View.INVISIBLE, HomeFrag.pleaseAddFavAppText.getVisibility());
		// Favourites are saved as "val<index>" entries, with a "size" count checked after removal.
		assertEquals(pkg, HomeFrag.sPrefs.getString("val0", ""));

		// Lets the favourites grid lay out its new child before the tile is looked up.
		TestApp.idle(100);
		View tile = HomeFrag.favAppsGridView.getChildAt(0).findViewById(R.id.homeappsingleMain);
		tile.performClick();
		TestApp.idle(300);
		assertEquals(pkg, next().getComponent().getPackageName());

		tile.performLongClick();
		TestApp.idle(300);
		// Row 1 of the favourite's long-press popup removes it; the long idle lets the removal and
		// its saved state finish.
		popupRow(1);
		TestApp.idle(2000);
		assertEquals(0, HomeFrag.sPrefs.getInt("size", -1));
		assertEquals(View.VISIBLE, HomeFrag.pleaseAddFavAppText.getVisibility());
	}

	@Test
	public void favouritesLoadFromPrefs() {
		// Seeds the "favapps" preferences before launch, so the favourites must come from storage
		// rather than from the drawer.
		RuntimeEnvironment.getApplication().getSharedPreferences("favapps", Context.MODE_PRIVATE).edit()
				.putString("val0", "a.b").putString("val1", "c.d").putInt("size", 2).commit();
		main = TestApp.startMain();
		assertEquals(Arrays.asList("a.b", "c.d"), MainActivity.favAppsList);
		assertEquals(2, HomeFrag.favAppsGridView.getAdapter().getCount());
		assertEquals(View.INVISIBLE, HomeFrag.pleaseAddFavAppText.getVisibility());
	}

	@Test
	public void slotPickShowTapAndSettings() throws Exception {
		main = TestApp.startMain();
		drawer();
		// Gives this app a distinctive icon, so the slot can be checked to show exactly that
		// drawable after picking.
		Drawable icon = new ColorDrawable(0xff00ff00);
		shadowOf(main.getPackageManager()).setApplicationIcon(main.getPackageName(), icon);
		assertEquals(R.drawable.home_facebook, resId(HomeFrag.slots[1]));
		// Long-pressing slot 10 sets the launch tag "clockapp"; next() discards the activity it
		// started.
		HomeFrag.slots[10].performLongClick();
		assertEquals("clockapp", MainActivity.launchNot);
		next();
		// Slot 0's long press sets "yesone" and opens the app picker, whose intent is then
		// replayed into a real picker activity.
		HomeFrag.slots[0].performLongClick();
		assertEquals("yesone", MainActivity.launchNot);
		Intent picker = next();
		assertEquals(AllAppsGridView.class.getName(), picker.getComponent().getClassName());

		AllAppsGridView grid = Robolectric.buildActivity(AllAppsGridView.class, picker).setup().get();
		TestApp.idle(100);
		// Touching the first picker tile saves its package for slot 0, shows its icon in the slot
		// and finishes the picker.
		touch(((ViewGroup) grid.findViewById(R.id.gridView1)).getChildAt(0).findViewById(R.id.grid_single_main));
		assertEquals(main.getPackageName(), MainActivity.sharedPreferences.getString(MainActivity.CIRCLEONEAPPPRED, ""));
		assertSame(icon, HomeFrag.slots[0].getDrawable());
		assertTrue(grid.isFinishing());

		HomeFrag.slots[0].performClick();
		assertEquals(main.getPackageName(), next().getComponent().getPackageName());
		HomeFrag.slots[1].performClick();
		// Slot 1 has no app stored, so clicking it starts nothing.
		assertEquals(null, next());

		TestApp.page(2).getView().findViewById(R.id.imageView10).performClick();
		assertEquals(PrefrencePage.class.getName(), next().getComponent().getClassName());
		assertTrue(((TextView) TestApp.page(2).getView().findViewById(R.id.textView12)).getText().length() > 0);
	}

	@Test
	public void newsLoadsAndSwitchHidesIt() throws Exception {
		main = TestApp.startMain();
		await(() -> MainActivity.postExecuteDone);
		assertEquals(Arrays.asList("Alpha", "Beta"), MainActivity.headlines);
		assertEquals(Arrays.asList("http://a", "http://b"), MainActivity.links);
		assertEquals(2, HomeFrag.newsList.getAdapter().getCount());
		assertEquals("Alpha", HomeFrag.newsList.getAdapter().getItem(0));

		// Settings row 3 toggles the news panel, hiding it on the first click and showing it again
		// on the second.
		View row = settingsRow(3);
		row.findViewById(R.id.imageView1).performClick();
		assertEquals(View.GONE, HomeFrag.newsLayout.getVisibility());
		row.findViewById(R.id.imageView1).performClick();
		assertEquals(View.VISIBLE, HomeFrag.newsLayout.getVisibility());
	}

	@Test
	public void weatherFromSettingsDialog() throws Exception {
		main = TestApp.startMain();
		settingsRow(4).performClick();
		TestApp.idle(300);
		// Enters a city in the dialog opened by settings row 4; textView2 confirms, saving it and
		// starting the weather request.
		ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.editText1).setText("London");
		ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
		assertEquals("London", MainActivity.sharedPreferences.getString(HomeFrag.WEATHERCITYPREF, ""));
		await(() -> HomeFrag.cityText.getText().toString().equals("London, GB"));
		// The stub's temperature is shown with one decimal and a Celsius suffix.
		assertEquals("12.5 \u00b0C", HomeFrag.tempText.getText().toString());
		assertEquals("light rain", HomeFrag.skyText.getText().toString());
		assertEquals(main.getString(R.string.weather_rainy), HomeFrag.weatherIcon.getText().toString());
		assertEquals(MainActivity.weatherFont, HomeFrag.weatherIcon.getTypeface());

		HomeFrag.changeCity("Paris");
		await(() -> HomeFrag.cityText.getText().toString().equals("Paris, FR"));
		assertEquals(main.getString(R.string.weather_clear_night), HomeFrag.weatherIcon.getText().toString());

		// A city the stub does not know shows the not-found text and clears the temperature.
		HomeFrag.changeCity("Atlantis");
		await(() -> HomeFrag.cityText.getText().toString().equals(main.getString(R.string.place_not_found)));
		assertEquals("", HomeFrag.tempText.getText().toString());
	}

	@Test
	public void weatherOfStoredCityOnOpen() throws Exception {
		// A stored city is fetched on launch without any dialog.
		TestApp.pref(HomeFrag.WEATHERCITYPREF, "Oslo");
		main = TestApp.startMain();
		await(() -> HomeFrag.cityText.getText().toString().equals("Oslo, NO"));
		assertEquals(main.getString(R.string.weather_snowy), HomeFrag.weatherIcon.getText().toString());
	}

	@Test
	public void ironPage() throws Exception {
		TestApp.pref(MainActivity.THEMEPREF, "iron");
		main = TestApp.startMain();
		assertTrue(TestApp.page(2) instanceof HomeFragIron);
		// The iron home page leaves the static cityText null, yet changeCity below still saves the
		// city preference.
		assertEquals(null, HomeFrag.cityText);
		assertEquals(R.drawable.home_facebook_iron, resId(HomeFrag.slots[1]));
		assertTrue(HomeFragIron.appAdapter instanceof valrodex.irontheme.HomeFavAppAdapter);
		HomeFrag.slots[3].performLongClick();
		assertEquals("yesfour", MainActivity.launchNot);
		assertEquals(AllAppsGridViewIron.class.getName(), next().getComponent().getClassName());

		await(() -> MainActivity.postExecuteDone);
		assertEquals(2, HomeFrag.newsList.getAdapter().getCount());
		settingsRow(3).findViewById(R.id.imageView1).performClick();
		assertEquals(View.GONE, HomeFrag.newsLayout.getVisibility());

		HomeFrag.changeCity("Tokyo");
		assertEquals("Tokyo", MainActivity.sharedPreferences.getString(HomeFrag.WEATHERCITYPREF, ""));
	}
}
