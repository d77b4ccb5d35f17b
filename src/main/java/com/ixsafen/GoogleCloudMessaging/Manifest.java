/*
 * Holds the C2D_MESSAGE permission name as a compile-time string constant.
 */
package com.ixsafen.GoogleCloudMessaging;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.jalrinor.zombie.dozer.coin.monster.google.permission.C2D_MESSAGE";
    }
}
