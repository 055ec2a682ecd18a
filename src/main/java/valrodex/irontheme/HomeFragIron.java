package valrodex.irontheme;

import android.widget.BaseAdapter;

import valrodex.scifilauncher.HomeFrag;
import valrodex.scifilauncher.MainActivity;
import valrodex.scifilauncher.R;

/**
 * Iron home page: the blue page with its own layout (no weather panel), tiles, picker and
 * slot icons. The statics are HomeFrag's.
 */
public class HomeFragIron extends HomeFrag {

	@Override
	protected int layout() {
		return R.layout.home_frag_iron;
	}

	@Override
	protected int[] defaults() {
		return new int[] { R.drawable.home_chrome_iron, R.drawable.home_facebook_iron, R.drawable.home_insta_iron,
				R.drawable.home_messenger_iron, R.drawable.home_music_iron, R.drawable.home_whatsapp_iron,
				R.drawable.call_icon_iron, R.drawable.sms_img_iron, R.drawable.camera_img_iron,
				R.drawable.add_contact_iron, R.drawable.timedashimg };
	}

	@Override
	protected Class<?> picker() {
		return AllAppsGridViewIron.class;
	}

	@Override
	protected BaseAdapter favAdapter() {
		return new HomeFavAppAdapter(getActivity(), MainActivity.favAppsList);
	}
}
