// Stand-in for the ID-card reader SDK's Shell (com.dallavex, a Bluetooth ID-card reader device).
// The Bluetooth channel is opened for real through the project's own Communication; there is no
// reader protocol here, so the stand-in reader never finds a card and every read reports failure.
package com.dallavex;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;

public class Shell {

    private static final int INITIAL_FAILED = -1;
    private static final int GET_DATA_FAILED = -1;

    private final Context context;
    private final BluetoothDevice device;
    private IClientCallBack callBack;
    private Communication communication;
    private boolean registered;

    /**
     * 蓝牙连接状态广播：本设备的 ACL 连接/断开通过回调报告；不带设备的广播也按本设备处理
     */
    public BroadcastReceiver connectDevices = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice other = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (other != null && !other.getAddress().equals(device.getAddress())) {
                return;
            }
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                notifyBtState(true);
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                notifyBtState(false);
            }
        }
    };

    public Shell(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    public void setCallBack(IClientCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 注册蓝牙信道：打开到机具的 RFCOMM 连接
     */
    public boolean Register() throws IOException {
        communication = new Communication(device);
        if (!communication.bCcOk) {
            return false;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(connectDevices, filter);
        registered = true;
        notifyBtState(true);
        return true;
    }

    /**
     * 蓝牙信道初始化
     */
    public int Init() {
        return getBtStatus() ? globalEnum.INITIAL_SUCCESS : INITIAL_FAILED;
    }

    public boolean getBtStatus() {
        return communication != null && communication.bCcOk;
    }

    /**
     * 结束通信，关闭信道
     */
    public void EndCommunication() {
        if (registered) {
            context.unregisterReceiver(connectDevices);
            registered = false;
        }
        if (communication != null) {
            communication.Destroy();
            communication = null;
            notifyBtState(false);
        }
    }

    public void Destroy() throws IOException {
        EndCommunication();
    }

    /**
     * 寻卡：机具上没有卡
     */
    public boolean SearchCard() throws IOException {
        checkChannel();
        return false;
    }

    /**
     * 选卡：没有可选的卡
     */
    public boolean SelectCard() throws IOException {
        checkChannel();
        return false;
    }

    /**
     * 读卡：没有卡可读
     */
    public int ReadCard() throws IOException {
        checkChannel();
        return GET_DATA_FAILED;
    }

    /**
     * 最近一次读到的卡数据：没有读到过卡，为空
     */
    public byte[] GetCardInfoBytes() {
        return new byte[0];
    }

    // 以下字段都取自读到的卡数据，没有卡数据时为空串

    public String GetName(byte[] cardInfo) {
        return "";
    }

    public String GetGender(byte[] cardInfo) {
        return "";
    }

    public String GetNational(byte[] cardInfo) {
        return "";
    }

    public String GetBirthday(byte[] cardInfo) {
        return "";
    }

    public String GetAddress(byte[] cardInfo) {
        return "";
    }

    public String GetIndentityCard(byte[] cardInfo) {
        return "";
    }

    private void checkChannel() throws IOException {
        if (!getBtStatus()) {
            throw new IOException("读卡器未连接");
        }
    }

    private void notifyBtState(boolean connected) {
        if (callBack != null) {
            callBack.onBtState(connected);
        }
    }
}
