/*
 * Keeps a single connection to a Bluetooth identity-card reader and passes its events to two
 * listener lists. openBluetooth turns the adapter on and waits for the STATE_ON broadcast.
 * initConnect wraps a chosen device in a new Shell, whose state callback reports connects and
 * disconnects. readCard runs search, select and read on a worker thread and posts the outcome to
 * handler, which gives data listeners an IDCardInfo, or null on any failure. onDestroy clears both
 * lists and destroys the Shell.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dallavex.IClientCallBack;
import com.dallavex.Shell;
import com.dallavex.globalEnum;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;

import java.io.IOException;
import java.util.ArrayList;

public class IDCardReaderManage {

    private static final String TAG = "IDCardReaderManage";

    /**
     * Created eagerly when the class loads, so mContext and handler below are initialised on
     * whichever thread first touches the class.
     */
    private static IDCardReaderManage instance = new IDCardReaderManage();

    private Context mContext = MyApplication.newInstance();

    /**
     * Replaced on every successful initConnect call; getConnectState and the reader thread read
     * this field directly.
     */
    public Shell shell = null;

    /**
     * 读卡状态
     *
     * @class ReadCardEnum
     */
    public class ReadCardEnum {

        // 获取数据成功
        public static final int GetDataSuccess = 5;

        // 获取数据失败
        public static final int GetDataFailed = 6;

        // 读卡过程发生异常
        public static final int ReadCardException = 7;

        // 寻卡失败
        public static final int SearchCardFailed = 3;

        // 选卡失败
        public static final int SelectCardFailed = 4;
    }

    public static IDCardReaderManage getInstance() {
        return instance;
    }

    /**
     * Stored by initConnect so the Shell state callback can report which device changed; onDestroy
     * sets it back to null.
     */
    private BluetoothDevice bluetoothDevice = null;

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        // The receiver is registered before enable() is called, so the state change that enable()
        // causes cannot arrive before anything is listening.
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mReceiver, intent);
        BluetoothAdapter.getDefaultAdapter().enable();
    }

    //获取连接状态
    public boolean getConnectState(){
        // Returns false both when no Shell exists yet and when the status query throws, so callers
        // see those cases the same way as a real disconnect.
        try {
            if (null == shell){
                return false;
            }
            return shell.getBtStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化连接
     *
     * @param bluetoothDevice
     */
    public void initConnect(BluetoothDevice bluetoothDevice) {
        // A null device is ignored and leaves any existing Shell and device untouched.
        if (null == bluetoothDevice) {
            return;
        }
        this.bluetoothDevice = bluetoothDevice;
        // The previous Shell is destroyed first; an exception here is only printed and does not
        // stop the new connection attempt.
        try {
            if (null != shell) {
                shell.Destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Each call builds a new Shell and replaces the field after destroying the previous
            // one.
            shell = new Shell(mContext, bluetoothDevice);

            shell.setCallBack(mBtStateCallback);// 设置蓝牙通信状态回调接口,需要在初始化之前设置，否则不会得到蓝牙状态信息

            // On a Register or Init failure the method only logs and returns, and the new Shell
            // stays in the field.
            if (!shell.Register()) {// 注册蓝牙信道
                Log.d(TAG, "调用shell.Register()，与机具建立连接失败");
                return;
            }

            if (shell.Init() != globalEnum.INITIAL_SUCCESS) {// 蓝牙信道初始化
                Log.d(TAG, "调用shell.Init()，与机具建立连接失败");
                // Ends the communication opened by Register before giving up after a failed Init.
                shell.EndCommunication();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 蓝牙通信状态回调接口
     */
    private IClientCallBack mBtStateCallback = new IClientCallBack() {

        @Override
        public void onBtState(boolean isconnected) {
            // Reads the outer bluetoothDevice field when it runs, so it reports whichever device
            // the latest initConnect stored.
            Log.d(TAG, "StateCallback=" + isconnected + ", Name=" +
                    bluetoothDevice.getName());
            notifyConnectState(isconnected, bluetoothDevice);
        }
    };

    /**
     * 蓝牙开关状态广播，蓝牙打开后通知回调并注销
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing EXTRA_STATE yields -1, which never equals STATE_ON; intermediate
                // states such as turning on are ignored.
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    // 用户打开蓝牙完成，该处进行刷新界面UI的代码
                    notifyUpdateBluetoothState(state);
                    // Unregistering here makes each registration fire only once; openBluetooth
                    // registers the receiver again on every call.
                    mContext.unregisterReceiver(mReceiver);

                }
            }
        }
    };

    /**
     * 开启线程读卡
     */
    public void readCard() {
        // Returns at once; the result arrives later through handler as one of the ReadCardEnum
        // codes.
        new Thread(new GetDataThread()).start();
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that created the singleton, so
     * listeners run there rather than on the reader thread. Every failure code ends in
     * notifyIDCardInfo(null), so listeners only ever see card data or null.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case ReadCardEnum.GetDataSuccess: {// 读卡成功
                    IDCardInfo idCardInfo = (IDCardInfo) msg.obj;
                    notifyIDCardInfo(idCardInfo);
                }
                break;

                case ReadCardEnum.SearchCardFailed:// 寻卡失败
                {
                    Log.d(TAG, "调用shell.SearchCard()寻卡失败");
                    notifyIDCardInfo(null);
                }
                break;

                case ReadCardEnum.SelectCardFailed:// 选卡失败
                {
                    Log.d(TAG, "调用shell.SelectCard()选卡失败");
                    notifyIDCardInfo(null);
                }
                break;

                case ReadCardEnum.GetDataFailed:// 获取身份证信息失败
                {
                    Log.d(TAG, "调用shell.ReadCard()读卡失败");
                    notifyIDCardInfo(null);
                }
                break;
                case ReadCardEnum.ReadCardException:// 读卡过程出现异常
                {
                    Log.d(TAG, "读卡出现异常");
                    notifyIDCardInfo(null);
                }
                break;
            }
        }
    };

    /**
     * 获取身份证信息
     */
    private class GetDataThread implements Runnable {
        /**
         * Each readCard call builds its own GetDataThread, so these fields are not shared between
         * reads.
         */
        private Message msg;
        /**
         * This initial buffer is replaced by GetCardInfoBytes before it is read.
         */
        private byte[] cardInfo = new byte[256];
        private boolean isOperSuccess = false;

        @Override
        public void run() {
            try {
                // The values from SearchCard and SelectCard are stored in isOperSuccess, but only
                // the ReadCard status decides between GetDataFailed and continuing.
                isOperSuccess = shell.SearchCard(); // 寻卡
                isOperSuccess = shell.SelectCard();// 选卡

                if (shell.ReadCard() != globalEnum.GetDataSuccess) {// 读取身份证信息
                    msg = handler.obtainMessage(ReadCardEnum.GetDataFailed);
                    handler.sendMessage(msg);
                    return;
                }

                cardInfo = shell.GetCardInfoBytes();// 获取数据(bt数组)
                IDCardInfo idCardInfo = new IDCardInfo();

                // Each getter is called twice, once for the test and once for the value.
                // TextUtils.isEmpty treats null as empty, so a null or empty field is stored as ""
                // and these six fields never hold null.
                idCardInfo.setName(!TextUtils.isEmpty(shell.GetName(cardInfo)) ? shell.GetName(cardInfo) : "");
                idCardInfo.setGender(!TextUtils.isEmpty(shell.GetGender(cardInfo)) ? shell.GetGender(cardInfo) : "");
                idCardInfo.setNational(!TextUtils.isEmpty(shell.GetNational(cardInfo)) ? shell.GetNational(cardInfo) : "");
                idCardInfo.setBirthday(!TextUtils.isEmpty(shell.GetBirthday(cardInfo)) ? shell.GetBirthday(cardInfo) : "");
                idCardInfo.setAddress(!TextUtils.isEmpty(shell.GetAddress(cardInfo)) ? shell.GetAddress(cardInfo) : "");
                idCardInfo.setCardNo(!TextUtils.isEmpty(shell.GetIndentityCard(cardInfo)) ? shell.GetIndentityCard(cardInfo) : "");

                // The result code goes into what and idCardInfo into obj; handleMessage casts obj
                // back to IDCardInfo for GetDataSuccess.
                msg = handler.obtainMessage(ReadCardEnum.GetDataSuccess, idCardInfo);
                handler.sendMessage(msg);

            } catch (IOException e) {
                msg = handler.obtainMessage(ReadCardEnum.ReadCardException);
                handler.sendMessage(msg);
                e.printStackTrace();

            } catch (Exception e) {
                msg = handler.obtainMessage(ReadCardEnum.ReadCardException);
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }


    /**
     * 释放资源
     */
    public void onDestroy() {
        // The lists are set to null rather than only emptied; the add methods create them again
        // lazily, so the singleton can take new listeners after onDestroy.
        if (cardReaderUpdateDataCallbacks != null) {
            cardReaderUpdateDataCallbacks.clear();
            cardReaderUpdateDataCallbacks = null;
        }
        if (cardReaderConnectStateCallbacks != null) {
            cardReaderConnectStateCallbacks.clear();
            cardReaderConnectStateCallbacks = null;
        }
        bluetoothDevice = null;
        try {
            if (null != shell) {
                shell.Destroy();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created lazily by addIDCardReaderUpdateDataCallback; null means no listener has been added
     * since startup or since the last onDestroy.
     */
    private ArrayList<IDCardReaderUpdateDataCallback> cardReaderUpdateDataCallbacks = null;

    public interface IDCardReaderUpdateDataCallback {
        void setBluetoothState(int open);

        void setIDCardInfoCallBack(IDCardInfo idCardInfo);
    }

    /**
     * Called by mReceiver with STATE_ON; with no listeners registered the state is dropped and not
     * kept for listeners added later.
     */
    public void notifyUpdateBluetoothState(int open) {
        if (cardReaderUpdateDataCallbacks != null)
            for (IDCardReaderUpdateDataCallback cardReaderUpdateDataCallback : cardReaderUpdateDataCallbacks) {
                cardReaderUpdateDataCallback.setBluetoothState(open);
            }
    }

    /**
     * handler passes null here on every failure path, so implementations must accept a null
     * argument.
     */
    public void notifyIDCardInfo(IDCardInfo open) {
        if (cardReaderUpdateDataCallbacks != null)
        for (IDCardReaderUpdateDataCallback cardReaderUpdateDataCallback : cardReaderUpdateDataCallbacks) {
            cardReaderUpdateDataCallback.setIDCardInfoCallBack(open);
        }
    }

    /**
     * Duplicates are not checked, so adding the same listener twice makes it receive every event
     * twice.
     */
    public void addIDCardReaderUpdateDataCallback(IDCardReaderUpdateDataCallback cardReaderUpdateDataCallback) {
        if (cardReaderUpdateDataCallbacks == null) {
            cardReaderUpdateDataCallbacks = new ArrayList<>();
        }
        cardReaderUpdateDataCallbacks.add(cardReaderUpdateDataCallback);
    }

    /**
     * ArrayList.remove drops only the first matching entry; false means the listener was absent or
     * the list was null.
     */
    public boolean removeIDCardReaderUpdateDataCallback(IDCardReaderUpdateDataCallback cardReaderUpdateDataCallback) {
        if (cardReaderUpdateDataCallbacks != null) {
            return cardReaderUpdateDataCallbacks.remove(cardReaderUpdateDataCallback);
        }
        return false;
    }

    private ArrayList<IDCardReaderConnectStateCallback> cardReaderConnectStateCallbacks = null;

    public interface IDCardReaderConnectStateCallback {
        void connectStateCallBack(boolean isconnected, BluetoothDevice bluetoothDevice);
    }

    /**
     * Called from mBtStateCallback with the device stored by the latest initConnect call.
     */
    public void notifyConnectState(boolean isconnected, BluetoothDevice bluetoothDevice) {
        if (cardReaderConnectStateCallbacks != null)
            for (IDCardReaderConnectStateCallback cardReaderConnectStateCallback : cardReaderConnectStateCallbacks) {
                cardReaderConnectStateCallback.connectStateCallBack(isconnected, bluetoothDevice);
            }
    }

    /**
     * As with data listeners, duplicates are kept and each copy is notified.
     */
    public void addIDCardReaderConnectStateCallback(IDCardReaderConnectStateCallback cardReaderConnectStateCallback) {
        if (cardReaderConnectStateCallbacks == null) {
            cardReaderConnectStateCallbacks = new ArrayList<>();
        }
        cardReaderConnectStateCallbacks.add(cardReaderConnectStateCallback);
    }

    public boolean removeIDCardReaderConnectStateCallback(IDCardReaderConnectStateCallback cardReaderConnectStateCallback) {
        if (cardReaderConnectStateCallbacks != null) {
            return cardReaderConnectStateCallbacks.remove(cardReaderConnectStateCallback);
        }
        return false;
    }

}
