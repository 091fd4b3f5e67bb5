/*
 * Stand-in for the old WeChat SDK com.tencent.mm.sdk.openapi.IWXAPIEventHandler (vendor jar, not
 * served): receives WeChat's requests and responses.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
