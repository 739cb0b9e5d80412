// Stand-in for the ID-card reader SDK's globalEnum (com.dallavex, a Bluetooth ID-card reader
// device): the result codes of Shell.Init() and Shell.ReadCard().
package com.dallavex;

public class globalEnum {

    // 蓝牙信道初始化成功
    public static final int INITIAL_SUCCESS = 0;

    // 读取身份证信息成功
    public static final int GetDataSuccess = 1;
}
