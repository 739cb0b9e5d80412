// Stand-in for the ID-card reader SDK's Shell (com.dallavex, a Bluetooth ID-card reader device).
// Plain: Register() opens no real channel and reports the reader connected; the card lying on the
// reader is the one placed with placeCard (by a test or the start), and ReadCard reads it.
package com.dallavex;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class Shell {

    private static final int INITIAL_FAILED = -1;
    private static final int GET_DATA_FAILED = -1;

    /** 读卡器上的卡：姓名、性别、民族、出生日期、住址、身份证号；null 为没有卡 */
    private static String[] card;

    private final Context context;
    private final BluetoothDevice device;
    private IClientCallBack callBack;
    private boolean connected;
    private boolean registered;
    private byte[] cardInfo = new byte[0];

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

    /** Stand-in only: puts a card on the reader (the fields a read returns). */
    public static void placeCard(String name, String gender, String national, String birthday, String address,
                                 String cardNo) {
        card = new String[]{name, gender, national, birthday, address, cardNo};
    }

    /** Stand-in only: takes the card off the reader. */
    public static void removeCard() {
        card = null;
    }

    public void setCallBack(IClientCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 注册蓝牙信道：与机具建立连接
     */
    public boolean Register() throws IOException {
        if (device == null) {
            return false;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        context.registerReceiver(connectDevices, filter);
        registered = true;
        connected = true;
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
        return connected;
    }

    /**
     * 结束通信，关闭信道
     */
    public void EndCommunication() {
        if (registered) {
            context.unregisterReceiver(connectDevices);
            registered = false;
        }
        if (connected) {
            connected = false;
            notifyBtState(false);
        }
    }

    public void Destroy() throws IOException {
        EndCommunication();
    }

    /**
     * 寻卡：读卡器上是否有卡
     */
    public boolean SearchCard() throws IOException {
        checkChannel();
        return card != null;
    }

    /**
     * 选卡
     */
    public boolean SelectCard() throws IOException {
        checkChannel();
        return card != null;
    }

    /**
     * 读卡：读到的数据由 GetCardInfoBytes 取得
     */
    public int ReadCard() throws IOException {
        checkChannel();
        String[] onReader = card;
        if (onReader == null) {
            return GET_DATA_FAILED;
        }
        cardInfo = String.join("\n", onReader).getBytes(StandardCharsets.UTF_8);
        return globalEnum.GetDataSuccess;
    }

    /**
     * 最近一次读到的卡数据
     */
    public byte[] GetCardInfoBytes() {
        return cardInfo;
    }

    // 以下字段都取自读到的卡数据，没有卡数据时为空串

    public String GetName(byte[] cardInfo) {
        return field(cardInfo, 0);
    }

    public String GetGender(byte[] cardInfo) {
        return field(cardInfo, 1);
    }

    public String GetNational(byte[] cardInfo) {
        return field(cardInfo, 2);
    }

    public String GetBirthday(byte[] cardInfo) {
        return field(cardInfo, 3);
    }

    public String GetAddress(byte[] cardInfo) {
        return field(cardInfo, 4);
    }

    public String GetIndentityCard(byte[] cardInfo) {
        return field(cardInfo, 5);
    }

    private static String field(byte[] cardInfo, int index) {
        String[] fields = new String(cardInfo, StandardCharsets.UTF_8).split("\n", -1);
        return fields.length == 6 ? fields[index] : "";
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
