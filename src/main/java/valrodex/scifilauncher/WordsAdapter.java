/*
 * Feeds a list of strings to an adapter view, one neon-styled TextView per word. getView inflates
 * a fresh row on every call and does not reuse convertView. Each row gets a click listener that
 * plays a quick 100 ms scale animation, turning the text red while it runs and blue again when it
 * ends.
 */
package valrodex.scifilauncher;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class WordsAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<String> words;


	public WordsAdapter(Context c,ArrayList<String> array){
		context = c;
		words = array;


	}


	@Override
	public int getCount() {
		return words.size();
	}

	@Override
	public String getItem(int position) {

		// An index outside the list yields "Sample" instead of throwing.
		String s = "Sample";

		try{

			s = words.get(position);
		}catch(Exception e){

		}

		return s;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflated with no parent, so the root of row_item_word must itself be a TextView for this
		// cast to hold.
		TextView wordText = (TextView)LayoutInflater.from(context).inflate(R.layout.row_item_word, null);

		try{

			wordText.setText(words.get(position));
			wordText.setTypeface(MainActivity.technoFont);
			wordText.setTextColor(context.getResources().getColor(R.color.blue_neon));

			float bigSize = context.getResources().getDimension(R.dimen.big_size);
			float mediumSize = context.getResources().getDimension(R.dimen.medium_size);
			float smallSize = context.getResources().getDimension(R.dimen.small_size);

			wordText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(final View v) {
					// Shrinks from 110% to 100% on both axes; with no pivot given, it scales about
					// the view's top-left corner.
					ScaleAnimation scale =  new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f);
					scale.setDuration(100);     // animation duration in milliseconds
					scale.setRepeatCount(0);    // animation repeat count
					v.startAnimation(scale);
					// Registering after startAnimation still works because the animation starts on
					// the next drawn frame, so onAnimationStart still fires.
					scale.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							// Animation Started
							((TextView)v).setTextColor(context.getResources().getColor(R.color.red_neon));

						}

						@Override
						public void onAnimationRepeat(Animation animation) {
							// Animation Repeated

						}

						@Override
						public void onAnimationEnd(Animation animation) {
							((TextView)v).setTextColor(context.getResources().getColor(R.color.blue_neon));

							// Animation Finished

						}
					});

				}
			});

		}catch(Exception e){
			// The row is still returned, keeping whatever text and styling were applied before the
			// failure.
			e.printStackTrace();
		}

		return wordText;
	}
}
