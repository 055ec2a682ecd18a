/*
 * Starts WeatherStubServer, adds a /news.rss route to it, points HomeFrag.weatherApi and
 * MainActivity.newsUrls at that server and stores Paris as the weather city. It then builds
 * SplashActivity, taps its image and builds MainActivity from the intent that tap started, once
 * per theme. For each of the four pager pages, show prints the visible text tree and saves a PNG
 * of the window; the server is stopped at the end.
 */
package valrodex.scifilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CalendarView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;

import valrodex.weatherstub.WeatherStubServer;

/**
 * The start: runs the launcher in its host (Robolectric) as a user would. The splash, a tap on its
 * image, then the home screen with its four pages, for the blue theme and then for "iron". Prints
 * what each screen shows and writes a PNG of each under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	static final String RSS = "<rss><channel><title>Station news</title>"
			+ "<item><title>Orbital relay back online</title><link>http://127.0.0.1/1</link></item>"
			+ "<item><title>Solar storm warning lifted</title><link>http://127.0.0.1/2</link></item></channel></rss>";

	@Test
	public void start() throws Exception {
		TestApp.sounds();
		// The weather and news servers, on this machine.
		HttpServer server = WeatherStubServer.start();
		// The content length is sent first from the encoded bytes, then the exchange is closed to
		// finish the response.
		server.createContext("/news.rss", ex -> {
			byte[] body = RSS.getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		HomeFrag.weatherApi = WeatherStubServer.base(server);
		// Built from the port the server actually bound.
		MainActivity.newsUrls = new String[] { "http://127.0.0.1:" + server.getAddress().getPort() + "/news.rss" };
		TestApp.pref(HomeFrag.WEATHERCITYPREF, "Paris");

		// setup() drives the activity through create, start, resume and visible.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		TestApp.idle(5000);
		show("SplashActivity", splash.getWindow().getDecorView(), splash.getWindow().getDecorView());
		splash.image.performClick();
		TestApp.idle(1000);
		// The MainActivity instances below are built from this same intent.
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("tap on the splash image starts " + next.getComponent().getClassName());
		TestApp.network();
		// The phone's brightness settings, which every phone holds: 128 of 255, set by hand.
		Settings.System.putInt(splash.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
		Settings.System.putInt(splash.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
		for (String theme : new String[] { "blue", "iron" }) {
			TestApp.pref(MainActivity.THEMEPREF, theme);
			// A new MainActivity per theme, so the theme pref set just above is read at creation.
			MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
			// Sleeping in real time between idles lets work on other threads, such as the weather
			// request, finish and post its results.
			for (int i = 0; i < 40; i++) {
				Thread.sleep(25);
				TestApp.idle(50);
			}
			for (int i = 0; i < 4; i++) {
				// false jumps to the page without animation.
				MainActivity.viewPager.setCurrentItem(i, false);
				TestApp.idle(500);
				show("MainActivity " + theme + " page " + i + " " + TestApp.page(i).getClass().getSimpleName(),
						main.getWindow().getDecorView(), TestApp.page(i).getView());
			}
		}
		server.stop(0);
	}

	static void show(String screen, View root, View content) throws Exception {
		System.out.println("== " + screen);
		print(content, "  ");
		// At least 1x1, since a view not yet laid out reports zero size and Bitmap.createBitmap
		// rejects zero.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The system draws the wallpaper (the one MainActivity sets) behind the launcher's window.
		Drawable wallpaper = root.getResources().getDrawable(R.drawable.main_wallpaper_two, null);
		wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		wallpaper.draw(canvas);
		// Wallpaper first, then the window on top of it.
		root.draw(canvas);
		// Runs of non-word characters become one dash, so "SplashActivity" gives
		// target/start-SplashActivity.png and spaces in longer names turn into dashes.
		String file = "target/start-" + screen.replaceAll("\\W+", "-") + ".png";
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void print(View view, String indent) {
		// Skips views that are not visible; isShown is false for any view without a parent, so a
		// root passed in directly is still printed.
		if (view.getVisibility() != View.VISIBLE || !view.isShown() && view.getParent() != null) {
			return;
		}
		String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
		// Only non-empty text is printed, quoted after the view's resource entry name.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + id + ": \"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof CalendarView) {
			System.out.println(indent + id + " (CalendarView)");
			return;
		} else if (view instanceof AdapterView) {
			System.out.println(indent + id + " (" + view.getClass().getSimpleName() + ", "
					+ ((AdapterView<?>) view).getCount() + " items)");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children keep the same indent, so the output is flat rather than nested.
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
