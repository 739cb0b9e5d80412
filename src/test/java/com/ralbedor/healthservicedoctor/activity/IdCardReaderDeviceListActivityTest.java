/*
 * Checks the ID-card reader picker. After sign-in the device list opens, and two Bluetooth
 * discovery broadcasts are sent; only the device with the reader-like name is expected in the
 * list. Clicking that device, marking it bonded and broadcasting the bond change should switch its
 * row to the connected text. The test then registers a card-data callback on the
 * IDCardReaderManage singleton, places a card in Shell and reads it. In finally it removes both
 * the card and the callback.
 */
package com.ralbedor.healthservicedoctor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dallavex.Shell;
import com.netease.nim.demo.main.activity.MainActivity;
import com.ralbedor.healthservicedoctor.AppTestBase;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.vo.record.IDCardInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

public class IdCardReaderDeviceListActivityTest extends AppTestBase {

    /**
     * Creates a shadow device with this address and name and broadcasts ACTION_FOUND for it, as a
     * discovery scan would.
     */
    private static void found(String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    @Test
    public void aReaderFoundAmongTheDevicesConnectsAndReadsTheCardOnIt() throws Exception {
        MainActivity main = signIn();
        IdCardReaderDeviceListActivity.startActivityForResult(main, 1);
        IdCardReaderDeviceListActivity activity = Robolectric.buildActivity(IdCardReaderDeviceListActivity.class,
                nextStarted(main)).setup().get();
        found("00:11:22:33:44:55", "SYN-IDR210");
        found("00:11:22:33:44:66", "手环");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Two broadcasts should give a single row, so the device named 手环 must be filtered out.
        waitFor("reader listed", () -> list.getChildCount() == 1);
        assertEquals("SYN-IDR210", ((TextView) list.getChildAt(0).findViewById(R.id.tv_blueToothName)).getText().toString());

        list.getChildAt(0).performClick();
        // The shadow is set to BOND_BONDED before the bond-state broadcast, so whatever receives
        // it reads the device as bonded.
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, reader));
        TextView state = list.getChildAt(0).findViewById(R.id.tv_blueToothState);
        waitFor("connected", () -> state.getText().toString().equals("已连接"));

        // The anonymous callback can only capture effectively final locals, so a one-element array
        // carries the card back to the test.
        IDCardInfo[] read = new IDCardInfo[1];
        IDCardReaderManage.IDCardReaderUpdateDataCallback callback = new IDCardReaderManage.IDCardReaderUpdateDataCallback() {
            @Override
            public void setBluetoothState(int open) {
            }

            @Override
            public void setIDCardInfoCallBack(IDCardInfo idCardInfo) {
                read[0] = idCardInfo;
            }
        };
        IDCardReaderManage.getInstance().addIDCardReaderUpdateDataCallback(callback);
        Shell.placeCard("吴国强", "男", "汉", "19700315", "北京市东城区幸福路30号201室", "110101197003150033");
        // The finally block removes the card and unregisters the callback even when an assertion
        // fails, because the manager is a shared singleton.
        try {
            IDCardReaderManage.getInstance().readCard();
            waitFor("card read", () -> read[0] != null);
            assertEquals("吴国强", read[0].getName());
            assertEquals("110101197003150033", read[0].getCardNo());
        } finally {
            Shell.removeCard();
            IDCardReaderManage.getInstance().removeIDCardReaderUpdateDataCallback(callback);
        }
    }
}
