/*
 * Every public effect follows one path. pixels copies the source into an int array in row order
 * (index y × width + x), the method's loop or the blur and convolve helpers rewrite that array,
 * and result writes it into a fresh bitmap. mix, rgb and clamp keep the channel arithmetic within
 * 0-255 and carry the source pixel's alpha through.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.utility;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Random;

/**
 * Photo effects of the save screen. Each method returns a new ARGB_8888 bitmap of the source's
 * size, computed from the source's pixels; the source is not changed. Where a method takes a
 * strength or alpha (0-255), the effect is mixed over the original by that amount: 255 is the
 * full effect, 0 the original. Every effect keeps each pixel's alpha.
 */
public class BitmapProcessing {

	/** Inverts every channel. */
	public static Bitmap invert(Bitmap src, int strength) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			// Example: red 200 inverts to 55, and at strength 128 mix gives 200 + (−145 × 128) /
			// 255 = 128.
			p[i] = mix(c, rgb(c, 255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)), strength);
		}
		return result(src, p);
	}

	/**
	 * Sepia toning. Each channel is the greyscale value moved toward the sepia matrix's value by
	 * that channel's depth: 0 leaves it grey, 1 gives full sepia, above 1 tones harder.
	 */
	public static Bitmap sepia(Bitmap src, float red, float green, float blue, int alpha) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i], r = Color.red(c), g = Color.green(c), b = Color.blue(c);
			float grey = grey(c);
			float sr = 0.393f * r + 0.769f * g + 0.189f * b;
			float sg = 0.349f * r + 0.686f * g + 0.168f * b;
			float sb = 0.272f * r + 0.534f * g + 0.131f * b;
			// Example: a grey pixel (100, 100, 100) has sr 135.1, and red depth 0.5 gives 100 +
			// 0.5 × 35.1 ≈ 118.
			p[i] = mix(c, rgb(c, clamp(grey + red * (sr - grey)), clamp(grey + green * (sg - grey)),
					clamp(grey + blue * (sb - grey))), alpha);
		}
		return result(src, p);
	}

	/**
	 * Pencil sketch: the greyscale picture colour-dodged with its inverted copy blurred by the
	 * given radius (type).
	 */
	public static Bitmap sketch(Bitmap src, int type, int strength) {
		int[] p = pixels(src);
		int[] inv = new int[p.length];
		for (int i = 0; i < p.length; i++) {
			// The inverted greyscale is stored in all three channels, so the blur keeps them equal
			// and the blue one can be read back alone.
			int v = 255 - clamp(grey(p[i]));
			inv[i] = Color.rgb(v, v, v);
		}
		int[] blur = blur(inv, src.getWidth(), src.getHeight(), type);
		for (int i = 0; i < p.length; i++) {
			int g = clamp(grey(p[i])), bl = Color.blue(blur[i]);
			// Colour dodge: grey 100 over a blurred 155 gives 100 × 255 / 100 = 255, and over a
			// blurred 55 gives 127. A blurred 255 would divide by zero, so it maps straight to
			// white.
			int d = bl >= 255 ? 255 : Math.min(255, g * 255 / (255 - bl));
			p[i] = mix(p[i], rgb(p[i], d, d, d), strength);
		}
		return result(src, p);
	}

	/** Colour filter: each channel scaled by its value / 255. */
	public static Bitmap cfilter(Bitmap src, float red, float green, float blue, int alpha) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			// A value of 255 keeps a channel as it is, and 128 about halves it.
			p[i] = mix(c, rgb(c, clamp(Color.red(c) * red / 255f), clamp(Color.green(c) * green / 255f),
					clamp(Color.blue(c) * blue / 255f)), alpha);
		}
		return result(src, p);
	}

	/** Gamma correction per channel; the gamma is value / 100 (out = 255 * (in / 255) ^ (1 / gamma)). */
	public static Bitmap gamma(Bitmap src, float red, float green, float blue, int alpha) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			p[i] = mix(c, rgb(c, gamma(Color.red(c), red), gamma(Color.green(c), green), gamma(Color.blue(c), blue)), alpha);
		}
		return result(src, p);
	}

	/** Greyscale relief lit from the top left; depth / 4 scales the relief (4 = the plain kernel). */
	public static Bitmap emboss(Bitmap src, int depth) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int v = clamp(grey(p[i]));
			p[i] = rgb(p[i], v, v, v);
		}
		float f = depth / 4f;
		// Only the top left and bottom right taps carry weight, so a flat area sums to 0 and lands
		// on the 128 mid-grey; edges brighten or darken from there.
		return result(src, convolve(p, src.getWidth(), src.getHeight(), new float[] { -f, 0, 0, 0, 0, 0, 0, 0, f }, 128));
	}

	/** Gaussian blur with the given radius in pixels (sigma = radius / 2); 0 leaves the picture. */
	public static Bitmap gaussian(Bitmap src, int radius) {
		return result(src, blur(pixels(src), src.getWidth(), src.getHeight(), radius));
	}

	/** Sharpening with the Laplacian kernel weighted by amount / 4 (4 = centre 5, sides -1). */
	public static Bitmap sharpen(Bitmap src, int amount) {
		float a = amount / 4f;
		// The weights sum to 1, so flat areas stay unchanged whatever the amount.
		return result(src, convolve(pixels(src), src.getWidth(), src.getHeight(),
				new float[] { 0, -a, 0, -a, 1 + 4 * a, -a, 0, -a, 0 }, 0));
	}

	/** Contrast, value -255..255 (0 unchanged): factor 259 (v + 255) / (255 (259 - v)) around 128. */
	public static Bitmap contrast(Bitmap src, int value, int alpha) {
		int[] p = pixels(src);
		// Example: value 0 gives f = 1, while value 128 gives 259 × 383 / (255 × 131) ≈ 2.97, so a
		// channel at 160 becomes 128 + 2.97 × 32 ≈ 223.
		float f = 259f * (value + 255) / (255f * (259 - value));
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			p[i] = mix(c, rgb(c, clamp(f * (Color.red(c) - 128) + 128), clamp(f * (Color.green(c) - 128) + 128),
					clamp(f * (Color.blue(c) - 128) + 128)), alpha);
		}
		return result(src, p);
	}

	/** Turns every hue by the given degrees. */
	public static Bitmap hue(Bitmap src, int degrees) {
		return hsv(src, degrees, 100);
	}

	/** Scales the saturation by percent / 100 (100 unchanged, 0 grey). */
	public static Bitmap saturation(Bitmap src, int percent) {
		return hsv(src, 0, percent);
	}

	/** Scales every channel by percent / 100 (100 unchanged). */
	public static Bitmap brightness(Bitmap src, int percent) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			// Example: percent 150 turns 100 into 150 and 200 into 300, which is clamped to 255.
			p[i] = rgb(c, clamp(Color.red(c) * percent / 100f), clamp(Color.green(c) * percent / 100f),
					clamp(Color.blue(c) * percent / 100f));
		}
		return result(src, p);
	}

	/** Boosts channel 1 (red), 2 (green) or 3 (blue) by amount / 255 of itself. */
	public static Bitmap boost(Bitmap src, int channel, int amount) {
		int[] p = pixels(src);
		// Channel 1 shifts by 16 to reach red, 2 by 8 for green, and 3 by 0 for blue.
		int shift = 24 - 8 * channel;
		for (int i = 0; i < p.length; i++) {
			int v = (p[i] >> shift) & 0xFF;
			// Example: v = 100 with amount 128 gains 100 × 128 / 255 = 50 by integer division;
			// amount 255 doubles v, capped at 255.
			v = Math.min(255, v + v * amount / 255);
			// Only the chosen channel's byte is replaced; alpha and the other channels keep their
			// bits.
			p[i] = (p[i] & ~(0xFF << shift)) | (v << shift);
		}
		return result(src, p);
	}

	/** Colour depth reduction: each channel rounded to the nearest multiple of step (255 at most). */
	public static Bitmap cdepth(Bitmap src, int step) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			p[i] = rgb(c, depth(Color.red(c), step), depth(Color.green(c), step), depth(Color.blue(c), step));
		}
		return result(src, p);
	}

	/** Random noise in the given colour: random bits within the colour's RGB bits are set on each pixel. */
	public static Bitmap noise(Bitmap src, int color) {
		int[] p = pixels(src);
		Random random = new Random();
		for (int i = 0; i < p.length; i++) {
			// color & 0xFFFFFF keeps alpha out of the noise, and OR only sets bits, so each
			// channel can only rise.
			p[i] |= random.nextInt() & color & 0xFFFFFF;
		}
		return result(src, p);
	}

	/** Tints the picture by multiplying each channel with the colour's channel / 255. */
	public static Bitmap tint(Bitmap src, int color) {
		int[] p = pixels(src);
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			p[i] = rgb(c, Color.red(c) * Color.red(color) / 255, Color.green(c) * Color.green(color) / 255,
					Color.blue(c) * Color.blue(color) / 255);
		}
		return result(src, p);
	}

	/**
	 * Vignette: each pixel moves toward the colour by the square of its distance from the centre
	 * relative to the corners' (centre unchanged, corners the colour).
	 */
	public static Bitmap vignette(int color, Bitmap src) {
		int[] p = pixels(src);
		int w = src.getWidth(), h = src.getHeight();
		float cx = (w - 1) / 2f, cy = (h - 1) / 2f, max = cx * cx + cy * cy;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// Example: in a 3 × 3 picture cx = cy = 1 and max = 2, so a corner gets t = 1, an
				// edge middle 0.5 (amount 128) and the centre 0. A 1 × 1 picture has max 0 and
				// stays unchanged.
				float t = max == 0 ? 0 : ((x - cx) * (x - cx) + (y - cy) * (y - cy)) / max;
				int c = p[y * w + x];
				p[y * w + x] = mix(c, rgb(c, Color.red(color), Color.green(color), Color.blue(color)), Math.round(t * 255));
			}
		}
		return result(src, p);
	}

	private static Bitmap hsv(Bitmap src, int degrees, int percent) {
		int[] p = pixels(src);
		float[] hsv = new float[3];
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			Color.RGBToHSV(Color.red(c), Color.green(c), Color.blue(c), hsv);
			// Hue wraps at 360: 300 turned by 90 gives 30.
			hsv[0] = (hsv[0] + degrees) % 360;
			// Saturation is capped at 1, so a percent above 100 cannot push it past full.
			hsv[1] = Math.min(1f, hsv[1] * percent / 100f);
			p[i] = Color.HSVToColor(Color.alpha(c), hsv);
		}
		return result(src, p);
	}

	/** Separable gaussian blur of every channel, edges extended. */
	private static int[] blur(int[] p, int w, int h, int radius) {
		if (radius < 1) {
			return p.clone();
		}
		float[] k = new float[2 * radius + 1];
		// s2 is 2σ² with σ = radius / 2. For radius 2 the weights exp(−i²/2) are 0.135, 0.607, 1,
		// 0.607 and 0.135, and dividing by their sum 2.485 makes them add up to 1, so flat areas
		// keep their value.
		float sum = 0, s2 = 2 * (radius / 2f) * (radius / 2f);
		for (int i = -radius; i <= radius; i++) {
			k[i + radius] = (float) Math.exp(-i * i / s2);
			sum += k[i + radius];
		}
		for (int i = 0; i < k.length; i++) {
			k[i] /= sum;
		}
		// The horizontal pass (dx 1) runs first, then the vertical pass (dy 1) on its result.
		// Together they match the 2-D kernel while using 2r+1 taps per pixel per pass instead of
		// (2r+1)².
		return line(line(p, w, h, k, 1, 0), w, h, k, 0, 1);
	}

	private static int[] line(int[] p, int w, int h, float[] k, int dx, int dy) {
		int r = k.length / 2;
		int[] out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float[] sum = new float[4];
				for (int i = -r; i <= r; i++) {
					add(sum, p[at(x + i * dx, y + i * dy, w, h)], k[i + r]);
				}
				out[y * w + x] = Color.argb(clamp(sum[0]), clamp(sum[1]), clamp(sum[2]), clamp(sum[3]));
			}
		}
		return out;
	}

	/** 3x3 convolution of the colour channels plus offset, edges extended; alpha kept. */
	private static int[] convolve(int[] p, int w, int h, float[] k, float offset) {
		int[] out = new int[p.length];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				float[] sum = new float[4];
				for (int j = 0; j < 9; j++) {
					// j from 0 to 8 walks the 3 × 3 block row by row: j % 3 − 1 and j / 3 − 1 run
					// from −1 to 1, so k[0] is the top left tap and k[8] the bottom right.
					add(sum, p[at(x + j % 3 - 1, y + j / 3 - 1, w, h)], k[j]);
				}
				// sum[0], the weighted alpha, is not used; the output takes the centre pixel's
				// alpha.
				out[y * w + x] = rgb(p[y * w + x], clamp(sum[1] + offset), clamp(sum[2] + offset), clamp(sum[3] + offset));
			}
		}
		return out;
	}

	private static void add(float[] sum, int c, float weight) {
		sum[0] += Color.alpha(c) * weight;
		sum[1] += Color.red(c) * weight;
		sum[2] += Color.green(c) * weight;
		sum[3] += Color.blue(c) * weight;
	}

	private static int at(int x, int y, int w, int h) {
		// Coordinates past an edge are clamped to it, so x = −1 reads column 0 and the border
		// pixels are repeated.
		return Math.min(h - 1, Math.max(0, y)) * w + Math.min(w - 1, Math.max(0, x));
	}

	private static float grey(int c) {
		// The weights sum to 1, so white gives 255 and a grey keeps its value.
		return 0.299f * Color.red(c) + 0.587f * Color.green(c) + 0.114f * Color.blue(c);
	}

	private static int gamma(int v, float value) {
		// Example: value 200 gives exponent 0.5, so 64 becomes 255 × √(64/255) ≈ 128; value 100
		// leaves v unchanged.
		return clamp(255 * Math.pow(v / 255.0, 100.0 / value));
	}

	private static int depth(int v, int step) {
		// Example: step 64 maps 100 to (132 / 64) × 64 = 128, and 230 to 256, which is capped at
		// 255.
		return Math.min(255, (v + step / 2) / step * step);
	}

	/** The effect pixel e over the original c by amount / 255, per colour channel; c's alpha. */
	private static int mix(int c, int e, int amount) {
		return rgb(c, Color.red(c) + (Color.red(e) - Color.red(c)) * amount / 255,
				Color.green(c) + (Color.green(e) - Color.green(c)) * amount / 255,
				Color.blue(c) + (Color.blue(e) - Color.blue(c)) * amount / 255);
	}

	/** A pixel with c's alpha and the given colour channels. */
	private static int rgb(int c, int r, int g, int b) {
		return Color.argb(Color.alpha(c), r, g, b);
	}

	private static int clamp(double v) {
		return (int) Math.max(0, Math.min(255, Math.round(v)));
	}

	private static int[] pixels(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = new int[w * h];
		src.getPixels(p, 0, w, 0, 0, w, h);
		return p;
	}

	private static Bitmap result(Bitmap src, int[] p) {
		int w = src.getWidth(), h = src.getHeight();
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, w, 0, 0, w, h);
		return out;
	}
}
