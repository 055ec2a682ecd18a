/*
 * Shows every installed app that has a launch intent as a sorted, searchable list with a clickable
 * first-letter side index. onCreate starts LoadApplications, whose background step filters and
 * sorts the apps, fills the static icon, name and package lists and builds mapIndex. onPostExecute
 * then attaches the adapter and draws the index, so it relies on onCreateView having already
 * created those views. A tap launches the app after a short scale pulse, and a long press opens a
 * quick-action menu to show app details, uninstall the app, or save it to the favourites kept in
 * HomeFragIron's preferences. Voice input and the clear icon both feed the search field, whose
 * text watcher filters the adapter.
 */
package valrodex.irontheme;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.ListFragment;
import android.support.v4.content.res.ResourcesCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import valrodex.scifilauncher.BlurBuilder;
import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

@SuppressLint("NewApi")
public class LaunchLotIron extends ListFragment {

	private final static int ID_ADDTOHOME = 3;
	private final static int ID_INFO = 2;
	private final static int ID_REMOVE = 1;
	TextView closeNativeAdTxt;
	RoundedImageView adIcon;
	ActionItem addItem, infoItem, removeItem;
	Intent i;
	public static final String TAG = MainActivity.class.getCanonicalName();
	RelativeLayout adLayRel, adBaseRound, mainlay;
	ProgressBar progressBar;
	QuickAction quickAction;
	private PackageManager packageManager = null;
	/**
	 * Holds only launchable apps, sorted by display label in the background task; taps and long
	 * presses use list positions to index into it.
	 */
	private ArrayList<ApplicationInfo> applist = null;
	private ApplicationAdapter listadaptor = null;

	/**
	 * doInBackground fills these three lists in step, so the same index in appIcon, packageName
	 * and appName refers to one app. onCreate replaces all three with empty lists each time the
	 * fragment is created.
	 */
	public static ArrayList<Drawable> appIcon;
	public static ArrayList<String> packageName;
	public static ArrayList<String> appName;
	View view;

	boolean isSideSectorOn = false;
	private final int REQ_CODE_SPEECH_INPUT = 100;
	EditText searchAppseditText;
	static public ImageView mic, cross;
	public static ImageView one, two, three, four;
	RelativeLayout mainAdRel;
	int reloadnativead = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is assigned before LoadApplications starts, because doInBackground and
		// checkForLaunchIntent read it off the main thread.
		packageManager = getActivity().getPackageManager();

		appIcon = new ArrayList<Drawable>();
		packageName = new ArrayList<String>();
		appName = new ArrayList<String>();

