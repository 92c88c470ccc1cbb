/*
 * Reply wrapper for the chat group member list. LiveCameraActivity passes the whole list to the
 * right-hand adapter, replacing what was shown.
 */
package evtenia.net.mobile.qimooclive.model;

import java.util.List;

/**
 * 群成员接口返回
 */
public class TribeMembersBean extends ResultBean<TribeMembersBean.DataBean> {
    public static class DataBean {
        /**
         * If the reply has no list, this is null, and the adapter's setDataList then throws
         * NullPointerException.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            private String icon_url;
            private String nick;

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }
        }
    }
}
