/*
 * Declares the customer, follow-up and contact-map calls. Every method takes token first. Every
 * input apart from the observer is a String except upload's List of paths, so ids, pages and flags
 * are passed as text.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Customer.ContactMapBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerStateDataBean;
import com.jalmeria.shoes2.A25175Bean.Customer.DataStorageBean;
import com.jalmeria.shoes2.A25175Bean.Customer.FollowUpBean;
import com.jalmeria.shoes2.A25175Bean.Customer.ImageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AddCustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerDetailBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

/**
 * Customer, follow-up and contact-map calls. Each result reaches the caller only through the
 * BaseHttpObserver passed last.
 */
public interface CustomerModel {
    /**
     * lat and lng are Strings like every other input, so callers pass coordinates as text. The
     * reply data is typed String.
     */
    void addContactMap(String token, String cid, String lat, String lng, String province, String city, String county, String street, String value, BaseHttpObserver<String> observer);

    /**
     * Takes 30 Strings after token. editCustomer adds id after cmp and takes shareEmp where this
     * takes showEmp. It also puts state after shareEmp, while here state comes before self, so an
     * argument list cannot be reused between the two as it stands.
     */
    void addCustomer(String token, String cmp, String category, String rank, String start, String end, String cnumber, String cname, String beginBill, String emp, String phone, String username, String password, String invoice, String invoicephone, String invoiceaddress, String taxIdentification, String bankname, String bankaccountnumber, String remark, String valid, String contacts, String state, String self, String showEmp, String discount, String sendLimit, String hangye, String laiyuan, String youxiang, String wangzhi, BaseHttpObserver<AddCustomerBean> observer);

    /**
     * editCustomerClassify takes the same fields with id inserted after cmp.
     */
    void addCustomerClassify(String token, String cmp, String parent, String name, String priority, String level, BaseHttpObserver<String> observer);

    /**
     * Neither this nor editFollowUp takes cmp. The edit form inserts id before cid.
     */
    void addFollowUp(String token, String cid, String cmid, String info, String date, String attach, BaseHttpObserver<String> observer);

    /**
     * Unlike getCustomerDetail, this takes cmp and gives an AddCustomerBean, the same type that
     * addCustomer and editCustomer return.
     */
    void customerDetail(String token, String cmp, String id, BaseHttpObserver<AddCustomerBean> observer);

    /**
     * Takes deleteIds together with cmp. deleteCustomerClassify takes a single deleteId and no
     * cmp.
     */
    void deleteCustomer(String token, String cmp, String deleteIds, BaseHttpObserver<String> observer);

    void deleteCustomerClassify(String token, String deleteId, BaseHttpObserver<String> observer);

    void deleteFollowUp(String token, String ids, BaseHttpObserver<String> observer);

    void editContactMap(String token, String id, String cid, String lat, String lng, String province, String city, String county, String street, String value, BaseHttpObserver<String> observer);

    void editCustomer(String token, String cmp, String id, String category, String rank, String start, String end, String cnumber, String cname, String beginBill, String emp, String phone, String username, String password, String invoice, String invoicephone, String invoiceaddress, String taxIdentification, String bankname, String bankaccountnumber, String remark, String valid, String contacts, String self, String shareEmp, String state, String discount, String sendLimit, String hangye, String laiyuan, String youxiang, String wangzhi, BaseHttpObserver<AddCustomerBean> observer);

    void editCustomerClassify(String token, String cmp, String id, String parent, String name, String priority, String level, BaseHttpObserver<String> observer);

    void editFollowUp(String token, String id, String cid, String cmid, String info, String date, String attach, BaseHttpObserver<String> observer);

    void getCNumber(String token, String cmp, BaseHttpObserver<String> observer);

    /**
     * page and limit are Strings here, as in every list call of this interface.
     */
    void getContactMapList(String token, String page, String limit, String cids, BaseHttpObserver<ContactMapBean> observer);

    /**
     * The classification comes back as a List of ChildrenBean.
     */
    void getCustomerClassify(String token, String cmp, BaseHttpObserver<List<ChildrenBean>> observer);

    /**
     * Takes only id and gives a CustomerDetailBean, a different type from customerDetail's.
     */
    void getCustomerDetail(String token, String id, BaseHttpObserver<CustomerDetailBean> observer);

    /**
     * getCustomerList2 takes phone, customer and state filters in place of contactname and
     * contactphone, and it returns CustomerBean2 items.
     */
    void getCustomerList(String token, String cmp, String page, String limit, String category, String cnumber, String cname, String contactname, String contactphone, BaseHttpObserver<List<CustomerBean>> observer);

    void getCustomerList2(String token, String cmp, String page, String limit, String category, String cnumber, String cname, String phone, String customer, String state, BaseHttpObserver<List<CustomerBean2>> observer);

    /**
     * Returns the ranks as a List<String>, but setCustomerRanksSetting takes them back as one
     * String.
     */
    void getCustomerRanksSetting(String token, String cmp, BaseHttpObserver<List<String>> observer);

    void getCustomerState(String token, BaseHttpObserver<CustomerStateDataBean> observer);

    void getDataStorage(String token, String share, String key, BaseHttpObserver<DataStorageBean> observer);

    void getFollowUpList(String token, String cid, BaseHttpObserver<FollowUpBean> observer);

    void listTransport(String token, String cmp, String page, String limit, BaseHttpObserver<List<CompanyAccountBean>> observer);

    void removeEmployeeCustomer(String token, String ids, BaseHttpObserver<String> observer);

    void setCustomerRanksSetting(String token, String ranks, BaseHttpObserver<String> observer);

    /**
     * valid applies to all of the ids sent in one call.
     */
    void setCustomerValid(String token, String cmp, String ids, String valid, BaseHttpObserver<String> observer);

    /**
     * paths is the only List input in this interface. The result is a List of ImageBean.
     */
    void upload(String token, List<String> paths, BaseHttpObserver<List<ImageBean>> observer);
}
