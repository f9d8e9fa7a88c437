/*
 * Persists the same set of icon fields as LocalIconBean, but through its own greenDAO entity and
 * table; the two classes are separate, so a field added to one is not added to the other, and
 * since each field maps to a column, any rename changes this table's schema.
 */
package com.jalmeria.shoes2.A25175Bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Row of the local store (greenDAO entity, table LOCAL_ICON_BEAN2).
 */
@Entity
public class LocalIconBean2 {
    /**
     * Null on insert lets SQLite pick the id; with autoincrement a deleted row's id is not handed
     * out again.
     */
    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String permission;
    private String icon;
    /**
     * A stored flag set independently of permission; nothing in this class keeps the two in step.
     */
    private boolean hasPermission;
    private String targetActivity;
    private boolean isCommon;
    private int mode;
    private int order;

    public LocalIconBean2() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getHasPermission() {
        return hasPermission;
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public String getTargetActivity() {
        return targetActivity;
    }

    public void setTargetActivity(String targetActivity) {
        this.targetActivity = targetActivity;
    }

    public boolean getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
