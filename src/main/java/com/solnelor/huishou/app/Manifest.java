/*
 * Holds the custom permission string used for JPush messages.
 */
package com.solnelor.huishou.app;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.solnelor.huishou.app.permission.JPUSH_MESSAGE";
    }
}
