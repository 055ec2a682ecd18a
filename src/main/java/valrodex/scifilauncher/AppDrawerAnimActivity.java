/*
 * Shows the six app-drawer animation choices in a grid, with each tile drawn and handled by
 * AppDrawerAnimAdapter. The adapter is kept in a static field so its own touch handler can refresh
 * the grid.
 */
package valrodex.scifilauncher;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

public class AppDrawerAnimActivity extends Activity {
	TextView textView;
	public static AppDrawerAnimAdapter adapter;
	GridView gridView;
	/**
	 * The adapter maps positions 0 to 5 to the stored codes def, dna, spliter, cil, cir and fi.
	 * Reordering these labels changes which effect each tile saves.
	 */
	String[] prgmNameList = { "Default" ,  "DNA" ,    "Spliter" , "Come in Left",   "Come in Right",   "Fade in"};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_TRANSLUCENT_STATUS exists only from KitKat on.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
		    setStatusBarTranslucent(true);
		}
		setContentView(R.layout.app_drawer_anim);
		
		textView = (TextView)findViewById(R.id.textView1);
		 textView.setTypeface(MainActivity.technoFont);
		adapter=new AppDrawerAnimAdapter(AppDrawerAnimActivity.this, prgmNameList);
		gridView=(GridView)findViewById(R.id.gridView1);
		gridView.setAdapter(adapter);
	}


	 protected void setStatusBarTranslucent(boolean makeTranslucent) {
		    if (makeTranslucent) {
		        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    } else {
		        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		    }
		}
	
}
