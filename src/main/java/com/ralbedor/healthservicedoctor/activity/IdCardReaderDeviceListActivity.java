/*
 * Lists nearby Bluetooth ID-card readers and lets the user tap one to bond with it and connect.
 * onCreate builds the spinner animation and the list adapter, then registers a Bluetooth broadcast
 * receiver, and that step also starts discovery. Found devices whose names match become rows in
 * deviceList. A tap stores the row in selectIDCardReader and then either starts bonding or asks
 * IDCardReaderManage to connect. Bond and ACL broadcasts, and IDCardReaderManage's connect
 * callbacks, are applied only when their address equals the selected reader's. The row's label and
 * colour change as the state changes.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.BluetoothUtil;
import com.ralbedor.healthservicedoctor.utils.IDCardReaderManage;
import com.ralbedor.healthservicedoctor.vo.record.IDCardReader;

import java.util.ArrayList;

/**
 * Registered with IDCardReaderManage at the end of onCreate and removed in onDestroy, so
 * connectStateCallBack only fires while the screen exists.
 */
public class IdCardReaderDeviceListActivity extends BaseCompatActivity implements IDCardReaderManage.IDCardReaderConnectStateCallback {

    private static final String TAG = "IdCardReaderList";

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.btn_refreshDevice)
    Button btnRefresh;

    private CommonAdapter adapter;

    private RotateAnimation rotateAnimation;

    private BluetoothAdapter mBluetoothAdapter;

    /**
     * The adapter holds this same list, so rows appear only after an add followed by
     * notifyDataSetChanged. doFoundDevice keeps at most one entry per address.
     */
    private ArrayList<IDCardReader> deviceList = new ArrayList<IDCardReader>();

    /**
     * Set on each item tap. Every broadcast and callback branch that looks at a device compares
     * its address with this one and ignores the rest.
     */
    private IDCardReader selectIDCardReader;   //当前选中的读卡器

    /**
     * Set when an ACL-connected broadcast arrives for the selected reader. It is read once bonding
     * completes, to decide whether to replay that event to the manager.
     */
    private boolean deviceIsConnected = false;  //当前选中的读卡器是否已连接

    /**
     * With CLEAR_TOP plus SINGLE_TOP, an instance already in the task is brought forward instead
     * of a second one being stacked. The result comes back to the caller under requestCode.
     */
    public static void startActivityForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, IdCardReaderDeviceListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity overload, but the result goes to the fragment's onActivityResult.
     */
    public static void startActivityForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), IdCardReaderDeviceListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_id_card_reader_device_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);

        // Order matters here: registerBroadcastReceiver starts discovery, which uses
        // rotateAnimation, and found devices use adapter, so both must exist first.
        parseIntent();

        initScanAndAnimation();//初始化动画

        initRecyclerViewAdapter();//初始化RecyclerViewAdapter

        registerBroadcastReceiver();

        IDCardReaderManage.getInstance().addIDCardReaderConnectStateCallback(this);
    }

    private void parseIntent() {
        toolbarTitle.setText("身份证读卡器连接");
        emptyView.setText(R.string.empty_device_list);
    }

    private void initRecyclerViewAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the reader's name and state text; the state uses the checked colour when
        // connected and grey otherwise.
        adapter = new CommonAdapter<IDCardReader>(this, R.layout.listitem_idcardread_device,deviceList) {
            @Override
            protected void convert(ViewHolder holder,final IDCardReader device, final int position) {
                holder.setText(R.id.tv_blueToothName, device.getName());
                holder.setText(R.id.tv_blueToothState, device.getState());
                holder.setTextColorRes(R.id.tv_blueToothState, device.isConnected() ? R.color.color_tab_checked : R.color.color_grey_999999);
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (deviceList==null) return;
                if (mBluetoothAdapter.isDiscovering()) {
                    // 取消搜索设备(耗电)
                    mBluetoothAdapter.cancelDiscovery();
                }
                // position indexes deviceList directly, because the adapter was built on this same
                // list.
                selectIDCardReader = deviceList.get(position);
                // Tapping a reader that is already connected does nothing.
                if (selectIDCardReader.isConnected()) return;
                // If Bluetooth is off, it is switched on and the tap ends. The STATE_ON broadcast
                // then restarts discovery, and the user has to tap again.
                if (!mBluetoothAdapter.isEnabled()) {
                    // 启动蓝牙
                    mBluetoothAdapter.enable();
                    return;
                }
                // The row shows the connecting text before bonding or connecting starts;
                // connectStateCallBack later replaces it.
                selectIDCardReader.setState("连接中");
                adapter.notifyDataSetChanged();
                BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(selectIDCardReader.getAddress());
                // An unbonded device only starts bonding here; the connection follows in
                // processDeviceBondStateChanged once BOND_BONDED arrives. A device still in
                // BOND_BONDING gets only the connecting label. A bonding exception is just
                // printed.
                if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    Log.d(TAG,"attemp to bond:["+device.getName()+"]");
                    try {
                        BluetoothUtil.createBond(device.getClass(), device);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else if (device.getBondState() == BluetoothDevice.BOND_BONDED){
                    IDCardReaderManage.getInstance().initConnect(device);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Long presses are consumed with no action.
                return true;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    private void registerBroadcastReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        filter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        // 注册蓝牙相关广播
        registerReceiver(mReceiver, filter);
        /** 得到蓝牙适配器*/
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // 扫描设备
        doDiscovery();
    }

    /**
     * Wired to the refresh button by the view binding class.
     */
    @OnClick(R.id.btn_refreshDevice)
    public void onClick(View view){
        if(view.getId()==R.id.btn_refreshDevice){
            doDiscovery();
        }
    }

    /**
     * When Bluetooth is disabled it is enabled and the method returns. The STATE_ON broadcast
     * calls back in here to start the scan.
     */
    private void doDiscovery() {
        if (!mBluetoothAdapter.isEnabled()) {
        /*启动蓝牙*/
            mBluetoothAdapter.enable();
            return;
        }
        startOrClearAnimation(true);
        // Cancelling an active scan first makes Refresh restart discovery rather than leave the
        // old scan running.
        if (mBluetoothAdapter.isDiscovering()) {
            // 取消搜索设备(耗电)
            mBluetoothAdapter.cancelDiscovery();
        }
        // 查找设备
        mBluetoothAdapter.startDiscovery();
    }

    /**
     * Runs on ACTION_DISCOVERY_FINISHED and switches the screen back to its idle look.
     */
    private void doFinishedDiscovery(){
        startOrClearAnimation(false);
    }

    /**
     * true shows the scanning text and the spinning icon, and disables Refresh in grey. false
     * shows the finished text, hides the icon and re-enables Refresh in blue.
     */
    private void startOrClearAnimation(boolean start){
        tvInfo.setText(start ? R.string.idcardread_device_scanning: R.string.idcardread_device_discovery_finished);
        ivLoading.setVisibility(start ? View.VISIBLE : View.GONE);
        if(start){
            ivLoading.startAnimation(rotateAnimation);
        }else{
            ivLoading.clearAnimation();
        }
        btnRefresh.setEnabled(!start);
        btnRefresh.setBackgroundColor(start ? getResources().getColor(R.color.color_gray_b2b2b2) : getResources().getColor(R.color.color_blue_3f83f5));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 退出前关闭扫描设备
        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // 注销注册的广播
        unregisterReceiver(mReceiver);
        //移除接口callback
        IDCardReaderManage.getInstance().removeIDCardReaderConnectStateCallback(this);
    }

    private void initScanAndAnimation(){
        //旋转动画
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setFillAfter(true);
    }

    /**
     * Adapter-level actions carry no EXTRA_DEVICE, so device is null for them.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // A missing extra defaults to -1, which never equals STATE_ON, so no scan starts.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                if (state == BluetoothAdapter.STATE_ON) {
                    doDiscovery();		// 扫描设备
                }
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                doFoundDevice(device);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                processDeviceBondStateChanged(device);
            }else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                Log.d(TAG, "Discovery started");
            }else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                Log.d(TAG, "Discovery finished");
                doFinishedDiscovery();
            }else if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)){
                Log.d(TAG, "connected: Name="+device.getName()+" ,Address="+device.getAddress());
                if (null == device) return;
                // Only the selected reader's link is recorded; links for other devices are
                // ignored.
                if(selectIDCardReader==null || !selectIDCardReader.getAddress().equals(device.getAddress())) return;
                deviceIsConnected = true;
            }else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)){
                Log.d(TAG, "disconnected: Name="+device.getName()+" ,Address="+device.getAddress());
            }
        }
    };

    /**
     * Called by IDCardReaderManage. Connected sets the flag and the connected text; disconnected
     * resets both to the tap-to-connect state. Either way only the selected row changes.
     */
    @Override
    public void connectStateCallBack(boolean connectStyate, BluetoothDevice device) {
        if (null == device) return;
        if (connectStyate) {/**处理连接事件*/
            if(selectIDCardReader==null || !selectIDCardReader.getAddress().equals(device.getAddress())) return;
            selectIDCardReader.setConnected(true);
            selectIDCardReader.setState("已连接");
            adapter.notifyDataSetChanged();
        } else {
            /*处理断开事件*/
            if(selectIDCardReader==null || !selectIDCardReader.getAddress().equals(device.getAddress())) return;
            selectIDCardReader.setConnected(false);
            selectIDCardReader.setState("点击连接");
            adapter.notifyDataSetChanged();
        }
    }

    private void doFoundDevice(BluetoothDevice device){
        if(null==device || null == device.getName()) return;
        // The name check ignores case, so "ss-1234" uppercases to "SS-1234" and matches; names
        // without either prefix are dropped.
        if(device.getName().toUpperCase().startsWith("SYN")||device.getName().toUpperCase().startsWith("SS-")){
            Log.d(TAG, "SS-Device found");
            //过滤重复
            for (IDCardReader e:deviceList) {
                if (e.getAddress().equals(device.getAddress())) return;
            }
            IDCardReader idCardReader = new IDCardReader();
            idCardReader.setName(device.getName());
            idCardReader.setAddress(device.getAddress());
            idCardReader.setState("点击连接");
            deviceList.add(idCardReader);
            adapter.notifyDataSetChanged();
        }
    }

    private void processDeviceBondStateChanged(BluetoothDevice device){
        if(null==device) return;
        if (selectIDCardReader == null || !selectIDCardReader.getAddress().equals(device.getAddress())) return;
        // Only the selected reader's bond changes reach this switch.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDING:
                Log.d(TAG,"正在配对......");
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.d(TAG,"完成配对");
                //先连接读卡器,若已连接则手动触发连接广播
                IDCardReaderManage.getInstance().initConnect(device);
                if(deviceIsConnected) {
                    // The replayed intent has only the action set and carries no device extra.
                    Intent it = new Intent();
                    it.setAction(BluetoothDevice.ACTION_ACL_CONNECTED);
                    IDCardReaderManage.getInstance().shell.connectDevices.onReceive(this, it);
                }
                break;
            // A removed bond is only logged; the row keeps the text it had.
            case BluetoothDevice.BOND_NONE:
                Log.d(TAG,"取消配对");
            default:
        }
    }

}
