/*
 * Holds four integer resource identifiers for image drawables as compile-time constants.
 */
package app.drawable;

public final class ImageResources {
	
	public static final int imageOne = 2130837526;
	public static final int imageTwo = 2130837527;
    public static final int imageThree = 2130837528;
    public static final int imageFour = 2130837529;
	
}
