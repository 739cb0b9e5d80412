/*
 * Carries one citizen's signing record as plain strings: sign id, citizen id and name, sign time,
 * service period start and end, and identity number. Fields are package-private with no defaults,
 * so each is null until its setter runs, and nothing here checks the format of the time strings.
 */
package com.ralbedor.healthservicedoctor.vo;

public class RequestCitizenSigninfoBean
{
    
    /** 
     * 签约编码
     */
    String SignID;
    /** 
     * 居民个人主键  	非空
     */
    String CitizenID;
    
    //居民姓名
    String CitizenName;
    
    //签约时间
    String SIGNTIME;
    
    /**
     * Service period start, paired with TOTIME; like every time value here it is a bare string,
     * and nothing here checks that it comes before TOTIME.
     */
    String FROMTIME;
    
    //服务周期结束时间
    String TOTIME;
    


    String Identity;//身份证号
    
    public String getSignID()
    {
        return SignID;
    }
    
    public void setSignID(String signID)
    {
        SignID = signID;
    }
    
    public String getCitizenID()
    {
        return CitizenID;
    }
    
    public void setCitizenID(String citizenID)
    {
        CitizenID = citizenID;
    }
    
    public String getCitizenName()
    {
        return CitizenName;
    }
    
    public void setCitizenName(String citizenName)
    {
        CitizenName = citizenName;
    }
    
    public String getSIGNTIME()
    {
        return SIGNTIME;
    }
    
    public void setSIGNTIME(String sIGNTIME)
    {
        SIGNTIME = sIGNTIME;
    }
    
    public String getFROMTIME()
    {
        return FROMTIME;
    }
    
    public void setFROMTIME(String fROMTIME)
    {
        FROMTIME = fROMTIME;
    }
    
    public String getTOTIME()
    {
        return TOTIME;
    }
    
    public void setTOTIME(String tOTIME)
    {
        TOTIME = tOTIME;
    }

    public String getIdentity()
    {
        return Identity;
    }

    public void setIdentity(String identity)
    {
        Identity = identity;
    }
    
    
}
