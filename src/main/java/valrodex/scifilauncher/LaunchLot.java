/*
 * Shows each installed app that has a launch intent as a list sorted by label, with a search field
 * and a tappable letter index. onCreate starts LoadApplications, which filters and sorts the apps
 * off the main thread, fills the static name, package and icon lists, and builds mapIndex. Its
 * onPostExecute then attaches the adapter, hides the progress bar and builds the side index. Typed
 * or spoken text is lower-cased and passed to the adapter's filter. A tap animates the row and
 * then launches the app; a long press opens a menu for app info, uninstall, or adding the package
 * to HomeFrag's favourites.
 */
package valrodex.scifilauncher;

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
import android.provider.Settings;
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
public class LaunchLot extends ListFragment {
	public static final String TAG = MainActivity.class.getCanonicalName();
	private PackageManager packageManager = null;
	/**
	 * Filled by LoadApplications; click handlers look rows up here by list position.
	 */
	private ArrayList<ApplicationInfo> applist = null;
	private ApplicationAdapter listadaptor = null;
	boolean isSideSectorOn = false;
	/**
	 * Request code for speech recognition, matched in onActivityResult; uninstall uses the
	 * separate code 10101 there.
	 */
	private final int REQ_CODE_SPEECH_INPUT = 100;
	/**
	 * Recreated in every onCreate and appended to in step by LoadApplications, one entry per app
	 * in sorted order, so the same index in each list normally refers to the same app.
	 */
	public static ArrayList<Drawable> appIcon;
	public static ArrayList<String> packageName;
	public static ArrayList<String> appName;
	public static ImageView mic, cross, one, two, three, four;
	public static LinearLayout indexLayout;
	Animation slideOutRight,bounceAnim, bounceSmall;
	View view;
	EditText searchAppseditText;
	ProgressBar progressBar;
	/**
	 * Built by getIndexList on the background thread, then read on the main thread by displayIndex
	 * and the index click handlers.
	 */
	Map<String, Integer> mapIndex;
	/**
	 * These ids are given to the ActionItems, but the long-press handler chooses its branch by
	 * item title, not by id.
	 */
	private static final int ID_REMOVE = 1;
	private static final int ID_INFO  = 2;
	private static final int ID_ADDTOHOME  = 3;

	RelativeLayout adLayRel,adBaseRound,mainAdRel,mainlay;
	RoundedImageView adIcon;
	ActionItem addItem, removeItem, infoItem;
	QuickAction quickAction;
	Intent intent;
	TextView closeNativeAdTxt;
	/**
	 * Counts resumes: it runs 1 to 5, and the sixth resume makes it 6, which resets it to 0.
	 */
	int reloadnativead=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageManager = getActivity().getPackageManager();

		// The lists must exist before the task starts, because doInBackground appends to them.
		appIcon=new ArrayList<Drawable>();
		packageName=new ArrayList<String>();
		appName=new ArrayList<String>();
		// The task's onPostExecute uses progressBar and the list view, which only exist once
		// onCreateView has run.
		new LoadApplications().execute();

	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.getapps_main, container, false);
		searchAppseditText = (EditText) view.findViewById(R.id.editText1);
		indexLayout = (LinearLayout) view.findViewById(R.id.side_index);
		mic = (ImageView)view.findViewById(R.id.imageView1);
		cross = (ImageView)view.findViewById(R.id.imageView2);
		adLayRel = (RelativeLayout)view.findViewById(R.id.adLay);
		adBaseRound = (RelativeLayout)view.findViewById(R.id.adBaseRound);
		adIcon = (RoundedImageView)view.findViewById(R.id.roundedNativeIcon);
		mainlay = (RelativeLayout)view.findViewById(R.id.mainLayout);
		closeNativeAdTxt = (TextView)view.findViewById(R.id.textclosenative2);
		mainAdRel = (RelativeLayout)view.findViewById(R.id.mainAdRel);
		
		
		// The ad area starts hidden. Tapping adIcon hides it and slides mainlay out, and tapping
		// closeNativeAdTxt brings mainlay back.
		adLayRel.setVisibility(View.INVISIBLE);
		closeNativeAdTxt.setVisibility(View.INVISIBLE);
		
		bounceAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_anim);
		bounceSmall = AnimationUtils.loadAnimation(getActivity(), R.anim.bounce_small);

		progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
		searchAppseditText.setTypeface(MainActivity.technoFont);
		searchAppseditText.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
		
		Drawable infoItemd = ResourcesCompat.getDrawable(getResources(), R.drawable.info_home_dialog, null);
		Drawable removeItemd = ResourcesCompat.getDrawable(getResources(), R.drawable.remove_home_dialog, null);
		Drawable addItemd = ResourcesCompat.getDrawable(getResources(), R.drawable.addtohome_dialog, null);
	    
		// The titles steer the long-press handler, which compares them case-insensitively.
		// Renaming "Info" or "Add to Fav" therefore changes the branch taken, because any
		// unmatched title falls through to uninstall.
		infoItem  = new ActionItem(ID_INFO, "Info", infoItemd);
		removeItem  = new ActionItem(ID_REMOVE, "Remove", removeItemd);
		addItem  = new ActionItem(ID_ADDTOHOME, "Add to Fav", addItemd);

		quickAction  = new QuickAction(getActivity(), QuickAction.VERTICAL);

		quickAction.addActionItem(infoItem);
		quickAction.addActionItem(removeItem);
		quickAction.addActionItem(addItem);
		
