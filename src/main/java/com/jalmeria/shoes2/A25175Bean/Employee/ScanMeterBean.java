/*
 * Holds a scan record whose fields are all text, from ids and date through product, colour, size
 * and person names to unit and number. Unlike the other beans here it has setters, so a screen can
 * build or adjust an instance itself. siId, processId and checkUnit have getters only, so they get
 * values only from direct field writes such as deserialization. The class is not Serializable.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A scanned piecework code with its current process, and a confirmed record row on the scan screens.
 */
public class ScanMeterBean {
    private String id;
    private String code;
    private String date;
    /**
     * No setter, so code building this bean by hand leaves it null.
     */
    private String siId;
    private String siNumber;
    private String mixNumber;
    /**
     * Getter only: a locally built instance keeps this null even after setProcessName is called.
     */
    private String processId;
    private String processName;
    private String prType;
    /**
     * No setter exists, so this is only filled when the private field is written directly.
     */
    private String checkUnit;
    private String pname;
    private String pnumber;
    private String color;
    private String size;
    private String cuid;
    private String cname;
    private String ename;
    /**
     * Text here, while ScanMeterConfirmBean2 and ScanMeterRecordBean hold unit as int, so
     * arithmetic needs parsing first.
     */
    private String unit;
    private String number;

    public String getId() {
        return id;
    }

    /**
     * Plain assignment without checks, so null or empty values are stored as given.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSiId() {
        return siId;
    }

    public String getSiNumber() {
        return siNumber;
    }

    public void setSiNumber(String siNumber) {
        this.siNumber = siNumber;
    }

    public String getMixNumber() {
        return mixNumber;
    }

    public void setMixNumber(String mixNumber) {
        this.mixNumber = mixNumber;
    }

    public String getProcessId() {
        return processId;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getPrType() {
        return prType;
    }

    public void setPrType(String prType) {
        this.prType = prType;
    }

    public String getCheckUnit() {
        return checkUnit;
    }

    public String getPname() {
        return pname;
    }

    public void setPname(String pname) {
        this.pname = pname;
    }

    public String getPnumber() {
        return pnumber;
    }

    public void setPnumber(String pnumber) {
        this.pnumber = pnumber;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
    }

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
