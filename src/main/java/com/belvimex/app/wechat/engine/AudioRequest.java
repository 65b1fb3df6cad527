/*
 * Wraps two HTTP calls on the shared HttpRequest helper. downLoad fetches a URL and returns the
 * raw response bytes. send uploads a local file request built by FileRequestFactory with the key
 * image, and decodes the JSON reply into a string result.
 */
package com.belvimex.app.wechat.engine;

import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.ServerData;
import com.belvimex.plugin.engine.request.ByteParser;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.FileRequestFactory;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.HttpRequest;
import com.fasterxml.jackson.core.type.TypeReference;

import java.util.ArrayList;

/**
 * 音频请求类 </br>
 */
public class AudioRequest {
    /**
     * 下载音频，服务器返回数据是二进制，所以结果的内容是byte[]
     *
     * @param url 音频地址
     * @return RequestContentResult<byte [ ]>
     */
    public RequestContentResult<byte[]> downLoad(String url) {
        RequestData requestData = new RequestData();
        requestData.setUrl(url);
        requestData.setFormParams(new ArrayList());
        // The retry count is 3 for downloads and 2 for uploads.
        requestData.setRetryCount(3);
        HttpRequest httpRequest = new HttpRequest(requestData);
        return httpRequest.executeWithBytesParser(new ByteParser<byte[]>() {
            @Override
            public byte[] prase(int statusCode, byte[] responseBody) throws Exception {
                return responseBody;
            }
        });
    }

    /**
     * 上传本地文件
     *
     * @param localUri 本地文件路径
     * @return RequestContentResult<String>
     */
    public RequestContentResult<String> send(String localUri) {
        RequestData p = FileRequestFactory.createFileRequest(localUri, "image");
        p.setUrl("?m=app&app=app&c=post&a=uploadthreadimg");
        p.setRetryCount(2);
        HttpRequest request = new HttpRequest(p);
        RequestContentResult<String> res = request
                .executeWithJsonParser(new JsonParser<String>() {

                    @Override
                    public TypeReference prase(int statusCode, String responseBody)
                            throws Exception {

                        // Instead of a value, the parser returns a Jackson type token for
                        // ServerData<String>, which executeWithJsonParser uses to decode the body.
                        return new TypeReference<ServerData<String>>() {
                        };
                    }

                });
        return res;
    }
}
