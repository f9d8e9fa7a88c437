/*
 * A tree node holding its own id, its parent's id in pid, a label, a level and child nodes of the
 * same type, so the tree nests to any depth.
 */
package com.jalmeria.shoes2.A25175Bean.Employee;

import java.io.Serializable;
import java.util.List;

/**
 * A node of a category tree; open marks a node shown expanded.
 */
public class ChildrenBean implements Serializable {
    private int id;
    private int pid;
    private String label;
    private int level;
    private List<ChildrenBean> children;
    /**
     * open is the only field with a setter; the app changes it on the client, not the server data.
     */
    private boolean open;

    public int getId() {
        return id;
    }

    public int getPid() {
        return pid;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
