/*
 * Turns a list of warehouse detail beans into a flat list of top-level items and, for each item
 * that has positions, a list of position items, all held in one shared instance. Callers pass data
 * in through the static setPendingData and then call rebuild, in that order, because rebuild reads
 * that field and then clears it. getItems and getChildren then serve the results, with children
 * looked up by a key made from the parent's id and name.
 */
package com.jalmeria.shoes2.A25175Utils.warehouse;

import com.jalmeria.shoes2.A25175Bean.WarehouseDetailBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarehouseManager {

    /**
     * Either a top-level warehouse or one of its positions; toString gives only the name.
     */
    public static class WarehouseItem {

        String id;
        String name;

        public WarehouseItem(String id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof WarehouseItem) {
                WarehouseItem that = (WarehouseItem) obj;
                // Two items are equal only when both name and id match; any other object type
                // falls back to identity comparison.
                return this.name.equals(that.name) && this.id.equals(that.id);
            }
            return super.equals(obj);
        }

        @Override
        public String toString() {
            return name;
        }
    }

    private static WarehouseManager instance;


    private WarehouseManager() {
    }

    public static final WarehouseManager getInstance() {
        // Every call takes the class lock, so at most one instance is ever created even when
        // several threads call at once.
        synchronized (WarehouseManager.class) {
            if (null == instance) {
                instance = new WarehouseManager();
            }
        }
        return instance;
    }

    /**
     * getItems hands out this list itself, and rebuild clears and refills the same object instead
     * of replacing it.
     */
    private List<WarehouseItem> items = new ArrayList<>();

    // keyed by parent id + parent name
    private HashMap<String, ArrayList<WarehouseItem>> childrenByParent = new HashMap<>();
    private HashMap<String, ArrayList<WarehouseItem>> cachedChildren = new HashMap<>();


    /**
     * Static, so every caller shares it; it holds data only between setPendingData and the next
     * rebuild.
     */
    private static List<WarehouseDetailBean.DataBean> pendingData;

    public static void setPendingData(List<WarehouseDetailBean.DataBean> data) {
        pendingData = data;
    }

    public List<WarehouseItem> getCachedChildren(WarehouseItem parent) {
        return cachedChildren.get(keyOf(parent.id, parent.name));
    }

    /**
     * The id's length goes first so that different id/name splits cannot collide: id "12" with
     * name "A" gives "2:12A", while id "1" with name "2A" gives "1:12A".
     */
    private static String keyOf(String id, String name) {
        return id.length() + ":" + id + name;
    }

    public List<WarehouseItem> getChildren(WarehouseItem parent) {
        return childrenByParent.get(keyOf(parent.id, parent.name));
    }

    /**
     * Returns the internal list, not a copy, so a caller holding it sees the contents of any later
     * rebuild.
     */
    public List<WarehouseItem> getItems() {
        return items;
    }

    /**
     * Drops all earlier results before reading pendingData, which must be non-null at this point.
     */
    public void rebuild() {
        items.clear();
        childrenByParent.clear();
        cachedChildren.clear();
        for (WarehouseDetailBean.DataBean data : pendingData) {
            items.add(new WarehouseItem(data.getId(), data.getName()));

            List<WarehouseDetailBean.DataBean.PosBean> positions = data.getPos();
            // A parent with no positions still gets a top-level entry but no children entry, so
            // getChildren returns null for it.
            if (positions == null || positions.isEmpty()) {
                continue;
            }
            if (positions.size() > 0) {
                // Must match the key built in getChildren. Id "7" with name "A1" gives "1:7A1".
                String key = keyOf(data.getId(), data.getName());
                ArrayList<WarehouseItem> children = new ArrayList<>();
                for (WarehouseDetailBean.DataBean.PosBean position : positions) {
                    children.add(new WarehouseItem(position.getId(), position.getName()));
                }
                // When two parents share both id and name, the later parent's children replace the
                // earlier list.
                childrenByParent.put(key, children);
            }
        }

        // Consumed here, so setPendingData must be called again before the next rebuild.
        pendingData = null;
    }


}
