/*
 * Carries a list of order line items, each a JsonlistBean with identifiers, a unit price,
 * quantities and a date range. The outer object only stores and returns the list. Each bean only
 * stores and returns its fields, with no validation, arithmetic or date parsing. Field names are
 * snake_case, so any tool that binds by field or accessor name must use those exact spellings.
 */
package evtenia.net.mobile.qimooclive.model;

import java.util.List;

public class OrderNewPost {

    /**
     * Null until setJsonlist is called. The setter keeps the caller's list and the getter hands
     * back that same list, so edits made through either are shared.
     */
    private List<JsonlistBean> jsonlist;

    public List<JsonlistBean> getJsonlist() {
        return jsonlist;
    }

    public void setJsonlist(List<JsonlistBean> jsonlist) {
        this.jsonlist = jsonlist;
    }


    /**
     * A static nested class, so instances can be built without an enclosing OrderNewPost.
     */
    public static class JsonlistBean {

        private String object_type;
        private String content_name;
        private String is_classic;
        /**
         * A whole-number price. Any total, such as unit_price times unit_quantity, must be
         * computed by the caller, and an int product past 2147483647 overflows.
         */
        private int unit_price;
        private int content_id;
        private int object_id;
        private String market_obj_id;
        private String payer_type;
        private String unit_type;
        private int unit_quantity;
        private int user_quantity;
        /**
         * Both dates are kept as unparsed strings; nothing here checks their format or that
         * begin_date comes before end_date.
         */
        private String begin_date;
        private String end_date;

        public String getObject_type() {
            return object_type;
        }

        public void setObject_type(String object_type) {
            this.object_type = object_type;
        }

        public String getContent_name() {
            return content_name;
        }

        public void setContent_name(String content_name) {
            this.content_name = content_name;
        }

        /**
         * The lowercase is after get breaks the usual getIs_classic spelling, so callers must use
         * this exact name. The value is text, not a boolean.
         */
        public String getis_classic() {
            return is_classic;
        }

        public void setis_classic(String is_classic) {
            this.is_classic = is_classic;
        }

        public int getUnit_price() {
            return unit_price;
        }

        public void setUnit_price(int unit_price) {
            this.unit_price = unit_price;
        }

        public int getContent_id() {
            return content_id;
        }

        public void setContent_id(int content_id) {
            this.content_id = content_id;
        }

        public int getObject_id() {
            return object_id;
        }

        public void setObject_id(int object_id) {
            this.object_id = object_id;
        }

        public String getMarket_obj_id() {
            return market_obj_id;
        }

        public void setMarket_obj_id(String market_obj_id) {
            this.market_obj_id = market_obj_id;
        }

        public String getPayer_type() {
            return payer_type;
        }

        public void setPayer_type(String payer_type) {
            this.payer_type = payer_type;
        }

        public String getUnit_type() {
            return unit_type;
        }

        public void setUnit_type(String unit_type) {
            this.unit_type = unit_type;
        }

        public int getUnit_quantity() {
            return unit_quantity;
        }

        public void setUnit_quantity(int unit_quantity) {
            this.unit_quantity = unit_quantity;
        }

        public int getUser_quantity() {
            return user_quantity;
        }

        public void setUser_quantity(int user_quantity) {
            this.user_quantity = user_quantity;
        }

        public String getBegin_date() {
            return begin_date;
        }

        public void setBegin_date(String begin_date) {
            this.begin_date = begin_date;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }
    }
}
