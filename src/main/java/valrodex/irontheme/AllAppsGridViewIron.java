/*
 * Activity that shows the app grid built from LaunchLotIron's static package, label and icon
 * lists. It stores itself in a static field so the adapter can close it through fin.
 */
package valrodex.irontheme;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import valrodex.scifilauncher.R;

public class AllAppsGridViewIron extends Activity {
	AllAppsGridViewAdapter adapter;
	GridView gridView;
	public static Activity activity;
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_apps_grid);

		adapter = new AllAppsGridViewAdapter(this,
				LaunchLotIron.packageName,
				LaunchLotIron.appName, LaunchLotIron.appIcon);
		gridView = (GridView) findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
		// fin depends on this being set, and it holds the most recently created instance.
		AllAppsGridViewIron.activity=this;

	}
	public static void fin(){
		activity.finish();
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Back also calls HomeFragIron.onviewBack, just as a completed pick does.
		HomeFragIron.onviewBack();
	}
}
