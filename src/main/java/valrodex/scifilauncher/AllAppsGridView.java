/*
 * Hosts the app-picker grid and gives its adapter LaunchLot's three parallel lists. Pressing back
 * finishes the screen and then calls HomeFrag.onviewBack.
 */
package valrodex.scifilauncher;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class AllAppsGridView extends Activity {
	AllAppsGridViewAdapter adapter;
	GridView gridView;
    public static Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_apps_grid);
		adapter = new AllAppsGridViewAdapter(AllAppsGridView.this,LaunchLot.packageName,LaunchLot.appName,LaunchLot.appIcon );
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
		 // Kept in a static field so the adapter's touch handler can close this screen through
		 // fin() after a choice is saved.
		 activity = AllAppsGridView.this;
		
	}
	public static void fin(){
		 activity.finish(); 
	 }
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		HomeFrag.onviewBack();
		
	}
	
	
}
