/*
 * Holds two interface flags, clicked and checked, both false by default, shared by the bag and
 * item beans that extend it.
 */
package com.ralbedor.healthservicedoctor.vo;

public class ServiceSuperClass {

    private boolean isClick = false;// 该对象在界面上是否被点击
    private boolean isCheck = false;// 该对象对应的 选择框 是否被选中

    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
