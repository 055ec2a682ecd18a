/*
 * Drives the launcher's home page. onCreateView reloads favourite app names from the "favapps"
 * preferences, binds the favourites grid, wires eleven app slots whose package names live in
 * MainActivity's shared preferences, and stores the clock, news and weather views. The clock runs
 * only between onResume and onPause through a self-reposting one-second Runnable. The static
 * helpers refresh slot icons, the news panel and the weather, and work only after onCreateView has
 * set the views; changeCity saves a city and starts WeatherTask, whose result fills the weather
 * views on the main thread.
 */
package valrodex.scifilauncher;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Scanner;

/**
 * Home page: clock, eleven app slots, favourite tiles, news and weather. The statics serve the
 * iron page too, which extends this class.
 */
public class HomeFrag extends Fragment {
	public static SharedPreferences sPrefs;
	public static BaseAdapter appAdapter;
	public static GridView favAppsGridView;
	public static TextView pleaseAddFavAppText;
	public static String weatherApi = "https://api.openweathermap.org/data/2.5/weather";
	public static String WEATHERCITYPREF = "weathercity";
	static LinearLayout newsLayout;
	static ListView newsList;
	static TextView weatherIcon, cityText, tempText, skyText;
	static ImageView[] slots = new ImageView[11];
	/**
	 * Drawable per slot used when its stored package has no icon; filled from defaults(), so its
	 * order must match SLOT_IDS.
	 */
	static int[] slotDefaults;
	// Slot i: its view, the word the picker reads from launchNot, and the pref holding its package.
	static final int[] SLOT_IDS = { R.id.imageView14, R.id.imageView15, R.id.imageView16, R.id.imageView17,
			R.id.imageView18, R.id.imageView19, R.id.imageView8, R.id.imageView11, R.id.imageView12,
			R.id.imageView13, R.id.imageView7 };
	/**
	 * Same index across SLOT_IDS, SLOT_WORDS and SLOT_KEYS: index 7 is imageView11, "bottomtwo"
	 * and CIRCLEBOTTOMTWO, with default sms_img.
	 */
	static final String[] SLOT_WORDS = { "yesone", "yestwo", "yesthree", "yesfour", "yesfive", "yessix",
			"bottomone", "bottomtwo", "bottomthree", "bottomfour", "clockapp" };
	static final String[] SLOT_KEYS = { MainActivity.CIRCLEONEAPPPRED, MainActivity.CIRCLETWOAPPPRED,
			MainActivity.CIRCLETHREEAPPPRED, MainActivity.CIRCLEFOURAPPPRED, MainActivity.CIRCLEFIVEAPPPRED,
			MainActivity.CIRCLESIXAPPPRED, MainActivity.CIRCLEBOTTOMONE, MainActivity.CIRCLEBOTTOMTWO,
			MainActivity.CIRCLEBOTTOMTHREE, MainActivity.CIRCLEBOTTOMFOUR, MainActivity.DEFAULTCLOCKAPP };
	TextView timeText, dateText;
	Handler clockHandler = new Handler();
	/**
	 * Updates time and date, then schedules itself one second later, so it keeps running until its
	 * callbacks are removed.
	 */
	Runnable clockTick = new Runnable() {
		@Override
		public void run() {
			Date now = new Date();
			timeText.setText(DateFormat.getTimeFormat(getActivity()).format(now));
			// The pattern gives the short weekday, the unpadded day, the short month and the
			// four-digit year.
			dateText.setText(DateFormat.format("EEE, d MMM yyyy", now));
			clockHandler.postDelayed(this, 1000);
		}
	};

	/**
	 * Hooks read by onCreateView; a subclass overrides them to change the layout, slot defaults,
	 * picker activity and favourites adapter.
	 */
	protected int layout() {
		return R.layout.home_frag;
	}

