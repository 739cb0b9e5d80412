/*
 * Tracks a checked flag for each string in a list, seeded from a second list of strings that are
 * already chosen. Build it, call filterStringChecks to apply the seed, then toggle with
 * setItemCheck and read the result with getCheckDatas.
 */
package com.ralbedor.healthservicedoctor.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：<p>暂存状态数据的控制。
 */
public class TemporarySaveCheckDatas {

    private List<String> datas;                // 原始数据
    private List<String> checkDatas;           // 已选中的数据
    private List<Boolean> isChecks;            // 是否选中，对应每条数据

    // 初始化
    public TemporarySaveCheckDatas(List<String> datas, List<String> checkDatas) {
        // Both lists are kept by reference and isChecks is sized only once here. datas must not
        // change length afterwards, or the flags no longer line up with it.
        this.datas = datas;
        this.checkDatas = checkDatas;
        isChecks = new ArrayList<Boolean>();
        for (int i = 0; i < datas.size(); i++)
            isChecks.add(false);
    }

    // 根据checkDatas中的元素标记选中状态
    public void filterStringChecks() {
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j < checkDatas.size(); j++) {
                // A null entry in datas throws here. Every equal entry, duplicates included, is
                // marked, and nothing is ever unmarked, so stale marks need resetChecks first.
                if (datas.get(i).equals(checkDatas.get(j))) {
                    isChecks.set(i, true);
                }
            }
        }
    }

    // 设置选中状态
    public void setItemCheck(int index, boolean isItemCheck) {
        if (index >= 0 && index < datas.size())
            isChecks.set(index, isItemCheck);
    }

    // 返回选中状态
    public boolean getItemCheck(int index) {
        if (index >= 0 && index < datas.size())
            return isChecks.get(index);
        return false;
    }

    public String getItemData(int index) {
        if (index >= 0 && index < datas.size())
            return datas.get(index);
        return null;
    }

    // 返回选中的数据
    public List<String> getCheckDatas() {
        // The result follows the order of datas and is a new list on each call. The checkDatas
        // field given to the constructor is not updated.
        List<String> checks = new ArrayList<String>();
        for (int i = 0; i < isChecks.size(); i++) {
            if (isChecks.get(i))
                checks.add(datas.get(i));
        }
        return checks;
    }

    public List<String> getDatas() {
        return datas;
    }

    // 重置状态
    public void resetChecks() {
        for (int i = 0; i < isChecks.size(); i++)
            isChecks.set(i, false);
    }
}
