/*
 * Wraps the map entries saved for a customer. Each entry keeps latitude and longitude as strings,
 * so they must be parsed to doubles before building a MarkerClusterItem. cid and value are carried
 * alongside.
 */
package com.jalmeria.shoes2.A25175Bean.Customer;

import java.io.Serializable;
import java.util.List;

/**
 * The contact map entries of one customer.
 */
public class ContactMapBean implements Serializable {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String id;
        private String cid;
        private String lat;
        private String lng;
        private String value;

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getValue() {
            return value;
        }
    }
}
