/*
 * Stand-in for the backend of the host's web pages and their services: a page that calls the app's
 * JS bridge, the push token binding, the safety certificate check of a scanned code, and the older
 * API's checkout (pay channels of an order and the arguments of the channel picked).
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Seed keys: hostSafeCertificates (code, orderCode, expired, servicer fields), payOrders (orderCode,
 * total, businessType), payChannels (businessType, type). Kept: hostNotifyTokens (userId,
 * deviceUniqueToken).
 */
public class WebHandlers {

    /** A page calling the bridge's actions (jsCallApp), and one link back into the app. */
    static final String BRIDGE_PAGE = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>服务</title></head><body>"
            + "<a href=\"/h5/bridge.html?again\">刷新</a>"
            + "<script>function call(action,entity){WebViewJavascriptBridge.callHandler('jsCallApp',"
            + "{action:action,entity:entity},function(r){document.body.insertAdjacentText('beforeend',r||'');});}"
            + "document.addEventListener('WebViewJavascriptBridgeReady',function(){"
            + "WebViewJavascriptBridge.registerHandler('webviewCallback',function(d){document.body.insertAdjacentText('beforeend',d);});"
            + "call('jsGjUserInfo');});</script>"
            + "<button onclick=\"call('jsToolDialNumber',{kQDDialNum:'4008001234'})\">拨号</button>"
            + "<button onclick=\"call('jsShowCamera',{imageNum:1,imageType:'base64Image'})\">相册</button>"
            + "<button onclick=\"call('jsShare',{shareType:'Panel',shareScene:['WXSession','WXTimeline'],shareContent:{type:'Text',title:'服务',text:'服务'}})\">分享</button>"
            + "<button onclick=\"call('jsShowSign')\">签名</button>"
            + "<button onclick=\"call('jsShowQDPay',{orderId:'PO1001',shouldPay:'88.00',payBusinessType:'property'})\">支付</button>"
            + "</body></html>";

    static void register(final BackendServer s) {
        final Store store = s.store();

        s.route("/h5/bridge.html", req -> BRIDGE_PAGE);

        s.route(HostHandlers.BASE + "/user/bindNotifyToken", req -> {
            JSONObject user = HostHandlers.sessionUser(store, req);
            if (user == null) {
                return HostHandlers.error(401, "登录已失效，请重新登录");
            }
            String token = req.param("deviceUniqueToken");
            JSONObject binding = store.find("hostNotifyTokens", "deviceUniqueToken", token);
            if (binding == null) {
                binding = new JSONObject();
                binding.put("deviceUniqueToken", token);
                store.add("hostNotifyTokens", binding);
            }
            binding.put("userId", user.getString("id"));
            return HostHandlers.ok(null);
        });

        s.route(HostHandlers.BASE + "/task/qrcode/analysis", req -> {
            JSONObject certificate = store.find("hostSafeCertificates", "code", req.param("data"));
            if (certificate == null) {
                return HostHandlers.error(42100001, "二维码无效");
            }
            JSONObject code = new JSONObject();
            code.put("type", "10001");
            code.put("data", certificate.getString("orderCode"));
            JSONObject data = new JSONObject();
            data.put("qrCodeVO", code);
            return HostHandlers.ok(data);
        });

        s.route(HostHandlers.BASE + "/task/qrcode/bossorderinfo", req -> {
            JSONObject certificate = store.find("hostSafeCertificates", "orderCode", req.param("data"));
            if (certificate == null) {
                return HostHandlers.error(42100005, "二维码无效");
            }
            JSONObject info = (JSONObject) certificate.clone();
            info.put("flag", certificate.getBooleanValue("expired") ? 2 : 1);
            JSONObject data = new JSONObject();
            data.put("bossOrderInfoVO", info);
            return HostHandlers.ok(data);
        });

        OldApi.route(s, "/collectFees/getChannelList", req -> {
            JSONObject body = body(req);
            JSONObject order = store.find("payOrders", "orderCode", body.getString("orderCode"));
            if (OldApi.user(store, req) == null || order == null) {
                return OldApi.error("1", "订单不存在");
            }
            JSONArray channels = new JSONArray();
            for (JSONObject channel : store.list("payChannels")) {
                if (channel.getString("businessType").equals(body.getString("businessType"))) {
                    channels.add(channel);
                }
            }
            JSONObject data = new JSONObject();
            data.put("listData", channels);
            return OldApi.ok(data);
        });

        OldApi.route(s, "/collectFees/getPayArgument", req -> {
            JSONObject body = body(req);
            JSONObject order = store.find("payOrders", "orderCode", body.getString("orderId"));
            if (OldApi.user(store, req) == null || order == null) {
                return OldApi.error("1", "订单不存在");
            }
            String orderCode = order.getString("orderCode");
            JSONObject data = new JSONObject();
            switch (body.getString("type")) {
                case "21":
                    data.put("posPayArgument", new JSONObject().fluentPut("qrCodeUrl", s.baseUrl() + "/pos/" + orderCode));
                    break;
                case "31":
                    // The sign text is just the order number, subject and total in quotes. It has
                    // no signature, unlike an order string built for Alipay's app payment, which
                    // carries a signature over its fields.
                    data.put("alipayArgument", new JSONObject().fluentPut("sign",
                            "out_trade_no=\"" + orderCode + "\"&subject=\"" + order.getString("subject") + "\"&total_fee=\"" + order.getString("total") + "\""));
                    break;
                case "51":
                    // The prepay id is made here as "wx" plus the order code, and the partner id
                    // is fixed. No signature is returned. In WeChat Pay's app payment, by
                    // contrast, the prepay id is issued by WeChat Pay and the request to the app
                    // is signed.
                    data.put("weixinPayArgument", new JSONObject().fluentPut("prepayId", "wx" + orderCode)
                            .fluentPut("partnerId", "1900000109").fluentPut("nonceString", Long.toHexString(System.nanoTime()))
                            .fluentPut("timestamp", String.valueOf(System.currentTimeMillis() / 1000)).fluentPut("signPackage", "Sign=WXPay"));
                    break;
                default:
                    return OldApi.error("1", "不支持的支付方式");
            }
            return OldApi.ok(data);
        });
    }

    /** The older API's fields, sent as one JSON text in the "body" field. */
    private static JSONObject body(Request req) {
        String body = req.param("body");
        return body == null ? new JSONObject() : JSONObject.parseObject(body);
    }
}
