/*
 * A node in a department tree read by Gson, which builds the nested Children lists recursively
 * down to the leaf departments.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 科室；有下级科室时 Children 不为空
 */
public class ScheduleLHJKDepartment implements Serializable {
    @SerializedName("DeptName")
    private String deptName;
    @SerializedName("DeptCode")
    private String deptCode;
    @SerializedName("Children")
    private List<ScheduleLHJKDepartment> children;

    public String getDeptName() {
        return deptName;
    }

    public String getDeptCode() {
        return deptCode;
    }

    /**
     * A leaf can come back with a null list when the key is absent, so check for null as well as
     * empty before recursing.
     */
    public List<ScheduleLHJKDepartment> getChildren() {
        return children;
    }
}
