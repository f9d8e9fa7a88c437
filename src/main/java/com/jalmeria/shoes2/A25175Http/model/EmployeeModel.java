/*
 * Declares the employee-side requests: staff, company accounts, transports, messages, customer
 * data and print settings. Each method returns void and reports through the BaseHttpObserver given
 * last, whose type argument is the payload: String for most writes and simple lookups, beans or
 * lists for the rest. Apart from addFeedBack's file list, every argument before the observer is a
 * string, page and limit included.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CompanyAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.MessageBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OrderAmountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.PostBean;
import com.jalmeria.shoes2.A25175Bean.Employee.RolesBean;
import com.jalmeria.shoes2.A25175Bean.Employee.SystemPackingBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TransportBean;
import com.jalmeria.shoes2.A25175Bean.HeadInfoBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

public interface EmployeeModel {
    /**
     * addCompanyAccount takes no id, cdate, udate or balance. editCompanyAccount takes all four
     * and has no cmp.
     */
    void addCompanyAccount(String token, String cmp, String date, String money, String name, String account, String isdefault, BaseHttpObserver<String> observer);

    /**
     * addEmployee and editEmployee2 take the same staff fields, roles through post, and
     * editEmployee2 adds the id.
     */
    void addEmployee(String token, String cmp, String roles, String rank, String number, String name, String phone, String account, String pass, String address, String valid, String formal, String salary, String induction, String post, BaseHttpObserver<String> observer);

    void addFeedBack(String token, String name, String phone, String content, List<String> files, BaseHttpObserver<String> observer);

    /**
     * addTransport and editTransport share name, district, address, phone, def, sort and valid.
     * The edit adds an id, and neither takes cmp.
     */
    void addTransport(String token, String name, String district, String address, String phone, String def, String sort, String valid, BaseHttpObserver<String> observer);

    void clickNotice(String token, String id, String type, BaseHttpObserver<String> observer);

    /**
     * Each of the three delete calls takes only the token and a deleteId.
     */
    void deleteCompanyAccount(String token, String deleteId, BaseHttpObserver<String> observer);

    void deleteEmployee(String token, String deleteId, BaseHttpObserver<String> observer);

    void deleteTransport(String token, String deleteId, BaseHttpObserver<String> observer);

    void editCompanyAccount(String token, String id, String date, String cdate, String udate, String money, String balance, String name, String account, String isdefault, BaseHttpObserver<String> observer);

    /**
     * editEmployee carries only name, phone, pass and address with no id, unlike the full field
     * set of editEmployee2.
     */
    void editEmployee(String token, String cmp, String name, String phone, String pass, String address, BaseHttpObserver<String> observer);

    void editEmployee2(String token, String cmp, String id, String roles, String rank, String number, String name, String phone, String account, String pass, String address, String valid, String formal, String salary, String induction, String post, BaseHttpObserver<String> observer);

    void editTransport(String token, String id, String name, String district, String address, String phone, String def, String sort, String valid, BaseHttpObserver<String> observer);

    void getAndroid(String token, String cmp, String key, BaseHttpObserver<String> observer);

    void getCompanyAccount(String token, String cmp, String query, BaseHttpObserver<List<CompanyAccountBean>> observer);

    void getCustomerInfo(String token, String cmp, BaseHttpObserver<CustomerInfoBean> observer);

    void getCustomerList(String token, String cmp, String page, String limit, BaseHttpObserver<List<CustomerBean>> observer);

    void getCustomerProduct(String token, String cmp, BaseHttpObserver<SystemPackingBean> observer);

    void getEmpInfo(String token, String cmp, BaseHttpObserver<EmployeeInfoBean> observer);

    void getEnumber(String token, String cmp, BaseHttpObserver<String> observer);

    /**
     * getLabels and getPrintFooter need nothing but the token, and getPrintFooter returns a list
     * of HeadInfoBean.
     */
    void getLabels(String token, BaseHttpObserver<List<String>> observer);

    void getMessageDetail(String token, String id, BaseHttpObserver<MessageBean> observer);

    /**
     * Message listing pages with page and limit and filters with read and label. getMessageDetail
     * and clickNotice act on a single id.
     */
    void getMessageList(String token, String cmp, String page, String limit, String read, String label, BaseHttpObserver<List<MessageBean>> observer);

    void getOrderAmountInfo(String token, String cmp, String mode, String start, String end, BaseHttpObserver<OrderAmountBean> observer);

    void getPostList(String token, String page, String limit, String name, BaseHttpObserver<PostBean> observer);

    void getPrintFooter(String token, BaseHttpObserver<List<HeadInfoBean>> observer);

    /**
     * getPrintTitle and setPrintTitle both take a key, and the setter adds the title string.
     */
    void getPrintTitle(String token, String key, BaseHttpObserver<String> observer);

    void getRoles(String token, String cmp, String all, BaseHttpObserver<List<RolesBean>> observer);

    /**
     * listEmployee takes more filters than any other list call here, from query and roles through
     * column and order.
     */
    void listEmployee(String token, String cmp, String page, String limit, String query, String roles, String rank, String number, String name, String phone, String address, String valid, String column, String order, BaseHttpObserver<List<EmployeeBean>> observer);

    void listTransport(String token, String cmp, String page, String limit, String name, String phone, String address, BaseHttpObserver<List<TransportBean>> observer);

    /**
     * getCustomerProduct returns a SystemPackingBean, while setCustomerProduct sends data as a
     * single string.
     */
    void setCustomerProduct(String token, String cmp, String data, BaseHttpObserver<String> observer);

    void setEmpImg(String token, String filePath, BaseHttpObserver<String> observer);

    void setPrintFooter(String token, String id, String footers, BaseHttpObserver<String> observer);

    void setPrintTitle(String token, String key, String title, BaseHttpObserver<String> observer);
}
