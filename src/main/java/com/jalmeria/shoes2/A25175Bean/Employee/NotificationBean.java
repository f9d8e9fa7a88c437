/*
 * Holds one pushed message as three read-only strings (its type, title and content), with no
 * setters and no checks.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

/**
 * A message pushed over the message websocket.
 */
public class NotificationBean {
    private String msg_type;
    private String title;
    private String content;

    public String getMsg_type() {
        return msg_type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
