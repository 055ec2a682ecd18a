/*
 * Fills a grid with the given dot images, each in a square cell a quarter of the screen width
 * wide. Each dot blinks with one of three endlessly reversing alpha animations, picked at random.
 * A row is built only when no reused view tagged with the same position is offered, so a dot keeps
 * its image and animation while its view is reused for it. getItem and getItemId carry no data.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Random;

@SuppressLint("NewApi")
public class DotAdapter extends BaseAdapter {
    private Context mContext;
    private final ArrayList<Drawable> dots;
    DisplayMetrics displayMetrics;
    int w;
    /**
     * These fields are shared by all rows and point to new objects each time a row is built;
     * earlier rows keep the animation objects they were given through setAnimation.
     */
    Animation alphaAnimOne,alAnimationTwo,alAnimationThree;

    public DotAdapter(Context c, ArrayList<Drawable> dots) {

        mContext = c;
        this.dots = dots;

    }

    public int getCount() {
        return dots.size();
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("NewApi")
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        displayMetrics = mContext.getResources().getDisplayMetrics();
        // Read on every call so the cell size follows the current display width.
        w = displayMetrics.widthPixels;
        // Image and animation are set only when a new row is inflated. A recycled view is returned
        // unchanged only for the position it was bound to; another position gets a new row.
        if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) {
            grid = inflater.inflate(R.layout.dot_single, null);
            grid.setTag(position);
            final ImageView image=(ImageView)grid.findViewById(R.id.imageView1);
            LinearLayout layout = (LinearLayout)grid.findViewById(R.id.secondLay);

            image.setImageDrawable(dots.get(position));
            // A quarter of the width, multiplied before dividing: a 1080 px wide screen gives
            // 1080*25/100 = 270 px per side.
            LinearLayout.LayoutParams  forImage = new LinearLayout.LayoutParams
                    (w*25/100, w*25/100);
            layout.setLayoutParams(forImage);


            // With the INFINITE repeat and REVERSE mode set below, this animation fades from full
            // alpha to 0.3 over 4 s and back again without end; the other two differ in range,
            // duration and start delay.
            alphaAnimOne= new AlphaAnimation(1.0f, 0.3f);
            alphaAnimOne.setRepeatCount(Animation.INFINITE );
            alphaAnimOne.setDuration(4000);

            alAnimationTwo =new AlphaAnimation(0.2f, 1.2f);
            alAnimationTwo.setRepeatCount(Animation.INFINITE);
            alAnimationTwo.setDuration(5000);
            alAnimationTwo.setStartOffset(200);

            alAnimationThree =new AlphaAnimation(0.1f, 1.0f);
            alAnimationThree.setRepeatCount(Animation.INFINITE);
            alAnimationThree.setDuration(7000);
            alAnimationThree.setStartOffset(500);



            alphaAnimOne.setRepeatMode(Animation.REVERSE);
            alAnimationTwo.setRepeatMode(Animation.REVERSE);
            alAnimationThree.setRepeatMode(Animation.REVERSE);

            final Animation[] randAnim={alphaAnimOne,alAnimationTwo,alAnimationThree};


            // Pick a random blinking animation for the dot
            for (int i=0;i<dots.size();i++){
                Random r = new Random();
                int anim = r.nextInt(randAnim.length);

                image.setAnimation(randAnim[anim]);
            }


        } else {
            // The tag matches this position, so the reused view already shows the right image and
            // animation.
            grid = convertView;
        }


        return grid;
    }



}
