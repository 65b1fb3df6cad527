/*
 * Runs one HTTP request described by a RequestData over OkHttp and turns the outcome into a
 * RequestResult. getCall builds a single Call lazily from the config's URL, method code, headers
 * and body, using buildRequestBody and createCall. Each public execute method runs that Call
 * through executeCall and records status and headers with applyResponseInfo. When the result code
 * reports success, it then reads the body, gunzipping it when the response says so, and parses it.
 * The cached Call is shared, so the cancel state checked after any failure is the state of the
 * Call that actually ran, and that state decides between result codes -2 and -1.
 */
package com.belvimex.plugin.engine.request;

import com.belvimex.plugin.engine.dao.IOStreamUtil;
import com.belvimex.plugin.engine.serialize.JacksonBeanBase;
import com.belvimex.plugin.engine.util.CheckUtil;
import com.belvimex.plugin.ui.base.PluginBaseActivity;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.network.http.client.HttpClientFactory;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

/**
 * 网络请求
 */
public class HttpRequest {
    /**
     * Request description read only while the Call is being built; once call exists, later changes
     * to this object have no effect on the request.
     */
    private RequestData config;
    /**
     * Built lazily by getCall and then kept, so executeCall and every cancel check after a failure
     * look at the same Call.
     */
    private Call call;

    /**
     * Only stores the config; no network work happens until an execute method runs.
     */
    public HttpRequest(RequestData requestConfig) {
        this.config = requestConfig;
    }

    /**
     * 增加header
     */
    private Call newCallWithHeaders(Request.Builder request, RequestData requestData) {
        // Used for GET and for DELETE without a body; POST, PUT and DELETE with a body add their
        // headers inside buildRequestBody instead, so each path adds them once.
        List<Header> headerList = requestData.getHeaders();
        if (null != requestData.getHeaders() && requestData.getHeaders().size() > 0) {
            for (Header header : headerList) {
                // addHeader appends rather than replaces, so two Header entries with the same name
                // are both sent.
                request.addHeader(header.getName(), header.getValue());
            }
        }

        return createCall(request, requestData);
    }

    /**
     * 执行请求，异常时设置结果码
     */
    private Response executeCall(RequestResult requestResult) {
        Response response;
        try {
            // getCall returns null when building failed; the NullPointerException that follows
            // lands in the catch like any network error.
            response = getCall().execute();
        } catch (Exception e) {
            {
                requestResult.setException(e);
                // A Call canceled from another thread gets -2; every other failure, including a
                // Call that was never built, gets -1.
                if (getCall() != null && getCall().isCanceled()) {
                    requestResult.setResultCode(new ResultCode(-2));
                } else {
                    requestResult.setResultCode(new ResultCode(-1));
                }
            }
            // A null response tells the callers to skip header and body handling while keeping the
            // error code set above.
            response = null;
        }
        return response;
    }

