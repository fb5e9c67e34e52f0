/*
 * Receives the device's OAID text once it has been fetched.
 */
package com.evdelix.union.dl_common.callback;

public interface IGetOAIDCallback {
    void onOAIDGetComplete(String oaid);
}
