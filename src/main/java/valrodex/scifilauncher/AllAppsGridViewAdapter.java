/*
 * Builds each tile of the app-picker grid from one position in three parallel lists and turns a
 * completed tap into a saved preference. On touch down both text views turn red. On release they
 * turn blue again, and the tapped package name is written under the key chosen by
 * MainActivity.launchNot. HomeFrag.onviewBack then runs, and AllAppsGridView.fin closes the
 * picker. The release path needs MainActivity.editor and AllAppsGridView's static activity to be
 * set first, so AllAppsGridView must have been created before a tap ends.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Grid for picking an app. packageNames, appNames and appIcons are read by the same position, so
 * appNames and appIcons must be at least as long as packageNames.
 */
@SuppressLint("NewApi")
public class AllAppsGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private final ArrayList<String> packageNames;
	private final ArrayList<String> appNames;
	private final ArrayList<Drawable> appIcons;
	public AllAppsGridViewAdapter(Context c,ArrayList<String> packageNames,ArrayList<String> appNames,ArrayList<Drawable> appIcons) {
		mContext = c;
		this.appNames = appNames;
		this.packageNames = packageNames;
		this.appIcons = appIcons;
	}

	/**
	 * The row count comes from packageNames alone; a shorter appNames or appIcons makes getView
	 * throw for the trailing positions.
	 */
	public int getCount() {
		return packageNames.size();
	}

	/**
	 * Nothing looks items up through these two methods, because getView reads the lists by
	 * position directly.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Both are recomputed on every getView call. w is the display width in pixels and is used only
	 * to size the icon.
	 */
	DisplayMetrics displayMetrics;
	int w;
	public View getView(final int position, View convertView, ViewGroup parent) {
		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		displayMetrics = mContext.getResources().getDisplayMetrics();
		 w = displayMetrics.widthPixels;
		// A recycled tile is reused when the grid passes one in. Text, icon, size and listener are
		// all set again below, so no state carries over from the row it showed before.
		if (convertView == null) {

			grid = inflater.inflate(R.layout.all_apps_grid_single, null);

		} else {
			grid = convertView;
		}

		final TextView textView = (TextView) grid.findViewById(R.id.grid_text);
		// grid_image is cast to a TextView, not an image view. It shows the app name a second time
		// and changes color together with the main label.
		final TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
		RoundedImageView image = (RoundedImageView)grid. findViewById(R.id.roundedonecontact); 

		textView.setText(appNames.get(position));
		imageView.setText(appNames.get(position));
		
		image.setImageDrawable(appIcons.get(position));
		
		// The icon is a square 17% of the display width. On a 1080-pixel-wide display that is
		// (17*1080)/100 = 183 pixels, since integer division drops the .6.
		RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams((17*w)/100, (17*w)/100);
		forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
		image.setLayoutParams(forImage);
		image.setPadding(10, 10, 10, 10);
		
		
	
		
		LinearLayout gridMain = (LinearLayout)grid.findViewById(R.id.grid_single_main);
		// A new listener is set on every bind and replaces the recycled tile's old one. The
		// position and text views it captures therefore belong to the row now shown.
		gridMain.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				

				// DOWN only changes colors. Nothing is saved until UP, so a gesture that ends in
				// CANCEL leaves every preference as it was.
				if(event.getAction() == MotionEvent.ACTION_DOWN) {
	            
	            	textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
	            	imageView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
	            }
	            else if(event.getAction() == MotionEvent.ACTION_UP) {
	            	
	            	
	            	textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
	            	imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
	            	// launchNot names the slot that opened this picker. The tapped entry of
	            	// packageNames is saved under that slot's key. A value that matches no branch
	            	// saves nothing, but the picker still closes.
	            	if(MainActivity.launchNot.equalsIgnoreCase("yesone")){
	            		
	            		 MainActivity.editor.putString(MainActivity.CIRCLEONEAPPPRED, packageNames.get(position));
	    				 // commit() writes synchronously, so the choice is stored before
	    				 // HomeFrag.onviewBack runs.
	    				 MainActivity.editor.commit();
	    				 HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("yestwo")){
	            		MainActivity.editor.putString(MainActivity.CIRCLETWOAPPPRED, packageNames.get(position));
	   				 MainActivity.editor.commit();
	   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("yesthree")){
	            		MainActivity.editor.putString(MainActivity.CIRCLETHREEAPPPRED, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("yesfour")){
	            		MainActivity.editor.putString(MainActivity.CIRCLEFOURAPPPRED, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("yesfive")){
	            		MainActivity.editor.putString(MainActivity.CIRCLEFIVEAPPPRED, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("yessix")){
	            		MainActivity.editor.putString(MainActivity.CIRCLESIXAPPPRED, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("clockapp")){
	            		MainActivity.editor.putString(MainActivity.DEFAULTCLOCKAPP, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("bottomone")){
	            		MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMONE, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("bottomtwo")){
	            		MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMTWO, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("bottomthree")){
	            		MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMTHREE, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}else if(MainActivity.launchNot.equalsIgnoreCase("bottomfour")){
	            		MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMFOUR, packageNames.get(position));
		   				 MainActivity.editor.commit();
		   				HomeFrag.onviewBack();
	            	}
	    			// fin() finishes whichever AllAppsGridView instance was stored last in the
	    			// static field.
	    			AllAppsGridView.fin();
	            
	            }else if(event.getAction() == MotionEvent.ACTION_CANCEL) {
	            
	            	textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
	            
	            	imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
	            }
				
			
		        // Returning true consumes the whole gesture, so UP and CANCEL arrive here after
		        // DOWN. Any click handling on this layout is bypassed.
		        return true;
			
			}
		});
		
		
		
		// An exception thrown while styling is swallowed, and the tile is still returned with
		// whatever styling was applied before the failure.
		try {
		
			textView.setTypeface(MainActivity.technoFont);
			imageView.setTypeface(MainActivity.technoFont);
			// This blue is the resting color that the touch handler returns to on UP and CANCEL.
			// Only the main label gets the black shadow.
			textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
			textView.setShadowLayer(1.0f, 1.0f, 1.0f, Color.BLACK);
			imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
		} catch (Exception e) {
			
		}
		
		return grid;
	}
}
