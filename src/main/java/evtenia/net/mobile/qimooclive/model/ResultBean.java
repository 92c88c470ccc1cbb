/*
 * Common reply shape that every typed reply here extends. The generic parameter fixes the type of
 * data.
 */
package evtenia.net.mobile.qimooclive.model;

/**
 * 接口返回的公共部分：状态码（401为登录失效）、是否成功、提示信息和数据
 */
public class ResultBean<T> {

    /**
     * Checked by LiveCameraActivity before isSuccess. A value equal to the login-expired code
     * starts logout whatever the success flag says.
     */
    private int statusCode;
    /**
     * Exposed through isIsSuccess. It is independent of statusCode, so a reply can carry either
     * value without the other.
     */
    private boolean isSuccess;
    private String message;
    private T data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
