/*
 * Reuses the base contacts page whole, changing only the layout its onCreateView inflates and the
 * three grid adapters, which, having no import, resolve to this package's CustomGridFav,
 * CustomGrid and DialerFragmentAdapter classes.
 */
package valrodex.irontheme;

import valrodex.scifilauncher.FavCotactsFragRedone;
import valrodex.scifilauncher.R;

/**
 * Iron look of the contacts page: its own layout and adapters.
 */
public class FavCotactsFragIron extends FavCotactsFragRedone {

	@Override
	protected int layoutId() {
		return R.layout.fav_contacts_frag_iron;
	}

	@Override
	protected void setAdapters() {
		favGrid.setAdapter(new CustomGridFav(getActivity(), favNames, FavphoneNumber, favPhotos));
		contactsGrid.setAdapter(new CustomGrid(getActivity(), names, phoneNumber, photos));
		dialerGrid.setAdapter(new DialerFragmentAdapter(getActivity(), prgmNameList));
	}
}
