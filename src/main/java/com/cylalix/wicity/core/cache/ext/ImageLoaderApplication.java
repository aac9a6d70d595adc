package com.cylalix.wicity.core.cache.ext;

import android.app.Application;

/**
 * Base Application of the app; the app's own Application (TourApplication) sets up the image
 * loader and the core managers in its onCreate.
 */
public class ImageLoaderApplication extends Application {
}
