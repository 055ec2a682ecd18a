package valrodex.scifilauncher;

import android.content.Context;
import android.graphics.Bitmap;

// Blurs a bitmap in plain Java: scales it down, then box-blurs rows and columns a few times.
public class BlurBuilder {
	private static final float BITMAP_SCALE = 0.4f;
	private static final int BLUR_RADIUS = 7;
	private static final int PASSES = 2;

	public static Bitmap blur(Context context, Bitmap image) {
		int w = Math.max(1, Math.round(image.getWidth() * BITMAP_SCALE));
		int h = Math.max(1, Math.round(image.getHeight() * BITMAP_SCALE));
		Bitmap small = Bitmap.createScaledBitmap(image, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		for (int i = 0; i < PASSES; i++) {
			pixels = boxBlur(pixels, w, h, 1, w);
			pixels = boxBlur(pixels, h, w, w, 1);
		}
		return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
	}

	// Averages each pixel with its neighbours along lines of len pixels, step apart; lines start lineStep apart.
	private static int[] boxBlur(int[] in, int len, int lines, int step, int lineStep) {
		int[] out = new int[in.length];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0;
				int from = Math.max(0, i - BLUR_RADIUS), to = Math.min(len - 1, i + BLUR_RADIUS);
				for (int k = from; k <= to; k++) {
					int c = in[base + k * step];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				int n = to - from + 1;
				out[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
			}
		}
		return out;
	}
}
