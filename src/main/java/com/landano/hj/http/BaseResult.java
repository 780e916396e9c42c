/*
 * Holds one server reply. parse keeps the raw text and reads succeed, errmsg and values from it,
 * while fail builds a result for a request that got no reply. getError turns the error code into
 * readable text.
 */
package com.landano.hj.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 服务器应答：{"errmsg": 码, "succeed": bool, "MsgTime": "...", "values": ...}
 */
public class BaseResult {

    private String json;
    private boolean succeed;
    private String errmsg;
    private String values;
    private String error;

    public static BaseResult parse(String raw) {
        BaseResult result = new BaseResult();
        JSONObject envelope = JSON.parseObject(raw);
        result.json = raw;
        // A missing succeed reads as false, so such a reply counts as failed.
        result.succeed = envelope.getBooleanValue("succeed");
        result.errmsg = envelope.getString("errmsg");
        // 对象/数组为 JSON 文本，字符串不带引号，缺省为 null
        result.values = envelope.getString("values");
        return result;
    }

    // 网络错误：没有应答
    public static BaseResult fail(Throwable ex) {
        BaseResult result = new BaseResult();
        result.json = "";
        result.error = ex.getMessage();
        return result;
    }

    public String getValues() {
        return values;
    }

    public String getJson() {
        return json;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public boolean getSucceed() {
        return succeed;
    }

    // 可读的错误文字，不为 null
    public String getError() {
        // Tries ErrorStatus's text for the errmsg code first, then the exception message stored by
        // fail, and finally "". For a fail result errmsg is null, so the exception message is
        // used.
        String text = errmsg == null ? null : ErrorStatus.getInstance().get(errmsg);
        if (text == null) {
            text = error;
        }
        return text == null ? "" : text;
    }
}
