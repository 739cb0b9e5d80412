/*
 * Maps payment-order states to a display label and an integer code from 0 to 9, each constant's
 * code matching its declaration order, so a stored or received code can be turned back into a
 * label.
 */
package com.ralbedor.healthservicedoctor.comm;

public enum PayStateEnum {
    PAYSTATE0("订单生成", 0), PAYSTATE1("支付中", 1), PAYSTATE2("支付成功", 2), PAYSTATE3("支付失败", 3), PAYSTATE4("支付超时", 4), PAYSTATE5("已撤销", 5), PAYSTATE6("退款中", 6), PAYSTATE7("已退款", 7), PAYSTATE8("退款失败", 8), PAYSTATE9("订单关闭", 9);

    private String name;
    private int index;

    PayStateEnum(String name, int index) {
        this.name = name;
        this.index = index;
    }

    /**
     * Scans all ten constants in order and returns the first matching label, or null for any code
     * outside 0 to 9.
     */
    public static String getName(int index) {
        for (PayStateEnum c : PayStateEnum.values()) {
            if (c.getIndex() == index) {
                return c.name;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return this.index + "_" + this.name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
