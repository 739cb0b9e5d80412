/*
 * Collects every value of one booking, from hospital, department and doctor through time slot, fee
 * and patient, and Gson serializes it as the submit request. Being Serializable, the same object
 * can be handed between the booking screens. Id, AppointmentCode and the payment window have
 * setters, so values from the server's reply can be copied in after submission. Fields such as
 * deptCode, docCode, sourceNum and the patient details have setters but no getters, so they go out
 * in the request but are not read back through this class.
 */
package com.ralbedor.healthservicedoctor.vo.appointment.lhjk;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 提交预约的参数，也在预约的各界面间传递
 */
public class AppointmentLHJKParam implements Serializable {
    /**
     * A primitive long, so it is 0 until set and a fresh request sends 0;
     * AppointmentResultLHJKBean carries the same Id as a string, so copying it in needs
     * Long.parseLong, which throws NumberFormatException on non-numeric text.
     */
    @SerializedName("Id")
    private long id; // 预约单号（提交后由服务端返回）
    @SerializedName("UnifiedOrgCode")
    private String unifiedOrgCode;
    @SerializedName("OrgName")
    private String orgName;
    @SerializedName("OrgUrl")
    private String orgUrl;
    @SerializedName("BranchCode")
    private String branchCode;
    @SerializedName("DeptCode")
    private String deptCode;
    @SerializedName("DeptName")
    private String deptName;
    @SerializedName("DocCode")
    private String docCode;
    @SerializedName("DocName")
    private String docName;
    /**
     * Kept apart from RegisterType although both take codes like SPECIAL; each is set and sent
     * under its own key.
     */
    @SerializedName("SourceLevel")
    private String sourceLevel; // SPECIAL：专家
    @SerializedName("RegisterType")
    private String registerType; // SPECIAL / ORDINARY
    /**
     * Date and period are stored as the strings given; this class does not parse them.
     */
    @SerializedName("RegistrationDate")
    private String registrationDate; // 就诊日期
    @SerializedName("AppointPeriod")
    private String appointPeriod; // 就诊时段
    /**
     * Fee and payment amount are both strings, so arithmetic needs parsing first, and nothing here
     * keeps the two equal.
     */
    @SerializedName("MedicalFee")
    private String medicalFee; // 费用（元）
    @SerializedName("PayMoney")
    private String payMoney;
    @SerializedName("SourceCode")
    private String sourceCode;
    @SerializedName("SourceNum")
    private String sourceNum;
    @SerializedName("PatientName")
    private String patientName;
    /**
     * A code string rather than a boolean or int, so "1" and "2" go out as JSON text.
     */
    @SerializedName("PatientSex")
    private String patientSex; // 1 男，2 女
    @SerializedName("PatientMobile")
    private String patientMobile;
    @SerializedName("PatientBirthday")
    private String patientBirthday;
    @SerializedName("PatientIdCard")
    private String patientIdCard;
    /**
     * Text code, so "01" keeps its leading zero.
     */
    @SerializedName("CardType")
    private String cardType; // 01 身份证
    @SerializedName("AppointmentCode")
    private String appointmentCode;
    /**
     * The payment window is kept as two strings in the noted format; nothing here checks that the
     * start precedes the end.
     */
    @SerializedName("PayStartTime")
    private String payStartTime; // yyyy-MM-dd HH:mm:ss
    @SerializedName("PayEndTime")
    private String payEndTime;
    /**
     * A primitive, so an unset value goes out as 0.
     */
    @SerializedName("OperationStatus")
    private int operationStatus;
    /**
     * With no setter, this is filled only by parsing or by deserializing a serialized copy; an
     * object built through the setters keeps 0.
     */
    @SerializedName("PayStatus")
    private int payStatus; // 0 未支付

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUnifiedOrgCode() {
        return unifiedOrgCode;
    }

    public void setUnifiedOrgCode(String unifiedOrgCode) {
        this.unifiedOrgCode = unifiedOrgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgUrl() {
        return orgUrl;
    }

    public void setOrgUrl(String orgUrl) {
        this.orgUrl = orgUrl;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDocCode(String docCode) {
        this.docCode = docCode;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public String getSourceLevel() {
        return sourceLevel;
    }

    public void setSourceLevel(String sourceLevel) {
        this.sourceLevel = sourceLevel;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }

    public String getRegistrationDate() {
        return registrationDate;
    }

    public void setRegistrationDate(String registrationDate) {
        this.registrationDate = registrationDate;
    }

    public String getAppointPeriod() {
        return appointPeriod;
    }

    public void setAppointPeriod(String appointPeriod) {
        this.appointPeriod = appointPeriod;
    }

    public String getMedicalFee() {
        return medicalFee;
    }

    public void setMedicalFee(String medicalFee) {
        this.medicalFee = medicalFee;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public void setSourceNum(String sourceNum) {
        this.sourceNum = sourceNum;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientSex(String patientSex) {
        this.patientSex = patientSex;
    }

    public void setPatientMobile(String patientMobile) {
        this.patientMobile = patientMobile;
    }

    public void setPatientBirthday(String patientBirthday) {
        this.patientBirthday = patientBirthday;
    }

    public void setPatientIdCard(String patientIdCard) {
        this.patientIdCard = patientIdCard;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public void setAppointmentCode(String appointmentCode) {
        this.appointmentCode = appointmentCode;
    }

    public void setPayStartTime(String payStartTime) {
        this.payStartTime = payStartTime;
    }

    public void setPayEndTime(String payEndTime) {
        this.payEndTime = payEndTime;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }
}
