/*
 * Settings menu screen that lists fourteen entries in a ListView through CustomAdapterPrefrence.
 * It also makes sure the LOADINTERSTIAL preference holds a value. Visits are counted in the shared
 * MainActivity.admobpref, so that every eighth resume loads an interstitial ad that is shown as
 * soon as it arrives.
 */
package valrodex.scifilauncher;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class PrefrencePage extends Activity {
    /**
     * The three public static arrays each hold 14 entries in the same order and are passed
     * together to the adapter, so adding or moving a row means editing all three; for example,
     * index 3, "News Widget", uses switch_on_red and pref_news_red.
     */
    public static String[] prgmNameList = {"Launcher Settings",
            "Page Slide Animations", "App Drawer Animations", "News Widget", "Weather", "Launcher Theme",
            "Wallpaper", "Launcher Sounds", "Reset Settings",
            "Rate App On Play Store", "Share with Friends",
            "Like us on Facebook", "Feedback", "Premium Version (No Ads)"};
    public static int[] prgmImages = {R.drawable.arrowrightred,
            R.drawable.arrowrightred, R.drawable.arrowrightred,
            R.drawable.switch_on_red, R.drawable.arrowrightred,
            R.drawable.arrowrightred, R.drawable.arrowrightred,
            R.drawable.switch_on_red, R.drawable.arrowrightred,
            R.drawable.arrowrightred, R.drawable.arrowrightred,
            R.drawable.arrowrightred, R.drawable.arrowrightred,
            R.drawable.arrowrightred};
    public static int[] prgmImagesLeft = {R.drawable.ic_launcher,
            R.drawable.pageslide_red, R.drawable.pref_anim_red,
            R.drawable.pref_news_red, R.drawable.pref_weather_red,R.drawable.pref_theme,
            R.drawable.pref_wallpaper_red, R.drawable.pref_sound_red,
            R.drawable.pref_reset_red, R.drawable.pref_rate_red,
            R.drawable.pref_share_red, R.drawable.pref_facebook_red,
            R.drawable.pref_more_red, R.drawable.pref_star_icon};
    WallpaperManager wallpaperManager;
    Context context;
    RelativeLayout mainLay;
    ArrayList prgmName;
    ListView lv;
    static InterstitialAd googleInterstial;
    static Drawable d;

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setStatusBarTranslucent(true);
        }
        setContentView(R.layout.pref_page);

        context = this;
        lv = (ListView) findViewById(R.id.listView);
        lv.setAdapter(new CustomAdapterPrefrence(this, prgmNameList, prgmImages,prgmImagesLeft));

        // getString defaults to "", so both a missing key and a stored empty string are seeded
        // with "0"; an existing value is left alone.
        if (MainActivity.sharedPreferences.getString(MainActivity.LOADINTERSTIAL,
                "").equals("")) {
            MainActivity.editor.putString(MainActivity.LOADINTERSTIAL, "0");
            MainActivity.editor.commit();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Show an interstitial on every eighth visit
        MainActivity.admobpref=MainActivity.admobpref+1;
        if (MainActivity.admobpref>7) {
        MainActivity.admobpref=0;
            requestAdmobAd();
        }
    }

    protected void setStatusBarTranslucent(boolean makeTranslucent) {
        if (makeTranslucent) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
    void requestAdmobAd() {
        // A new InterstitialAd replaces the static one on each request.
        googleInterstial = new InterstitialAd(this);
        googleInterstial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest adRequest = new AdRequest.Builder().build();
        googleInterstial.loadAd(adRequest);
        googleInterstial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                googleInterstial.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
