package com.jalmeria.shoes2.A25175Bean;

import java.io.Serializable;

/**
 * An uploaded file or poster: its id, name and stored path (url).
 */
public class AdBean implements Serializable {
    private String id;
    private String name;
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
