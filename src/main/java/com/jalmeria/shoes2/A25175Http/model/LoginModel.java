/*
 * Declares login and registration requests, each reporting through the BaseHttpObserver passed
 * last. The login variants take cmp, type, username and password but no token, whereas
 * confirmLogin, empQrInfo and unReg act on an existing token. register takes neither, and its
 * observer is typed Object.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.CompanyBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.OpenVisionBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

public interface LoginModel {
    void confirmLogin(String token, String code, BaseHttpObserver<String> observer);

    void customerLogin(String cmp, String type, String username, String password, BaseHttpObserver<CustomerInfoBean> observer);

    void empQrInfo(String token, String qrcode, BaseHttpObserver<EmployeeInfoBean> observer);

    /**
     * employeeLogin and empQrInfo both deliver EmployeeInfoBean, one from credentials and the
     * other from a token and qrcode.
     */
    void employeeLogin(String cmp, String type, String username, String password, BaseHttpObserver<EmployeeInfoBean> observer);

    void getCompanyName(String cmp, BaseHttpObserver<CompanyBean> observer);

    void listOpenVersion(String cmp, String username, String password, BaseHttpObserver<List<OpenVisionBean>> observer);

    void register(String companyName, String version, String phone, String password, BaseHttpObserver<Object> observer);

    void tryLogin(String cmp, String type, String username, String password, BaseHttpObserver<TryLoginBean> observer);

    void unReg(String token, BaseHttpObserver<String> observer);
}
