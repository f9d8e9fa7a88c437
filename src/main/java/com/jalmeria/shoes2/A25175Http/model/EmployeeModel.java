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

/**
 * Same contract as the other models: data reaches next only for code "1". Arguments are strings
 * matched by position, so reordering them breaks callers without a compile error.
 */
public interface EmployeeModel {
    void addCompanyAccount(String str, String str2, String str3, String str4, String str5, String str6, String str7, BaseHttpObserver<String> baseHttpObserver);

    /**
     * Fifteen string arguments. A missed or swapped argument still compiles, so check each
     * position against the implementation.
     */
    void addEmployee(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, String str15, BaseHttpObserver<String> baseHttpObserver);

    /**
     * This is the only call here that takes a List<String> argument alongside its plain strings.
     */
    void addFeedBack(String str, String str2, String str3, String str4, List<String> list, BaseHttpObserver<String> baseHttpObserver);

    void addTransport(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, BaseHttpObserver<String> baseHttpObserver);

    void clickNotice(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void deleteCompanyAccount(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void deleteEmployee(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void deleteTransport(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void editCompanyAccount(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, BaseHttpObserver<String> baseHttpObserver);

    void editEmployee(String str, String str2, String str3, String str4, String str5, String str6, BaseHttpObserver<String> baseHttpObserver);

    /**
     * editEmployee2 takes sixteen strings against editEmployee's six, so a call written for one
     * does not fit the other.
     */
    void editEmployee2(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, String str15, String str16, BaseHttpObserver<String> baseHttpObserver);

    void editTransport(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, BaseHttpObserver<String> baseHttpObserver);

    void getAndroid(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void getCompanyAccount(String str, String str2, String str3, BaseHttpObserver<List<CompanyAccountBean>> baseHttpObserver);

    void getCustomerInfo(String str, String str2, BaseHttpObserver<CustomerInfoBean> baseHttpObserver);

    void getCustomerList(String str, String str2, String str3, String str4, BaseHttpObserver<List<CustomerBean>> baseHttpObserver);

    void getCustomerProduct(String str, String str2, BaseHttpObserver<SystemPackingBean> baseHttpObserver);

    void getEmpInfo(String str, String str2, BaseHttpObserver<EmployeeInfoBean> baseHttpObserver);

    void getEnumber(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void getLabels(String str, BaseHttpObserver<List<String>> baseHttpObserver);

    void getMessageDetail(String str, String str2, BaseHttpObserver<MessageBean> baseHttpObserver);

    void getMessageList(String str, String str2, String str3, String str4, String str5, String str6, BaseHttpObserver<List<MessageBean>> baseHttpObserver);

    void getOrderAmountInfo(String str, String str2, String str3, String str4, String str5, BaseHttpObserver<OrderAmountBean> baseHttpObserver);

    /**
     * getPostList yields a single PostBean, while the other list calls here yield List types.
     */
    void getPostList(String str, String str2, String str3, String str4, BaseHttpObserver<PostBean> baseHttpObserver);

    void getPrintFooter(String str, BaseHttpObserver<List<HeadInfoBean>> baseHttpObserver);

    void getPrintTitle(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void getRoles(String str, String str2, String str3, BaseHttpObserver<List<RolesBean>> baseHttpObserver);

    /**
     * Fourteen string arguments yielding a List<EmployeeBean>. Positions must match the
     * implementation exactly.
     */
    void listEmployee(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, String str14, BaseHttpObserver<List<EmployeeBean>> baseHttpObserver);

    void listTransport(String str, String str2, String str3, String str4, String str5, String str6, String str7, BaseHttpObserver<List<TransportBean>> baseHttpObserver);

    void setCustomerProduct(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void setEmpImg(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void setPrintFooter(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void setPrintTitle(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);
}
