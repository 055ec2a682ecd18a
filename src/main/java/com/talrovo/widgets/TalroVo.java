/*
 * Picks a ViewPager page animation from an integer code, read from the ctl_vp_transition XML
 * attribute when the pager is inflated or passed later to setTransition. setTransition maps the
 * code to one transformer, from the ToxicBakery transforms library or the nested parallax class,
 * and installs it; every code not listed falls back to DefaultTransformer.
 */
package com.talrovo.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ToxicBakery.viewpager.transforms.AccordionTransformer;
import com.ToxicBakery.viewpager.transforms.BackgroundToForegroundTransformer;
import com.ToxicBakery.viewpager.transforms.CubeInTransformer;
import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.DefaultTransformer;
import com.ToxicBakery.viewpager.transforms.DepthPageTransformer;
import com.ToxicBakery.viewpager.transforms.FlipHorizontalTransformer;
import com.ToxicBakery.viewpager.transforms.FlipVerticalTransformer;
import com.ToxicBakery.viewpager.transforms.ForegroundToBackgroundTransformer;
import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.StackTransformer;
import com.ToxicBakery.viewpager.transforms.TabletTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomOutTranformer;
import com.talrovo.R;

// A ViewPager whose page transition is chosen by number (attr ctl_vp_transition or setTransition).
public class TalroVo extends ViewPager {

	/**
	 * Pagers built in code read no attributes, so they keep ViewPager's plain sliding until
	 * setTransition is called.
	 */
	public TalroVo(Context context) {
		super(context);
	}

	public TalroVo(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TalroVo);
		// A missing attribute reads as 0, which matches no case and so installs
		// DefaultTransformer; the array is recycled only after this read.
		setTransition(a.getInt(R.styleable.TalroVo_ctl_vp_transition, 0));
		a.recycle();
	}

	public void setTransition(int transition) {
		PageTransformer t;
		// Codes 1 to 16 each pick one transformer; 0, negatives and anything above 16 take the
		// default branch, so 17 gives DefaultTransformer.
		switch (transition) {
		case 1: t = new ForegroundToBackgroundTransformer(); break;
		case 2: t = new BackgroundToForegroundTransformer(); break;
		case 3: t = new CubeInTransformer(); break;
		case 4: t = new CubeOutTransformer(); break;
		case 5: t = new DepthPageTransformer(); break;
		case 6: t = new FlipHorizontalTransformer(); break;
		case 7: t = new FlipVerticalTransformer(); break;
		case 8: t = new ParallaxPageTransformer(); break;
		case 9: t = new RotateDownTransformer(); break;
		case 10: t = new RotateUpTransformer(); break;
		case 11: t = new StackTransformer(); break;
		case 12: t = new TabletTransformer(); break;
		case 13: t = new ZoomInTransformer(); break;
		case 14: t = new ZoomOutTranformer(); break;
		case 15: t = new ZoomOutSlideTransformer(); break;
		case 16: t = new AccordionTransformer(); break;
		default: t = new DefaultTransformer();
		}
		// The true argument draws pages in reverse order, and each call replaces the previous
		// transformer.
		setPageTransformer(true, t);
	}

	// Moves a page's children at half the page's speed.
	static class ParallaxPageTransformer implements PageTransformer {
		@Override
		public void transformPage(View page, float position) {
			if (page instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) page;
				// With a 1000 px page at position 0.5, each child shifts by -250 px, so it sits
				// only 250 px right of centre while the page is 500 px right. Pages that are not
				// ViewGroups are left untouched.
				for (int i = 0; i < group.getChildCount(); i++)
					group.getChildAt(i).setTranslationX(-position * page.getWidth() * 0.5f);
			}
		}
	}
}
