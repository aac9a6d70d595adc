/*
 * Holds the custom permission name string declared for the location service.
 */
package com.cylalix.sc.itour;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
    }
}
