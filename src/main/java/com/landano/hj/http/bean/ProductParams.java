/*
 * Models a server reply about one product: an int errmsg code, a succeed flag, a MsgTime string,
 * and a ValuesBean holding the product, its owner's profile fields and its image list. Both
 * classes implement Serializable so a whole reply can be written with Java serialization. That
 * also requires every non-transient field value to be serializable at run time, including the list
 * inside ValuesBean. All members are plain fields behind getters and setters, and nothing parses
 * dates, checks codes or copies the image list.
 */
package com.landano.hj.http.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure. Adding,
 * removing or retyping members changes that value, and data written with the earlier shape will
 * not read back.
 */
public class ProductParams implements Serializable{

    /**
     * Despite its name, this holds an int, not text, and defaults to 0 when not set.
     */
    private int errmsg;
    private boolean succeed;
    /**
     * The field name starts with a capital M, but the accessors getMsgTime and setMsgTime give a
     * bean property named msgTime. A mapper that reads fields and one that reads accessors would
     * therefore use different keys.
     */
    private String MsgTime;
    /**
     * This is null until set. ValuesBean must itself be Serializable, or serializing a reply with
     * a non-null values would throw NotSerializableException.
     */
    private ValuesBean values;

    public int getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(int errmsg) {
        this.errmsg = errmsg;
    }

    public boolean isSucceed() {
        return succeed;
    }

    public void setSucceed(boolean succeed) {
        this.succeed = succeed;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String MsgTime) {
        this.MsgTime = MsgTime;
    }

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * A flat record that mixes the hj_p_* and *_id product fields with fields named hj_ui_* and
     * hj_ureg_*. Each field defaults to 0, false or null when it is not set.
     */
    public static class ValuesBean implements Serializable{

        private String hj_p_belongto;
        private int district_id;
        private int product_id;
        private int color_id;
        /**
         * size_id is a String here, while UpdateProducts and productAdds carry it as a JSONArray,
         * so moving it between these beans needs an explicit change of type.
         */
        private String size_id;
        private int kind_id;
        private String hj_p_desc;
        /**
         * hj_p_diam is a double here but a float in UpdateProducts and productAdds, so copying it
         * across narrows the value and can lose precision.
         */
        private double hj_p_diam;
        private int hj_p_number;
        private int hj_p_pricelevel;
        /**
         * The price is an int here, while the other product beans in this package hold hj_p_price
         * as a float, so this class cannot keep a fractional price.
         */
        private int hj_p_price;
        private int hj_p_status;
        /**
         * This date is kept as a raw string, as is hj_p_lastoperatedate, so any ordering or
         * comparison needs the caller to parse it first.
         */
        private String hj_p_date;
        private int shape_id;
        private String hj_p_lastoperatedate;
        private int productcategory_id;
        /**
         * The getter is named isIscollect, which still maps to the bean property iscollect.
         */
        private boolean iscollect;
        private String hj_ui_name;
        private String hj_p_headimg;
        private String hj_ui_contact;
        private String hj_ui_address;
        private String hj_ui_credit;
        private int hj_ui_focuscount;
        private int hj_ui_fanscount;
        /**
         * The field is declared as the List interface, which is not Serializable itself. Java
         * serialization of the enclosing reply works only if the stored list object is a
         * serializable implementation.
         */
        private List<String> hj_p_img;


        private int hj_ureg_status;
        private String hj_ureg_nick;
        private String hj_ureg_mobile;
        private int hj_ureg_role;

        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public String getHj_p_belongto() {
            return hj_p_belongto;
        }

        public void setHj_p_belongto(String hj_p_belongto) {
            this.hj_p_belongto = hj_p_belongto;
        }

        public int getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(int district_id) {
            this.district_id = district_id;
        }

        public int getColor_id() {
            return color_id;
        }

        public void setColor_id(int color_id) {
            this.color_id = color_id;
        }

        public int getProductcategory_id() {
            return productcategory_id;
        }

        public void setProductcategory_id(int productcategory_id) {
            this.productcategory_id = productcategory_id;
        }

        public int getShape_id() {
            return shape_id;
        }

        public void setShape_id(int shape_id) {
            this.shape_id = shape_id;
        }

        public String getSize_id() {
            return size_id;
        }

        public void setSize_id(String size_id) {
            this.size_id = size_id;
        }

        public int getHj_p_price() {
            return hj_p_price;
        }

