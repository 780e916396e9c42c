/*
 * Maps the whole GetUserAddressList reply onto nested beans: the top-level "values" object becomes
 * ValuesBean, and its "list" array becomes ListBean items. fastjson matches JSON keys to property
 * names through the setters, so renaming a field or setter breaks the mapping.
 */
package com.landano.hj.http.bean;

import java.util.List;

/**
 * GetUserAddressList 的整个应答，由 fastjson 从 BaseResult.getJson() 解析。
 */
public class UserAddressParams {

    private ValuesBean values;

    public ValuesBean getValues() {
        return values;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    public static class ValuesBean {

        /**
         * Stays null when the reply has no list key, so check it before iterating.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * A missing key leaves the default: useraddress_id 0, hj_ua_isdefault false, and the
             * strings null. Because 0 means "new" to HandleAddress, sending an unset id back
             * creates an address instead of editing one.
             */
            private int useraddress_id;
            private boolean hj_ua_isdefault;
            private String hj_ua_name;
            private String hj_ua_address;
            private String hj_ua_mobile;

            public int getUseraddress_id() {
                return useraddress_id;
            }

            public void setUseraddress_id(int useraddress_id) {
                this.useraddress_id = useraddress_id;
            }

            public boolean isHj_ua_isdefault() {
                return hj_ua_isdefault;
            }

            public void setHj_ua_isdefault(boolean hj_ua_isdefault) {
                this.hj_ua_isdefault = hj_ua_isdefault;
            }

            public String getHj_ua_name() {
                return hj_ua_name;
            }

            public void setHj_ua_name(String hj_ua_name) {
                this.hj_ua_name = hj_ua_name;
            }

            public String getHj_ua_address() {
                return hj_ua_address;
            }

            public void setHj_ua_address(String hj_ua_address) {
                this.hj_ua_address = hj_ua_address;
            }

            public String getHj_ua_mobile() {
                return hj_ua_mobile;
            }

            public void setHj_ua_mobile(String hj_ua_mobile) {
                this.hj_ua_mobile = hj_ua_mobile;
            }
        }
    }
}