/////////////////////////////////speech listener
		mic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				promptSpeechInput();
			}
		});
		
	        cross.setOnClickListener(new View.OnClickListener() {
	        	@Override
	        	public void onClick(View v)
	        	{
	        		searchAppseditText.setText("");
	        	}
			});
		searchAppseditText.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Reads the whole field rather than the changed span. Nothing is filtered until
				// the background task has created the adapter.
				String text = searchAppseditText.getText().toString().toLowerCase(Locale.getDefault());
				if (listadaptor != null) {
					listadaptor.filter(text);
				}  
			}
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}
			public void afterTextChanged(Editable s) { }
		});
		/////////////////////close native ad
		adIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adLayRel.setVisibility(View.INVISIBLE);
				
				// Loaded fresh on each tap. mainlay stays visible while it slides and is hidden
				// only in onAnimationEnd.
				slideOutRight = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_right_native);
				mainlay.startAnimation(slideOutRight);
				slideOutRight.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {}
					@Override
					public void onAnimationRepeat(Animation animation) {}
					@Override
					public void onAnimationEnd(Animation animation) {
						mainlay.setVisibility(View.INVISIBLE);
					}
					
				});
				}
		});
		closeNativeAdTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeNativeAdTxt.setVisibility(View.INVISIBLE);
				mainlay.setVisibility(View.VISIBLE);
				// "#00000000" is fully transparent, which clears any background on mainAdRel, such
				// as the one set by sliderBlurr.
				mainAdRel.setBackgroundColor(Color.parseColor("#00000000"));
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
		
		// Registered here rather than in onCreateView because getListView needs the fragment's
		// view to be in place.
		AdapterView.OnItemLongClickListener clickListener=new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					final int position, long id) {

				// Used only for the label in the "added" toast; the menu branches take their app
				// from listadaptor.getItem(position).
				final ApplicationInfo app = applist.get(position);
				quickAction.show(view);
				
				// The listener is replaced on every long press, so the menu always acts on the
				// position of the latest press.
				quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						final ActionItem actionItem = quickAction.getActionItem(pos);
						
						if (actionItem.getTitle().equalsIgnoreCase("info")) {
							ApplicationInfo launchable = listadaptor.getItem(position);
							// A "package:" URI makes the system settings screen open the details
							// page of that specific app.
							final Uri packageURI = Uri.parse("package:" + launchable.packageName);
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
							startActivity(intent);
							
						}
						else if(actionItem.getTitle().equalsIgnoreCase("Add to Fav")) {
							ApplicationInfo launchable = listadaptor.getItem(position);
							// Copies the favourites into a set only to test membership, so a
							// package already present is never added twice.
							Set<String> set = new HashSet<String>(MainActivity.favAppsList); 
							if(!set.contains(launchable.packageName)) {
								SharedPreferences.Editor sEdit = HomeFrag.sPrefs.edit();
								// Clears the whole preference file and then rewrites the full
								// list. For example, adding c to [a, b] writes val0=a, val1=b,
								// val2=c and size=3.
								sEdit.clear();
								MainActivity.favAppsList.add(launchable.packageName);
								for(int i = 0; i < MainActivity.favAppsList.size(); i++)
									sEdit.putString("val" + i, MainActivity.favAppsList.get(i));
								sEdit.putInt("size", MainActivity.favAppsList.size());
								sEdit.commit(); 	
								HomeFrag.appAdapter.notifyDataSetInvalidated();
								// The grid is refreshed by giving it a new adapter built over the
								// updated list.
								HomeFrag.appAdapter = new HomeFavAppAdapter(getActivity(), MainActivity.favAppsList);
								HomeFrag.favAppsGridView.setAdapter(HomeFrag.appAdapter);
								Toast.makeText(getActivity(), getActivity().getPackageManager().getApplicationLabel(app)+" tile added to homepage", Toast.LENGTH_LONG).show();
								HomeFrag.pleaseAddFavAppText.setVisibility(View.INVISIBLE);
							}
							else {
								Toast.makeText(getActivity(), "App already at homescreen", Toast.LENGTH_LONG).show();
							}
						}
						else {
							ApplicationInfo launchable = listadaptor.getItem(position);
							final Uri packageURI = Uri.parse("package:" + launchable.packageName);
							// Any title other than the two above starts the uninstall. The result
							// comes back with code 10101, which restarts the launcher.
							Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
							startActivityForResult(uninstallIntent, 10101);
						}
					}
				});//end quickaction
				// Returning true consumes the long press, so onListItemClick does not also fire
				// for it.
				return true;
			}
		};
		
		getListView().setOnItemLongClickListener(clickListener);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final ApplicationInfo app = applist.get(position);
		// Shrinks the row from 110% to normal size over 100 ms. The app is launched only in
		// onAnimationEnd, so the launch waits for the animation.
		Animation animation1 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f);
		animation1.setDuration(100);
		animation1.setRepeatCount(0);
		v.startAnimation(animation1);
		animation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				// The sound plays only when the stored string is exactly "on". A missing key
				// yields "" and stays silent.
				if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "")
						.equals("on")) {
					MainActivity.mp.start();
				}
			}
			@Override
			public void onAnimationRepeat(Animation animation) { }
			@Override
			public void onAnimationEnd(Animation animation) { 
				try {
					// A null launch intent means nothing happens. Any exception is shown as a
					// toast instead of propagating.
					Intent intent = packageManager.getLaunchIntentForPackage(app.packageName);
					if (null != intent) {
						startActivity(intent);
					}
				} catch (android.content.ActivityNotFoundException anfe) {
					Toast.makeText(getActivity(), anfe.getMessage(),Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});

	}

	/**
	 * Keeps the entries whose package has a launch intent, in their input order. An entry whose
	 * lookup throws is logged and dropped, and empty input gives an empty list. The result is an
	 * ArrayList, which the caller casts back.
	 */
	private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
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

	/**
	 * Adds one TextView per mapIndex key in insertion order, which is the order in which each
	 * first letter first appears among the sorted labels. Views are appended to indexLayout.
	 */
	public void displayIndex() {

		List<String> indexList = new ArrayList<String>(mapIndex.keySet());
		for (String index : indexList) {
			TextView textView = (TextView) getActivity().getLayoutInflater().inflate(
					R.layout.side_index_item, null);
			textView.setText(index);
			textView.setTypeface(MainActivity.technoFontbold);
			textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
			textView.setTextColor(getActivity().getResources().getColor(R.color.blue_neon));
			LinearLayout.LayoutParams forSideText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			forSideText.setMargins(1, 1, 1, 1);
			textView.setLayoutParams(forSideText);
			textView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					TextView selectedIndex = (TextView) view;
					// The view's text is the key it was built from, so the lookup returns the
					// first list position for that letter.
					getListView().setSelection(mapIndex.get(selectedIndex.getText()));
				}
			});
			indexLayout.addView(textView);

		}
	}

	/**
	 * mapIndex maps each uppercased first letter to the index of the first label that starts with
	 * it. Labels "Camera", "Chrome", "Drive" give C -> 0 and D -> 2. An empty label has no first
	 * letter and gets no entry.
	 */
	private void getIndexList(String[] labels) {
		mapIndex = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < labels.length; i++) {
			if (labels[i].isEmpty())
				continue;
			String index = labels[i].substring(0, 1).toUpperCase();
			if (mapIndex.get(index) == null)
				mapIndex.put(index, i);

		}
	}

	class LoadApplications extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// Filters the installed apps down to those that have a launch intent. The adapter is
			// then created over this same list object.
			applist = (ArrayList<ApplicationInfo>) checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
			listadaptor = new ApplicationAdapter(getActivity(), R.layout.list_row_getapps,applist);
			// Sorts applist in place by each app's display label.
			Collections.sort(applist, new ApplicationInfo.DisplayNameComparator(packageManager));

			ArrayList<String> labelList = new ArrayList<String>();
			String[] labels;
			for (ApplicationInfo app : applist) {
				try {
					// labelList gets one label per app in sorted order, so the positions stored by
					// getIndexList are indexes into that sorted order.
					labelList.add(app.loadLabel(packageManager).toString());
					packageName.add(app.packageName);
					appName.add(app.loadLabel(packageManager).toString());
					appIcon.add(app.loadIcon(packageManager));
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
			labels = labelList.toArray(new String[labelList.size()]);
			// mapIndex is complete before onPostExecute, which runs after doInBackground returns,
			// reads it.
			getIndexList(labels);

			return null;
		}

		@Override
		protected void onCancelled() {
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread: it attaches the adapter, hides the progress bar and builds
			// the letter index.
			setListAdapter(listadaptor);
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

	/**
	 * Uses free-form recognition in the device's default language. The text comes back through
	 * onActivityResult under REQ_CODE_SPEECH_INPUT. When no recognizer activity exists, a toast is
	 * shown instead.
	 */
	private void promptSpeechInput() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT,"Say app name");
		try {
			startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(getActivity(),
					"Not supported",
					Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQ_CODE_SPEECH_INPUT: {
			if (resultCode == Activity.RESULT_OK && null != data) {
				ArrayList<String> result = data
						.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				try {
					// Puts the first recognized phrase in the search field, which fires the
					// TextWatcher and filters the list. A missing or empty result list throws, and
					// the exception is ignored.
					searchAppseditText.setText(result.get(0));
				} catch (Exception e) {
				}
			}
			break;
		}
		case 10101 : {
			// Restart the launcher shortly after an uninstall so the app list is rebuilt
			Toast.makeText(getActivity(), "notify", Toast.LENGTH_LONG).show();
			Intent mStartActivity = new Intent(getActivity(), MainActivity.class);
			int mPendingIntentId = 123456;
			// FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same id. The alarm
			// fires 100 ms later and reopens MainActivity, and System.exit then ends the current
			// process.
			PendingIntent mPendingIntent = PendingIntent.getActivity(getActivity(), mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
			AlarmManager mgr = (AlarmManager)getActivity().getSystemService(Context.ALARM_SERVICE);
			mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
			System.exit(0);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		reloadnativead++;
		if(reloadnativead > 5) { 
			reloadnativead = 0;
		}
	}
	
	/**
	 * Sets a zero-saturation colour filter on the wallpaper drawable and blurs its bitmap twice
	 * with BlurBuilder. The result becomes mainAdRel's background. The cast needs the wallpaper to
	 * be a BitmapDrawable.
	 */
	void sliderBlurr() {
		WallpaperManager wallpaperManager = WallpaperManager.getInstance(getActivity());
		Drawable wallpaperDrawable = wallpaperManager.getDrawable();
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
		wallpaperDrawable.setColorFilter(filter);
		Bitmap bitmap = ((BitmapDrawable)wallpaperDrawable).getBitmap();
		Bitmap blurrBitmap = BlurBuilder.blur( getActivity(), bitmap );
		Bitmap blurrBitmap2 = BlurBuilder.blur( getActivity(), blurrBitmap );
		Drawable d = new BitmapDrawable(getActivity().getResources(), blurrBitmap2);
		mainAdRel.setBackground(d);
	}

}
