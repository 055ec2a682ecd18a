/*
 * Lists installed apps with their label and icon, and animates each row on bind according to the
 * stored app-drawer effect code. appsList is the list shown and is the same object the caller
 * passed in. myList is a separate copy sorted by display name. filter() clears appsList and
 * refills it from myList, so the caller's list changes with each search, and rows appear in sorted
 * order after the first search.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressLint("NewApi")
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo> {
	private Context context;
	private PackageManager packageManager;
	/**
	 * appName and iconview point at the views of the row bound most recently. checkAnim animates
	 * whatever they hold, so it must run right after getView sets them.
	 */
	public static TextView appName;

	public ArrayList<ApplicationInfo> appsList = null;
	public static ImageView iconview;
	LinearLayout.LayoutParams forIcon;

	public ApplicationAdapter(Context context, int textViewResourceId, ArrayList<ApplicationInfo> appsList) {
		super(context, textViewResourceId, appsList);
		packageManager = context.getPackageManager();
		this.context = context;
		this.appsList = appsList;
		// myList is filled and sorted only here. filter never changes it, and every search
		// rebuilds appsList from it.
		myList.addAll(appsList);
		Collections.sort(myList,
				new ApplicationInfo.DisplayNameComparator(
						packageManager));
		
	}
	/**
	 * Field initializers run before the constructor body, so myList already exists when the
	 * constructor fills it.
	 */
	ArrayList<ApplicationInfo> myList = new ArrayList<ApplicationInfo>();
	@Override
	public int getCount() {
		return (null != appsList ? appsList.size() : 0);
	}

	@Override
	public ApplicationInfo getItem(int position) {
		return (null != appsList ? appsList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (null == view) {
			LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.list_row_getapps, null);
		}

		// Rows come from appsList, so they follow the current filter result rather than the full
		// sorted list.
		ApplicationInfo data = appsList.get(position);
		if (null != data) {
			appName = (TextView) view.findViewById(R.id.app_name);
			iconview = (ImageView) view.findViewById(R.id.app_icon);
			appName.setTypeface(MainActivity.technoFontbold);
			appName.setTextColor(context.getResources().getColor(R.color.blue_neon));
			appName.setShadowLayer(1.0f, 1.0f, 1.0f, Color.parseColor("#333333"));
			appName.setText(data.loadLabel(packageManager));
			iconview.setImageDrawable(data.loadIcon(packageManager));
		}
		 // The animations are loaded again on every bind, so each row starts its own fresh
		 // Animation objects.
		 comeinleft = AnimationUtils.loadAnimation(context,
					R.anim.appdraw_scale_up_fast);
		 comeinright = AnimationUtils.loadAnimation(context,
					R.anim.appdraw_scale_up_fast_reverse);
		 alphaAnim = AnimationUtils.loadAnimation(context,
					R.anim.appdraw_alpha);
		 checkAnim();
		return view;
	}
	Animation comeinleft;
	Animation comeinright;
	Animation spliter;
	Animation alphaAnim;
	// Filters the list by app label, case-insensitively
		public void filter(String charText) {
			// Both the query and each label are lowercased with the default locale, so matching
			// ignores case.
			charText = charText.toLowerCase(Locale.getDefault());
			appsList.clear();
			// An empty query restores every app, in display-name order.
			if (charText.length() == 0) {
				appsList.addAll(myList);
			} 
			else
			{
				for (ApplicationInfo wp : myList) 
				{
					if ((wp.loadLabel(packageManager).toString().toLowerCase(Locale.getDefault())).contains(charText)) 
					{
						appsList.add(wp);
					}
				}
				
			}
			notifyDataSetChanged();
		}
		
		void checkAnim(){
			
			  // An empty value, def, or any unknown code starts no animation. The dna and spliter
			  // effects move the icon and the label in opposite directions.
			  String val = MainActivity.sharedPreferences.getString(MainActivity.APPDRAWERPREF, "");
			  
			  if(val.equalsIgnoreCase("def")){
				  
			    } else  if(val.equalsIgnoreCase("dna")){
			    	
			    	iconview.startAnimation(comeinleft);
			    	appName.startAnimation(comeinright);
	        	}else  if(val.equalsIgnoreCase("spliter")){
	        		iconview.startAnimation(comeinright);
			    	appName.startAnimation(comeinleft);
	        	}else  if(val.equalsIgnoreCase("cil")){
	        		iconview.startAnimation(comeinright);
			    	appName.startAnimation(comeinright);
	        	}else  if(val.equalsIgnoreCase("cir")){
	        		iconview.startAnimation(comeinleft);
			    	appName.startAnimation(comeinleft);
	        	}else  if(val.equalsIgnoreCase("fi")){
	        		iconview.startAnimation(alphaAnim);
			    	appName.startAnimation(alphaAnim);
	        	}
			
		}
}
