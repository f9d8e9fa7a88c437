/*
 * Declares the account requests: fees, payments, payment classifications and account listings.
 * Every method returns void and takes a BaseHttpObserver last, so results arrive asynchronously
 * through its next, error and complete callbacks. The observer's type argument gives the payload:
 * String for writes, beans or lists for queries. Every other argument is passed as a string,
 * including page, limit and amounts.
 */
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

public interface AccountModel {
    void addOtherFee(String token, String cmp, String data, BaseHttpObserver<String> subscriber);

    /**
     * addPaymentClassify and editPaymentClassify share parent, name, priority and level, and the
     * edit adds an id. getPaymentClassify returns the entries as a list of ChildrenBean.
     */
    void addPaymentClassify(String token, String cmp, String parent, String name, String priority, String level, BaseHttpObserver<String> subscriber);

    void batchAddCustomerPayment(String token, String cmp, String data, BaseHttpObserver<String> subscriber);

    void batchAddPayment(String token, String cmp, String data, BaseHttpObserver<String> subscriber);

    /**
     * The cancel and delete calls, and every edit call except editPaymentClassify, take no cmp,
     * only the token and their own record fields.
     */
    void cancelCustomerPayment(String token, String uuids, BaseHttpObserver<String> subscriber);

    void cancelOrderPayment(String token, String paids, BaseHttpObserver<String> subscriber);

    void cancelOtherFee(String token, String deleteId, BaseHttpObserver<String> subscriber);

    void cancelOtherPayment(String token, String ids, BaseHttpObserver<String> subscriber);

    void deletePaymentClassify(String token, String deleteId, BaseHttpObserver<String> subscriber);

    void editCustomerPayment(String token, String uuid, String date, String pay, String free, String back, String otherBack, String accountId, String remark, BaseHttpObserver<String> subscriber);

    void editOrderPayment(String token, String paydata, String freedata, String remark, BaseHttpObserver<String> subscriber);

    void editOtherFee(String token, String id, String date, String cid, String amount, String title, String remark, BaseHttpObserver<String> subscriber);

    /**
     * editOtherPayment carries both amount and balance, whereas editOtherFee has only amount,
     * together with cid and title.
     */
    void editOtherPayment(String token, String id, String date, String supply, String amount, String balance, String remark, String type, BaseHttpObserver<String> subscriber);

    void editPaymentClassify(String token, String cmp, String id, String parent, String name, String priority, String level, BaseHttpObserver<String> subscriber);

    /**
     * getAccountList and listCustomerPayment both deliver an AccountBean, with column and order
     * passed alongside page and limit. listCustomerPayment adds a start and end range.
     */
    void getAccountList(String token, String cmp, String page, String limit, String column, String order, String from, String cid, String category, String title, String remark, BaseHttpObserver<AccountBean> subscriber);

    void getCustomerPayment(String token, String cmp, String page, String limit, String cid, String start, String end, String sendComplete, BaseHttpObserver<CustomerAccountBean2> subscriber);

    void getNeedPayment(String token, String cmp, String page, String limit, String cids, String start, String end, String cucids, String showown, BaseHttpObserver<AccountReportBean> subscriber);

    void getOrderPayment(String token, String oid, BaseHttpObserver<OrderPaymentBean> subscriber);

    void getPaymentClassify(String token, String cmp, BaseHttpObserver<List<ChildrenBean>> subscriber);

    void listCustomerPayment(String token, String cmp, String page, String limit, String start, String end, String from, String cid, String onumber, String creator, String remark, String column, String order, BaseHttpObserver<AccountBean> subscriber);

    void listOtherFee(String token, String page, String limit, String start, String end, String cid, String title, String creator, String remark, String column, String order, BaseHttpObserver<OtherFeeBean> subscriber);

    void listOtherPayment(String token, String cmp, String page, String limit, String start, String end, String column, String order, BaseHttpObserver<OtherAccountBean> subscriber);
}
