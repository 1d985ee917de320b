/*
 * Holds the permission name string declared for push messages.
 */
package com.mirivia.cxj;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.mirivia.cxj.permission.JPUSH_MESSAGE";
    }
}
