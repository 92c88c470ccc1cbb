/* Stand-in for the old WeChat SDK (a sign-in service no registry serves): sendReq with an auth request answers as WeChat does, by opening the app's wxapi.WXEntryActivity with the response. */
package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public void toBundle(Bundle bundle) {
        bundle.putInt("errCode", errCode);
    }

    public void fromBundle(Bundle bundle) {
        errCode = bundle.getInt("errCode");
    }
}
