/*
 * Runs BitmapProcessing's effects on tiny hand-built bitmaps with known channels and compares
 * single pixels. One-pixel images cover the per-pixel effects. 3x3 and 5x5 images cover the
 * neighbourhood effects, where a pixel depends on those around it. vignette blends by position.
 * noise is checked to set only bits present in its colour. px compares pixels as hex strings, so a
 * failure shows every channel at once.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapProcessingTest {

	/**
	 * The channels are 200, 100 and 50, which keeps every trace below easy to follow.
	 */
	private static final int C = Color.rgb(200, 100, 50);

	/** A w x h bitmap filled with fill, pixel i of the list set to the colour after it. */
	private static Bitmap bmp(int w, int h, int fill, int... set) {
		int[] p = new int[w * h];
		java.util.Arrays.fill(p, fill);
		// The pairs are a row-major index followed by a colour. Index 4 of a 3x3 image is the
		// centre (1,1), and index 12 of a 5x5 image is (2,2).
		for (int i = 0; i < set.length; i += 2) {
			p[set[i]] = set[i + 1];
		}
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(p, 0, w, 0, 0, w, h);
		return b;
	}

	private static void px(int r, int g, int b, Bitmap out, int x, int y) {
		assertEquals(Integer.toHexString(Color.rgb(r, g, b)), Integer.toHexString(out.getPixel(x, y)));
	}

	private static void px(int r, int g, int b, Bitmap out) {
		px(r, g, b, out, 0, 0);
	}

	@Test
	public void pixelEffects() {
		Bitmap in = bmp(1, 1, C);
		px(55, 155, 205, BitmapProcessing.invert(in, 255));
		// At 51 the result moves a fifth of the way to the inverse: 200 + (55 - 200) * 51 / 255 =
		// 171, green 111, blue 81.
		px(171, 111, 81, BitmapProcessing.invert(in, 51));
		px(165, 147, 114, BitmapProcessing.sepia(in, 1, 1, 1, 255));
		px(124, 169, 114, BitmapProcessing.sepia(in, 0, 2, 1, 255));
		px(79, 87, 29, BitmapProcessing.cfilter(in, 101, 221, 149, 255));
		px(200, 160, 10, BitmapProcessing.gamma(in, 100, 200, 50, 255));
		px(235, 86, 12, BitmapProcessing.contrast(in, 50, 255));
		px(200, 100, 50, BitmapProcessing.contrast(in, 0, 255));
		// Brightness scales each channel by value / 100: 120 gives 200 → 240, and 50 gives 200 →
		// 100.
		px(240, 120, 60, BitmapProcessing.brightness(in, 120));
		px(100, 50, 25, BitmapProcessing.brightness(in, 50));
		px(255, 100, 50, BitmapProcessing.boost(in, 1, 255));
		px(200, 120, 50, BitmapProcessing.boost(in, 2, 51));
		px(200, 100, 100, BitmapProcessing.boost(in, 3, 255));
		// cdepth rounds each channel to the nearest multiple: at 64, 200 → 192, 100 → 128 and 50 →
		// 64. At 128, 200 → 256 is clamped to 255 and 50 → 0.
		px(192, 128, 64, BitmapProcessing.cdepth(in, 64));
		px(255, 128, 0, BitmapProcessing.cdepth(in, 128));
		// Tint multiplies the channels: 100 * 128 / 255 ≈ 50, and blue times 0 gives 0.
		px(200, 50, 0, BitmapProcessing.tint(in, Color.rgb(255, 128, 0)));
		// the source is left as it was
		px(200, 100, 50, in);
	}

	@Test
	public void hueAndSaturationGoThroughHsv() {
		px(0, 255, 0, BitmapProcessing.hue(bmp(1, 1, Color.RED), 120));
		px(0, 0, 255, BitmapProcessing.hue(bmp(1, 1, Color.RED), 240));
		Bitmap in = bmp(1, 1, Color.rgb(200, 100, 100));
		// Saturation scales HSV saturation by value / 100 while value stays at 200: (200,100,100)
		// has S = 0.5, so 200 gives full red and 0 gives grey 200.
		px(200, 0, 0, BitmapProcessing.saturation(in, 200));
		px(200, 200, 200, BitmapProcessing.saturation(in, 0));
	}

	@Test
	public void neighbourhoodEffects() {
		int grey = Color.rgb(100, 100, 100);
		// 3x3 grey 100 with a brighter centre: centre 5*120-4*100, side 5*100-3*100-120
		Bitmap sharp = BitmapProcessing.sharpen(bmp(3, 3, grey, 4, Color.rgb(120, 120, 120)), 4);
		px(200, 200, 200, sharp, 1, 1);
		px(80, 80, 80, sharp, 1, 0);
		// (0,0) touches no brighter pixel, so it stays at 100.
		px(100, 100, 100, sharp, 0, 0);
		// relief: 128 - top-left + bottom-right, scaled by depth / 4
		Bitmap bottomRight = bmp(3, 3, Color.BLACK, 8, Color.rgb(60, 60, 60));
		// At (1,1) the result is 128 - 0 + 60 * depth / 4: depth 4 gives 188 and depth 8 gives
		// 248. At (0,0) the bottom-right neighbour is black, which leaves 128.
		px(188, 188, 188, BitmapProcessing.emboss(bottomRight, 4), 1, 1);
		px(248, 248, 248, BitmapProcessing.emboss(bottomRight, 8), 1, 1);
		px(128, 128, 128, BitmapProcessing.emboss(bottomRight, 4), 0, 0);
		// radius 1 (sigma 0.5) around one white dot of 5x5 black
		Bitmap blur = BitmapProcessing.gaussian(bmp(5, 5, Color.BLACK, 12, Color.WHITE), 1);
		px(158, 158, 158, blur, 2, 2);
		px(21, 21, 21, blur, 2, 1);
		px(3, 3, 3, blur, 1, 1);
		px(0, 0, 0, blur, 0, 0);
		// Radius 0 leaves the dot white.
		px(255, 255, 255, BitmapProcessing.gaussian(bmp(5, 5, Color.BLACK, 12, Color.WHITE), 0), 2, 2);
		// sketch: grey 100 | 200 | 100, inverted and blurred (radius 1), colour-dodged
		Bitmap row = bmp(3, 1, grey, 1, Color.rgb(200, 200, 200));
		// Strength 128 blends roughly halfway between the input 100 and the full result 229: 100 +
		// 129 * 128 / 255 ≈ 164.
		px(229, 229, 229, BitmapProcessing.sketch(row, 1, 255), 0, 0);
		px(255, 255, 255, BitmapProcessing.sketch(row, 1, 255), 1, 0);
		px(164, 164, 164, BitmapProcessing.sketch(row, 1, 128), 0, 0);
		// vignette: centre kept, corners the colour, sides half way
		Bitmap vig = BitmapProcessing.vignette(Color.BLUE, bmp(3, 3, C));
		// The side pixel (1,0) is the average of the pixel and blue: 100 and 50 are halves, and
		// (50 + 255) / 2 ≈ 152.
		px(200, 100, 50, vig, 1, 1);
		px(0, 0, 255, vig, 2, 2);
		px(100, 50, 152, vig, 1, 0);
		assertEquals(3, vig.getWidth());
	}

	@Test
	public void noiseSetsRandomBitsOfItsColourOnly() {
		int color = 12259858;
		int[] p = new int[400];
		BitmapProcessing.noise(bmp(20, 20, Color.BLACK), color).getPixels(p, 0, 20, 0, 0, 20, 20);
		int changed = 0;
		for (int c : p) {
			// Masking with ~color leaves only the alpha byte, so noise never sets an RGB bit that
			// the colour lacks.
			assertEquals(0xFF000000, c & ~color);
			changed += c != Color.BLACK ? 1 : 0;
		}
		// More than 300 of the 400 pixels must change, so most pixels receive some noise.
		assertTrue(changed > 300);
	}
}
