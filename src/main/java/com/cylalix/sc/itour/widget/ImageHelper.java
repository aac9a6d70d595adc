/*
 * Declares only the callback interface; nothing here loads images, it just names the two outcomes
 * a load can end in.
 */
package com.cylalix.sc.itour.widget;

/**
 * Holds the callback of an image load. WebImageView.setURLAsync hands the loading to the image
 * loader that TourApplication configures (ImageLoader.getInstance()) and reports the end here.
 */
public class ImageHelper {

	public interface ImageViewStateListener {
		/** The image could not be loaded. */
		void iSError();

		/** The image is loaded and shown. */
		void iSSuccess();
	}
}
