/*
 * Holds the package's custom C2D_MESSAGE permission name as a constant.
 */
package com.garsalix.ta7di;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.garsalix.ta7di.permission.C2D_MESSAGE";
    }
}
