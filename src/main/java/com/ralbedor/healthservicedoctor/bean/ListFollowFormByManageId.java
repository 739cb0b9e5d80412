/*
 * Holds one follow-up form entry: id, method, citizen id, name and IM as Strings, Type and Code as
 * untyped Objects, and a Submitted flag. Every field has accessors that pass its value through.
 */
package com.ralbedor.healthservicedoctor.bean;

public class ListFollowFormByManageId {

    private String Id;
    /**
     * Type and Code are Object, so their getters return whatever was assigned, and callers must
     * check the runtime type before casting.
     */
    private Object Type;
    private Object Code;
    private String Method;
    private String CitizenId;
    private String Name;
    private String IM;
    /**
     * Defaults to false, so a new entry reads as not submitted until setSubmitted(true) is called.
     */
    private boolean Submitted;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public Object getType() {
        return Type;
    }

    public void setType(Object type) {
        Type = type;
    }

    public Object getCode() {
        return Code;
    }

    public void setCode(Object code) {
        Code = code;
    }

    public String getMethod() {
        return Method;
    }

    public void setMethod(String method) {
        Method = method;
    }

    public String getCitizenId() {
        return CitizenId;
    }

    public void setCitizenId(String citizenId) {
        CitizenId = citizenId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIM() {
        return IM;
    }

    public void setIM(String IM) {
        this.IM = IM;
    }

    public boolean isSubmitted() {
        return Submitted;
    }

    public void setSubmitted(boolean submitted) {
        Submitted = submitted;
    }
}
