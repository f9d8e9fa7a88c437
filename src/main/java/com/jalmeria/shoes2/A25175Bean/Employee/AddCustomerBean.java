/*
 * Holds one customer record as plain data, made of top-level customer fields and three nested
 * Serializable types: a single BillBean, plus lists of ContactBean and MemberBean entries. Each
 * method is a direct getter or setter, so nothing is validated, defaulted or derived, and the
 * nested objects and lists are shared by reference with whoever sets them. A few values are ints
 * (emp, id, valid and each nested main) and read as 0 when unset, while all others are strings,
 * objects or lists that read as null. Because every class in the graph implements Serializable,
 * the whole record can be serialized in one pass.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM-derived one changes whenever fields change, and
 * instances serialized earlier then fail to load.
 */
public class AddCustomerBean implements Serializable {

    private String address;
    private String bankaccountname;
    private String bankaccountnumber;
    private String bankname;
    /**
     * beginBill on the outer bean is separate from BillBean's beginbill field; nothing here keeps
     * the two in step.
     */
    private String beginBill;
    /**
     * A single nested object rather than a list; null until setBill is called, so callers must
     * check before reading its fields.
     */
    private BillBean bill;
    /**
     * category is one string while categoryName is a list of strings; the class does not link
     * them, so their contents need not agree.
     */
    private String category;
    private String cmpName;
    private String cname;
    private String cnumber;
    private String discount;
    /**
     * emp is an int and empName a string; setting one does not update the other.
     */
    private int emp;
    private String empName;
    private String end;
    private String hangye;
    /**
     * An int defaulting to 0, so a bean never given an id reads the same as one with id 0;
     * ContactBean and MemberBean keep their id as a string instead.
     */
    private int id;
    private String invoice;
    private String invoiceaddress;
    private String invoicephone;
    private String laiyuan;
    /**
     * The customer's phone is separate from each contact's phone; setting one leaves the others
     * unchanged.
     */
    private String phone;
    private String rank;
    private String remark;
    private String self;
    private String sendLimit;
    /**
     * start and end are free-form strings; no format or order between them is checked.
     */
    private String start;
    private String state;
    private String taxIdentification;
    private String transport;
    private String username;
    /**
     * An int, not a boolean: any int value can be stored, and an unset bean reads 0.
     */
    private int valid;
    private String wangzhi;
    private String youxiang;
    private List<String> categoryName;
    /**
     * The contact and member lists are stored and returned as the same references the caller
     * passed, so editing a returned list changes this bean's contents; each is null until its
     * setter runs.
     */
    private List<ContactBean> contact;
    /**
     * The customer's district list is independent of each ContactBean's own district list; nothing
     * copies values between them.
     */
    private List<String> district;
    private List<MemberBean> member;

    public String getAddress() {
        return address;
    }

    public String getBankaccountname() {
        return bankaccountname;
    }

    public String getBankaccountnumber() {
        return bankaccountnumber;
    }

    public String getBankname() {
        return bankname;
    }

    public String getBeginBill() {
        return beginBill;
    }

    public BillBean getBill() {
        return bill;
    }

    public String getCategory() {
        return category;
    }

    public String getCmpName() {
        return cmpName;
    }

    public String getCname() {
        return cname;
    }

    public String getCnumber() {
        return cnumber;
    }

    public String getDiscount() {
        return discount;
    }

    public int getEmp() {
        return emp;
    }

    public String getEmpName() {
        return empName;
    }

    public String getEnd() {
        return end;
    }

    public String getHangye() {
        return hangye;
    }

    public int getId() {
        return id;
    }

    public String getInvoice() {
        return invoice;
    }

    public String getInvoiceaddress() {
        return invoiceaddress;
    }

    public String getInvoicephone() {
        return invoicephone;
    }

    public String getLaiyuan() {
        return laiyuan;
    }

    public String getPhone() {
        return phone;
    }

    public String getRank() {
        return rank;
    }