        public void setHj_p_price(int hj_p_price) {
            this.hj_p_price = hj_p_price;
        }

        public int getKind_id() {
            return kind_id;
        }

        public void setKind_id(int kind_id) {
            this.kind_id = kind_id;
        }

        public int getHj_p_number() {
            return hj_p_number;
        }

        public void setHj_p_number(int hj_p_number) {
            this.hj_p_number = hj_p_number;
        }

        public String getHj_p_desc() {
            return hj_p_desc;
        }

        public void setHj_p_desc(String hj_p_desc) {
            this.hj_p_desc = hj_p_desc;
        }

        public int getHj_p_status() {
            return hj_p_status;
        }

        public void setHj_p_status(int hj_p_status) {
            this.hj_p_status = hj_p_status;
        }

        public String getHj_p_date() {
            return hj_p_date;
        }

        public void setHj_p_date(String hj_p_date) {
            this.hj_p_date = hj_p_date;
        }

        public String getHj_p_lastoperatedate() {
            return hj_p_lastoperatedate;
        }

        public void setHj_p_lastoperatedate(String hj_p_lastoperatedate) {
            this.hj_p_lastoperatedate = hj_p_lastoperatedate;
        }

        public int getHj_p_pricelevel() {
            return hj_p_pricelevel;
        }

        public void setHj_p_pricelevel(int hj_p_pricelevel) {
            this.hj_p_pricelevel = hj_p_pricelevel;
        }

        public int getHj_ureg_role() {
            return hj_ureg_role;
        }

        public void setHj_ureg_role(int hj_ureg_role) {
            this.hj_ureg_role = hj_ureg_role;
        }

        public String getHj_ureg_mobile() {
            return hj_ureg_mobile;
        }

        public void setHj_ureg_mobile(String hj_ureg_mobile) {
            this.hj_ureg_mobile = hj_ureg_mobile;
        }

        public String getHj_ureg_nick() {
            return hj_ureg_nick;
        }

        public void setHj_ureg_nick(String hj_ureg_nick) {
            this.hj_ureg_nick = hj_ureg_nick;
        }

        public int getHj_ureg_status() {
            return hj_ureg_status;
        }

        public void setHj_ureg_status(int hj_ureg_status) {
            this.hj_ureg_status = hj_ureg_status;
        }

        public String getHj_ui_name() {
            return hj_ui_name;
        }

        public void setHj_ui_name(String hj_ui_name) {
            this.hj_ui_name = hj_ui_name;
        }

        public String getHj_ui_contact() {
            return hj_ui_contact;
        }

        public void setHj_ui_contact(String hj_ui_contact) {
            this.hj_ui_contact = hj_ui_contact;
        }

        public String getHj_ui_address() {
            return hj_ui_address;
        }

        public void setHj_ui_address(String hj_ui_address) {
            this.hj_ui_address = hj_ui_address;
        }

        public String getHj_ui_credit() {
            return hj_ui_credit;
        }

        public void setHj_ui_credit(String hj_ui_credit) {
            this.hj_ui_credit = hj_ui_credit;
        }

        public int getHj_ui_focuscount() {
            return hj_ui_focuscount;
        }

        public void setHj_ui_focuscount(int hj_ui_focuscount) {
            this.hj_ui_focuscount = hj_ui_focuscount;
        }

        public String getHj_p_headimg() {
            return hj_p_headimg;
        }

        public void setHj_p_headimg(String hj_p_headimg) {
            this.hj_p_headimg = hj_p_headimg;
        }

        public boolean isIscollect() {
            return iscollect;
        }

        public void setIscollect(boolean iscollect) {
            this.iscollect = iscollect;
        }

        public double getHj_p_diam() {
            return hj_p_diam;
        }

        public void setHj_p_diam(double hj_p_diam) {
            this.hj_p_diam = hj_p_diam;
        }

        public int getHj_ui_fanscount() {
            return hj_ui_fanscount;
        }

        public void setHj_ui_fanscount(int hj_ui_fanscount) {
            this.hj_ui_fanscount = hj_ui_fanscount;
        }

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it shows up
         * in this bean.
         */
        public List<String> getHj_p_img() {
            return hj_p_img;
        }

        /**
         * Stores the caller's list reference as is. A null is accepted and later returned
         * unchanged.
         */
        public void setHj_p_img(List<String> hj_p_img) {
            this.hj_p_img = hj_p_img;
        }
    }
}
