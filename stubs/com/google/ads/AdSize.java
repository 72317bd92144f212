// Stand-in for the ad SDK's AdSize: only the banner size, in dp, that GetOffMinibus asks for.
package com.google.ads;

/**
 * Only BANNER here; the real class offers other sizes.
 */
public class AdSize {

	public static final AdSize BANNER = new AdSize(320, 50);

	final int width;
	final int height;

	AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
