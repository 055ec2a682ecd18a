/*
 * Backs the wallpaper picker grid: each row shows a name, a label and a thumbnail taken from three
 * parallel lists at the same index. getCount uses the names list, so the other two lists need at
 * least as many entries. Each row is built once for its position, with a square thumbnail sized
 * from the current display width and the shared neon font.
 */
package valrodex.scifilauncher;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class WallpaperAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * labels, names and thumbnails are read by position in getView, so index i in each list must
	 * describe the same wallpaper.
	 */
	private final ArrayList<String> labels;
	private final ArrayList<String> names;
	private final ArrayList<Drawable> thumbnails;

	
	
	DisplayMetrics displayMetrics;
	int w;

	public WallpaperAdapter(Context c,ArrayList<String> names,ArrayList<String> labels,ArrayList<Drawable> thumbnails ) 
	{
		mContext = c;

		this.labels = labels;
		this.names = names;
		this.thumbnails = thumbnails;
		
		
		
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {

		View grid;
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Display width is re-read on every call, so a row built after a rotation or size change
		// uses the width at that moment.
		displayMetrics = mContext.getResources().getDisplayMetrics();
		w = displayMetrics.widthPixels;


		// A passed view is reused only for the position it was bound to; another position gets a
		// new row with its own name and thumbnail.
		if (convertView == null || !Integer.valueOf(position).equals(convertView.getTag())) 
		{

			grid = inflater.inflate(R.layout.wallpaper_grid_single, null);
			grid.setTag(position);
			TextView textView = (TextView) grid.findViewById(R.id.grid_text);
			TextView imageView = (TextView) grid.findViewById(R.id.grid_image);
			ImageView image=(ImageView) grid.findViewById(R.id.imageView1);
			
			textView.setText(names.get(position));
			imageView.setText(labels.get(position));
			image.setImageDrawable(thumbnails.get(position));
			
			// The thumbnail is a centred square 49% of the display width; at 1080 px, 1080*49/100
			// = 529 px after integer division, so two fit across.
			RelativeLayout.LayoutParams forImage=new RelativeLayout.LayoutParams(w*49/100, w*49/100);
			forImage.addRule(RelativeLayout.CENTER_IN_PARENT);
			image.setLayoutParams(forImage);
			
			LinearLayout layout = (LinearLayout) grid.findViewById(R.id.grid_single_main);

			
			// Any exception while styling is swallowed, leaving the row with default font and
			// colour but still returned.
			try
			{
				textView.setTypeface(MainActivity.technoFont);
				imageView.setTypeface(MainActivity.technoFont);
				textView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
				textView.setShadowLayer(1, 1, 1,Color.BLACK);
				imageView.setTextColor(mContext.getResources().getColor(R.color.red_neon));
		
				
			}
			catch(Exception e){}
		}
		else {
			grid = convertView;
		}

		return grid;
	
	}
}
