/*
 * Reply wrapper whose data says whether the chat user already exists. LiveCameraActivity registers
 * the user when exist is false.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 聊天用户是否存在、添加用户、加入群聊接口返回
 */
public class AliExistBean extends ResultBean<AliExistBean.DataBean> {
    public static class DataBean {
        private boolean exist;

        public boolean isExist() {
            return exist;
        }

        public void setExist(boolean exist) {
            this.exist = exist;
        }
    }
}
