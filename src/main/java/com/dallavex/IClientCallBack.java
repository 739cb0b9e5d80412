/*
 * Declares a single callback that receives a boolean Bluetooth state flag.
 */
package com.dallavex;

public interface IClientCallBack {
    void onBtState(boolean on);
}
