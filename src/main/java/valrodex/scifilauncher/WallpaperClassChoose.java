/*
 * Shows a fullscreen list of every activity that answers the set-wallpaper intent, sorted by
 * display label, with each row showing that app's label and icon. Tapping a row starts the chosen
 * activity in its own task, as a launcher icon would, and tapping the "ARC Wallpapers" text opens
 * WallpaperClass. The inner adapter reads the activity's redcolor field for every row, so onCreate
 * must set it before the adapter is attached.
 */
package valrodex.scifilauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WallpaperClassChoose extends Activity{
	
	ImageView stillView;
	ImageView icon;
	ListView listView;
	AppAdapter adapter=null;
	TextView still,choose,localwallpaper,wallpaperfromphone;
	int textlength=0;
	PackageManager pm;
	int redcolor;
	RelativeLayout wallClassMainRel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			this.getActionBar().hide();
		}catch(Exception e){
		}
		
		// Fullscreen is set before setContentView so the layout is measured without the status
		// bar.
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wallpaper_class);
		listView=(ListView) findViewById(R.id.listView1);
		// Read before the adapter is built, because bindView colours every row label with it.
		redcolor=getResources().getColor(R.color.red_neon);
		pm=getPackageManager();
		// Used only as a query: it is passed to queryIntentActivities below and never started
		// itself.
		Intent mainIntent = new Intent(Intent.ACTION_SET_WALLPAPER, null);
		
		still=(TextView) findViewById(R.id.textView3);
		choose=(TextView) findViewById(R.id.textView1);
		localwallpaper=(TextView) findViewById(R.id.textView2);
		wallpaperfromphone=(TextView) findViewById(R.id.textView5);
		
		wallClassMainRel=(RelativeLayout) findViewById(R.id.wallClassMainRel);
		// An exception in this block skips the remaining text, size, font and colour calls, but
		// onCreate carries on with the listeners and the list.
		try{
			
			still.setText("ARC Wallpapers");
			choose.setText("Wallpaper App Choose");
			localwallpaper.setText("Local Wallpapers");
			wallpaperfromphone.setText("Wallpaper From Phone");
		
			still.setTextSize(18);
			localwallpaper.setTextSize(18);
			wallpaperfromphone.setTextSize(18);
		
			choose.setTypeface(MainActivity.technoFont);
		still.setTypeface(MainActivity.technoFont);
		localwallpaper.setTypeface(MainActivity.technoFont);
		wallpaperfromphone.setTypeface(MainActivity.technoFont);
		

		choose.setTextColor(redcolor);
		still.setTextColor(redcolor);
		localwallpaper.setTextColor(redcolor);
		wallpaperfromphone.setTextColor(redcolor);
		
		}
		catch(Exception e){
		}
		
		
		
		still.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				 
				final Intent intent = new Intent(WallpaperClassChoose.this, WallpaperClass.class);
                 
                 	startActivity(intent);
				

			}
		});
		
		
		
		 
		 List<ResolveInfo> list = pm.queryIntentActivities(mainIntent, 0);
		  // Sorts in place by each app's label as loaded through pm, so adapter positions follow
		  // alphabetical label order.
		  Collections.sort(list, new ResolveInfo.DisplayNameComparator(pm));
		  adapter=new AppAdapter(pm, list);
			listView.setAdapter(adapter);
			
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				 // The position indexes straight into the sorted list, so the tapped row and the
				 // resolved activity always match.
				 ResolveInfo launchable=adapter.getItem(position);
				 ActivityInfo activity=launchable.activityInfo;
				 // The explicit component of package plus class sends the launch to that exact
				 // activity rather than back through intent resolution.
				 ComponentName name=new ComponentName(activity.applicationInfo.packageName,
				                                      activity.name);
				 Intent i=new Intent(Intent.ACTION_MAIN);

				 i.addCategory(Intent.CATEGORY_LAUNCHER);
				 // NEW_TASK runs the app in its own task, and RESET_TASK_IF_NEEDED clears a stale
				 // existing task of that app when it is brought forward.
				 i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
				           Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				 i.setComponent(name);

				 startActivity(i);

			}
			});
		
		
		
		stillView=(ImageView) findViewById(R.id.imageView2);
		
		stillView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	
	}
	

	/**
	 * Adapts the resolved activities to rows, reusing recycled row views and loading labels and
	 * icons through the given PackageManager.
	 */
	class AppAdapter extends ArrayAdapter<ResolveInfo> {
		 
		  private PackageManager pm=null;
		  private ArrayList<ResolveInfo> newlist=null;
		  Filter filter;

		  List<ResolveInfo> apps=null;

		  AppAdapter(PackageManager pm, List<ResolveInfo> apps) {
		    super(WallpaperClassChoose.this, R.layout.layout_appinfo_wallpaper, apps);
		    this.pm=pm;
		    this.apps=apps;
		  
		  
		  }

		  @Override
		  public View getView(int position, View convertView, ViewGroup parent) {

		    // A new row is inflated only when the list has no recycled view to offer, and every
		    // row is rebound either way.
		    if (convertView==null) {
		      convertView=newView(parent);
		    }

		    bindView(position, convertView);

		    return(convertView);
		  }

		 
		  private View newView(ViewGroup parent) {
		    // Passing the parent without attaching lets the inflated row take layout params from
		    // the list while the list adds it itself.
		    return(getLayoutInflater()
		                 .inflate(R.layout.layout_appinfo_wallpaper, parent, false));
		  }

		  private void bindView(int position, View row) {
		    
			  TextView label=(TextView)row.findViewById(R.id.tvName);
			  
			  
			  label.setText(getItem(position).loadLabel(pm));
			  label.setTypeface(MainActivity.technoFont);
			 
			  
			  
			  label.setTextSize(18);
			  label.setTextColor(redcolor);

		    // The shared activity field is overwritten on each bind, so after a pass it holds the
		    // icon view of the last row bound.
		    icon=(ImageView)row.findViewById(R.id.ivIcon);
		    icon.setImageDrawable(getItem(position).loadIcon(pm));
		    
		    
		  }
		}
	
	

}
