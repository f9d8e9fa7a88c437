/*
 * Turns each office call into a request that the shared OfficeTask service sends. A screen gets
 * the instance, calls one method and waits on its BaseHttpObserver for the result. The task field
 * is the only state, set once in the private constructor; every call builds its own map, so calls
 * never share request data. No argument is checked here: nulls and empty strings go into the map
 * unchanged. The two upload methods send file parts in a RequestBody map instead of string values.
 */
package com.jalmeria.shoes2.A25175Http.model.impl;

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
import com.jalmeria.shoes2.A25175Http.HttpManager;
import com.jalmeria.shoes2.A25175Http.model.OfficeModel;
import com.jalmeria.shoes2.A25175Http.request.OfficeRequest;
import com.jalmeria.shoes2.A25175Http.task.OfficeTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps each OfficeTask call (approvals, holidays, achievements, pay): the arguments go into a
 * request map under the OfficeRequest keys, and the call is bound to the observer through
 * HttpManager.commonBindObserver. One shared instance, obtained through getInstance.
 */
public class OfficeManagerModel implements OfficeModel {
    /**
     * volatile makes the write in getInstance visible to other threads only once construction has
     * finished. The double check relies on this, so that no thread picks up a partly built
     * instance.
     */
    private static volatile OfficeManagerModel instance;
    /**
     * Obtained once from HttpManager and reused by every method; only the constructor assigns it.
     */
    private OfficeTask task;

    /**
     * Private, so getInstance is the only way to create the object. The OfficeTask proxy is
     * fetched here, on first use.
     */
    private OfficeManagerModel() {
        task = HttpManager.getService(OfficeTask.class);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check, under the class
     * lock, stops two threads that both saw null from each building an instance.
     */
    public final static OfficeManagerModel getInstance() {
        if (null == instance) {
            synchronized (OfficeManagerModel.class) {
                if (null == instance) {
                    instance = new OfficeManagerModel();
                }
            }
        }
        return instance;
    }

    /**
     * Sends cmp, year and month as three map entries; the reply is parsed into a
     * PersonalAccountBean.
     */
    @Override
    public void getCurrentAccounting(String token, String cmp, String year, String month, BaseHttpObserver<PersonalAccountBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getCurrentAccounting.Params.cmp, cmp);
        map.put(OfficeRequest.getCurrentAccounting.Params.year, year);
        map.put(OfficeRequest.getCurrentAccounting.Params.month, month);
        HttpManager.commonBindObserver(task.getCurrentAccounting(token, map), observer);
    }

    /**
     * Sends an empty map, so the request carries only the token. A fresh map is still built on
     * each call.
     */
    @Override
    public void getEmployeeClassify(String token, BaseHttpObserver<List<ChildrenBean>> observer) {
        HttpManager.commonBindObserver(task.getEmployeeClassify(token, new HashMap<String, String>()), observer);
    }

