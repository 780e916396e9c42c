/*
 * Maps the guidecache table, whose isguide column stores the guide-page flag that HJDBManage saves
 * and reads back at id 1.
 */
package com.landano.hj.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "guidecache")
public class GuideCache {
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "isguide")
    private String isguide;

    public String getIsguide() {
        return isguide;
    }

    public void setIsguide(String isguide) {
        this.isguide = isguide;
    }

    /**
     * Returns only the flag, or null if it was never set.
     */
    @Override
    public String toString() {
        return isguide;
    }
}
