/*
 * Adapter for a grid of contact tiles. Each tile shows a name, a number and a round photo from
 * three parallel lists, and places a call when released. A touch listener on each tile turns it
 * red with a red circle on press and back to blue on release or cancel. On release it plays
 * MainActivity.mp when LAUNCHERSOUNDFREE is exactly "on", then starts ACTION_CALL. The number
 * dialled comes from the static FavCotactsFragRedone.phoneNumber list, not from the numbers list
 * given here. That list must therefore stay in step with names by position.
 */
package valrodex.scifilauncher;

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

import java.util.ArrayList;

/**
 * Contact tile grid. names sets the count, and numbers, photos and the dial list are read at the
 * same position, so each must be at least as long as names.
 */
public class CustomGrid extends BaseAdapter {

    private Context mContext;
    private final ArrayList<String> numbers;
    private final ArrayList<String> names;
    private final ArrayList<Drawable> photos;
    /**
     * The screen metrics and their pixel width are refreshed on every getView call. w is used only
     * to size the photo.
     */
    DisplayMetrics displayMetrics;
    int w;
    public CustomGrid(Context c, ArrayList<String> names,ArrayList<String> numbers,ArrayList<Drawable> photos)
    {
        mContext = c;
        this.numbers= numbers;
        this.names=names;
        this.photos = photos;

    }

    @Override
    public int getCount() {
        // Only names sets the count. The other lists are read at the same positions without being
        // checked.
        return names.size();
    }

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
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayMetrics = mContext.getResources().getDisplayMetrics();
        w = displayMetrics.widthPixels;
        // A passed convertView is reused. Text, image and touch handling are set on every call,
        // so a recycled tile shows and dials its own position.
        if (convertView == null) {
            // A fresh tile is inflated only when there is no view to recycle.
            grid = inflater.inflate(R.layout.grid_single, null);
        }
        else {
            grid = convertView;
        }
        final TextView textView = (TextView) grid.findViewById(R.id.grid_text);
        final TextView imageView = (TextView) grid
                .findViewById(R.id.grid_image);

        final com.makeramen.roundedimageview.RoundedImageView image = (com.makeramen.roundedimageview.RoundedImageView)grid.findViewById(R.id.roundedonecontact);
        textView.setText(names.get(position));
        imageView.setText(numbers.get(position));
        image.setImageDrawable(photos.get(position));

        // The photo is a square 13% of the screen width, centred. For example, a 1080-pixel-wide
        // screen gives 1080*13/100 = 140.4, which integer division truncates to 140 pixels.
        RelativeLayout.LayoutParams  forImage = new RelativeLayout.LayoutParams(w*13/100, w*13/100);
        forImage.addRule(RelativeLayout.CENTER_IN_PARENT);

        image.setLayoutParams(forImage);
        // Both circles are loaded on every call and captured by this tile's listener, which swaps
        // the photo background between them.
        final Drawable blueCircle =  ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_solid,null);
        final Drawable redCircle =  ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.circle_draw_biggap_red,null);
        LinearLayout gridMain = (LinearLayout)grid.findViewById(R.id.grid_single_main);
        gridMain.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press, both texts turn neon red and the photo gets the red circle.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                    imageView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
                    image.setBackground(redCircle);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    image.setBackground(blueCircle);
                    if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE,"").equals("on"))
                        MainActivity.mp.start();
                    // Any exception, such as a position missing from phoneNumber or ACTION_CALL
                    // being refused, is swallowed, so the tile simply returns to blue.
                    try{
                        String number = FavCotactsFragRedone.phoneNumber.get(position);
                        number.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Uri.fromParts encodes the number as the scheme-specific part, so
                        // characters such as # are escaped rather than read as a fragment.
                        intent.setData(Uri.fromParts("tel", number, null));
                        mContext.startActivity(intent);
                    }
                    catch (Exception e){
                    }
                }
                else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    image.setBackground(blueCircle);
                }
                // Returning true consumes every event. This is what keeps the UP or CANCEL coming
                // after a DOWN.
                return true;
            }
        });
        // Every tile, including a recycled one, is reset to the blue font style here. If styling
        // throws, the exception is ignored and the tile keeps the layout's look.
        try {
            textView.setTypeface(MainActivity.technoFont);
            imageView.setTypeface(MainActivity.technoFont);
            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
            imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
        }
        catch (Exception e)
        {

        }

        return grid;
    }

}
