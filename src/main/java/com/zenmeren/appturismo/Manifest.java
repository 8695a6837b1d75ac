/*
 * Constants naming the app's two custom permissions, grouped inside a nested permission class.
 */
package com.zenmeren.appturismo;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.zenmeren.appturismo.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.zenmeren.appturismo.permission.MAPS_RECEIVE";
    }
}
