/*
 * Carries a single approval's header fields plus three lists: attached files, audit steps and
 * recipients. The header shares the ttype and state fields of ApproveBean's row type and adds cid,
 * fpid and fid beside the names, along with content, account, num and send. Only FileListBean has
 * setters, so it is the one nested type that can be built and changed in code; the others are
 * read-only here.
 */
package com.jalmeria.shoes2.A25175Bean.Office;

import java.util.List;

/**
 * One approval with its files, audit log and recipients.
 */
public class ApproveDetailBean {
    private String type;
    private String typename;
    private int ttype;
    private int state;
    private String start;
    private String end;
    private String num;
    private String amount;
    private String matter;
    private String content;
    private String remark;
    private String account;
    private String cid;
    private String cname;
    private String fpid;
    private String fpname;
    private String fid;
    private String fname;
    /**
     * send is an int that reads 0 when absent; nothing here ties it to the size of sendEmp.
     */
    private int send;
    /**
     * The three list getters return the stored lists themselves, which are null if never filled,
     * so callers iterating them must handle null.
     */
    private List<FileListBean> fileList;
    private List<LogInfoBean> logInfo;
    private List<SendEmpBean> sendEmp;

    public String getType() {
        return type;
    }

    public String getTypename() {
        return typename;
    }

    public int getTtype() {
        return ttype;
    }

    public int getState() {
        return state;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getNum() {
        return num;
    }

    public String getAmount() {
        return amount;
    }

    public String getMatter() {
        return matter;
    }

    public String getContent() {
        return content;
    }

    public String getRemark() {
        return remark;
    }

    public String getAccount() {
        return account;
    }

    public String getCid() {
        return cid;
    }

    public String getCname() {
        return cname;
    }

    public String getFpid() {
        return fpid;
    }

    public String getFpname() {
        return fpname;
    }

    public String getFid() {
        return fid;
    }

    public String getFname() {
        return fname;
    }

    public int getSend() {
        return send;
    }

    public List<FileListBean> getFileList() {
        return fileList;
    }

    public List<LogInfoBean> getLogInfo() {
        return logInfo;
    }

    public List<SendEmpBean> getSendEmp() {
        return sendEmp;
    }

    /**
     * An attached file: id, name and stored path.
     */
    public static class FileListBean {
        /**
         * FileListBean can be made and filled with its setters, and since getFileList returns this
         * approval's own list, an entry added to that list becomes part of the approval.
         */
        private String id;
        private String name;
        private String path;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

    /**
     * An audit step: who (ename) passed (state 1) or rejected (state 0) which step (apptiname), the reply and the date.
     */
    public static class LogInfoBean {
        /**
         * state is an int here too; values other than the two described pass through unchecked.
         */
        private int state;
        private String ename;
        private String apptiname;
        private String remark;
        private String date;

        public int getState() {
            return state;
        }

        public String getEname() {
            return ename;
        }

        public String getApptiname() {
            return apptiname;
        }

        public String getRemark() {
            return remark;
        }

        public String getDate() {
            return date;
        }
    }

    /**
     * An employee the approval is sent to.
     */
    public static class SendEmpBean {
        /**
         * eid is an int in this class, while AchieveBean and the Meter beans keep eid as a String,
         * so matching recipients to employees needs conversion.
         */
        private int eid;
        private String ename;
        private String enumber;

        public int getEid() {
            return eid;
        }

        public String getEname() {
            return ename;
        }

        public String getEnumber() {
            return enumber;
        }
    }
}
