package com.daldato.staggeredtextgridview;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin = 0x7f0c0000;

		public static final int activity_vertical_margin = 0x7f0c0001;
	}

	public static final class layout {
		public static final int auto_span_text_grid_view = 0x7f030007;
		public static final int row_item_spanneble = 0x7f03002a;

	}

	public static final class string {
		public static final int action_settings = 0x7f080039;

		public static final int app_name = 0x7f08002c;

		public static final int hello_world = 0x7f080038;
	}
}
