/*
 * Backs a grid of installed apps that is used to choose which app a launcher slot opens. Package
 * names, labels and icons are three parallel lists read at the same position, and the cell count
 * comes from the package list. Binding styles each cell with the shared MainActivity font and gold
 * colour, and a touch listener turns the labels red while a cell is pressed. On release the
 * listener reads the static MainActivity.launchNot, saves the tapped package through the static
 * MainActivity.editor, calls HomeFragIron.onviewBack and closes the picker through
 * AllAppsGridViewIron.fin, so that activity must have been created first.
 */
package valrodex.irontheme;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AllAppsGridViewAdapter extends BaseAdapter {
    /**
     * Parallel lists read at the grid position. getCount uses packageNames, so appNames and
     * appIcons must be at least as long, or getView throws IndexOutOfBoundsException.
     */
    private final ArrayList<String> packageNames;
    private final ArrayList<String> appNames;
    private final ArrayList<Drawable> appIcons;
    private Context mContext;
    /**
     * Screen width in pixels. It is read again from the display metrics on every getView, so a new
     * width applies to cells bound after it changes.
     */
    int w;
    DisplayMetrics displayMetrics;

    /**
     * The three lists are stored as passed, not copied, so later getView calls see any changes the
     * caller makes to them.
     */
    public AllAppsGridViewAdapter(Context c, ArrayList<String> packageNames, ArrayList<String> appNames, ArrayList<Drawable> appIcons) {
        mContext = c;
        this.appNames = appNames;
        this.packageNames = packageNames;
        this.appIcons = appIcons;
    }

    @Override
    public int getCount() {
        return packageNames.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or stable ids are exposed. The touch listener captures position
        // directly, so nothing here depends on getItem or getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Tapping an app stores its package under the slot chosen in MainActivity.launchNot
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        displayMetrics = mContext.getResources().getDisplayMetrics();

        w = displayMetrics.widthPixels;

        if (convertView == null) {

            // The cell is inflated with no parent, so the layout root's own layout_* attributes
            // are not applied when it is created.
            grid = inflater.inflate(R.layout.all_apps_grid_single_iron, null);
        } else {
            grid = convertView;
        }

        // Binding runs for recycled views too, so a reused cell gets
        // this position's label, icon and listener.
        final TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        final TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
        final RoundedImageView image = (RoundedImageView) grid.findViewById(R.id.roundedonecontact);
        // appNames fills both text views. packageNames is used only as the value saved on tap.
        textView.setText(appNames.get(position));
        imageView.setText(appNames.get(position));
        image.setImageDrawable(appIcons.get(position));

        // The icon is a square whose side is 17 percent of the screen width, using integer
        // division. On a 1080-pixel-wide screen that is 1080 * 17 / 100 = 18360 / 100 = 183
        // pixels, with the fraction dropped.
        RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(w * 17 / 100,
                w * 17 / 100);
        forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(forImage);
        // Ten pixels of padding on each side leave the drawable the square minus 20 pixels, which
        // is 163 pixels in the 1080 example.
        image.setPadding(10, 10, 10, 10);

        LinearLayout gridMain = (LinearLayout) grid.findViewById(R.id.grid_single_main);
        gridMain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.red_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.red_neon));

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    // launchNot is matched case-insensitively against the slot names, and each
                    // branch writes packageNames.get(position) under that slot's key. commit()
                    // writes synchronously, so the value is stored before onviewBack and the
                    // finish below.
                    if (MainActivity.launchNot.equalsIgnoreCase("yesone")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEONEAPPPRED,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("yestwo")) {
                        MainActivity.editor.putString(MainActivity.CIRCLETWOAPPPRED,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("yesthree")) {
                        MainActivity.editor.putString(MainActivity.CIRCLETHREEAPPPRED,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("yesfour")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEFOURAPPPRED,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("yesfive")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEFIVEAPPPRED,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("yessix")) {
                        MainActivity.editor.putString(MainActivity.CIRCLESIXAPPPRED,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("clockapp")) {
                        MainActivity.editor.putString(MainActivity.DEFAULTCLOCKAPP,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("bottomone")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMONE,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("bottomtwo")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMTWO,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("bottomthree")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMTHREE,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    } else if (MainActivity.launchNot.equalsIgnoreCase("bottomfour")) {
                        MainActivity.editor.putString(MainActivity.CIRCLEBOTTOMFOUR,
                                packageNames.get(position));
                        MainActivity.editor.commit();
                        HomeFragIron.onviewBack();
                    }
                    // This runs on every release, whether or not a branch matched, so each
                    // completed tap closes the picker. fin finishes whichever instance was last
                    // stored in AllAppsGridViewIron.activity.
                    AllAppsGridViewIron.fin();
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A cancelled gesture, such as one taken over by the grid's scrolling, only
                    // restores the gold labels. No slot is saved and the picker stays open.
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                }

                // Returning true consumes the gesture, so the later ACTION_UP or ACTION_CANCEL
                // events for the same touch reach this listener. Taps are therefore handled here
                // rather than by the grid's own item click handling.
                return true;
            }
        });

        // This runs after binding and resets both labels to gold, so a recycled cell that was left
        // red starts in the normal colour. Only the name label gets the one-pixel black shadow.
        // Any exception is swallowed, and the cell is still returned.
        try {
            textView.setTypeface(MainActivity.technoFont);
            imageView.setTypeface(MainActivity.technoFont);
            textView.setTextColor(mContext.getResources().getColor(
                    R.color.gold_neon));
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
            imageView.setTextColor(mContext.getResources().getColor(
                    R.color.gold_neon));


        } catch (Exception e) {

        }
        return grid;
    }


}
