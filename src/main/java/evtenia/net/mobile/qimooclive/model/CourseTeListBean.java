/*
 * Reply wrapper for one page of live courses. data carries the current page number, a hasMore flag
 * and the list of course entries. Each entry holds a course id, name, image URL, start and end
 * dates as strings, a numeric status and a separate is_end string.
 */
package evtenia.net.mobile.qimooclive.model;

import java.util.List;

/**
 * 直播课程列表接口返回
 */
public class CourseTeListBean extends ResultBean<CourseTeListBean.DataBean> {
    public static class DataBean {
        private int currentPage;
        /**
         * Tells whether another page follows currentPage.
         */
        private boolean hasMore;
        private List<ListBean> list;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private int content_id;
            private String content_name;
            private String img_url;
            /**
             * Start and end dates are kept as raw strings. No parsing or ordering check happens in
             * this class.
             */
            private String start_date;
            private String end_date;
            /**
             * 0 未开始，1 可推流，2 已结束
             */
            private int status;
            /**
             * A string that sits alongside the numeric status. Nothing here keeps the two in
             * agreement, so readers must choose which one to trust.
             */
            private String is_end;

            public int getContent_id() {
                return content_id;
            }

            public void setContent_id(int content_id) {
                this.content_id = content_id;
            }

            public String getContent_name() {
                return content_name;
            }

            public void setContent_name(String content_name) {
                this.content_name = content_name;
            }

            public String getImg_url() {
                return img_url;
            }

            public void setImg_url(String img_url) {
                this.img_url = img_url;
            }

            public String getStart_date() {
                return start_date;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getIs_end() {
                return is_end;
            }

            public void setIs_end(String is_end) {
                this.is_end = is_end;
            }
        }
    }
}
