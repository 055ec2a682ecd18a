/*
 * Backs the favourite contacts grid with the same binding and press feedback as the contact grid,
 * but with a slightly larger, padded photo. Names, numbers and photos are read by position, and
 * getCount follows names, so numbers and photos must be at least as long. On release it restores
 * the gold look and starts a direct call to the number at the same position in the static
 * FavCotactsFragIron.FavphoneNumber, not the number shown in the cell. The sound plays only after
 * the call has started without an exception.
 */
package valrodex.irontheme;

import android.annotation.SuppressLint;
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

@SuppressLint("NewApi")
public class CustomGridFav extends BaseAdapter {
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
    public CustomGridFav(Context c, ArrayList<String> names, ArrayList<String> numbers, ArrayList<Drawable> photos) {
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

    // Tapping a favourite contact places a call to its number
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

        // The photo square's side is 14 percent of the screen width, using integer division. On a
        // 1080-pixel screen that is 1080 * 14 / 100 = 15120 / 100 = 151 pixels.
        RelativeLayout.LayoutParams forImage = new RelativeLayout.LayoutParams(w * 14 / 100,
                w * 14 / 100);
        forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(forImage);
        // Ten pixels of padding per side leave 131 pixels for the photo in the 1080 example.
        image.setPadding(10, 10, 10, 10);

        // Both backgrounds are loaded once per bound cell. The listener shows red while
        // pressed and the solid circle on release or cancel.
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

                    // The red ring marks the pressed cell along with the red text, and release or
                    // cancel puts the solid circle back.
                    image.setBackground(redCircle);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    textView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    imageView.setTextColor(mContext.getResources().getColor(
                            R.color.gold_neon));
                    image.setBackground(blueCircle);


                    try {
                        // Numbers come from FavphoneNumber, which must stay parallel to names by
                        // position.
                        String number = FavCotactsFragIron.FavphoneNumber.get(position);
                        number.trim();

                        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE. A
                        // SecurityException, an out-of-range position in FavphoneNumber or a null
                        // entry all go to the empty catch.
                        Intent callIntent = new Intent(Intent.ACTION_CALL);
                        callIntent.setData(Uri.fromParts("tel", number, null));

                        mContext.startActivity(callIntent);
                        // This is reached only when startActivity returned normally, so a refused
                        // call plays no sound. The "on" value is compared case-sensitively.
                        if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equals("on"))
                            MainActivity.mp.start();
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

                // Returning true after ACTION_DOWN keeps the release and cancel events for this
                // gesture coming here.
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
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
            imageView.setTextColor(mContext.getResources().getColor(
                    R.color.gold_neon));
        } catch (Exception e) {

        }

        return grid;
    }

}
