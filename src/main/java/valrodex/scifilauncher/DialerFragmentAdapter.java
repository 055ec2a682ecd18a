/*
 * Supplies the dialer keypad grid, turning each string in the array into a round key view sized
 * from MainActivity.w and set in MainActivity.technoFont. A touch listener on each key swaps the
 * key's background and text colour between the red pressed look and the blue idle look. On release
 * it also appends the entry at the same position of FavCotactsFragRedone.prgmNameList to
 * FavCotactsFragRedone.dialerNumberText, so those static fields must be set before any key is
 * released.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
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
public class DialerFragmentAdapter extends BaseAdapter {
    /**
     * Key labels: the array length sets the key count, and each entry is the text of the key at
     * that index.
     */
    String[] result;
    Context context;

    private LayoutInflater inflater=null;
    public DialerFragmentAdapter(FragmentActivity fragmentActivity, String[] prgmNameList) {
        result=prgmNameList;
        context=fragmentActivity;
        inflater = ( LayoutInflater )context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    @Override
    public int getCount() {
        return result.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the label string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new holder is made on each call and captured by the touch listener, so each key's
        // listener only changes its own text view.
        final Holder holder=new Holder();
        View rowView;
        // Every call inflates a fresh row and ignores convertView, so no reused view can carry an
        // old label or listener.
        rowView = inflater.inflate(R.layout.program_list_circle, null);

        holder.rowLay = (LinearLayout)rowView.findViewById(R.id.rowLay);

        // Keys are square at 12 percent of MainActivity.w, multiplied before dividing; for a w of
        // 1080 that is 12960/100 = 129 px, with 10 px margins at left, right and bottom and 21 px
        // on top.
        LinearLayout.LayoutParams fortext = new LinearLayout.LayoutParams(MainActivity.w*12/100,MainActivity.w*12/100);
        fortext.setMargins(MainActivity.w*1/100, MainActivity.w*2/100, MainActivity.w*1/100, MainActivity.w*1/100);

        holder.tv=(TextView) rowView.findViewById(R.id.textView1);
        holder.tv.setLayoutParams(fortext);
        holder.tv.setGravity(Gravity.CENTER);
        holder.tv.setText(result[position]);
        holder.tv.setTextColor(context.getResources().getColor(R.color.blue_neon));
        holder.tv.setTypeface(MainActivity.technoFont);

       holder.rowLay.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               Drawable circle_draw_allapps_red= ResourcesCompat.getDrawable(context.getResources(),
                       R.drawable.circle_draw_allapps_red, null);
               Drawable circle_draw_allapps= ResourcesCompat.getDrawable(context.getResources(),
                       R.drawable.circle_draw_allapps, null);
               if (event.getAction() == MotionEvent.ACTION_DOWN){
                   holder.tv.setBackground(circle_draw_allapps_red);
                   holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
               }else if (event.getAction() == MotionEvent.ACTION_UP){
                   holder.tv.setBackground(circle_draw_allapps);
                   holder.tv.setTextColor(context.getResources().getColor(R.color.blue_neon));
                   // Append the pressed key to the dialed number
                   FavCotactsFragRedone.dialerNumberText.setText(FavCotactsFragRedone.dialerNumberText.getText()+
                           FavCotactsFragRedone.prgmNameList[position]);

               }else if (event.getAction() == MotionEvent.ACTION_CANCEL){
                   // A cancelled gesture restores the idle look without appending a digit.
                   holder.tv.setBackground(circle_draw_allapps);
                   holder.tv.setTextColor(context.getResources().getColor(R.color.blue_neon));
               }
               // Returning true for every event, ACTION_DOWN included, keeps the gesture on this
               // row, so ACTION_UP or ACTION_CANCEL arrives later to restore the blue look.
               return true;
           }
       });
        return rowView;
    }

    public class Holder
    {
        TextView tv;

        LinearLayout rowLay;
    }
}
