/*
 * Stores permission strings as greenDAO rows, one string per row with its own key; nothing here
 * stops the same string from being stored twice.
 */
package com.jalmeria.shoes2.A25175Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the local store (greenDAO entity, table LOCAL_PERMISSION_BEAN).
 */
@Entity
public class LocalPermissionBean {
    /**
     * Left null on insert; SQLite fills it in.
     */
    @Id(autoincrement = true)
    private Long id;
    private String permission;

    public LocalPermissionBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }
}
