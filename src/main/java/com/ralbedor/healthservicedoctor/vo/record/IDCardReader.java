/*
 * A Bluetooth card reader that was found and is shown in a list. Name and address identify it,
 * state is display text, and connected is the flag to test.
 */
package com.ralbedor.healthservicedoctor.vo.record;

/**
 * 搜索到的蓝牙身份证读卡器
 */
public class IDCardReader {
    private String name;
    private String address;// 蓝牙地址
    private String state;// 界面显示的连接状态文字
    private boolean connected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * connected and state are set separately, so update them together or the shown text can
     * disagree with the flag.
     */
    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }
}
