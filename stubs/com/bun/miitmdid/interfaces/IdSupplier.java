/*
 * Stand-in for the device OAID service (com.bun.miitmdid), which no registry here serves: the
 * device ids come from Settings.Secure.ANDROID_ID.
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
