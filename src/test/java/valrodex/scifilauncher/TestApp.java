package valrodex.scifilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Shared test setup: sounds that load, prefs, MainActivity started as the system starts it. */
public class TestApp {
	// No test reaches the feeds and the weather server the code names: only this machine's stand-ins.
	static {
		MainActivity.newsUrls = new String[0];
		HomeFrag.weatherApi = "http://127.0.0.1:9/data/2.5/weather";
	}

	public static void sounds() {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(480, 0));
	}

	public static void pref(String key, String value) {
		RuntimeEnvironment.getApplication().getSharedPreferences(MainActivity.MyPREFERENCES, Context.MODE_PRIVATE)
				.edit().putString(key, value).commit();
	}

	public static String pref(String key) {
		return MainActivity.sharedPreferences.getString(key, "");
	}

	/** Robolectric's network infos carry no type name; a device's say WIFI or MOBILE. */
	public static void network() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (NetworkInfo info : cm.getAllNetworkInfo()) {
			ReflectionHelpers.setField(info, "mTypeName",
					info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
		}
	}

	public static MainActivity startMain() {
		sounds();
		network();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle(0);
		return activity;
	}

	public static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The pager's fragment at a position (the live one, as the pager holds it). */
	public static Fragment page(int position) {
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) MainActivity.viewPager.getAdapter();
		return (Fragment) adapter.instantiateItem(MainActivity.viewPager, position);
	}

	/** Installs package pkg labelled label; a launchable one gets a MAIN/LAUNCHER activity. */
	public static void install(String pkg, String label, boolean launchable) {
		org.robolectric.shadows.ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = pkg;
		info.applicationInfo = new android.content.pm.ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		pm.installPackage(info);
		if (launchable) {
			android.content.ComponentName main = new android.content.ComponentName(pkg, pkg + ".Main");
			pm.addActivityIfNotPresent(main);
			android.content.IntentFilter filter = new android.content.IntentFilter(android.content.Intent.ACTION_MAIN);
			filter.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
			pm.addIntentFilterForActivity(main, filter);
		}
	}
}