    /**
     * 记录响应的结果码和Header
     */
    private void applyResponseInfo(Response response, RequestResult requestResult) {
        try {
            // 使JSONException的处理分支可编译
            if (false) {
                throw (JSONException) null;
            }
            // A null response or HTTP code 0 is treated as a network error (-1). A 2xx code takes
            // the success branch (1000); any other HTTP code is kept as the result code.
            if (response != null && response.code() != 0) {
                // 设置HttpCode，对于0(服务器不存在或网络不可用此时一般是无法连接网络)归为网络错误类型
                requestResult.setResultCode(new ResultCode(response.isSuccessful() ? 1000 : response.code()));
                //  下面也要记录Header
                Headers okHeaders = response.headers();
                if (okHeaders != null) {
                    // Copies headers in response order; a name that appears on several lines
                    // yields one entry per line, e.g. two Set-Cookie lines give two Header
                    // objects.
                    Header[] headers = new Header[okHeaders.size()];
                    for (int i = 0; i < okHeaders.size(); i++) {
                        headers[i] = new Header(okHeaders.name(i), okHeaders.value(i));
                    }
                    requestResult.setHeaders(headers);
                }
            } else {
                requestResult.setResultCode(new ResultCode(-1));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            requestResult.setResultCode(new ResultCode(-3));
            requestResult.setException(e);
        } catch (Exception e) {
            e.printStackTrace();
            if (getCall() != null && getCall().isCanceled()) {
                requestResult.setResultCode(new ResultCode(-2));
            } else {
                requestResult.setResultCode(new ResultCode(-1));
            }
            requestResult.setException(e);
        }
    }

    /**
     * e is null when the call succeeded, so instanceof fails and nothing happens; only an SSL
     * handshake failure whose message names the bouncycastle path-validation exception shows a
     * toast asking the user to compare the device clock with Beijing time.
     */
    private void showCertError(final Exception e) {
        if ((e instanceof SSLHandshakeException)
                && (e.getMessage().contains("com.android.org.bouncycastle.jce.exception.ExtCertPathValidatorException"))
                ) {
            // 特殊错误提示!
            if (PluginBaseActivity.gCurrentActivity != null) {
                // The toast is posted to the UI thread because the execute methods run on the
                // caller's thread, and it is skipped when no current activity is recorded.
                PluginBaseActivity.gCurrentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        PluginBaseActivity.showToast("请求失败，请检查设备时间与北京时间是否相差太大");
                    }
                });
            }
        }
    }

    /**
     * 检查json序列化的bean是否是正确定义的。
     */
    private static <TContent> void checkJacksonBean(TContent content) throws Exception {
        // Any value reaching this check must extend JacksonBeanBase; anything else throws, which
        // the JSON parser path turns into result code -3.
        if (content instanceof JacksonBeanBase) {
            return;
        } else {
            throw new Exception("must extends of JacksonBeanBase or List");
        }
    }

    /**
     * GZIP处理
     */
    private static boolean isGzipped(Response response) {
        final String encodeType = "Content-Encoding";
        final String gzip = "gzip";

        // The header value is compared ignoring case, so "GZIP" also counts; a missing header
        // means the body is read as is.
        String encode = response.header(encodeType);
        return encode != null && encode.equalsIgnoreCase(gzip);
    }

    /**
     * 从流中读取bytes
     */
    private static byte[] readAllBytes(InputStream is) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            // Copies at most 1024 bytes per read until read returns -1; for instance a 2500-byte
            // body could arrive as 1024, 1024 and 452 bytes.
            byte[] b = new byte[1024];
            int len;
            while ((len = is.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            // Any read error is swallowed and null is returned, so readBodyBytes hands null to the
            // parser instead of throwing; the input stream is left for the caller to close.
            bytes = bos.toByteArray();
        } catch (Exception e) {
            // 读取失败时返回null
        } finally {
            IOStreamUtil.close(bos);
        }
        return bytes;
    }

    /**
     * 获取请求对象
     */
    private synchronized Call getCall() {
        // Synchronized and null-checked so the Call is built once even when an execute method and
        // a cancel check race; if building throws, call stays null and the next getCall tries
        // again.
        if (null == call) {
            try {
                Request.Builder requestBuilder = new Request.Builder().url(config.getUrl());

                // Method codes outside 0 to 3 match no case and leave call null, which executeCall
                // then reports as -1.
                switch (config.getMethod()) {
                    case 3: // GET
                        call = newCallWithHeaders(requestBuilder.get(), config);
                        break;

                    case 2: // POST
                        RequestBody rb = buildRequestBody(requestBuilder, config);
                        call = createCall(requestBuilder.post(rb), config);
                        break;

                    case 1: // PUT
                        call = createCall(requestBuilder.put(buildRequestBody(requestBuilder, config)), config);
                        break;

                    case 0: // DELETE
                        // DELETE sends a body only when a JSON body is set; buildRequestBody still
                        // picks the body by its own order, so a file or form params would be sent
                        // instead of that JSON.
                        if (config.getJsonBody() == null) {
                            call = newCallWithHeaders(requestBuilder.delete(), config);
                        } else {
                            Request.Builder build = requestBuilder.delete(
                                    buildRequestBody(requestBuilder, config)
                            );
                            call = createCall(build, config);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return call;
    }

    /**
     * Creates a fresh client from the factory for every call and applies the request's three
     * timeouts in milliseconds; the class lock serializes client creation and setup across all
     * instances.
     */
    private static Call createCall(Request.Builder requestBuilder, RequestData requestData) {
        synchronized (HttpRequest.class) {
            OkHttpClient oHttpClient = new HttpClientFactory().createClient();
            oHttpClient.setConnectTimeout(requestData.getConnectTimeout(), TimeUnit.MILLISECONDS);
            oHttpClient.setReadTimeout(requestData.getReadTimeout(), TimeUnit.MILLISECONDS);
            oHttpClient.setWriteTimeout(requestData.getWriteTimeout(), TimeUnit.MILLISECONDS);
            return oHttpClient.newCall(requestBuilder.build());
        }
    }

    /**
     * 读取身体所有String数据
     */
    private String readBodyString(Response response, RequestResult requestResult) throws IllegalStateException, IOException {
        BufferedReader reader = null;
        InputStream is = null;
        String responceData = null;
        InputStreamReader isr = null;
        try {
            StringBuilder buff = new StringBuilder();
            if (response != null) {
                is = response.body().byteStream();
                // 特殊处理
                if (isGzipped(response)) {
                    is = new GZIPInputStream(is);
                }
                // Decodes as UTF-8 whatever charset the response declares.
                isr = new InputStreamReader(is, "UTF-8");
                reader = new BufferedReader(isr);
                String str;
                // readLine drops line terminators, so a body spread over several lines is joined
                // without separators, e.g. "{" and "\"a\":1}" become "{\"a\":1}".
                while ((str = reader.readLine()) != null) {
                    buff.append(str);
                }
                responceData = buff.toString();
                // The whole body text is stored via setRawError even on success, so callers can
                // inspect it when parsing fails.
                requestResult.setRawError(responceData);
            }
        } finally {
            // Closing in finally releases the response body even when reading or gzip decoding
            // throws.
            IOStreamUtil.close(reader, isr);
            IOStreamUtil.close(is);
        }
        return responceData;
    }

    /**
     * 读取身体所有Byte数据
     */
    private <TContent> byte[] readBodyBytes(Response response) throws IllegalStateException, IOException {
        InputStream is = null;
        byte[] bytes = null;
        try {
            if (response != null) {
                is = response.body().byteStream();
                // 特殊处理
                if (isGzipped(response)) {
                    is = new GZIPInputStream(is);
                }
                if (is != null) {
                    bytes = readAllBytes(is);
                }
            }
        } finally {
            IOStreamUtil.close(is);
        }
        return bytes;
    }

    /**
     * 构造请求body
     */
    private static RequestBody buildRequestBody(Request.Builder requestBuilder, RequestData requestData) {
        // Starts as an empty JSON body, which POST and PUT send when none of the branches below
        // match.
        RequestBody result = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), "");
        if (requestData != null) {
            // header部分
            List<Header> headerList = requestData.getHeaders();
            // Headers are added here, rather than in newCallWithHeaders, for every request that
            // carries a body.
            if (null != requestData.getHeaders() && requestData.getHeaders().size() > 0) {
                for (Header header : headerList) {
                    requestBuilder.addHeader(header.getName(), header.getValue());
                }
            }

            // Body sources are tried in a fixed order: file (multipart with form params when
            // present), form params, JSON body, option8 as XML text from getJsonArray, then
            // option16 as gzip bytes; the first one present wins.
            if (requestData.hasFile()) {
                FilePart filePart = requestData.getFile();
                if (requestData.hasFormParams()) {
                    // 有key的上传
                    result = filePart.toRequestBodyWithParams(requestData.getFormParams());
                } else {
                    result = filePart.toRequestBody();
                }
            } else if (requestData.hasFormParams()) {
                result = requestData.toRequestBody();
            } else if (requestData.hasJsonBody()) {
                Object json = requestData.getJsonBody();
                // The JSON body is sent via toString, so any object whose toString yields JSON
                // text works here.
                result = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json.toString());
            } else if (requestData.hasOption8()) {
                Object xmlObject = requestData.getJsonArray();
                result = RequestBody.create(MediaType.parse("application/xml;charset=utf-8"), xmlObject.toString());
            } else if (requestData.hasOption16()) {
                result = RequestBody.create(MediaType.parse("application/x-gzip"), requestData.getBytes());
            }
        }
        return result;
    }

    /**
     * 执行请求，并用字节解析器解析返回数据
     */
    public final <TContent> RequestContentResult<TContent> executeWithBytesParser(
            ByteParser<TContent> byteParser) {
        // Flow: run the call, toast on certificate errors, record status and headers, and only on
        // a success result code read and parse the bytes.
        RequestContentResult<TContent> result = new RequestContentResult<TContent>();
        Response response = executeCall(result);

        showCertError(result.getException());

        if (response != null) {
            applyResponseInfo(response, result);
            if (result.getResultCode().isSuccess()) {
                // 服务器有响应处理
                byte[] bytes = null;
                try {
                    // An exception here, for example a malformed gzip header, returns at once with
                    // -2 or -1, so the parser never runs.
                    bytes = readBodyBytes(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getCall() != null && getCall().isCanceled()) {
                        result.setResultCode(new ResultCode(-2));
                    } else {
                        result.setResultCode(new ResultCode(-1));
                    }
                    result.setException(e);
                    return result;
                }

                // 开始解析数据
                try {
                    // The parser gets the current result code and the bytes, which are null when
                    // readAllBytes failed; anything it throws becomes -3.
                    result.setContent(byteParser.prase(result.getResultCode().getCode(), bytes));
                } catch (Exception e) {
                    result.setResultCode(new ResultCode(-3));
                    result.setException(e);
                }
            }
        }
        return result;
    }

    /**
     * 执行请求，会在当前线程运行
     *
     * @param parser 返回json解析器
     */
    public <TContent> RequestContentResult<TContent> executeWithJsonParser(
            JsonParser<TContent> parser) {
        Response response;
        RequestContentResult<TContent> result = new RequestContentResult<TContent>();
        response = executeCall(result);
        showCertError(result.getException());
        if (response != null) {
            applyResponseInfo(response, result);
            if (result.getResultCode().isSuccess()) {
                // 服务器有响应处理
                String jsonStr = null;
                // Kept in a local so that the -2 or -1 set by a read failure is the code passed to
                // the parser below.
                ResultCode resultCode = result.getResultCode();
                try {
                    // After a read failure jsonStr stays null and the parse step below still runs;
                    // an exception there replaces the code with -3.
                    jsonStr = readBodyString(response, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getCall() != null && getCall().isCanceled()) {
                        resultCode = new ResultCode(-2);
                        result.setResultCode(resultCode);
                    } else {
                        resultCode = new ResultCode(-1);
                        result.setResultCode(resultCode);
                    }
                    result.setException(e);
                }

                // 开始解析json
                try {
                    // The parser is asked only for the target TypeReference and gets no body;
                    // ObjectMapper does the actual decoding into ServerData.
                    TypeReference<ServerData> javaType = parser.prase(resultCode.getCode(), null);

                    ServerData requestParser = new ObjectMapper().readValue(jsonStr, javaType);

                    // The code from the server envelope replaces the HTTP-derived one, e.g. an
                    // HTTP 200 mapped to 1000 becomes whatever ServerData.getCode returns.
                    result.setResultCode(new ResultCode(requestParser.getCode()));
                    result.setErrors(requestParser.getErrors());
                    result.setContent((TContent) requestParser.getData());

                    if (CheckUtil.isNotEmptyList(requestParser.getErrors())) {
                        // Only the first error's message becomes the result message.
                        result.setMsg(((Error) requestParser.getErrors().get(0)).getMsg());
                    }

                    // 检查data部分
                    TContent data = result.getContent();
                    if (data != null) {
                        // Containers are not checked themselves; only their elements are.
                        boolean isArrayOrMap = (data instanceof Map)
                                || (data instanceof List)
                                || (data instanceof Set)
                                ;
                        // A Set counts as a container, but neither branch below walks it, so its
                        // elements pass without checks.
                        if (isArrayOrMap) {
                            // List Map类型下，只检测值的类型
                            if (data instanceof List) {
                                // 检测每个数据
                                for (Object item : ((List<?>) data)) {
                                    // Every list item must extend JacksonBeanBase, basic types
                                    // included, before its annotations are validated.
                                    checkJacksonBean(item);

                                    // 注解验证
                                    CheckUtil.validateAnnotations(item.getClass());
                                }
                            }

                            if (data instanceof Map) {
                                // 检测每个值
                                Map<?, ?> map = (Map<?, ?>) data;
                                for (Object value : map.values()) {
                                    // Map values of basic types are skipped, so a Map of strings
                                    // to integers passes without bean checks.
                                    if (!CheckUtil.isBasicType(value)) {
                                        checkJacksonBean(value);

                                        // 注解验证
                                        CheckUtil.validateAnnotations(value.getClass());
                                    }
                                }
                            }
                        } else {
                            // 基本类型下，是不能检测的
                            if (!CheckUtil.isBasicType(data)) {
                                // A single non-basic value gets the same bean and annotation
                                // checks as container elements.
                                checkJacksonBean(data);

                                // 注解验证
                                CheckUtil.validateAnnotations(data.getClass());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse or validation failure sets -3 and drops the content, so callers
                    // never receive data that failed its checks.
                    result.setResultCode(new ResultCode(-3));
                    result.setContent(null);
                    result.setException(e);
                }
            }
        }
        return result;
    }

    /**
     * Runs the request and keeps only the server envelope's code, errors and first message; no
     * data content is returned.
     */
    public RequestResult execute() {
        Response response;
        RequestResult result = new RequestResult();
        response = executeCall(result);
        showCertError(result.getException());
        if (response != null) {
            applyResponseInfo(response, result);
            if (result.getResultCode().isSuccess()) {
                // 服务器有响应处理
                String jsonStr = null;
                try {
                    jsonStr = readBodyString(response, result);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Unlike the other read paths, a read failure on a Call that was not canceled
                    // keeps the current code, and parsing continues with jsonStr still null.
                    if (getCall() != null && getCall().isCanceled()) {
                        result.setResultCode(new ResultCode(-2));
                    }
                    result.setException(e);
                }

                // 开始解析json
                try {
                    // Parses straight into ServerData.class, so no caller-supplied parser is
                    // involved.
                    ServerData requestParser = new ObjectMapper().readValue(jsonStr, ServerData.class);
                    result.setErrors(requestParser.getErrors());
                    if (CheckUtil.isNotEmptyList(requestParser.getErrors())) {
                        result.setMsg(((Error) requestParser.getErrors().get(0)).getMsg());
                    }
                    // The envelope code is set after the errors and message and replaces the
                    // HTTP-derived code.
                    result.setResultCode(new ResultCode(requestParser.getCode()));

                } catch (Exception e) {
                    e.printStackTrace();
                    result.setResultCode(new ResultCode(-3));
                    result.setException(e);
                }
            }
        }
        return result;
    }
}
