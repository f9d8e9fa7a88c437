/*
 * Declares the office requests for accounts, employee classes, approvals, fees, achievements,
 * holidays and uploads. Each is a void method whose result reaches the caller only through the
 * typed BaseHttpObserver passed last. Every parameter before it is a String, and every method
 * begins with accountType rather than a token, so amounts, dates, flags and page numbers must be
 * formatted by the caller. The delete, pass, add, edit and create calls observe a plain String,
 * while lookups and uploads observe a bean or a list of beans.
 */
package com.jalmeria.shoes2.A25175Http.model;

import com.jalmeria.shoes2.A25175Bean.AdBean;
import com.jalmeria.shoes2.A25175Bean.Employee.ChildrenBean;
import com.jalmeria.shoes2.A25175Bean.Office.AchieveBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveDetailBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveFeeBean;
import com.jalmeria.shoes2.A25175Bean.Office.ApproveModelBean;
import com.jalmeria.shoes2.A25175Bean.Office.HolidayBean;
import com.jalmeria.shoes2.A25175Bean.Office.PersonalAccountBean;
import com.jalmeria.shoes2.A25175Http.BaseHttpObserver;

import java.util.List;

public interface OfficeModel {
    /**
     * Balance and inEntryAmount are passed as Strings, so their formatting is the caller's job.
     */
    void getCurrentAccounting(String accountType, String balance, String typeId, String inEntryAmount, BaseHttpObserver<PersonalAccountBean> observer);

    void getEmployeeClassify(String accountType, BaseHttpObserver<List<ChildrenBean>> observer);

    void getApproveModelList(String accountType, String billDate, String billDepartment, BaseHttpObserver<ApproveModelBean> observer);

    void getApproveFeeList(String accountType, String amount, BaseHttpObserver<ApproveFeeBean> observer);

    /**
     * Ten positional Strings follow accountType, with pageNo and pageSize between certificationNo
     * and sortBy, so two swapped neighbours still compile.
     */
    void getAchieveList(String accountType, String approveType, String bonusAmount, String bonusReason, String bonusResult, String certificationNo, String pageNo, String pageSize, String sortBy, String summaryMonth, BaseHttpObserver<AchieveBean> observer);

    /**
     * In this call dateFrom comes before dateTo, and both sit between approver and holidayType.
     */
    void getHolidayList(String accountType, String approveType, String approver, String dateFrom, String dateTo, String holidayType, String pageNo, String pageSize, String sortBy, BaseHttpObserver<HolidayBean> observer);

    void getApproveList(String accountType, String approveType, String pageNo, String pageSize, String sortBy, String status, BaseHttpObserver<ApproveBean> observer);

    void getApproveDetail(String accountType, String flowId, BaseHttpObserver<ApproveDetailBean> observer);

    /**
     * Four delete methods share the shape (accountType, flowId, observer), so only the method name
     * tells them apart.
     */
    void deleteAchieve(String accountType, String flowId, BaseHttpObserver<String> observer);

    void deleteApprove(String accountType, String flowId, BaseHttpObserver<String> observer);

    void deleteAttach(String accountType, String flowId, BaseHttpObserver<String> observer);

    void deleteHoliday(String accountType, String flowId, BaseHttpObserver<String> observer);

    /**
     * Status comes before flowId here, whereas the detail and delete calls take flowId straight
     * after accountType.
     */
    void passApprove(String accountType, String status, String flowId, String flowLimitDate, String approveDescription, BaseHttpObserver<String> observer);

    /**
     * This takes status and no flowId, while editAchieve puts flowId in that slot with the other
     * seven fields in the same order, so moving a call between the two still compiles.
     */
    void addAchieve(String accountType, String achievementAmount, String achievementReason, String achievementResult, String certificationNo, String status, String summaryMonth, String userName, BaseHttpObserver<String> observer);

    void editAchieve(String accountType, String achievementAmount, String achievementReason, String achievementResult, String certificationNo, String flowId, String summaryMonth, String userName, BaseHttpObserver<String> observer);

    /**
     * FlowId is passed even when creating, and stringFlowDtl is one String among fifteen
     * positional ones.
     */
    void createApprove(String accountType, String amount, String employeeName, String flowId, String flowLimitDate, String flowType, String processName, String processStatus, String processTitle, String reason, String validDate, String stringFlowDtl, String costApproveType, String carBrand, String carEndTime, BaseHttpObserver<String> observer);

    void addHoliday(String accountType, String approveRequest, String holidayApprove, String holidayAttribution, String holidayDate, String holidayHours, String holidayRequest, String holidayType, BaseHttpObserver<String> observer);

    void editHoliday(String accountType, String createdBy, String flowId, String holidayApprove, String holidayAttribution, String holidayHours, String holidayRequest, String holidayType, String sid, BaseHttpObserver<String> observer);

    /**
     * Sixteen Strings follow, including carStartTime, which createApprove lacks, and isEdit, which
     * is passed as a String flag.
     */
    void editApprove(String accountType, String amount, String attachFileIds, String bonusAid, String costApproveType, String departure, String destination, String carBrand, String carEndTime, String carStartTime, String carType, String fileIds, String flowId, String flowLimitDate, String isEdit, String reason, BaseHttpObserver<String> observer);

    /**
     * This observes a List of AdBean, while uploadAndroid observes a single AdBean.
     */
    void upload(String accountType, String uploadFiles, BaseHttpObserver<List<AdBean>> observer);

    void uploadAndroid(String accountType, String appFiles, BaseHttpObserver<AdBean> observer);
}
