/*
 * Receives WeChat's callback. For a successful authorization response, it exchanges the code for
 * an access token on a background thread, then returns to the main thread to broadcast the token
 * and finish. Each callback path ends in finish.
 */
package evtenia.net.mobile.qimooclive.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;

import evtenia.net.mobile.qimooclive.AppConst;
import evtenia.net.mobile.qimooclive.model.WXAccessToken;
import evtenia.net.mobile.qimooclive.utils.LogTracker;
import evtenia.net.mobile.qimooclive.utils.Proxy;

/**
 * 微信授权回调：用授权码换取access_token（含unionid），广播给登录页后关闭
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String APP_SECRET = "YOUR_WECHAT_APP_SECRET";
    private static final String ACCESS_TOKEN_URL = "http://api.weixin.qq.com/sns/oauth2/access_token";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID);
        // handleIntent dispatches to onReq or onResp; when it cannot handle the intent, the
        // activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful SendAuth response goes on; a cancel, a denial or any other response
        // type closes the activity.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK && resp instanceof SendAuth.Resp) {
            requestAccessToken(((SendAuth.Resp) resp).code);
        } else {
            finish();
        }
    }

    private void requestAccessToken(final String code) {
        // Network I/O may not run on the main thread, hence the worker thread.
        new Thread() {
            public void run() {
                WXAccessToken token = null;
                try {
                    URL url = new URL(ACCESS_TOKEN_URL + "?appid=" + APP_ID + "&secret=" + APP_SECRET + "&code="
                            + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
                    InputStream in = Proxy.open(url).getInputStream();
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    int n;
                    // Reads the whole body in 1024-byte chunks before parsing.
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                    token = JSON.parseObject(out.toString("UTF-8"), WXAccessToken.class);
                } catch (Exception e) {
                    LogTracker.traceE("access_token: " + e.getMessage());
                }
                final WXAccessToken result = token;
                runOnUiThread(new Runnable() {
                    public void run() {
                        // Only a token with a unionid is broadcast, under AppConst.WXBIND_RECEIVER
                        // with the extra "WXAccessToken", and receivers must match both. The
                        // activity finishes either way.
                        if (result != null && result.getUnionid() != null) {
                            Intent intent = new Intent(AppConst.WXBIND_RECEIVER);
                            intent.putExtra("WXAccessToken", result);
                            sendBroadcast(intent);
                        }
                        finish();
                    }
                });
            }
        }.start();
    }
}
