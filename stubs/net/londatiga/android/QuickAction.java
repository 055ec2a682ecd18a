// Stand-in for the QuickAction popup action-list library, which no registry serves.
package net.londatiga.android;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Builds the popup in code as a plain list shown as a drop-down under the anchor, whereas the
 * library's popup draws an arrow and places itself above or below the anchor as space allows.
 */
public class QuickAction {
	public static final int VERTICAL = 1;

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final Context mContext;
	private final PopupWindow mWindow;
	private final LinearLayout mTrack;
	private final ArrayList<ActionItem> mItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;

	public QuickAction(Context context, int orientation) {
		mContext = context;
		mTrack = new LinearLayout(context);
		mTrack.setOrientation(orientation);
		mWindow = new PopupWindow(mTrack, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mWindow.setBackgroundDrawable(new ColorDrawable(0xDD000000));
		mWindow.setOutsideTouchable(true);
		mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mDismissListener != null)
					mDismissListener.onDismiss();
			}
		});
	}

	public void addActionItem(final ActionItem item) {
		final int pos = mItems.size();
		mItems.add(item);
		LinearLayout row = new LinearLayout(mContext);
		row.setGravity(Gravity.CENTER_VERTICAL);
		row.setPadding(16, 12, 16, 12);
		ImageView icon = new ImageView(mContext);
		icon.setImageDrawable(item.icon);
		TextView title = new TextView(mContext);
		title.setText(item.title);
		title.setTextColor(Color.WHITE);
		title.setPadding(12, 0, 0, 0);
		row.addView(icon);
		row.addView(title);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mItemClickListener != null)
					mItemClickListener.onItemClick(QuickAction.this, pos, item.actionId);
				// Every item click closes the popup here, whereas the library leaves items marked
				// sticky open.
				mWindow.dismiss();
			}
		});
		mTrack.addView(row);
	}

	public ActionItem getActionItem(int index) {
		return mItems.get(index);
	}

	public void show(View anchor) {
		mWindow.showAsDropDown(anchor);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}
}