    public String getState() {
        return state;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelf() {
        return self;
    }

    public String getSendLimit() {
        return sendLimit;
    }

    public String getStart() {
        return start;
    }

    public String getTaxIdentification() {
        return taxIdentification;
    }

    public String getTransport() {
        return transport;
    }

    public String getUsername() {
        return username;
    }

    public int getValid() {
        return valid;
    }

    public String getWangzhi() {
        return wangzhi;
    }

    public String getYouxiang() {
        return youxiang;
    }

    public List<String> getCategoryName() {
        return categoryName;
    }

    public List<ContactBean> getContact() {
        return contact;
    }

    public List<String> getDistrict() {
        return district;
    }

    public List<MemberBean> getMember() {
        return member;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBankaccountname(String bankaccountname) {
        this.bankaccountname = bankaccountname;
    }

    public void setBankaccountnumber(String bankaccountnumber) {
        this.bankaccountnumber = bankaccountnumber;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public void setBeginBill(String beginBill) {
        this.beginBill = beginBill;
    }

    public void setBill(BillBean bill) {
        this.bill = bill;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCmpName(String cmpName) {
        this.cmpName = cmpName;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public void setCnumber(String cnumber) {
        this.cnumber = cnumber;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setEmp(int emp) {
        this.emp = emp;
    }

    public void setEmpName(String empName) {
        this.empName = empName;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setHangye(String hangye) {
        this.hangye = hangye;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public void setInvoiceaddress(String invoiceaddress) {
        this.invoiceaddress = invoiceaddress;
    }

    public void setInvoicephone(String invoicephone) {
        this.invoicephone = invoicephone;
    }

    public void setLaiyuan(String laiyuan) {
        this.laiyuan = laiyuan;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public void setSendLimit(String sendLimit) {
        this.sendLimit = sendLimit;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setTaxIdentification(String taxIdentification) {
        this.taxIdentification = taxIdentification;
    }

    public void setTransport(String transport) {
        this.transport = transport;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public void setWangzhi(String wangzhi) {
        this.wangzhi = wangzhi;
    }

    public void setYouxiang(String youxiang) {
        this.youxiang = youxiang;
    }

    public void setCategoryName(List<String> categoryName) {
        this.categoryName = categoryName;
    }

    public void setContact(List<ContactBean> contact) {
        this.contact = contact;
    }

    public void setDistrict(List<String> district) {
        this.district = district;
    }

    public void setMember(List<MemberBean> member) {
        this.member = member;
    }

    /**
     * Six string fields; total is not computed from the others here, so any relation among them is
     * up to whoever fills them.
     */
    public static class BillBean implements Serializable {

        private String beginbill;
        private String bill;
        private String free;
        private String otherFee;
        private String pay;
        private String total;

        public String getBeginbill() {
            return beginbill;
        }

        public String getBill() {
            return bill;
        }

        public String getFree() {
            return free;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public String getPay() {
            return pay;
        }

        public String getTotal() {
            return total;
        }

        public void setBeginbill(String beginbill) {
            this.beginbill = beginbill;
        }

        /**
         * This bill is a string inside BillBean, distinct from the outer bean's bill field, which
         * holds the whole BillBean.
         */
        public void setBill(String bill) {
            this.bill = bill;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public void setPay(String pay) {
            this.pay = pay;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * One contact entry. main is an int and nothing here checks its value across the list, so
     * several entries, or none, may share any main value.
     */
    public static class ContactBean implements Serializable {

        private String address;
        private String id;
        private int main;
        private String name;
        private String phone;
        private String qq;
        private String transport;
        /**
         * transport and transportId are two separate strings, as is the outer bean's transport;
         * none is filled from another.
         */
        private String transportId;
        private String wechat;
        private List<String> district;

        public String getAddress() {
            return address;
        }

        public String getId() {
            return id;
        }

        public int getMain() {
            return main;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getQq() {
            return qq;
        }

        public String getTransport() {
            return transport;
        }

        public String getTransportId() {
            return transportId;
        }

        public String getWechat() {
            return wechat;
        }

        public List<String> getDistrict() {
            return district;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMain(int main) {
            this.main = main;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public void setTransport(String transport) {
            this.transport = transport;
        }

        public void setTransportId(String transportId) {
            this.transportId = transportId;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        /**
         * Stores the passed list itself, so a caller that keeps and later changes it also changes
         * this contact's district.
         */
        public void setDistrict(List<String> district) {
            this.district = district;
        }
    }

    /**
     * One member entry with c-prefixed and e-prefixed id, name and number fields stored as given,
     * so a MemberBean's cid need not match the outer bean's id, which is also a different type
     * (String versus int).
     */
    public static class MemberBean implements Serializable {

        private String cid;
        private String cname;
        private String cnumber;
        private String eid;
        private String ename;
        private String enumber;
        private String id;
        /**
         * Defaults to 0 when unset, like ContactBean's main; the two are set independently.
         */
        private int main;

        public String getCid() {
            return cid;
        }

        public String getCname() {
            return cname;
        }

        public String getCnumber() {
            return cnumber;
        }

        public String getEid() {
            return eid;
        }

        public String getEname() {
            return ename;
        }

        public String getEnumber() {
            return enumber;
        }

        public String getId() {
            return id;
        }

        public int getMain() {
            return main;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public void setCname(String cname) {
            this.cname = cname;
        }

        public void setCnumber(String cnumber) {
            this.cnumber = cnumber;
        }

        public void setEid(String eid) {
            this.eid = eid;
        }

        public void setEname(String ename) {
            this.ename = ename;
        }

        public void setEnumber(String enumber) {
            this.enumber = enumber;
        }

        /**
         * Stores the string id as given; null or empty values are accepted, since nothing checks
         * them.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setMain(int main) {
            this.main = main;
        }
    }
}
