package com.peldevia.blelibrary.bean;

import com.alibaba.fastjson.JSON;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.RestRequest;
import com.yolanda.nohttp.rest.StringRequest;

/**
 * 采用fastjson
 *
 * @param <E>
 */
public class BeanJsonRequest<E> extends RestRequest<E> {
    /**
     * Target type for fastjson; on a parse failure it is also created with newInstance, so it
     * needs an accessible no-arg constructor.
     */
    private Class<E> eClass;

    /**
     * Create fastjson request.
     *
     * @param url     url.
     * @param method  method.
     * @param eClass json for the class attribute mapping table relations in bean.
     */
    public BeanJsonRequest(String url, RequestMethod method, Class<E> eClass) {
        super(url, method);
        this.eClass = eClass;
    }

    /**
     * Create fastjson get request.
     *
     * @param url     url.
     * @param eClass json for the class attribute mapping table relations in bean.
     */
    public BeanJsonRequest(String url, Class<E> eClass) {
        this(url, RequestMethod.GET, eClass);
    }

    @Override
    public String getAccept() {
        return "application/json";
    }

    @Override
    public E parseResponse(String url, Headers responseHeaders, byte[] responseBody) {
        // The body is turned into text before JSON parsing.
        String result = StringRequest.parseResponseString(url, responseHeaders, responseBody);
        E e = null;
        try {
            // If parsing throws, the caller gets an empty instance of eClass instead of an
            // exception.
            e = JSON.parseObject(result, eClass);
        } catch (Exception e1) {
            e1.printStackTrace();
            try {
                e = (E) eClass.newInstance();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        // Null when both parsing and the fallback instantiation fail.
        return e;
    }
}