	protected int[] defaults() {
		return new int[] { R.drawable.home_chrome, R.drawable.home_facebook, R.drawable.home_insta,
				R.drawable.home_messenger, R.drawable.home_music, R.drawable.home_whatsapp, R.drawable.call_icon_blue,
				R.drawable.sms_img, R.drawable.camera_img, R.drawable.add_contact_blue, R.drawable.timedashimg };
	}

	protected Class<?> picker() {
		return AllAppsGridView.class;
	}

	protected BaseAdapter favAdapter() {
		return new HomeFavAppAdapter(getActivity(), MainActivity.favAppsList);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout(), container, false);
		sPrefs = getActivity().getSharedPreferences("favapps", Context.MODE_PRIVATE);
		// Cleared first so the shared list mirrors the prefs exactly; with size 2 it is filled
		// from val0 and val1.
		MainActivity.favAppsList.clear();
		for (int i = 0; i < sPrefs.getInt("size", 0); i++) {
			MainActivity.favAppsList.add(sPrefs.getString("val" + i, ""));
		}
		favAppsGridView = (GridView) view.findViewById(R.id.gridView1);
		pleaseAddFavAppText = (TextView) view.findViewById(R.id.textView30);
		appAdapter = favAdapter();
		favAppsGridView.setAdapter(appAdapter);
		pleaseAddFavAppText.setVisibility(MainActivity.favAppsList.size() == 0 ? View.VISIBLE : View.INVISIBLE);