    /**
     * page and limit pass through as given; nothing here checks that they are numeric or that
     * limit is above zero.
     */
    @Override
    public void getApproveModelList(String token, String page, String limit, BaseHttpObserver<ApproveModelBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getApproveModelList.Params.page, page);
        map.put(OfficeRequest.getApproveModelList.Params.limit, limit);
        HttpManager.commonBindObserver(task.getApproveModelList(token, map), observer);
    }

    /**
     * cid alone selects the fee list, which comes back as one ApproveFeeBean.
     */
    @Override
    public void getApproveFeeList(String token, String cid, BaseHttpObserver<ApproveFeeBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getApproveFeeList.Params.cid, cid);
        HttpManager.commonBindObserver(task.getApproveFeeList(token, map), observer);
    }

    /**
     * Puts all nine filters, even null ones, since HashMap accepts null values. Leaving out unset
     * filters is not done here, so OfficeTask receives every key.
     */
    @Override
    public void getAchieveList(String token, String cmp, String page, String limit, String start, String end, String eids, String enumber, String ename, String remark, BaseHttpObserver<AchieveBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getAchieveList.Params.cmp, cmp);
        map.put(OfficeRequest.getAchieveList.Params.page, page);
        map.put(OfficeRequest.getAchieveList.Params.limit, limit);
        map.put(OfficeRequest.getAchieveList.Params.start, start);
        map.put(OfficeRequest.getAchieveList.Params.end, end);
        map.put(OfficeRequest.getAchieveList.Params.eids, eids);
        map.put(OfficeRequest.getAchieveList.Params.enumber, enumber);
        map.put(OfficeRequest.getAchieveList.Params.ename, ename);
        map.put(OfficeRequest.getAchieveList.Params.remark, remark);
        HttpManager.commonBindObserver(task.getAchieveList(token, map), observer);
    }

    /**
     * Sends type, title, start, end, festival, page, limit and remark as eight entries; the result
     * is one HolidayBean rather than a list.
     */
    @Override
    public void getHolidayList(String token, String type, String title, String start, String end, String festival, String page, String limit, String remark, BaseHttpObserver<HolidayBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getHolidayList.Params.type, type);
        map.put(OfficeRequest.getHolidayList.Params.title, title);
        map.put(OfficeRequest.getHolidayList.Params.start, start);
        map.put(OfficeRequest.getHolidayList.Params.end, end);
        map.put(OfficeRequest.getHolidayList.Params.festival, festival);
        map.put(OfficeRequest.getHolidayList.Params.page, page);
        map.put(OfficeRequest.getHolidayList.Params.limit, limit);
        map.put(OfficeRequest.getHolidayList.Params.remark, remark);
        HttpManager.commonBindObserver(task.getHolidayList(token, map), observer);
    }

    /**
     * Five entries: page and limit plus type, matter and state. The reply comes back as one
     * ApproveBean.
     */
    @Override
    public void getApproveList(String token, String page, String limit, String type, String matter, String state, BaseHttpObserver<ApproveBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getApproveList.Params.page, page);
        map.put(OfficeRequest.getApproveList.Params.limit, limit);
        map.put(OfficeRequest.getApproveList.Params.type, type);
        map.put(OfficeRequest.getApproveList.Params.matter, matter);
        map.put(OfficeRequest.getApproveList.Params.state, state);
        HttpManager.commonBindObserver(task.getApproveList(token, map), observer);
    }

    /**
     * Takes a single id, while the delete and pass calls below take an ids string.
     */
    @Override
    public void getApproveDetail(String token, String id, BaseHttpObserver<ApproveDetailBean> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.getApproveDetail.Params.id, id);
        HttpManager.commonBindObserver(task.getApproveDetail(token, map), observer);
    }

    /**
     * The four delete calls each send one ids string under their own request's key and report a
     * String. The string is passed whole and never split here.
     */
    @Override
    public void deleteAchieve(String token, String ids, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.deleteAchieve.Params.ids, ids);
        HttpManager.commonBindObserver(task.deleteAchieve(token, map), observer);
    }

    @Override
    public void deleteApprove(String token, String ids, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.deleteApprove.Params.ids, ids);
        HttpManager.commonBindObserver(task.deleteApprove(token, map), observer);
    }

    @Override
    public void deleteAttach(String token, String ids, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.deleteAttach.Params.ids, ids);
        HttpManager.commonBindObserver(task.deleteAttach(token, map), observer);
    }

    @Override
    public void deleteHoliday(String token, String ids, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.deleteHoliday.Params.ids, ids);
        HttpManager.commonBindObserver(task.deleteHoliday(token, map), observer);
    }

    /**
     * pass is "1" to pass the step and "0" to reject it; number is the count a range approval
     * settles on, reply the auditor's comment.
     */
    @Override
    public void passApprove(String token, String ids, String number, String reply, String pass, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.passApprove.Params.ids, ids);
        map.put(OfficeRequest.passApprove.Params.number, number);
        map.put(OfficeRequest.passApprove.Params.reply, reply);
        map.put(OfficeRequest.passApprove.Params.pass, pass);
        HttpManager.commonBindObserver(task.passApprove(token, map), observer);
    }

    /**
     * Sends cmp together with the employee, period, amount and remark. editAchieve replaces cmp
     * with the record id and keeps the other six keys.
     */
    @Override
    public void addAchieve(String token, String cmp, String eid, String year, String month, String date, String amount, String remark, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.addAchieve.Params.cmp, cmp);
        map.put(OfficeRequest.addAchieve.Params.eid, eid);
        map.put(OfficeRequest.addAchieve.Params.year, year);
        map.put(OfficeRequest.addAchieve.Params.month, month);
        map.put(OfficeRequest.addAchieve.Params.date, date);
        map.put(OfficeRequest.addAchieve.Params.amount, amount);
        map.put(OfficeRequest.addAchieve.Params.remark, remark);
        HttpManager.commonBindObserver(task.addAchieve(token, map), observer);
    }

    @Override
    public void editAchieve(String token, String id, String eid, String year, String month, String date, String amount, String remark, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.editAchieve.Params.id, id);
        map.put(OfficeRequest.editAchieve.Params.eid, eid);
        map.put(OfficeRequest.editAchieve.Params.year, year);
        map.put(OfficeRequest.editAchieve.Params.month, month);
        map.put(OfficeRequest.editAchieve.Params.date, date);
        map.put(OfficeRequest.editAchieve.Params.amount, amount);
        map.put(OfficeRequest.editAchieve.Params.remark, remark);
        HttpManager.commonBindObserver(task.editAchieve(token, map), observer);
    }

    /**
     * attachid and sendEid are comma-joined id lists; send is "1" when the approval is also sent
     * to the chosen employees.
     */
    @Override
    public void createApprove(String token, String start, String end, String matter, String amount, String type, String content, String attachid, String sendEid, String send, String account, String cid, String appfpid, String appfid, String remark, BaseHttpObserver<String> observer) {
        // Puts all fourteen arguments, so an unused one, such as an empty attachid or a null
        // account, still goes into the map under its key.
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.createApprove.Params.start, start);
        map.put(OfficeRequest.createApprove.Params.end, end);
        map.put(OfficeRequest.createApprove.Params.matter, matter);
        map.put(OfficeRequest.createApprove.Params.amount, amount);
        map.put(OfficeRequest.createApprove.Params.type, type);
        map.put(OfficeRequest.createApprove.Params.content, content);
        map.put(OfficeRequest.createApprove.Params.attachid, attachid);
        map.put(OfficeRequest.createApprove.Params.sendEid, sendEid);
        map.put(OfficeRequest.createApprove.Params.send, send);
        map.put(OfficeRequest.createApprove.Params.account, account);
        map.put(OfficeRequest.createApprove.Params.cid, cid);
        map.put(OfficeRequest.createApprove.Params.appfpid, appfpid);
        map.put(OfficeRequest.createApprove.Params.appfid, appfid);
        map.put(OfficeRequest.createApprove.Params.remark, remark);
        HttpManager.commonBindObserver(task.createApprove(token, map), observer);
    }

    @Override
    public void addHoliday(String token, String start, String end, String type, String festival, String title, String rest, String remark, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.addHoliday.Params.start, start);
        map.put(OfficeRequest.addHoliday.Params.end, end);
        map.put(OfficeRequest.addHoliday.Params.type, type);
        map.put(OfficeRequest.addHoliday.Params.festival, festival);
        map.put(OfficeRequest.addHoliday.Params.title, title);
        map.put(OfficeRequest.addHoliday.Params.rest, rest);
        map.put(OfficeRequest.addHoliday.Params.remark, remark);
        HttpManager.commonBindObserver(task.addHoliday(token, map), observer);
    }

    /**
     * Sends addHoliday's seven keys plus id. Unlike the achievement pair, no key is dropped to
     * make room for the id.
     */
    @Override
    public void editHoliday(String token, String id, String start, String end, String type, String festival, String title, String rest, String remark, BaseHttpObserver<String> observer) {
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.editHoliday.Params.id, id);
        map.put(OfficeRequest.editHoliday.Params.start, start);
        map.put(OfficeRequest.editHoliday.Params.end, end);
        map.put(OfficeRequest.editHoliday.Params.type, type);
        map.put(OfficeRequest.editHoliday.Params.festival, festival);
        map.put(OfficeRequest.editHoliday.Params.title, title);
        map.put(OfficeRequest.editHoliday.Params.rest, rest);
        map.put(OfficeRequest.editHoliday.Params.remark, remark);
        HttpManager.commonBindObserver(task.editHoliday(token, map), observer);
    }

    /**
     * Like createApprove, for the approval id; addattach holds only the attachments added in this
     * edit.
     */
    @Override
    public void editApprove(String token, String id, String start, String end, String matter, String amount, String type, String content, String addattach, String sendEid, String send, String account, String cid, String appfpid, String appfid, String remark, BaseHttpObserver<String> observer) {
        // Fifteen entries: id first, and addattach in the slot where createApprove puts attachid.
        // createApprove's attachid key is not sent here.
        HashMap<String, String> map = new HashMap<>();
        map.put(OfficeRequest.editApprove.Params.id, id);
        map.put(OfficeRequest.editApprove.Params.start, start);
        map.put(OfficeRequest.editApprove.Params.end, end);
        map.put(OfficeRequest.editApprove.Params.matter, matter);
        map.put(OfficeRequest.editApprove.Params.amount, amount);
        map.put(OfficeRequest.editApprove.Params.type, type);
        map.put(OfficeRequest.editApprove.Params.content, content);
        map.put(OfficeRequest.editApprove.Params.addattach, addattach);
        map.put(OfficeRequest.editApprove.Params.sendEid, sendEid);
        map.put(OfficeRequest.editApprove.Params.send, send);
        map.put(OfficeRequest.editApprove.Params.account, account);
        map.put(OfficeRequest.editApprove.Params.cid, cid);
        map.put(OfficeRequest.editApprove.Params.appfpid, appfpid);
        map.put(OfficeRequest.editApprove.Params.appfid, appfid);
        map.put(OfficeRequest.editApprove.Params.remark, remark);
        HttpManager.commonBindObserver(task.editApprove(token, map), observer);
    }

    /**
     * Uploads one attachment as the multipart part "files"; the reply lists the stored files.
     */
    @Override
    public void upload(String token, String filePath, BaseHttpObserver<List<AdBean>> observer) {
        // The values are RequestBody rather than String, because task.upload takes a map of
        // multipart parts.
        HashMap<String, RequestBody> map = new HashMap<>();
        // The File is only a path at this point. RequestBody.create(MediaType, File) reads the
        // file when the body is written, so a missing or unreadable path fails during the request,
        // not in this method.
        File file = new File(filePath);
        // the part key carries the file name into the Content-Disposition header
        map.put("files\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
        HttpManager.commonBindObserver(task.upload(token, map), observer);
    }

    /**
     * Uploads one image for the rich editor as the multipart part "file"; the reply is the stored
     * file.
     */
    @Override
    public void uploadAndroid(String token, String filePath, BaseHttpObserver<AdBean> observer) {
        HashMap<String, RequestBody> map = new HashMap<>();
        File file = new File(filePath);
        // Uses the same key pattern with the part name file. The body is labelled image/jpg for
        // any file, so a .png path still goes out as image/jpg. Only one image is sent per call,
        // unlike ProductModel's uploadImg, which takes a list.
        map.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        HttpManager.commonBindObserver(task.uploadAndroid(token, map), observer);
    }
}