		// The task starts before any view exists, but its onPostExecute uses progressBar,
		// indexLayout and the list view, which onCreateView creates.
		new LoadApplications().execute();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.getapps_main_iron, container, false);
		searchAppseditText = (EditText) view.findViewById(R.id.editText1);
		indexLayout = (LinearLayout) view.findViewById(R.id.side_index);
		mic = (ImageView) view.findViewById(R.id.imageView1);
		cross = (ImageView) view.findViewById(R.id.imageView2);
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		adLayRel = (RelativeLayout) view.findViewById(R.id.adLay);
		adBaseRound = (RelativeLayout) view.findViewById(R.id.adBaseRound);
		adIcon = (RoundedImageView) view.findViewById(R.id.roundedNativeIcon);
		mainlay = (RelativeLayout) view.findViewById(R.id.mainLayout);
		closeNativeAdTxt = (TextView) view.findViewById(R.id.textclosenative2);
		mainAdRel = (RelativeLayout) view.findViewById(R.id.mainAdRel);
		adLayRel.setVisibility(View.INVISIBLE);
		closeNativeAdTxt.setVisibility(View.INVISIBLE);

		bounceAnim = AnimationUtils.loadAnimation(getActivity(),
				R.anim.bounce_anim);
		bounceSmall = AnimationUtils.loadAnimation(getActivity(),
				R.anim.bounce_small);
		searchAppseditText.setTypeface(MainActivity.technoFont);
		searchAppseditText.setShadowLayer(1, 1, 1, Color.BLACK);

		Drawable infoItemd = ResourcesCompat.getDrawable(getResources(),
				R.drawable.info_home_dialog, null);

		Drawable removeItemd = ResourcesCompat.getDrawable(getResources(),
				R.drawable.remove_home_dialog, null);
		Drawable addItemd = ResourcesCompat.getDrawable(getResources(),
				R.drawable.addtohome_dialog, null);

		infoItem = new ActionItem(ID_INFO, "Info", infoItemd);
		removeItem = new ActionItem(ID_REMOVE, "Remove", removeItemd);
		addItem = new ActionItem(ID_ADDTOHOME, "Add to Fav", addItemd);

		// One popup is built per view and reused for every long press; each press replaces its
		// click listener, so the chosen action applies to the row pressed last.
		quickAction = new QuickAction(getActivity(), QuickAction.VERTICAL);

		quickAction.addActionItem(infoItem);
		quickAction.addActionItem(removeItem);
		quickAction.addActionItem(addItem);

		mic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				promptSpeechInput();
			}
		});

		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting empty text fires the TextWatcher below, so the adapter is filtered again
				// with an empty string.
				searchAppseditText.setText("");
			}
		});

		searchAppseditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				// When user changed the Text
				if (listadaptor != null) {
					// The query is lowercased before filtering on every change; the null check
					// skips typing that happens before the background task has created the
					// adapter.
					LaunchLotIron.this.listadaptor.filter(cs.toString()
							.toLowerCase(Locale.getDefault()));
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		return view;
	}

	@Override
	public ListView getListView() {
		return super.getListView();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		AdapterView.OnItemLongClickListener clickListener = new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					final int position, long id) {

				// The row is read from applist by raw position only for the label in the
				// favourites toast; each action reads its own app through
				// listadaptor.getItem(position).
				final ApplicationInfo app = applist.get(position);
				quickAction.show(v);
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
									@Override
									public void onItemClick(QuickAction source,
											int pos, int actionId) {
										ActionItem actionItem = quickAction.getActionItem(pos);
										// The action is chosen by item title, not by ID, so the
										// titles "info" and "Add to Fav" must match those given in
										// onCreateView, and any other title, including Remove,
										// falls through to uninstall.
										if (actionItem.getTitle().equalsIgnoreCase("info")) {
											ApplicationInfo appInfo = listadaptor.getItem(position);
											// A package: URI opens the system settings screen for
											// that single app's details.
											Uri packageURI = Uri.parse("package:" + appInfo.packageName);

											Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
											startActivity(intent);
										} else if (actionItem.getTitle().equalsIgnoreCase("Add to Fav")) {
											final ApplicationInfo appInfo = listadaptor.getItem(position);

											// The HashSet copy serves only the membership test, so
											// an app already in favourites is reported instead of
											// added twice.
											final Set<String> set = new HashSet<>(
													MainActivity.favAppsList);

											if (!set.contains(appInfo.packageName)) {
												SharedPreferences.Editor sEdit = HomeFragIron.sPrefs
														.edit();
												// clear() drops every key in that preference file,
												// so the rewrite mirrors favAppsList exactly. For
												// example, favourites [a, b] plus c are stored as
												// val0=a, val1=b, val2=c and size=3.
												sEdit.clear();
												MainActivity.favAppsList
														.add(appInfo.packageName);

												for (int i = 0; i < MainActivity.favAppsList
														.size(); i++)
													sEdit.putString(
															"val" + i,
															MainActivity.favAppsList
																	.get(i));
												sEdit.putInt(
														"size",
														MainActivity.favAppsList
																.size());
												sEdit.commit();
												// The old adapter is invalidated, and a new one is
												// built over the updated list and set on the home
												// grid, so the new tile shows at once.
												HomeFragIron.appAdapter
														.notifyDataSetInvalidated();

												HomeFragIron.appAdapter = new HomeFavAppAdapter(
														getActivity(),
														MainActivity.favAppsList);
												HomeFragIron.favAppsGridView.setAdapter(HomeFragIron.appAdapter);
												Toast.makeText(
														getActivity(),
														getActivity()
																.getPackageManager()
																.getApplicationLabel(
																		app)
																+ " tile added to homepage",
														Toast.LENGTH_LONG)
														.show();

												// Now that at least one favourite is stored, the
												// home page hint asking the user to add favourites
												// is hidden.
												HomeFragIron.pleaseAddFavAppText
														.setVisibility(View.INVISIBLE);
											} else {
												Toast.makeText(getActivity(),
														"App already at homescreen",
														Toast.LENGTH_LONG).show();
											}

										} else {
											ApplicationInfo appInfo = listadaptor.getItem(position);
											Uri packageURI = Uri.parse("package:" + appInfo.packageName);
											Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
											// Request code 10101 sends the uninstall screen's
											// return to onActivityResult, which restarts the app.
											startActivityForResult(uninstallIntent, 10101);
										}
									}
								});
				// Returning true consumes the long press, so onListItemClick does not also launch
				// the app.
				return true;
			}
		};
		getListView().setOnItemLongClickListener(clickListener);

		adIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LaunchLotIron.this.adLayRel.setVisibility(View.INVISIBLE);
				slideOutRight = AnimationUtils.loadAnimation(getActivity(),
						R.anim.slide_out_right_native);
				LaunchLotIron.this.mainlay.startAnimation(slideOutRight);
				// A view animation only changes how the view is drawn, so mainlay is hidden when
				// the animation ends; without this it would reappear in place.
				slideOutRight
						.setAnimationListener(new Animation.AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								LaunchLotIron.this.mainlay
										.setVisibility(View.INVISIBLE);
							}
						});

			}
		});
		closeNativeAdTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeNativeAdTxt.setVisibility(View.INVISIBLE);
				mainlay.setVisibility(View.VISIBLE);
				// The colour #00000000 has zero alpha, so the backdrop behind the ad becomes fully
				// transparent while mainlay is shown again.
				mainAdRel.setBackgroundColor(Color.parseColor("#00000000"));
			}
		});

	}

	/* Load all installed apps in list custom adapter */
	class LoadApplications extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			// The apps are first reduced to those with a launch intent, then sorted in place by
			// display label, so every later list position follows label order.
			applist = (ArrayList<ApplicationInfo>) checkForLaunchIntent(packageManager
					.getInstalledApplications(PackageManager.GET_META_DATA));
			listadaptor = new ApplicationAdapter(getActivity(),
					R.layout.list_row_getapps, applist);
			Collections.sort(applist,
					new ApplicationInfo.DisplayNameComparator(packageManager));
			ArrayList<String> labelList = new ArrayList<String>();

			for (ApplicationInfo app : applist) {
				try {
					labelList.add(app.loadLabel(packageManager).toString());
					packageName.add(app.packageName);
					appName.add(app.loadLabel(packageManager).toString());
					appIcon.add(app.loadIcon(packageManager));

				} catch (Exception e) {
					// An app whose label or icon fails to load is logged, and the loop continues
					// with the next app.
					e.printStackTrace();
				}

			}
			// labelList follows applist's sorted order, so each first-letter position that
			// getIndexList stores is also a list position.
			String[] labels = labelList.toArray(new String[labelList.size()]);
			getIndexList(labels);
			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(Void result) {
			// This runs on the main thread, which is why the adapter, the list view settings and
			// the side index are applied here rather than in doInBackground.
			LaunchLotIron.this
					.setListAdapter(LaunchLotIron.this.listadaptor);
			getListView().setFastScrollEnabled(false);
			progressBar.setVisibility(View.GONE);
			displayIndex();
			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onProgressUpdate(Void... values) {
			super.onProgressUpdate(values);
		}

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final ApplicationInfo app = applist.get(position);
		// The view scales from 110% back to 100% over 100 ms as a press pulse; the app only starts
		// when this animation ends.
		ScaleAnimation animation1 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f);
		animation1.setDuration(100);
		animation1.setRepeatCount(0);
		v.startAnimation(animation1);

		animation1.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				// The click sound plays only when the stored setting is exactly "on"; a missing
				// key yields "" and stays silent.
				if (MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equals("on")) {
					MainActivity.mp.start();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				try {
					Intent intent = packageManager
							.getLaunchIntentForPackage(app.packageName);

					// A null launch intent starts nothing and shows no message.
					if (null != intent) {

						startActivity(intent);

					}

				} catch (ActivityNotFoundException e) {
					Toast.makeText(getActivity(), e.getMessage(),
							Toast.LENGTH_LONG).show();

				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(),
							Toast.LENGTH_LONG).show();

				}
			}
		});
	}

	/**
	 * Returns a new list holding only the apps for which packageManager gives a launch intent, in
	 * input order. An app whose lookup throws is logged and dropped. The local applist shadows the
	 * field, so the field is not touched here.
	 */
	private List<ApplicationInfo> checkForLaunchIntent(
			List<ApplicationInfo> list) {
		ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();

		for (ApplicationInfo info : list) {
			try {
				if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
					applist.add(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return applist;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/* ############ Index start ############ */
	public static LinearLayout indexLayout;
	Map<String, Integer> mapIndex;

	/**
	 * Set Side Index list
	 */
	public void displayIndex() {
		// A LinkedHashMap keeps insertion order and the labels were sorted, so the letters appear
		// in the same order as the list.
		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			TextView textView = (TextView) getActivity()
					.getLayoutInflater().inflate(
							R.layout.side_index_item, null);
			textView.setText(index);
			textView.setTypeface(MainActivity.technoFontbold);

			textView.setShadowLayer(1, 1, 1, Color.BLACK);
			textView.setTextColor(getActivity().getResources().getColor(R.color.gold_neon));
			// Inflating with a null parent leaves the view without layout params, so wrap-content
			// params with 1-pixel margins are set here.
			LinearLayout.LayoutParams forSideText = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);

			forSideText.setMargins(1,1,1,1);

			textView.setLayoutParams(forSideText);

			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					TextView selectedIndex = (TextView) view;
					// The list jumps to the first app that starts with the tapped letter; with
					// Calc, Camera and Docs, tapping D selects row 2.
					LaunchLotIron.this.getListView()
							.setSelection(mapIndex.get(selectedIndex.getText()));
				}
			});
			indexLayout.addView(textView);
		}
	}

	/**
	 * Get side index list
	 */
	private void getIndexList(String[] labels) {
		// This maps each upper-cased first character to the position of its first label. For
		// example, Calc, Camera and Docs give C=0 and D=2. An empty label has no first character
		// and gets no entry.
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < labels.length; i++) {
			String label = labels[i];
			if (label.isEmpty())
				continue;
			String firstElement = label.substring(0, 1).toUpperCase();

			if (mapIndex.get(firstElement) == null)
				mapIndex.put(firstElement, i);
		}
	}

	private void promptSpeechInput() {

		// The free-form language model and the device locale are requested, and the recognizer
		// shows the spoken prompt to the user.
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
				RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say app name");

		try {
			// A device with no speech recognizer throws ActivityNotFoundException here and gets a
			// short toast instead.
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(), "Not supported", Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * Receiving speech input and uninstall results
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case REQ_CODE_SPEECH_INPUT: {
				if (resultCode == Activity.RESULT_OK && null != data) {

					// EXTRA_RESULTS lists candidate transcriptions. The first one is put in the
					// search field, which fires the TextWatcher and filters the list. A null or
					// empty list throws, and the exception is ignored.
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					try {
						searchAppseditText.setText(result.get(0));
					} catch (Exception e) {
					}
				}
				break;
			}
			case 10101: {
				Toast.makeText(getActivity(), "notify", Toast.LENGTH_LONG)
						.show();

				// After an uninstall, MainActivity is scheduled to open 100 ms later and the
				// process then exits. The relaunch runs onCreate again, so the list and favourites
				// are rebuilt without the removed app.
				Intent mStartActivity = new Intent(getActivity(),
						MainActivity.class);
				int mPendingIntentId = 123456;
				PendingIntent mPendingIntent = PendingIntent.getActivity(
						getActivity(), mPendingIntentId, mStartActivity,
						PendingIntent.FLAG_CANCEL_CURRENT);
				AlarmManager mgr = (AlarmManager) getActivity()
						.getSystemService(Context.ALARM_SERVICE);
				mgr.set(AlarmManager.RTC,
						System.currentTimeMillis() + 100, mPendingIntent);
				System.exit(0);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The counter cycles over 0 to 8: a resume that would raise it to 9 resets it to 0.
		reloadnativead++;
		if (reloadnativead > 8) {
			reloadnativead = 0;
		}

	}

	void sliderBlurr() {

		WallpaperManager wallpaperManager = WallpaperManager
				.getInstance(getActivity());
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();

		ColorMatrix matrix = new ColorMatrix();
		// convert all pixels to grayscale
		matrix.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		wallpaperDrawable.setColorFilter(filter);

		// The cast assumes the wallpaper is bitmap-backed; any other drawable type throws
		// ClassCastException here.
		Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();

		Bitmap blurrBitmap = BlurBuilder.blur(getActivity(), bitmap);
		// The first blur's output is passed through BlurBuilder again, which blurs the image more
		// strongly before it becomes the ad area's background.
		Bitmap blurrBitmap2 = BlurBuilder.blur(getActivity(), blurrBitmap);
		Drawable d = new BitmapDrawable(getActivity().getResources(),
				blurrBitmap2);
		mainAdRel.setBackground(d);
	}

	Animation bounceAnim, slideOutRight, bounceSmall;

}