		slotDefaults = defaults();
		for (int i = 0; i < slots.length; i++) {
			// Copied to a final local so each listener keeps its own slot index.
			final int slot = i;
			slots[i] = (ImageView) view.findViewById(SLOT_IDS[i]);
			slots[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A package with no launch intent, including an unset slot, gives null and the
					// tap does nothing.
					Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(
							MainActivity.sharedPreferences.getString(SLOT_KEYS[slot], ""));
					if (intent != null) {
						startActivity(intent);
					}
				}
			});
			slots[i].setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					// Records this slot's word before opening the class from picker(), so the
					// chosen app is stored under the matching SLOT_KEYS pref.
					MainActivity.launchNot = SLOT_WORDS[slot];
					startActivity(new Intent(getActivity(), picker()));
					return true;
				}
			});
		}
		// Runs after the loop, since onviewBack reads every slots entry and slotDefaults.
		onviewBack();
		view.findViewById(R.id.imageView10).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), PrefrencePage.class));
			}
		});
		timeText = (TextView) view.findViewById(R.id.textView12);
		dateText = (TextView) view.findViewById(R.id.textView24);
		timeText.setTypeface(MainActivity.technoFont);
		dateText.setTypeface(MainActivity.technoFont);

		newsLayout = (LinearLayout) view.findViewById(R.id.newsLayout);
		newsList = (ListView) view.findViewById(R.id.listView1);
		checkNewsWigdetPref();

		// The iron layout has no weather panel, so these stay null there.
		weatherIcon = (TextView) view.findViewById(R.id.weatherIcontext);
		cityText = (TextView) view.findViewById(R.id.textView20);
		tempText = (TextView) view.findViewById(R.id.textView21);
		skyText = (TextView) view.findViewById(R.id.textView22);
		if (weatherIcon != null) {
			weatherIcon.setTypeface(MainActivity.weatherFont);
			String city = MainActivity.sharedPreferences.getString(WEATHERCITYPREF, "");
			if (!city.equals("")) {
				changeCity(city);
			}
		}
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Started on resume and removed on pause, so no tick runs while the fragment is paused.
		clockHandler.post(clockTick);
	}

	@Override
	public void onPause() {
		super.onPause();
		clockHandler.removeCallbacks(clockTick);
	}

	/** Shows each slot's stored app icon, or the slot's default when none is stored or installed. */
	public static void onviewBack() {
		// Needs onCreateView to have run first; getApplicationIcon throws for a package it cannot
		// find, and the catch then shows slotDefaults[i].
		for (int i = 0; i < slots.length; i++) {
			try {
				slots[i].setImageDrawable(slots[i].getContext().getPackageManager()
						.getApplicationIcon(MainActivity.sharedPreferences.getString(SLOT_KEYS[i], "")));
			} catch (Exception e) {
				slots[i].setImageResource(slotDefaults[i]);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public static void checkNewsWigdetPref() {
		if (newsLayout == null) {
			return;
		}
		// Only the exact value "off" hides the panel; any other or absent value shows it.
		newsLayout.setVisibility(MainActivity.sharedPreferences.getString(MainActivity.NEWSWIDGETPREF, "")
				.equals("off") ? View.GONE : View.VISIBLE);
		newsList.setAdapter(new WordsAdapter(newsList.getContext(), (ArrayList<String>) MainActivity.headlines));
	}

	/** Stores the city and shows its current weather once fetched, if the weather panel exists. */
	public static void changeCity(String city) {
		// The city is saved even if the fetch later fails, and commit writes it before the request
		// starts.
		MainActivity.editor.putString(WEATHERCITYPREF, city);
		MainActivity.editor.commit();
		new WeatherTask().execute(city, MainActivity.activity.getString(R.string.open_weather_maps_app_id));
	}

	/**
	 * Maps an OpenWeatherMap condition id to a glyph by its hundreds digit: 511 gives index 5,
	 * rainy; 803 gives 8, cloudy; only 800 depends on day or night. Ids of 900 and above are
	 * capped to index 8.
	 */
	static int weatherGlyph(int id, boolean day) {
		int[] groups = { R.string.weather_cloudy, R.string.weather_cloudy, R.string.weather_thunder,
				R.string.weather_drizzle, R.string.weather_cloudy, R.string.weather_rainy, R.string.weather_snowy,
				R.string.weather_foggy, R.string.weather_cloudy };
		if (id == 800) {
			return day ? R.string.weather_sunny : R.string.weather_clear_night;
		}
		return groups[Math.min(id / 100, 8)];
	}

	// Returns the JSON answer, "" when the server does not know the city, null when unreachable.
	static class WeatherTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... params) {
			try {
				// The city is URL-encoded, so "New York" is sent as New+York; metric units give
				// Celsius.
				HttpURLConnection con = (HttpURLConnection) new URL(weatherApi + "?q="
						+ URLEncoder.encode(params[0], "UTF-8") + "&units=metric&appid=" + params[1]).openConnection();
				if (con.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
					return "";
				}
				// The \A delimiter makes Scanner return the whole body as one token.
				return new Scanner(con.getInputStream(), "UTF-8").useDelimiter("\\A").next();
			} catch (Exception e) {
				return null;
			}
		}

		@Override
		protected void onPostExecute(String body) {
			// A null body leaves the panel as it was; a null cityText means the layout has no
			// weather panel.
			if (body == null || cityText == null) {
				return;
			}
			try {
				JSONObject json = new JSONObject(body);
				JSONObject sys = json.getJSONObject("sys");
				JSONObject sky = json.getJSONArray("weather").getJSONObject(0);
				long dt = json.getLong("dt");
				cityText.setText(json.getString("name") + ", " + sys.getString("country"));
				// A temperature of 21.46 shows as "21.5 °C"; Locale.US keeps the decimal point
				// whatever the device locale.
				tempText.setText(String.format(Locale.US, "%.1f \u00b0C", json.getJSONObject("main").getDouble("temp")));
				skyText.setText(sky.getString("description"));
				// Day means the reading time dt falls in [sunrise, sunset), all in the same epoch
				// seconds.
				weatherIcon.setText(weatherGlyph(sky.getInt("id"), dt >= sys.getLong("sunrise") && dt < sys.getLong("sunset")));
			} catch (Exception e) {
				// Any parse failure, including the empty body returned for a 404, shows
				// place_not_found and clears the other fields.
				cityText.setText(R.string.place_not_found);
				tempText.setText("");
				skyText.setText("");
				weatherIcon.setText("");
			}
		}
	}
}
