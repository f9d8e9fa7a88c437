package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.Account.OrderPaymentBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.AccountReportBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Employee.CustomerAccountBean2;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherAccountBean;
import com.jalmeria.shoes2.A25175Bean.Employee.OtherFeeBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

/**
 * Every call reports through a BaseHttpObserver whose type argument is the response data type.
 * next receives the data only when the response code is "1"; otherwise error and then complete
 * run.
 */
public interface AccountModel {
    /**
     * All parameters are positional strings, so a swapped or shifted argument still compiles. Keep
     * callers in step with the implementation's order.
     */
    void addOtherFee(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void addPaymentClassify(String str, String str2, String str3, String str4, String str5, String str6, BaseHttpObserver<String> baseHttpObserver);

    void batchAddCustomerPayment(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void batchAddPayment(String str, String str2, String str3, BaseHttpObserver<String> baseHttpObserver);

    void cancelCustomerPayment(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void cancelOrderPayment(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void cancelOtherFee(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void cancelOtherPayment(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void deletePaymentClassify(String str, String str2, BaseHttpObserver<String> baseHttpObserver);

    void editCustomerPayment(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, BaseHttpObserver<String> baseHttpObserver);

    void editOrderPayment(String str, String str2, String str3, String str4, BaseHttpObserver<String> baseHttpObserver);

    void editOtherFee(String str, String str2, String str3, String str4, String str5, String str6, String str7, BaseHttpObserver<String> baseHttpObserver);

    void editOtherPayment(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, BaseHttpObserver<String> baseHttpObserver);

    void editPaymentClassify(String str, String str2, String str3, String str4, String str5, String str6, String str7, BaseHttpObserver<String> baseHttpObserver);

    /**
     * getAccountList and listCustomerPayment deliver the same AccountBean type.
     */
    void getAccountList(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, BaseHttpObserver<AccountBean> baseHttpObserver);

    void getCustomerPayment(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, BaseHttpObserver<CustomerAccountBean2> baseHttpObserver);

    void getNeedPayment(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, BaseHttpObserver<AccountReportBean> baseHttpObserver);

    void getOrderPayment(String str, String str2, BaseHttpObserver<OrderPaymentBean> baseHttpObserver);

    void getPaymentClassify(String str, String str2, BaseHttpObserver<List<ChildrenBean>> baseHttpObserver);

    /**
     * Thirteen string arguments: check each position against the implementation when adding or
     * removing one.
     */
    void listCustomerPayment(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, String str12, String str13, BaseHttpObserver<AccountBean> baseHttpObserver);

    void listOtherFee(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, String str9, String str10, String str11, BaseHttpObserver<OtherFeeBean> baseHttpObserver);

    void listOtherPayment(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8, BaseHttpObserver<OtherAccountBean> baseHttpObserver);
}
