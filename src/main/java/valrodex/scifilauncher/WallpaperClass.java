/*
 * Shows six wallpaper thumbnails in a grid and, when one is tapped, sets the matching full-size
 * drawable through MainActivity.wallpaperManager and closes. Thumbnails, names and the click
 * branches are tied together only by position, 0 to 5. An interstitial starts loading in onCreate,
 * and each tap shows it only if it has already loaded. The status bar is made translucent on
 * KitKat and above before the layout is set.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class WallpaperClass extends Activity {

	TextView textView;
	GridView gridView;
	WallpaperAdapter adapter;
	ArrayList<String> wallpaperName;
	ArrayList<Drawable> wallpaperImg;
	static InterstitialAd googleInterstial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)// Only for Kitkat and above
		{
			setStatusBarTranslucent(true);
		}
		setContentView(R.layout.wallpaper_thumbs);
		
		textView=(TextView) findViewById(R.id.textView1);
		textView.setTypeface(MainActivity.technoFont);
		
		// Thumbnails and names are parallel lists in the same order as the click branches below;
		// adding a wallpaper means adding to all three at the same index.
		wallpaperImg=new ArrayList<Drawable>();
		wallpaperName=new ArrayList<String>();
		
		wallpaperImg.add(ResourcesCompat.getDrawable(getResources(), R.drawable.main_wallpaper_small, null));
		wallpaperImg.add(ResourcesCompat.getDrawable(getResources(), R.drawable.main_wallpaper_two_small, null));
		wallpaperImg.add(ResourcesCompat.getDrawable(getResources(), R.drawable.main_wallpaper_three_small, null));
		wallpaperImg.add(ResourcesCompat.getDrawable(getResources(), R.drawable.main_wallpaper_four_small, null));
		wallpaperImg.add(ResourcesCompat.getDrawable(getResources(), R.drawable.main_wallpaper_five_small, null));
		wallpaperImg.add(ResourcesCompat.getDrawable(getResources(), R.drawable.main_wallpaper_six_small, null));

		wallpaperName.add("Dark Beams");
		wallpaperName.add("Blue Armour");
		wallpaperName.add("Red Armour");
		wallpaperName.add("The  Skyline");
		wallpaperName.add("B-HUD");
		wallpaperName.add("G-HUD");
		
		gridView=(GridView) findViewById(R.id.gridView1);
		// The names list is passed as both names and labels, so both text views in a row show the
		// wallpaper name.
		adapter=new WallpaperAdapter(this, wallpaperName, wallpaperName, wallpaperImg);
		gridView.setAdapter(adapter);
		
		// Loaded once per screen; showad checks isLoaded on each tap, so an early tap simply gets
		// no ad.
		googleInterstial= new InterstitialAd(this);
        googleInterstial.setAdUnitId("YOUR_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstial.loadAd(adRequest);
		
		gridView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Each position picks the full-size resource matching its thumbnail, e.g. position
				// 2 is the third thumbnail and sets main_wallpaper_three.
				if(position==0){
					showad();
					try 
					{
						MainActivity.wallpaperManager.setResource(R.drawable.main_wallpaper);
						Toast.makeText(WallpaperClass.this, "Wallpaper Set", Toast.LENGTH_LONG).show();
					} 
					catch (IOException e)
					{
						// On failure only the stack trace is printed: no "Wallpaper Set" toast,
						// but the screen still closes below.
						e.printStackTrace();
					}
				}

				if(position==1){
					showad();
					try 
					{
						MainActivity.wallpaperManager.setResource(R.drawable.main_wallpaper_two);
						Toast.makeText(WallpaperClass.this, "Wallpaper Set", Toast.LENGTH_LONG).show();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if(position==2){
					showad();
					try 
					{
						MainActivity.wallpaperManager.setResource(R.drawable.main_wallpaper_three);
						Toast.makeText(WallpaperClass.this, "Wallpaper Set", Toast.LENGTH_LONG).show();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if(position==3){
					showad();
					try 
					{
						MainActivity.wallpaperManager.setResource(R.drawable.main_wallpaper_four);
						Toast.makeText(WallpaperClass.this, "Wallpaper Set", Toast.LENGTH_LONG).show();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if(position==4){
					showad();
					try 
					{
						MainActivity.wallpaperManager.setResource(R.drawable.main_wallpaper_five);
						Toast.makeText(WallpaperClass.this, "Wallpaper Set", Toast.LENGTH_LONG).show();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				if(position==5){
					showad();
					try 
					{
						MainActivity.wallpaperManager.setResource(R.drawable.main_wallpaper_six);
						Toast.makeText(WallpaperClass.this, "Wallpaper Set", Toast.LENGTH_LONG).show();
					} 
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				
				// Runs after any tap, whether or not setting the wallpaper succeeded, so one tap
				// always ends the picker.
				finish();
			}
		});
		
		
	}
	
	@SuppressLint("NewApi")
	protected void setStatusBarTranslucent(boolean makeTranslucent)
	{
		// Adds or clears the translucent status bar flag; onCreate only passes true, and only on
		// KitKat and above.
		if (makeTranslucent) 
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		else
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}

	}
	
	/**
	 * Shows the interstitial only if it has finished loading; otherwise the tap goes on without an
	 * ad and no new load is requested.
	 */
	void showad(){
	if(googleInterstial.isLoaded()){
        googleInterstial.show();
    }
	}
}
