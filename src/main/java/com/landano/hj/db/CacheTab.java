/*
 * Maps one row of the xUtils table cachetab, which stores a JSON string under a name so it can be
 * read back later.
 */
package com.landano.hj.db;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

// 按名称保存的 JSON 缓存
@Table(name = "cachetab")
public class CacheTab {
    /**
     * isId makes this column the row key used by the xUtils database layer.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "jsonname")
    private String jsonname;
    @Column(name = "json")
    private String json;

    public void setJsonname(String jsonname) {
        this.jsonname = jsonname;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
