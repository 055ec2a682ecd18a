/*
 * Builds the contacts page in one pass of onCreateView: it inflates the layout from layoutId,
 * reads every phone row from the contacts provider into parallel lists, copies starred rows into a
 * second set, then calls setAdapters to bind the favourites, contacts and dialer grids. Subclasses
 * change only those two hooks. The delete and call buttons act on the shared dialer text view.
 */
package valrodex.scifilauncher;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Contacts page: starred contacts, all contacts with a number, and a dialer.
 */
public class FavCotactsFragRedone extends Fragment {

	/**
	 * Static and replaced by every onCreateView, so they hold the lists of the most recently
	 * created page.
	 */
	public static ArrayList<String> phoneNumber, FavphoneNumber;
	public static TextView dialerNumberText;
	public static String[] prgmNameList = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "*", "0", "#" };
	/**
	 * Index i of names, phoneNumber and photos describes one provider row, and likewise index i of
	 * favNames, FavphoneNumber and favPhotos.
	 */
	protected ArrayList<String> names, favNames;
	protected ArrayList<Drawable> photos, favPhotos;
	protected GridView favGrid, contactsGrid, dialerGrid;

	protected int layoutId() {
		return R.layout.fav_contacts_frag;
	}

	protected void setAdapters() {
		favGrid.setAdapter(new CustomGridFav(getActivity(), favNames, FavphoneNumber, favPhotos));
		contactsGrid.setAdapter(new CustomGrid(getActivity(), names, phoneNumber, photos));
		dialerGrid.setAdapter(new DialerFragmentAdapter(getActivity(), prgmNameList));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layoutId(), container, false);
		favGrid = (GridView) view.findViewById(R.id.gridView1);
		contactsGrid = (GridView) view.findViewById(R.id.gridView2);
		dialerGrid = (GridView) view.findViewById(R.id.gridView3);
		dialerNumberText = (TextView) view.findViewById(R.id.textView3);
		dialerNumberText.setTypeface(MainActivity.technoFont);
		ImageView deleteImg = (ImageView) view.findViewById(R.id.imageView1);
		ImageView callImg = (ImageView) view.findViewById(R.id.imageView2);

		// Fresh lists each time, so recreating the view does not append duplicates to the old
		// ones.
		phoneNumber = new ArrayList<String>();
		FavphoneNumber = new ArrayList<String>();
		names = new ArrayList<String>();
		favNames = new ArrayList<String>();
		photos = new ArrayList<Drawable>();
		favPhotos = new ArrayList<Drawable>();
		ContentResolver resolver = getActivity().getContentResolver();
		// Phone.CONTENT_URI has one row per number, so a contact with two numbers appears twice;
		// rows come sorted by display name.
		Cursor cursor = resolver.query(Phone.CONTENT_URI, new String[] { Phone.DISPLAY_NAME, Phone.NUMBER,
				Phone.PHOTO_THUMBNAIL_URI, Phone.STARRED }, null, null, Phone.DISPLAY_NAME + " ASC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String photoUri = cursor.getString(2);
				Drawable photo = null;
				// A photo that cannot be opened or decoded leaves photo null, so the avatar
				// drawable is used instead.
				if (photoUri != null) try {
					photo = Drawable.createFromStream(resolver.openInputStream(Uri.parse(photoUri)), photoUri);
				} catch (Exception e) {
				}
				if (photo == null)
					photo = ResourcesCompat.getDrawable(getResources(), R.drawable.avatar, null);
				names.add(cursor.getString(0));
				phoneNumber.add(cursor.getString(1));
				photos.add(photo);
				// STARRED is 1 for starred contacts, which go into the favourite lists as well.
				if (cursor.getInt(3) == 1) {
					favNames.add(cursor.getString(0));
					FavphoneNumber.add(cursor.getString(1));
					// The favourite grid gets a new drawable from the shared constant state, not
					// the same object the contacts grid shows.
					favPhotos.add(photo.getConstantState().newDrawable());
				}
			}
			cursor.close();
		}
		setAdapters();

		deleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CharSequence number = dialerNumberText.getText();
				// Drops the last character, so "123" becomes "12"; on empty text nothing happens.
				if (number.length() > 0)
					dialerNumberText.setText(number.subSequence(0, number.length() - 1));
			}
		});
		callImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String number = dialerNumberText.getText().toString();
				// An empty number starts no call.
				if (number.length() == 0)
					return;
				// fromParts encodes '#', which Uri.parse would take for a fragment.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null)));
			}
		});
		return view;
	}
}
