/* Stand-in for the old WeChat SDK (a sign-in service no registry serves): sendReq with an auth request answers as WeChat does, by opening the app's wxapi.WXEntryActivity with the response. */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
