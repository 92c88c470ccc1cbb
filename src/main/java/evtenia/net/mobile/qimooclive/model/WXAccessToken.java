/*
 * Holds the token reply from exchanging a WeChat authorization code and makes it Parcelable.
 * writeToParcel and the Parcel constructor must handle the six fields in the same order and with
 * the same types. If they differ, values shift into the wrong fields when read back.
 */
package evtenia.net.mobile.qimooclive.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信授权码换取的access_token，随广播传给登录页
 */
public class WXAccessToken implements Parcelable {

    private String access_token;
    /**
     * Stored as an int lifetime value, written and read with writeInt and readInt.
     */
    private int expires_in;
    private String refresh_token;
    private String openid;
    private String scope;
    private String unionid;

    public WXAccessToken() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: three strings, then an int,
     * then three more strings.
     */
    protected WXAccessToken(Parcel in) {
        access_token = in.readString();
        expires_in = in.readInt();
        refresh_token = in.readString();
        openid = in.readString();
        scope = in.readString();
        unionid = in.readString();
    }

    /**
     * The Parcelable contract requires this static CREATOR. Android uses it to rebuild single
     * objects and arrays from a Parcel.
     */
    public static final Creator<WXAccessToken> CREATOR = new Creator<WXAccessToken>() {
        @Override
        public WXAccessToken createFromParcel(Parcel in) {
            return new WXAccessToken(in);
        }

        @Override
        public WXAccessToken[] newArray(int size) {
            return new WXAccessToken[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(access_token);
        dest.writeInt(expires_in);
        dest.writeString(refresh_token);
        dest.writeString(openid);
        dest.writeString(scope);
        dest.writeString(unionid);
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
