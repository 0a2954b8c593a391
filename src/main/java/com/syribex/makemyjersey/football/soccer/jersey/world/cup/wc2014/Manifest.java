/*
 * Declares the app's custom cloud-to-device messaging permission name as a compile-time string
 * constant.
 */
package com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.syribex.makemyjersey.football.soccer.jersey.world.cup.wc2014.permission.C2D_MESSAGE";
    }
}
