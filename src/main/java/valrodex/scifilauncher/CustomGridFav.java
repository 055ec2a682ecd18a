/*
 * Favourites version of the contact tile grid. It shares the contact grid's press colours, its red
 * and blue circles and its dial-on-release behaviour. It differs in four ways. The photo is 14% of
 * the screen width with 10 pixels of padding. The number dialled comes from the static
 * FavCotactsFragRedone.FavphoneNumber list. The sound plays only after the call intent has
 * started. Each getView reuses a passed view when there is one and restyles it fully, so the tile
 * always reflects its current position.
 */
package valrodex.scifilauncher;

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

import java.util.ArrayList;

/**
 * Favourites variant of the contact grid. names sets the count, and numbers, photos and
 * FavphoneNumber must cover every position up to names.size().
 */
@SuppressLint("NewApi")
public class CustomGridFav extends BaseAdapter {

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
    public CustomGridFav(Context c, ArrayList<String> names,ArrayList<String> numbers,ArrayList<Drawable> photos)
    {
        mContext = c;
        this.numbers= numbers;
        this.names=names;
        this.photos = photos;

    }

    @Override
    public int getCount() {
        // Only names sets the count. numbers, photos and FavphoneNumber are read at the same
        // positions without being checked.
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
    @SuppressLint({ "NewApi", "DefaultLocale" })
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

        // The photo is a square 14% of the screen width, centred. For example, a 1080-pixel-wide
        // screen gives 1080*14/100 = 151.2, which integer division truncates to 151 pixels.
        RelativeLayout.LayoutParams  forImage = new RelativeLayout.LayoutParams(w*14/100, w*14/100);
        forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(forImage);
        // Ten pixels of padding inset the photo inside its circle background. With the 151-pixel
        // example, this leaves 131 pixels for the picture.
        image.setPadding(10,10,10,10);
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
                    // On release, the colours return to blue before the call is attempted, so a
                    // failed call still leaves the tile reset.
                    textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
                    image.setBackground(blueCircle);
                    // The sound is played after startActivity returns, so a call that throws also
                    // skips the sound. The plain contact grid plays the sound before trying the
                    // call. Any exception here is swallowed.
                    try{
                        // The number is looked up by tile position in the static favourites list,
                        // not in the numbers list passed to the constructor.
                        String number = FavCotactsFragRedone.FavphoneNumber.get(position);
                        number.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        // Uri.fromParts escapes the number as the scheme-specific part of a tel:
                        // URI.
                        intent.setData(Uri.fromParts("tel", number, null));
                        mContext.startActivity(intent);
                        if(MainActivity.sharedPreferences.getString(MainActivity.LAUNCHERSOUNDFREE, "").equals("on"))
                            MainActivity.mp.start();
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
        // Font, blue colour and shadow are reapplied to every tile, including a recycled one. If
        // styling throws, the exception is ignored.
        try
        {
            textView.setTypeface(MainActivity.technoFont);
            imageView.setTypeface(MainActivity.technoFont);
            textView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
            textView.setShadowLayer(1, 1, 1, Color.BLACK);
            imageView.setTextColor(mContext.getResources().getColor(R.color.blue_neon));
        }
        catch (Exception e)
        {

        }

        return grid;
    }

}
