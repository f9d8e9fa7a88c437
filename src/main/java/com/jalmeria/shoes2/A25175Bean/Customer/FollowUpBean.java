/*
 * Wraps one customer's follow-up records. Each record has an id, a cmid with its cmvalue text, the
 * info written, a date string, and a list of attached files.
 */
package com.jalmeria.shoes2.A25175Bean.Customer;

import java.util.List;

/**
 * A customer's follow-up records.
 */
public class FollowUpBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String cmid;
        private String cmvalue;
        private String info;
        private String date;
        private List<FileListBean> fileList;

        public String getId() {
            return id;
        }

        public String getCmid() {
            return cmid;
        }

        public String getCmvalue() {
            return cmvalue;
        }

        public String getInfo() {
            return info;
        }

        public String getDate() {
            return date;
        }

        public List<FileListBean> getFileList() {
            return fileList;
        }

        /**
         * An attached file of a follow-up: the server's id for it and its stored path.
         */
        public static class FileListBean {
            private String id;
            private String path;

            public String getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
