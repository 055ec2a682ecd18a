/*
 * Binds a fixed set of quick-settings tiles into a grid. Each row shows a name, a label and an
 * icon taken from the same index of three caller-supplied lists, with the icon sized to a share of
 * the screen width. A touch listener on each icon swaps to a pressed look on press. On release it
 * restores the normal look, may play the launcher sound and opens a system screen chosen by the
 * row's position. Positions 0 to 8 have hard-coded meanings, so the caller must build its lists in
 * that tile order.
 */
package valrodex.irontheme;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Lint's API-level warning is switched off for the whole class, so calls above the minimum API
 * level are not flagged anywhere in it.
 */
@SuppressLint("NewApi")
public class ShortcutWidAdapter extends BaseAdapter {
    /**
     * Both this and width are reassigned at the start of every getView call from the context's
     * resources, so they carry no state between rows; width is the display width in pixels.
     */
    DisplayMetrics displayMetrics;
    int width;
    private Context mContext;
    /**
     * names, labels and icons are parallel lists read by index in getView. getCount uses only
     * names, so the other two must hold at least as many entries, or get throws
     * IndexOutOfBoundsException for the extra rows.
     */
    private final ArrayList<String> names;
    private final ArrayList<String> labels;
    private final ArrayList<Drawable> icons;

    /**
     * The caller's lists are kept by reference, not copied, and the same list may be passed for
     * names and labels.
     */
    public ShortcutWidAdapter(Context c, ArrayList<String> names, ArrayList<String> labels, ArrayList<Drawable> icons) {
        mContext = c;
        this.labels = labels;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The row count follows names only.
        return names.size();
    }

