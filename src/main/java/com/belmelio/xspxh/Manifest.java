/*
 * Holds the custom permission name used for JPush message delivery.
 */
package com.belmelio.xspxh;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belmelio.xspxh.permission.JPUSH_MESSAGE";
    }
}
