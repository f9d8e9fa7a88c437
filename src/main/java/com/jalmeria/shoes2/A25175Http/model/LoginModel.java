package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.CompanyBean;
import com.jalmeria.shoes2.A25175Bean.Customer.CustomerInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.EmployeeInfoBean;
import com.jalmeria.shoes2.A25175Bean.Employee.TryLoginBean;
import com.jalmeria.shoes2.A25175Bean.OpenVisionBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

/**
 * A code other than "1" goes to error. Code "300" also broadcasts a forced offline after error and
 * complete run.
 */
public interface LoginModel {
    void confirmLogin(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void customerLogin(String str, String str2, String str3, String str4, BaseHttpObserver<CustomerInfoBean> baseHttpObserver);

    void empQrInfo(String str, String str2, BaseHttpObserver<EmployeeInfoBean> baseHttpObserver);

    void employeeLogin(String str, String str2, String str3, String str4, BaseHttpObserver<EmployeeInfoBean> baseHttpObserver);

    void getCompanyName(String str, BaseHttpObserver<CompanyBean> baseHttpObserver);

    void listOpenVersion(String str, String str2, String str3, BaseHttpObserver<List<OpenVisionBean>> baseHttpObserver);

    /**
     * register's data is typed Object, so callers must cast it or ignore it.
     */
    void register(String str, String str2, String str3, String str4, BaseHttpObserver<Object> baseHttpObserver);

    void tryLogin(String str, String str2, String str3, String str4, BaseHttpObserver<TryLoginBean> baseHttpObserver);

    void unReg(String str, BaseHttpObserver<String> baseHttpObserver);
}
