/*
 * Carries an order request made of a key, a nested ModelBean that holds the order's fields, and a
 * whichFunc string. A caller fills a ModelBean through its setters, attaches it with setModel, and
 * then sets key and whichFunc on the outer object. Nothing here checks that any of them is
 * present. Unlike the product beans in this package, no field has a sentinel default, so unset
 * numbers read as 0, unset booleans as false and unset strings as null.
 */
package com.landano.hj.http.bean;

public class OrderParams {

    private String key;
    /**
     * This stays null until setModel is called. The getter returns the same ModelBean instance, so
     * later setter calls on that instance change what this object carries.
     */
    private ModelBean model;
    private String whichFunc;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public ModelBean getModel() {
        return model;
    }

    public void setModel(ModelBean model) {
        this.model = model;
    }

    public String getWhichFunc() {
        return whichFunc;
    }

    public void setWhichFunc(String whichFunc) {
        this.whichFunc = whichFunc;
    }

    /**
     * It is static nested, so it can be created without an OrderParams instance and attached
     * afterwards.
     */
    public static class ModelBean {

        private String hj_o_remark;
        /**
         * The price is kept as a String, while hj_o_warrantyprice is a float, so the two prices
         * use different types and nothing here combines them.
         */
        private String hj_o_price;
        private int hj_o_number;
        private int hj_o_payment;
        private String hj_o_name;
        private String hj_o_mobile;
        private String hj_o_address;
        private String hj_o_expresscompany;
        private String hj_o_expressno;
        /**
         * This id is an int, while user_id_sell is a String. An unset product_id reads as 0, the
         * same as a real id of 0.
         */
        private int product_id;
        private float hj_o_warrantyprice;
        /**
         * The getter is named isHj_o_iswarranty, so bean-style tools see the property as
         * hj_o_iswarranty. It is false when never set.
         */
        private boolean hj_o_iswarranty;
        private String user_id_sell;

        public String getUser_id_sell() {
            return user_id_sell;
        }

        public void setUser_id_sell(String user_id_sell) {
            this.user_id_sell = user_id_sell;
        }

        public String getHj_o_price() {
            return hj_o_price;
        }

        public void setHj_o_price(String hj_o_price) {
            this.hj_o_price = hj_o_price;
        }



        public int getHj_o_number() {
            return hj_o_number;
        }

        public void setHj_o_number(int hj_o_number) {
            this.hj_o_number = hj_o_number;
        }

        public int getHj_o_payment() {
            return hj_o_payment;
        }

        public void setHj_o_payment(int hj_o_payment) {
            this.hj_o_payment = hj_o_payment;
        }

        public String getHj_o_name() {
            return hj_o_name;
        }

        public void setHj_o_name(String hj_o_name) {
            this.hj_o_name = hj_o_name;
        }

        public String getHj_o_mobile() {
            return hj_o_mobile;
        }

        public void setHj_o_mobile(String hj_o_mobile) {
            this.hj_o_mobile = hj_o_mobile;
        }

        public String getHj_o_address() {
            return hj_o_address;
        }

        public void setHj_o_address(String hj_o_address) {
            this.hj_o_address = hj_o_address;
        }

        public String getHj_o_expresscompany() {
            return hj_o_expresscompany;
        }

        public void setHj_o_expresscompany(String hj_o_expresscompany) {
            this.hj_o_expresscompany = hj_o_expresscompany;
        }

        public String getHj_o_expressno() {
            return hj_o_expressno;
        }

        public void setHj_o_expressno(String hj_o_expressno) {
            this.hj_o_expressno = hj_o_expressno;
        }

        public boolean isHj_o_iswarranty() {
            return hj_o_iswarranty;
        }

        public void setHj_o_iswarranty(boolean hj_o_iswarranty) {
            this.hj_o_iswarranty = hj_o_iswarranty;
        }

        public String getHj_o_remark() {
            return hj_o_remark;
        }

        public void setHj_o_remark(String hj_o_remark) {
            this.hj_o_remark = hj_o_remark;
        }


        public int getProduct_id() {
            return product_id;
        }

        public void setProduct_id(int product_id) {
            this.product_id = product_id;
        }

        public float getHj_o_warrantyprice() {
            return hj_o_warrantyprice;
        }

        public void setHj_o_warrantyprice(float hj_o_warrantyprice) {
            this.hj_o_warrantyprice = hj_o_warrantyprice;
        }
    }
}
