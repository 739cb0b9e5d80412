/*
 * Starts Bluetooth pairing by reflectively calling a public no-argument createBond method on the
 * device.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * 蓝牙配对
 */
public class BluetoothUtil {

    /**
     * 通过反射调用设备的 createBond 发起配对；结果由系统的配对状态广播通知
     */
    public static boolean createBond(Class btClass, BluetoothDevice device) throws Exception {
        Method createBondMethod = btClass.getMethod("createBond");
        Boolean result = (Boolean) createBondMethod.invoke(device);
        // A null return counts as failure, and reflection errors, including a missing method,
        // propagate to the caller.
        return result != null && result;
    }
}
