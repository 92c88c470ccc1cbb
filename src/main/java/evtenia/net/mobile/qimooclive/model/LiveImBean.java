/*
 * One chat line for the chat list. LiveCameraActivity fills it from the group listener and uses an
 * empty nick for notices it adds itself.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 聊天消息，昵称为空时是系统提示
 */
public class LiveImBean {
    private String msg;
    private String nick_name;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