    /**
     * No item object is exposed; rows are bound straight from the lists in getView, so anything
     * asking the adapter for an item gets null.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart; the position stored in each row's tag
     * is what identifies it.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Reuses convertView only when its tag equals position. Otherwise it inflates a fresh row,
     * fills it from the lists, sizes the icon and attaches the touch listener.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayMetrics = mContext.getResources().getDisplayMetrics();
        width = displayMetrics.widthPixels;
        // A passed view is reused only for the position it was bound to; any other position
        // gets a new row, so its text, icon and listener are its own.
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            // Inflated without a parent, so attributes on the layout root that need a parent's
            // layout params are not applied at this point.
            grid = inflater.inflate(R.layout.grid_single_qidget, null);
            // The tag holds the bound position as an Integer; the reuse check compares with
            // equals, so a tag of any other type never matches.
            grid.setTag(position);
            final TextView textView = (TextView) grid.findViewById(R.id.grid_text);
            final TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
            final RoundedImageView image = (RoundedImageView) grid.findViewById(R.id.roundedonecontact);
            textView.setText(names.get(position));
            imageView.setText(labels.get(position));
            image.setImageDrawable(icons.get(position));
            // The icon side is 14% of the display width in integer math: at 1080 pixels, 14 * 1080
            // / 100 = 15120 / 100 = 151 pixels. Multiplying first keeps it from collapsing to 0,
            // as 14 / 100 would.
            RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(14 * width / 100, 14 * width / 100);
            // The new parameters replace any size or rules from the layout file, so centring has
            // to be added again here.
            forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(forImage);
            // position and the three views are captured as finals, so each row's listener changes
            // only its own views and acts for its own tile.
            image.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Press: show the highlighted drawable and red text. Positions outside 0 to 8
                    // match no branch and keep their look.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (position == 0) {
                            image.setImageResource(R.drawable.widget_wifi_onn);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 1) {
                            image.setImageResource(R.drawable.widget_bluetooth_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 2) {
                            image.setImageResource(R.drawable.widget_location_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 3) {
                            image.setImageResource(R.drawable.widget_aiplane_onn);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 4) {
                            image.setImageResource(R.drawable.widget_sound_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 5) {
                            image.setImageResource(R.drawable.widget_data_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 6) {
                            image.setImageResource(R.drawable.widget_hotspot_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 7) {
                            image.setImageResource(R.drawable.widget_rotation_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        } else if (position == 8) {
                            image.setImageResource(R.drawable.widget_flashlight_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Sound plays only when the stored preference equals "on"; a missing key
                        // reads as the empty default and stays silent. The preferences and player
                        // are static fields of MainActivity and must be set before the first
                        // release.
                        if (MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equals("on")) {
                            MainActivity.mp.start();
                        }
                        // Positions follow the caller's tile order: 0 Wi-Fi, 1 Bluetooth, 2
                        // location, 3 airplane mode, 4 sound, 5 mobile data, 6 hotspot, 7
                        // rotation, 8 flashlight. Each branch restores the resting look before
                        // starting the activity; 7 opens the main settings screen.
                        if (position == 0) {
                            image.setImageResource(R.drawable.widget_wifi_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            mContext.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        } else if (position == 1) {
                            image.setImageResource(R.drawable.widget_bluetooth_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            mContext.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                        } else if (position == 2) {
                            image.setImageResource(R.drawable.widget_location_on_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivity(viewIntent);
                        } else if (position == 3) {
                            image.setImageResource(R.drawable.widget_airplane_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            mContext.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                        } else if (position == 4) {
                            image.setImageResource(R.drawable.widget_sound_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            mContext.startActivity(new Intent(Settings.ACTION_SOUND_SETTINGS));
                        } else if (position == 5) {
                            image.setImageResource(R.drawable.widget_data_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            // Names an activity in the phone package directly; if starting it
                            // throws, for example ActivityNotFoundException when no such component
                            // exists, the main settings screen opens instead.
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setClassName("com.android.phone", "com.android.phone.NetworkSetting");
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }
                        } else if (position == 6) {
                            image.setImageResource(R.drawable.widget_hotspot_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            try {
                                // Targets the tethering screen in the settings package by
                                // component. FLAG_ACTIVITY_NEW_TASK lets the start go through even
                                // when mContext is not an Activity, and any exception falls back
                                // to the main settings screen.
                                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                final ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.TetherSettings");
                                intent.setComponent(cn);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                            }
                        } else if (position == 7) {
                            image.setImageResource(R.drawable.widget_rotation_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            mContext.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        } else if (position == 8) {
                            image.setImageResource(R.drawable.widget_flashlight_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                            // Starts the launch intent of a fixed package. If that throws, a toast
                            // is shown and a market: details link for the same package is tried.
                            // If that also throws, the error is dropped and the release does
                            // nothing more.
                            try {
                                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("techapp.torch");
                                mContext.startActivity(launchIntent);
                            } catch (Exception e) {
                                Toast.makeText(mContext, "The default app couldnot be found. Long press to change it your fav app we recommend you download it.", Toast.LENGTH_LONG).show();
                                try {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    i.setData(Uri.parse("market://details?id=techapp.torch"));
                                    mContext.startActivity(i);
                                } catch (Exception ex) {
                                }
                            }
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (position == 0) {
                            image.setImageResource(R.drawable.widget_wifi_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 1) {
                            image.setImageResource(R.drawable.widget_bluetooth_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 2) {
                            image.setImageResource(R.drawable.widget_location_on_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 3) {
                            image.setImageResource(R.drawable.widget_airplane_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 4) {
                            image.setImageResource(R.drawable.widget_sound_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 5) {
                            image.setImageResource(R.drawable.widget_data_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 6) {
                            image.setImageResource(R.drawable.widget_hotspot_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 7) {
                            image.setImageResource(R.drawable.widget_rotation_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        } else if (position == 8) {
                            image.setImageResource(R.drawable.widget_flashlight_off_iron);
                            textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                        }
                    }
                    // Returning true on ACTION_DOWN is what keeps the later events of the gesture
                    // coming to this listener. It also keeps the view's own click and long-click
                    // handling from seeing these touches.
                    return true;
                }
            });
            // Any exception while styling is swallowed, so the row is still returned, possibly
            // unstyled. The gold text colour set here is the resting colour that release and
            // cancel restore.
            try {
                textView.setTypeface(MainActivity.technoFont);
                imageView.setTypeface(MainActivity.technoFont);
                textView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
                textView.setShadowLayer(1, 1, 1, Color.BLACK);
                imageView.setTextColor(mContext.getResources().getColor(R.color.gold_neon));
            } catch (Exception e) {
            }
        } else {
            // The recycled view was bound to this position, so its text, icon and touch listener
            // are still right.
            grid = convertView;
        }
        return grid;
    }
}
