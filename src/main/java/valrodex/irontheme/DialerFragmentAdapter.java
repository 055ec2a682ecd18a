/*
 * Supplies one round dialer key per entry of a string array to an adapter-backed view, sizing each
 * key from MainActivity.w and styling it with MainActivity.technoFont. Each getView call inflates
 * a row, labels it from result, and attaches a touch listener that swaps the key between a red
 * pressed look and an iron idle look. On release, the listener appends the entry at the same
 * position in FavCotactsFragIron.prgmNameList to the shared FavCotactsFragIron.dialerNumberText,
 * so those static fields must be set before any key is touched.
 */
package valrodex.irontheme;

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

import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

@SuppressLint("NewApi")
public class DialerFragmentAdapter extends BaseAdapter {
	/**
	 * Key labels; its length is the item count, and a null array makes getCount throw.
	 */
	String[] result;
	Context context;
	 

	private LayoutInflater inflater = null;

	public class Holder {

		TextView tv;
		LinearLayout rowLay;
	}

	public DialerFragmentAdapter(FragmentActivity fragmentActivity,
			String[] prgmNameList) {

		result = prgmNameList;
		context = fragmentActivity;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return result.length;
	}

	@Override
	public Object getItem(int position) {

		// Returns the boxed position itself, not the label string.
		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder holder = new Holder();
		View rowView;
		// A fresh row is inflated on every call, and the holder lives only in this call's touch
		// listener.
		rowView = inflater.inflate(R.layout.program_list_circle_iron, null);

		holder.rowLay = (LinearLayout) rowView
				.findViewById(R.id.rowLay);

		
		// Square key 12% of the width, with 1% side and bottom margins and a 2% top margin; with w
		// = 1080, integer division gives 129 px, 10 px and 21 px.
		LinearLayout.LayoutParams fortext = new LinearLayout.LayoutParams(
						MainActivity.w * 12 / 100, MainActivity.w * 12 / 100);
				fortext.setMargins(MainActivity.w * 1 / 100,
						MainActivity.w * 2 / 100, MainActivity.w * 1 / 100, MainActivity.w * 1 / 100);

		holder.tv = (TextView) rowView.findViewById(R.id.textView1);
		holder.tv.setLayoutParams(fortext);
		holder.tv.setGravity(Gravity.CENTER);
		holder.tv.setText(result[position]);
		holder.tv.setTextColor(context.getResources().getColor(R.color.gold_neon));
		holder.tv.setTypeface(MainActivity.technoFont);

		// Highlight the key while pressed and append its digit to the dialer number on release
		holder.rowLay.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final Drawable circle_draw_allapps_red = ResourcesCompat
						.getDrawable(context.getResources(),
						R.drawable.circle_draw_allapps_red, null);
				final Drawable circle_draw_allapps_iron = ResourcesCompat
						.getDrawable(context.getResources(),
								R.drawable.circle_draw_allapps_iron, null);

				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					holder.tv.setBackground(circle_draw_allapps_red);
					holder.tv.setTextColor(context.getResources().getColor(R.color.red_neon));
					
					
				} else if (event.getAction() == MotionEvent.ACTION_UP) {

					holder.tv.setBackground(circle_draw_allapps_iron);
					holder.tv.setTextColor(context.getResources().getColor(R.color.gold_neon));
					
					FavCotactsFragIron.dialerNumberText.setText(FavCotactsFragIron.dialerNumberText.getText()+FavCotactsFragIron.prgmNameList[position]);
				} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
					// A cancelled touch restores the idle look without appending anything.
					holder.tv.setBackground(circle_draw_allapps_iron);
					holder.tv.setTextColor(context.getResources().getColor(R.color.gold_neon));
					}
				// Returning true consumes ACTION_DOWN, which is what lets the later UP or CANCEL
				// events reach this listener.
				return true;
			}
		});
		return rowView;
		

	}

	
}
