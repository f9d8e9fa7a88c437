package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A notice: title, author (create), date (edate), HTML content and the thumbs-up (z) and thumbs-down (c) counts.
 */
public class MessageBean {
    private String id;
    private String title;
    private String create;
    private String edate;
    private String content;
    private String z;
    private String c;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCreate() {
        return create;
    }

    public String getEdate() {
        return edate;
    }

    public String getContent() {
        return content;
    }

    public String getZ() {
        return z;
    }

    public String getC() {
        return c;
    }
}
