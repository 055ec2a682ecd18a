package com.talrovo;

public final class R {
	public static final class attr {
		public static final int ctl_vp_transition = 0x7f010049;
	}

	public static final class id {
		public static final int accordion = 0x7f09002f;

		public static final int back_to_front = 0x7f090030;

		public static final int cube_down = 0x7f090031;

		public static final int cube_out = 0x7f090032;

		public static final int default_transition = 0x7f090033;

		public static final int depth_page = 0x7f090034;

		public static final int flip_horizontal = 0x7f090035;

		public static final int flip_vertical = 0x7f090036;

		public static final int front_to_back = 0x7f090037;

		public static final int parallax_page = 0x7f090038;

		public static final int rotate_down = 0x7f090039;

		public static final int rotate_up = 0x7f09003a;

		public static final int stack = 0x7f09003b;

		public static final int tablet = 0x7f09003c;

		public static final int zoom_in = 0x7f09003d;

		public static final int zoom_out = 0x7f09003e;

		public static final int zoom_out_side = 0x7f09003f;

	}

	public static final class string {
		public static final int app_name = 0x7f08002c;
	}

	public static final class styleable {

		public static final int TalroVo_ctl_vp_transition = 0;
		public static final int[] TalroVo = { 0x7f010049 };
	}
}
