/*
 * Each contact cell shows a name, a second line from numbers, and a photo square scaled to the
 * screen width. While pressed, the touch listener shows red text and a red ring. On release it
 * restores gold text and the solid circle, optionally plays the shared MainActivity.mp sound, and
 * starts a direct call. The dialled number is read from the static FavCotactsFragIron.phoneNumber
 * at the same position, not from this adapter's numbers list. A cancelled gesture only restores
 * the normal look.
 */
package valrodex.irontheme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.res.ResourcesCompat;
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

/**
 * Contact grid. names, numbers and photos are all read by position. getCount follows names, so
 * the other lists must be at least as long.
 */
public class CustomGrid extends BaseAdapter {
    private final ArrayList<String> names;
    private final ArrayList<String> numbers;
    private final ArrayList<Drawable> photos;
    private Context mContext;
    /**
     * Screen width in pixels, read again on every getView.
     */
    int w;
    DisplayMetrics displayMetrics;

    /**
     * The lists are stored as passed, not copied.
     */
    public CustomGrid(Context c, ArrayList<String> names, ArrayList<String> numbers, ArrayList<Drawable> photos) {
        mContext = c;
        this.numbers = numbers;
        this.names = names;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId carry no data. The listener captures position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    // Tapping a contact places a call to its number
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View grid;
        displayMetrics = mContext.getResources().getDisplayMetrics();

        w = displayMetrics.widthPixels;

        // A passed convertView is reused. Binding, sizing and the listener are set on every call.
        if (convertView == null) {

            grid = inflater.inflate(R.layout.grid_single_iron, null);
        } else {
            grid = convertView;
        }

        final TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        final TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
        final RoundedImageView image = (RoundedImageView) grid.findViewById(R.id.roundedonecontact);

        textView.setText(names.get(position));
        imageView.setText(numbers.get(position));
        image.setImageDrawable(photos.get(position));

        // The photo square's side is 13 percent of the screen width, using integer division. On a
        // 1080-pixel screen that is 1080 * 13 / 100 = 14040 / 100 = 140 pixels.
        RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(w * 13 / 100,
                w * 13 / 100);
        forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(forImage);

        // Both backgrounds are loaded once per bound cell and swapped by the listener: red
        // while pressed, solid on release or cancel.
        Drawable blueCircle= ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_solid_iron, null);
        Drawable redCircle= ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_biggap_red, null);

        LinearLayout gridMain = (LinearLayout) grid.findViewById(R.id.grid_single_main);
        gridMain.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.red_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.red_neon));

                    image.setBackground(redCircle);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    image.setBackground(blueCircle);
                    // The sound plays only when LAUNCHERSOUNDFREE is exactly "on", compared
                    // case-sensitively. It starts before the call is attempted, so it plays even
                    // when the call fails.
                    if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equals("on"))
                        MainActivity.mp.start();

                    try {
                        // phoneNumber is indexed by this grid's position, so it must stay
                        // parallel to names.
                        String number = FavCotactsFragIron.phoneNumber.get(position);
                        number.trim();

                        // ACTION_CALL dials without a confirmation screen and needs the CALL_PHONE
                        // permission. A SecurityException, an index past the end of phoneNumber or
                        // a null entry all land in the empty catch, and the tap then does nothing
                        // more.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        // fromParts stores the number as the opaque part of a tel: URI and encodes
                        // characters such as '#' so they are not read as URI syntax.
                        callIntent.setData(Uri.fromParts("tel", number, null));

                        mContext.startActivity(callIntent);
                    } catch (Exception e) {


                    }

                }

                else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    image.setBackground(blueCircle);
                }

                // Returning true after ACTION_DOWN keeps the rest of the gesture coming to this
                // listener. Without it, the release and cancel branches would never run.
                return true;
            }
        });

        // Both text colours are reset to gold after binding, so a recycled cell that was left red
        // starts in the normal colour. Exceptions are ignored, and the cell is still returned.
        try {
            textView.setTypeface(MainActivity.technoFont);
            imageView.setTypeface(MainActivity.technoFont);
            textView.setTextColor(mContext.getResources().getColor(
                    R.color.gold_neon));
            imageView.setTextColor(mContext.getResources().getColor(
                    R.color.gold_neon));
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
        } catch (Exception e) {

        }

        return grid;
    }

}
