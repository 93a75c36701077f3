/*
 * Plain fastjson bean that carries a response's message body and return code as strings. Each
 * @JSONField pins the JSON key, so renaming a Java field or accessor leaves the wire key
 * unchanged.
 */
package com.peldevia.blelibrary.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseResponse {
    /**
     * The key is spelled messsageBody, with three s; JSON that uses any other spelling leaves this
     * field null.
     */
    @JSONField(name = "messsageBody")
    private String messsageBody;

    @JSONField(name = "returnCode")
    private String returnCode;

    public String getMesssageBody() {
        return messsageBody;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public void setMesssageBody(String messsageBody) {
        this.messsageBody = messsageBody;
    }

    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "messsageBody='" + messsageBody + '\'' +
                ", returnCode='" + returnCode + '\'' +
                '}';
    }
}
