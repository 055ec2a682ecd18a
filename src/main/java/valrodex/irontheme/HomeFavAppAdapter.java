/*
 * Backs the home screen's grid of favourite apps, turning each stored package name into a cell
 * that shows the app's label and icon. A tap plays a short shrink animation and then launches the
 * app. A long press plays the same animation and then opens a menu with Info and Remove. Remove
 * edits the shared MainActivity.favAppsList, rewrites HomeFragIron.sPrefs from it, and after a
 * removal animation puts a new adapter on HomeFragIron.favAppsGridView. Info opens the system
 * settings page for the package.
 */
package valrodex.irontheme;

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

import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import net.londatiga.android.ActionItem;
import net.londatiga.android.QuickAction;

@SuppressLint("NewApi")
public class HomeFavAppAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy, so changes made to that list elsewhere show up
     * at the next getCount and getView.
     */
    private final ArrayList<String> packageNames;
    /**
     * Shared by every cell: each tap or long press overwrites animation1, and each long press
     * reloads animationremove.
     */
    Animation animation1, animationremove;
    DisplayMetrics displayMetrics;
    /**
     * Screen width in pixels, read again on every getView call and used to size the icon.
     */
    int w;

    /**
     * Only used as ActionItem ids; the menu handler tells Remove from Info by title, not by these
     * ids.
     */
    private static final int ID_REMOVE = 1;
    private static final int ID_INFO = 2;

    public HomeFavAppAdapter(Context c, ArrayList<String> favApps) {
        mContext = c;
        packageNames = favApps;
    }

    @Override
    public int getCount() {
        return packageNames.size();
    }

    @Override
    public Object getItem(int position) {
        // Cells look up their package by position in packageNames instead, so nothing relies on
        // this method or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayMetrics = mContext.getResources().getDisplayMetrics();
        w = displayMetrics.widthPixels;

        if (convertView == null) {
            // Inflated without a parent, so a new view is built only when the grid has no recycled
            // cell to reuse.
            grid = inflater.inflate(R.layout.home_app_single_iron, null);
        } else {
            grid = convertView;
        }
        final TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        final TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
        final RoundedImageView image = (RoundedImageView) grid.findViewById(R.id.roundedonecontact);
        // The icon is a square 17% of screen width; multiplying before dividing keeps precision in
        // integer maths, e.g. w = 1080 gives 18360 / 100 = 183 px.
        RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(w * 17 / 100, w * 17 / 100);
        forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(forImage);
        final LinearLayout gridMain = (LinearLayout) grid.findViewById(R.id.homeappsingleMain);
        Drawable info_home_dialog = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.info_home_dialog, null);
        Drawable remove_home_dialog = ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.remove_home_dialog, null);

        // A new menu is built on every bind, one per cell. Info is added first, so it sits at menu
        // position 0 and Remove at position 1.
        ActionItem actionItem1 = new ActionItem(ID_INFO, "Info", info_home_dialog);
        ActionItem actionItem2 = new ActionItem(ID_REMOVE, "Remove", remove_home_dialog);
        final QuickAction quickAction = new QuickAction(mContext, QuickAction.VERTICAL);
        quickAction.addActionItem(actionItem1);
        quickAction.addActionItem(actionItem2);
        // The cell first shows the package name with no icon. If the package cannot be resolved,
        // the remaining binding steps are skipped and that stays, not what a recycled view showed.
        try {
            textView.setTypeface(MainActivity.technoFont);
            imageView.setTypeface(MainActivity.technoFont);
            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
            imageView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
            // position indexes packageNames directly.
            textView.setText(packageNames.get(position));
            image.setImageDrawable(null);
            // Throws NameNotFoundException when the package is no longer installed; the empty
            // catch then leaves the fallback text shown.
            ApplicationInfo app = mContext.getPackageManager().getApplicationInfo(packageNames.get(position), 0);
            String appName = mContext.getPackageManager().getApplicationLabel(app).toString();
            textView.setText(appName);
            Drawable appIcon = mContext.getPackageManager().getApplicationIcon(packageNames.get(position));
            image.setImageDrawable(appIcon);
        } catch (Exception e) {
        }

        // Tap: the text turns red while the animation runs, and the app is launched only once the
        // animation ends.
        gridMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scales from 110% back to 100% over 100 ms, once. The listener is attached after
                // startAnimation but is still called, because the animation only starts on the
                // view's next draw.
                animation1 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f);
                animation1.setDuration(100);
                animation1.setRepeatCount(0);
                v.startAnimation(animation1);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps, null));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps, null));
                        try {
                            Intent i = mContext.getPackageManager().getLaunchIntentForPackage(packageNames.get(position));
                            // getLaunchIntentForPackage returns null for a package with no
                            // launcher activity, and the tap then does nothing.
                            if (i != null) {
                                mContext.startActivity(i);
                            }
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        // Long press: the text is red with a red ring while the animation runs, turns blue at the
        // end, and then the menu is shown on the pressed view.
        gridMain.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                animation1 = new ScaleAnimation(1.1f, 1f, 1.1f, 1f);
                animation1.setDuration(100);
                animation1.setRepeatCount(0);
                v.startAnimation(animation1);
                // Loaded now so it is ready to play on the cell if Remove is chosen.
                animationremove = AnimationUtils.loadAnimation(mContext, R.anim.remove_zoom_anim_back);
                animation1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps_red, null));
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        image.setBackground(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_allapps, null));
                        quickAction.show(v);
                        // Attached after show, but the listener is only read when an item is
                        // picked, so the order does no harm.
                        quickAction.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
                            @Override
                            public void onItemClick(QuickAction source, int pos,
                                                    int actionId) {
                                ActionItem actionItem = quickAction.getActionItem(pos);
                                // Any item whose title is not "info" (case ignored) is handled as
                                // Remove.
                                if (!actionItem.getTitle().equalsIgnoreCase("info")) {
                                    // Rewrite the stored favourites from the updated list
                                    SharedPreferences.Editor sEdit = HomeFragIron.sPrefs.edit();
                                    // This index must point to the same package in
                                    // MainActivity.favAppsList as in packageNames. Otherwise a
                                    // different favourite is removed.
                                    MainActivity.favAppsList.remove(position);
                                    // clear() wipes every key in this preference file, not only
                                    // the favourites, then rebuilds them. For example, [a, b, c]
                                    // with position 1 removed is stored as val0=a, val1=c, size=2.
                                    sEdit.clear();
                                    for (int i = 0; i < MainActivity.favAppsList.size(); ++i) {
                                        sEdit.putString("val" + i, MainActivity.favAppsList.get(i));
                                    }
                                    sEdit.putInt("size", MainActivity.favAppsList.size());
                                    // commit writes to storage synchronously, so the new list is
                                    // saved before the removal animation starts.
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
                                            // Each cell's listeners hold the position they were
                                            // bound with. Setting a new adapter makes the grid
                                            // bind every cell again, so those positions match the
                                            // shortened list.
                                            HomeFragIron.appAdapter.notifyDataSetInvalidated();

                                            HomeFragIron.appAdapter = new HomeFavAppAdapter(mContext, MainActivity.favAppsList);
                                            HomeFragIron.favAppsGridView.setAdapter(HomeFragIron.appAdapter);
                                            // The hint is only shown here when the list becomes
                                            // empty; nothing in this class hides it again.
                                            if (MainActivity.favAppsList.size() == 0) {
                                                HomeFragIron.pleaseAddFavAppText.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    });
                                } else {
                                    // The "package:" URI makes ACTION_APPLICATION_DETAILS_SETTINGS
                                    // open the system App info screen for this one package.
                                    Uri packageURI = Uri.parse("package:" + packageNames.get(position));
                                    Intent uninstallIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                    mContext.startActivity(uninstallIntent);
                                }
                            }
                        });
                        quickAction
                                .setOnDismissListener(new QuickAction.OnDismissListener() {
                                    @Override
                                    public void onDismiss() {

                                        // Shows a short toast whenever QuickAction reports that
                                        // the menu was dismissed.
                                        Toast.makeText(mContext, "Dismissed",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                });
                // Returning true consumes the long press, so the tap listener does not also launch
                // the app.
                return true;
            }
        });
        return grid;
    }
}
