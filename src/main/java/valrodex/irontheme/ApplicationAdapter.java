/*
 * Array adapter for a searchable list of installed applications. The list passed in becomes the
 * displayed list, and a copy sorted by label is kept as the full set that filter rebuilds the
 * displayed list from. Each row loads its label and icon from the PackageManager and applies the
 * bold MainActivity font and gold colour. checkAnim then starts an entrance animation chosen by
 * the APPDRAWERPREF preference.
 */
package valrodex.irontheme;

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

import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

@SuppressLint("NewApi")
public class ApplicationAdapter extends ArrayAdapter<ApplicationInfo>{

	/**
	 * This is the same list object the caller passed and the superclass received. filter clears
	 * and refills it in place, so the caller's list shows the filtered contents too.
	 */
	public  ArrayList<ApplicationInfo> appsList = null;

	private Context context;
	private PackageManager packageManager;
	/**
	 * appName and iconview are static and reassigned whenever a row with data is bound. They point
	 * at the most recently bound row, which is the row checkAnim animates.
	 */
	public static TextView appName;
	Animation comeinright;
	Animation comeinleft;
	Animation alphaAnim;
	Animation spliter;
	public static ImageView iconview;
	LinearLayout.LayoutParams forIcon;
	ArrayList<ApplicationInfo> myList=new ArrayList<ApplicationInfo>();
	
	public ApplicationAdapter(Context context, int textViewResourceId,
			ArrayList<ApplicationInfo> appsList) {

		super(context, textViewResourceId, appsList);
		packageManager = context.getPackageManager();
		this.context = context;

		this.appsList = appsList;
		// A snapshot taken at construction, so entries added to the caller's list later are not
		// seen by filter. It is sorted by label, so rows follow the caller's order before any
		// filter and label order after one.
		myList.addAll(appsList);
		Collections.sort(myList, new ApplicationInfo.DisplayNameComparator(
				packageManager));
	}

	@Override
	public int getCount() {
		return ((null != appsList) ? appsList.size() : 0);
	}

	@Override
	public ApplicationInfo getItem(int position) {
		return ((null != appsList) ? appsList.get(position) : null);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so they shift whenever filter changes the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		if (null == view) {
			LayoutInflater layoutInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = layoutInflater.inflate(R.layout.list_row_getapps_iron, null);

		}

		ApplicationInfo data = appsList.get(position);
		

		if (null != data) {

			appName = (TextView) view.findViewById(R.id.app_name);
			iconview = (ImageView) view.findViewById(R.id.app_icon);
			
			appName.setTypeface(MainActivity.technoFontbold);
			appName.setTextColor(context.getResources().getColor(
					R.color.gold_neon));
			appName.setShadowLayer(1, 1, 1, Color.parseColor("#333333"));
			
			appName.setText(data.loadLabel(packageManager));
			iconview.setImageDrawable(data.loadIcon(packageManager));
		}

		// The three animations are loaded again for every row that is bound, so each row gets its
		// own instances.
		comeinleft = AnimationUtils.loadAnimation(context,
				R.anim.appdraw_scale_up_fast);
		comeinright = AnimationUtils.loadAnimation(context,
				R.anim.appdraw_scale_up_fast_reverse);
		alphaAnim = AnimationUtils.loadAnimation(context, R.anim.appdraw_alpha);
		
		checkAnim();
		return view;
	}
	public void filter(String charText) {
		// Matching is a case-insensitive substring test in the default locale. For example, "cam"
		// keeps both "Camera" and "Webcam Viewer". An empty query puts back every entry of the
		// sorted copy.
		charText = charText.toLowerCase(Locale.getDefault());
		appsList.clear();
		if (charText.length() == 0) {
			appsList.addAll(myList);
		} 
		else
		{
			for (ApplicationInfo wp : myList) 
			{
				if (wp.loadLabel(packageManager).toString().toLowerCase(Locale.getDefault()).contains(charText))
				{
					appsList.add(wp);
				}
			}
		}
		notifyDataSetChanged();
	}
	

	 void checkAnim() {
		 
			 // An unset preference gives "", which matches no branch, so no animation runs. "def"
			 // also starts nothing. All values are compared ignoring case.
			 String val = MainActivity.sharedPreferences.getString(MainActivity.APPDRAWERPREF, "");
			 if(val.equalsIgnoreCase("def"))
			 {
				 
			 }
			 // Only one value can match, so at most one pair of animations starts per row. "dna"
			 // and "spliter" move the icon and label in opposite directions, "cil" and "cir" move
			 // both the same way, and "fi" fades both.
			 if(val.equalsIgnoreCase("dna"))
			 {
				 iconview.startAnimation(comeinleft);
				 appName.startAnimation(comeinright);
			 }
			 if(val.equalsIgnoreCase("spliter"))
			 {
				 iconview.startAnimation(comeinright);
				 appName.startAnimation(comeinleft);
			 }
			 if(val.equalsIgnoreCase("cil"))
			 {
				 iconview.startAnimation(comeinright);
				 appName.startAnimation(comeinright);
			 }
			 if(val.equalsIgnoreCase("cir"))
			 {
				 iconview.startAnimation(comeinleft);
				 appName.startAnimation(comeinleft);
			 }
			 if(val.equalsIgnoreCase("fi"))
			 {
				 iconview.startAnimation(alphaAnim);
				 appName.startAnimation(alphaAnim);
			 }
			 
		 
	 }
}
