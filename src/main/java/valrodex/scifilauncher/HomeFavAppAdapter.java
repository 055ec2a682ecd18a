/*
 * Backs a grid of favourite apps, one cell per package name in the given list. Each cell looks up
 * its label and icon through the PackageManager. A tap plays a short scale animation and then
 * launches the app. A long press shows a two-entry QuickAction menu: Info opens the system
 * settings page for the package, and Remove drops the entry from MainActivity.favAppsList and
 * rewrites HomeFrag.sPrefs. After a removal animation it puts a fresh adapter on
 * HomeFrag.favAppsGridView. The static fields of MainActivity and HomeFrag are the shared state
 * that ties these steps together.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.res.ResourcesCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

/**
 * Silences lint's API-level warnings for the whole class, which covers calls such as
 * View.setBackground in the listeners below.
 */
@SuppressLint("NewApi")
public class HomeFavAppAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds one package name per cell, indexed by the position passed to getView, and getCount
     * reports its size.
     */
    private final ArrayList<String> packageNames;
    /**
     * Both ids are passed to the ActionItems, but the menu handler tells the entries apart by
     * title, not by these ids.
     */
    private static final int ID_REMOVE = 1;
    private static final int ID_INFO = 2;
    /**
     * These animation fields are shared by every cell, and each tap or long press overwrites them
     * with new objects.
     */
    Animation animation1;
    Animation animationremove;
    DisplayMetrics displayMetrics;
    /**
     * The screen width in pixels, refreshed on every getView call and used only to size the icon.
     */
    int w;

    public HomeFavAppAdapter(Context c, ArrayList<String>packageNames) {
        mContext = c;
        this.packageNames = packageNames;
    }

    @Override
    public int getCount() {
        return packageNames.size();
    }

    /**
     * Returns null here and 0 from getItemId, so callers must work from the position and
     * packageNames, not from the item or id.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // Reading the width on every call lets the icon size follow the current display metrics.
        displayMetrics = mContext.getResources().getDisplayMetrics();
        w = displayMetrics.widthPixels;

            if(convertView == null){
                // Inflating with a null parent means the layout's root attributes get no parent to
                // apply to.
                grid = inflater.inflate(R.layout.home_app_single, null);
            }
            else{
                grid = convertView;
            }
            TextView textView = (TextView) grid.findViewById(R.id.grid_text);
            final TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
            final RoundedImageView image = (RoundedImageView)grid.findViewById(R.id.roundedonecontact);
            // The icon is a square 17% of the screen width, for example 1080 * 17 / 100 = 183 px
            // after integer division, and multiplying first keeps 17 / 100 from truncating to 0.
            RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(w*17/100, w*17/100);
            forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(forImage);
            LinearLayout gridMain = (LinearLayout) grid.findViewById(R.id.homeappsingleMain);
            Drawable info_home_dialog = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.info_home_dialog, null);
            Drawable remove_home_dialog = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.remove_home_dialog, null);
            final ActionItem infoItem = new ActionItem(ID_INFO,"Info",info_home_dialog);
            final ActionItem removeItem = new ActionItem(ID_REMOVE,"Remove",remove_home_dialog);
            // A new menu is built on every getView call and captured by this cell's long-click
            // listener, so recycled cells never share a menu.
            final QuickAction quickAction = new QuickAction(mContext, QuickAction.VERTICAL);
        quickAction.addActionItem(infoItem);
        quickAction.addActionItem(removeItem);

                // The row first shows the package name with no icon. If the package lookup throws,
                // for example because the app is no longer installed, that stays, not what a
                // recycled row had.
                try {
                     textView.setTypeface(MainActivity.technoFont);
                    imageView.setTypeface(MainActivity.technoFont);
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    textView.setShadowLayer(1, 1, 1, Color.BLACK);
                    imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    textView.setText(packageNames.get(position));
                    image.setImageDrawable(null);
                    ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(packageNames.get(position), 0);
                    String name = mContext.getPackageManager().getApplicationLabel(app).toString();
                    textView.setText(name);
                    image.setImageDrawable(mContext.getPackageManager().getApplicationIcon(packageNames.get(position)));
                }
                catch (Exception e){}

        // The launch happens in onAnimationEnd, so the app starts only after the 100 ms scale-back
        // finishes.
        gridMain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The four-argument ScaleAnimation shrinks from 110% to 100% around the
                        // view's top-left corner, its default pivot.
                        animation1 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f);
                        animation1.setDuration(100);
                        animation1.setRepeatCount(0);
                        v.startAnimation(animation1);
                        animation1.setAnimationListener(new Animation.AnimationListener() {

                            // When the animation begins
                            public void onAnimationStart(Animation animation) {
                                textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                                image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps, null));
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            public void onAnimationEnd(Animation animation) {
                                textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                                image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps, null));
                                try {
                                    // This returns null for a package with no launchable activity,
                                    // and then the tap does nothing after the animation.
                                    Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(packageNames.get(position));
                                    if (intent != null) {
                                        // We found the activity now start the activity
                                        mContext.startActivity(intent);
                                    }
                                } catch (ActivityNotFoundException e) {
                                    // Any failure to start the activity is shown to the user as a
                                    // long toast with the exception message instead of crashing.
                                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                } catch (Exception e) {
                                    Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                });
        // A long press plays the same scale animation with a red ring and opens the menu only when
        // the animation ends.
        gridMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                animation1 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f);
                animation1.setDuration(100);
                animation1.setRepeatCount(0);
                v.startAnimation(animation1);
                // The removal animation is loaded up front so the Remove branch can start it right
                // away on the same view.
                animationremove = AnimationUtils.loadAnimation(mContext, R.anim.remove_zoom_anim_back);
                animation1.setAnimationListener(new Animation.AnimationListener() {

                    // When the animation begins
                    public void onAnimationStart(Animation animation) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps_red, null));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    public void onAnimationEnd(Animation animation) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps, null));
                        // The menu is anchored to the pressed cell, and its listeners are set
                        // again on each long press, replacing earlier ones.
                        quickAction.show(v);
                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int pos, int actionId) {
                                ActionItem actionItem = quickAction.getActionItem(pos);
                                // Any entry whose title is not "info" (ignoring case) takes the
                                // remove path, so only the two titles added above separate the
                                // actions.
                                if (!actionItem.getTitle().equalsIgnoreCase("info")) {
                                    SharedPreferences.Editor sEdit = HomeFrag.sPrefs.edit();
                                    // This removes by index, and position comes from this
                                    // adapter's packageNames, so it removes the right entry only
                                    // while that list matches favAppsList in order.
                                    MainActivity.favAppsList.remove(position);
                                    // Clearing first drops stale keys. For example, removing index
                                    // 1 from [a, b, c] writes val0=a, val1=c, size=2, and the old
                                    // val2 is gone. It also wipes any other key in
                                    // HomeFrag.sPrefs.
                                    sEdit.clear();
                                    for (int i = 0; i < MainActivity.favAppsList.size(); i++) {
                                        sEdit.putString("val" + i, MainActivity.favAppsList.get(i));
                                    }
                                    sEdit.putInt("size", MainActivity.favAppsList.size());
                                    // commit writes synchronously on the UI thread before the
                                    // animation starts.
                                    sEdit.commit();
                                    v.startAnimation(animationremove);
                                    animationremove.setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            // Once the cell has animated out, a new adapter over
                                            // favAppsList replaces the old one, so every cell is
                                            // rebuilt with fresh positions.
                                            HomeFrag.appAdapter.notifyDataSetInvalidated();
                                            HomeFrag.appAdapter = new HomeFavAppAdapter(mContext, MainActivity.favAppsList);
                                            HomeFrag.favAppsGridView.setAdapter(HomeFrag.appAdapter);
                                            // The hint is only ever made visible here. A list that
                                            // is still non-empty leaves its visibility unchanged.
                                            if (MainActivity.favAppsList.size() == 0) {
                                                HomeFrag.pleaseAddFavAppText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                } else {
                                    // A "package:" URI makes ACTION_APPLICATION_DETAILS_SETTINGS
                                    // open the system App Info screen for this package.
                                    Uri packageURI = Uri.parse("package:" + packageNames.get(position));
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    mContext.startActivity(intent);
                                }

                            }
                        });
                        // Shows a short toast every time the menu closes, including after an item
                        // has been picked.
                        quickAction.setOnDismissListener(new QuickAction.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                Toast.makeText(mContext, "Dismissed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
                // Returning true consumes the long press, so the click listener's launch does not
                // also fire.
                return true;
            }
        });

        // The same view is returned whether it was newly inflated or recycled, and every cell's
        // views and listeners are set up again above.
        return grid;
    }
}
