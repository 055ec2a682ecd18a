/*
 * Builds the rows of a grid of quick-setting tiles from three parallel lists of names, labels and
 * icons. Each new row gets a touch listener keyed on its position. Pressing swaps in a pressed
 * image and turns the name red. Releasing sets a resting image and blue text, may play a click
 * sound, and opens a system settings screen or an app. A cancelled gesture only restores the look.
 * Positions 0 to 8 have fixed images and targets, and icon size is a share of the screen width.
 */
package valrodex.scifilauncher;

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

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * The lists are stored by reference rather than copied, but a row already built is reused for its
 * position and does not pick up later changes to them.
 */
@SuppressLint("NewApi")
public class ShortcutWidAdapter extends BaseAdapter {
    /**
     * Context used to inflate rows, look up colours and screen metrics, and start every screen or
     * app the tiles open.
     */
    private Context mContext;
    private final ArrayList<String> labels;
    private final ArrayList<String> names;
    private final ArrayList<Drawable> icons;
    /**
     * Both are overwritten at the start of each getView call and read only there, so they hold the
     * pixel width current at the latest call.
     */
    DisplayMetrics displayMetrics;
    int w;

    /**
     * names, labels and icons are parallel lists read at the same position. getCount follows names,
     * so the other two must be at least as long, or getView throws IndexOutOfBoundsException.
     */
    public ShortcutWidAdapter(Context c, ArrayList<String> names, ArrayList<String> labels, ArrayList<Drawable> icons) {
        mContext = c;
        this.labels = labels;
        this.names = names;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        // The row count comes from names alone.
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no item object, so callers asking for one get null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        // Because the metrics are read on each call, rows built after a rotation or resize size
        // their icons to the new width, while a reused row keeps the size it was built with.
        displayMetrics = mContext.getResources().getDisplayMetrics();
        w = displayMetrics.widthPixels;
        // A passed view is reused only for the position it was bound to; any other position
        // gets a new row, so its label, icon and touch listener are its own.
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            // With a null parent, the root element's layout_ sizes from the XML are not applied,
            // and the grid gives the row its own layout params.
            grid = inflater.inflate(R.layout.grid_single_qidget, null);
            // The reuse check above compares against this tag. Without it no passed view would
            // ever match, and every call would build a new row.
            grid.setTag(position);
            final TextView textView = (TextView) grid
                    .findViewById(R.id.grid_text);
            TextView imageView = (TextView) grid
                    .findViewById(R.id.grid_image);
            final  RoundedImageView image = (RoundedImageView) grid.findViewById(R.id.roundedonecontact);
            // names go to grid_text and labels to grid_image, both text views, and the drawable
            // goes to the rounded image. Each get throws if its list is shorter than position + 1.
            textView.setText(names.get(position));
            imageView.setText(labels.get(position));
            image.setImageDrawable(icons.get(position));


            // The icon is a square 14% of the screen width, centred in its cell. On a 1080 px wide
            // screen, 1080 * 14 / 100 = 151 px, with integer division dropping the fraction.
            RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(w * 14 / 100, w * 14 / 100);
            forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
            image.setLayoutParams(forImage);


            // The listener captures this row's position, image and name view. That stays correct
            // because the row is only ever reused for the same position.
            image.setOnTouchListener(new View.OnTouchListener() {


                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    // Pressed look: positions 0 to 8 each show their pressed image and a red name.
                    // A higher position matches no branch here or below, so its touches change
                    // nothing but are still consumed.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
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
                        }else if (position == 6) {
                            image.setImageResource(R.drawable.widget_hotspot_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        }else if (position == 7) {
                            image.setImageResource(R.drawable.widget_rotation_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        }else if (position == 8) {
                            image.setImageResource(R.drawable.widget_flashlight_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                        }


                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        // The click sound plays for every position, before the position checks,
                        // and only when the stored preference is exactly "on". An unset entry
                        // defaults to an empty string and stays silent.
                        if (MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equals("on")) {
                            MainActivity.mp.start();
                        }

                        // Release restores the resting image and blue name, then opens the tile's
                        // screen. Positions 0 to 4 use public Settings actions.
                        if (position == 0) {
                            image.setImageResource(R.drawable.widget_wifi_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            Intent viewIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                            mContext.startActivity(viewIntent);
                        } else if (position == 1) {
                            image.setImageResource(R.drawable.widget_bluetooth_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            Intent viewIntent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                            mContext.startActivity(viewIntent);

                        } else if (position == 2) {
                            image.setImageResource(R.drawable.widget_location_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            mContext.startActivity(viewIntent);

                        } else if (position == 3) {
                            image.setImageResource(R.drawable.widget_airplane_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            Intent viewIntent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
                            mContext.startActivity(viewIntent);

                        } else if (position == 4) {
                            image.setImageResource(R.drawable.widget_sound_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            Intent viewIntent = new Intent(Settings.ACTION_SOUND_SETTINGS);
                            mContext.startActivity(viewIntent);

                        } else if (position == 5) {
                            image.setImageResource(R.drawable.widget_data_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));


                            // Position 5 first names an activity in the phone package directly. If
                            // starting it throws, such as ActivityNotFoundException when that
                            // activity is absent, the general settings screen opens instead.
                            try {
                                Intent intent = new Intent(Intent.ACTION_MAIN);
                                intent.setClassName("com.android.phone",
                                        "com.android.phone.NetworkSetting");
                                mContext.startActivity(intent);
                            } catch (Exception e) {
                                Intent callIntent = new Intent(Settings.ACTION_SETTINGS);
                                mContext.startActivity(callIntent);

                            }

                        }
                        else if (position == 6) {
                            image.setImageResource(R.drawable.widget_hotspot_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            try {
                                Intent tetherSettings = new Intent(Intent.ACTION_MAIN, null);
                                tetherSettings.addCategory(Intent.CATEGORY_LAUNCHER);
                                ComponentName cn = new ComponentName("com.android.settings",
                                        "com.android.settings.TetherSettings");
                                tetherSettings.setComponent(cn);
                                // setFlags replaces any flags on this intent with
                                // FLAG_ACTIVITY_NEW_TASK alone. No other tile intent sets flags.
                                tetherSettings.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(tetherSettings);
                            } catch (Exception e) {
                                Intent callIntent = new Intent(Settings.ACTION_SETTINGS);
                                mContext.startActivity(callIntent);

                            }

                        }
                        else if (position == 7) {
                            image.setImageResource(R.drawable.widget_rotation_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                            // Rotation has no dedicated target here and opens the general settings
                            // screen.
                            Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                            mContext.startActivity(settingsIntent);
                        }
                        else if (position == 8) {
                            image.setImageResource(R.drawable.widget_flashlight_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));

                            try {

                                // getLaunchIntentForPackage returns null when the package has no
                                // launcher entry. Any exception from the lookup or the launch
                                // lands in the catch below.
                                Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage("techapp.torch");
                                mContext.startActivity(launchIntent);
                            }catch (Exception launchError){
                                // The fallback shows a long toast, then tries to open the
                                // package's store page through a market URI.
                                Toast.makeText(mContext, "The default app couldnot be found. Long press to change it your fav app we recommend you download it.", Toast.LENGTH_LONG).show();
                                try {
                                    Intent browse = new Intent("android.intent.action.VIEW");
                                    browse.setData(Uri.parse("market://details?id=techapp.torch"));
                                    // If nothing handles the market URI, the exception is
                                    // swallowed and only the toast remains.
                                    mContext.startActivity(browse);
                                } catch (Exception e) {

                                }

                            }


                        }

                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        // A cancelled gesture, for example when the parent grid takes it over to
                        // scroll, restores the same resting look as release but plays no sound and
                        // opens nothing.
                        if (position == 0) {
                            image.setImageResource(R.drawable.widget_wifi_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        } else if (position == 1) {
                            image.setImageResource(R.drawable.widget_bluetooth_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));

                        } else if (position == 2) {
                            image.setImageResource(R.drawable.widget_location_on);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));

                        } else if (position == 3) {
                            image.setImageResource(R.drawable.widget_airplane_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));

                        } else if (position == 4) {
                            image.setImageResource(R.drawable.widget_sound_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        } else if (position == 5) {
                            image.setImageResource(R.drawable.widget_data_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        }
                        else if (position == 6) {
                            image.setImageResource(R.drawable.widget_hotspot_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        }
                        else if (position == 7) {
                            image.setImageResource(R.drawable.widget_rotation_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                        }
                        else if (position == 8) {
                            image.setImageResource(R.drawable.widget_flashlight_off);
                            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));

                        }

                    }
                    // Returning true for every action, ACTION_DOWN included, keeps this view
                    // receiving the rest of the gesture, which the UP and CANCEL branches need. It
                    // also stops the image's own click handling from running.
                    return true;
                }
            });

            // If any call in this block throws, the remaining styling is skipped and the row is
            // still returned with layout defaults for the rest.
            try {
                textView.setTypeface(MainActivity.technoFont);
                imageView.setTypeface(MainActivity.technoFont);
                // The name starts blue with a one-pixel black shadow, the same colour that release
                // and cancel restore.
                textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                textView.setShadowLayer(1, 1, 1, Color.BLACK);
                imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
            } catch (Exception e) {

            }

        } else {
            // A matching passed view is returned untouched, since its texts, icon and listener
            // were set when it was built.
            grid = convertView;
        }
        return grid;
    }
}
