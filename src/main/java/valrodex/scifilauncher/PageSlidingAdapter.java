/*
 * Builds the grid tiles for picking a page-slide transition. Each given label becomes a square
 * tile, and the tile whose position matches the code stored under MainActivity.PAGESLIDEPREF gets
 * the white ring and white text. Touching a tile writes that position's code to the shared
 * preferences and rebinds the grid through the adapter held statically by PgaeSlidingActivity. It
 * then shows a progress dialog and, one second later, relaunches the app's launch activity in a
 * new task and exits the process. Positions and codes are tied by index, so the label order passed
 * in must stay in step with both position tables below.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.IntentCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

@SuppressLint("NewApi")
public class PageSlidingAdapter extends BaseAdapter {

    /**
     * Labels to show, one tile per entry; getCount and getView index straight into it, so its
     * length fixes the valid positions as 0 to length-1.
     */
    String[] result;
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Replaced on every getView call, so a tap shows whichever dialog the most recent getView
     * created, not one tied to the tapped row.
     */
    ProgressDialog progress;

    public PageSlidingAdapter(Activity fragmentActivity, String[] prgmNameList) {
        result = prgmNameList;
        context = fragmentActivity;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return result.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, rather than the label at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class Holder {
        TextView tv;
        LinearLayout rowLay;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Holder holder = new Holder();

        View rowView;

        // A fresh row is inflated on every call and convertView is not used, so each row gets its
        // own Holder and its own touch listener bound to this position.
        rowView = inflater.inflate(R.layout.program_list_slifing_page, null);
        progress = new ProgressDialog(context);

        holder.rowLay = (LinearLayout) rowView.findViewById(R.id.rowLay);

        // Each tile is a square a quarter of MainActivity.w on each side, with 1% margins left,
        // right and bottom and 2% on top. Integer division truncates, so w = 1080 gives a 270 by
        // 270 tile with margins of 10, 21, 10 and 10.
        LinearLayout.LayoutParams fortext = new LinearLayout.LayoutParams(
                MainActivity.w * 25 / 100, MainActivity.w * 25 / 100);
        fortext.setMargins(MainActivity.w * 1
                / 100, MainActivity.w * 2 / 100, MainActivity.w
                * 1 / 100, MainActivity.w * 1 / 100);

        holder.tv = (TextView) rowView.findViewById(R.id.textView1);
        holder.tv.setLayoutParams(fortext);
        holder.tv.setGravity(Gravity.CENTER);
        holder.tv.setText(result[position]);
        // Red text is the unselected look; the checks below switch the one matching tile to white.
        holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
        holder.tv.setTypeface(MainActivity.technoFont);

        // A missing key comes back as "", which the final check below handles.
        String val = MainActivity.sharedPreferences.getString(MainActivity.PAGESLIDEPREF, "");

        // Highlight the currently selected transition (Cube Out when nothing is stored yet)
        Drawable circle_draw_biggap_white = ResourcesCompat.getDrawable(context.getResources(),
                R.drawable.circle_draw_biggap_white, null);
        // Each check pairs one stored code with one position, the same table the ACTION_UP branch
        // writes from. Matching ignores case, so "DEF" also selects position 0, and a code outside
        // the table highlights no tile.
        if (val.equalsIgnoreCase("def") && position == 0) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }

        if (val.equalsIgnoreCase("acc") && position == 1) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("ftb") && position == 2) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("btf") && position == 3) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("cd") && position == 4) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("co") && position == 5) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("dp") && position == 6) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("rd") && position == 7) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("ru") && position == 8) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("tab") && position == 9) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("zi") && position == 10) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("zo") && position == 11) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        if (val.equalsIgnoreCase("zos") && position == 12) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }
        // An empty value highlights the same tile as "co", as pageEffect maps both to Cube Out.
        if (val.equalsIgnoreCase("") && position == 5) {
            holder.tv.setBackground(circle_draw_biggap_white);
            holder.tv.setTextColor(context.getResources().getColor(R.color.white_neon));
        }

        // The listener captures this call's position and holder, so the code written on release
        // always belongs to the tile that was touched.
        holder.rowLay.setOnTouchListener(new View.OnTouchListener() {

            // Loaded once per listener and used only by the cancel branch.
            Drawable circle_draw_biggap = ResourcesCompat.getDrawable(context.getResources(),
                    R.drawable.circle_draw_biggap, null);

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press feedback: a white ring with red text while the finger is down.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    holder.tv.setBackground(ResourcesCompat.getDrawable(context.getResources(),
                            R.drawable.circle_draw_biggap_white, null));
                    holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    holder.tv.setBackground(circle_draw_biggap_white);
                    holder.tv.setTextColor(context.getResources().getColor(R.color.blue_neon));

                    // Uses the same position-to-code table as the highlight checks above; for
                    // example, releasing the tile at position 9 stores "tab". commit writes
                    // synchronously, so the value is saved before the restart below ends the
                    // process. A position above 12 writes nothing but still restarts.
                    if (position == 0) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "def");
                        MainActivity.editor.commit();
                    } else if (position == 1) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "acc");
                        MainActivity.editor.commit();
                    } else if (position == 2) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "ftb");
                        MainActivity.editor.commit();
                    } else if (position == 3) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "btf");
                        MainActivity.editor.commit();
                    } else if (position == 4) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "cd");
                        MainActivity.editor.commit();
                    } else if (position == 5) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "co");
                        MainActivity.editor.commit();
                    } else if (position == 6) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "dp");
                        MainActivity.editor.commit();
                    } else if (position == 7) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "rd");
                        MainActivity.editor.commit();
                    } else if (position == 8) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "ru");
                        MainActivity.editor.commit();
                    } else if (position == 9) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "tab");
                        MainActivity.editor.commit();
                    } else if (position == 10) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "zi");
                        MainActivity.editor.commit();
                    } else if (position == 11) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "zo");
                        MainActivity.editor.commit();
                    } else if (position == 12) {
                        MainActivity.editor.putString(MainActivity.PAGESLIDEPREF, "zos");
                        MainActivity.editor.commit();
                    }

                    // Relies on PgaeSlidingActivity.onCreate having set this static field;
                    // rebinding repaints every tile and moves the highlight to the newly stored
                    // code.
                    PgaeSlidingActivity.pageSlidingAdapter.notifyDataSetChanged();

                    progress
                            .setMessage("Setting Effect..Please Wait.");
                    progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progress.setIndeterminate(true);
                    // The one-second delay below keeps this dialog on screen before the process
                    // ends.
                    progress.show();

                    // Restart the app so the new transition takes effect
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            PackageManager packageManager = context.getPackageManager();
                            Intent intent = packageManager
                                    .getLaunchIntentForPackage(context
                                            .getPackageName());
                            ComponentName componentName = intent
                                    .getComponent();
                            // makeRestartActivityTask clears the existing task and starts the
                            // launch activity as its new root, and System.exit then ends the
                            // current process.
                            Intent mainIntent = IntentCompat
                                    .makeRestartActivityTask(componentName);
                            context.startActivity(mainIntent);
                            System.exit(0);
                        }
                    }, 1000);

                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {

                    // A cancelled gesture only changes the tile's look; no preference is written
                    // and no restart happens. Rebinding gives the stored choice its highlight back.
                    holder.tv.setBackground(circle_draw_biggap);
                    holder.tv.setTextColor(context.getResources().getColor(R.color.blue_neon));
                    PgaeSlidingActivity.pageSlidingAdapter.notifyDataSetChanged();

                }
                // Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP or
                // ACTION_CANCEL coming to this listener; ACTION_MOVE falls through with no change.
                return true;
            }
        });

        return rowView;
    }

}
