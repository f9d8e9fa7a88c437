/*
 * Holds one contact of a customer: name, phone, qq and wechat handles, a transport, a district, an
 * address and a main value. Every field is a string with a setter, so a form can change the
 * contact in place before it is sent.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;

/**
 * A contact of a customer.
 */
public class ContactBean implements Serializable {
    private String id;
    private String name;
    private String phone;
    private String qq;
    private String wechat;
    /**
     * transport is the shown name and transportId the id of the same choice; they are set
     * separately and must be kept in step.
     */
    private String transport;
    private String transportId;
    /**
     * district here is a single string, while the district TransportListAdapter reads from
     * TransportBean is a set of parts it joins.
     */
    private String district;
    private String address;
    private String main;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getTransport() {
        return transport;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public String getTransportId() {
        return transportId;
    }

    public void setTransportId(String transportId) {
        this.transportId = transportId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMain() {
        return main;
    }

    public void setMain(String main) {
        this.main = main;
    }
}
