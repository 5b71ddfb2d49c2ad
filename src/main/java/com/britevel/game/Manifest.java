/*
 * Holds a generated permission-name constant, nested in a class named permission.
 */
package com.britevel.game;

public final class Manifest {
    public static final class permission {
        public static final String TT_PANGOLIN = "com.gy6.sshx.my.openadsdk.permission.TT_PANGOLIN";
    }
}
