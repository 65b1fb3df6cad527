/*
 * Runs an HttpRequest; when the result code is 1102, read as an expired token, it refreshes the
 * token once through AccountManager and re-sends the same RequestData with its auth headers
 * applied again. execute and executeWithJsonParser follow the same path. A refresh that fails with
 * 1103 goes to every listener registered through addListener and is returned to the caller; other
 * failed refreshes return the first result.
 */
package com.belvimex.xy.common.engine;

import com.belvimex.plugin.engine.request.HttpRequest;
import com.belvimex.plugin.engine.request.JsonParser;
import com.belvimex.plugin.engine.request.RequestContentResult;
import com.belvimex.plugin.engine.request.RequestData;
import com.belvimex.plugin.engine.request.RequestResult;
import com.belvimex.xy.common.engine.account.AccountManager;
import com.belvimex.xy.common.engine.account.RequestFactory;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class TokenRetryRequest extends HttpRequest {
    /**
     * Static, so every instance shares the listeners; the copy-on-write list lets addListener run
     * while executeCall is iterating.
     */
    private static List<TokenRefreshListener> listeners = new CopyOnWriteArrayList();
    public final String nextPageKey = "next";
    protected String cursor = null;
    private boolean retryEnabled = true;
    /**
     * Kept so the retry can rebuild its auth headers from the same request data.
     */
    private final RequestData requestData;

    public TokenRetryRequest(RequestData requestData) {
        super(requestData);
        this.requestData = requestData;
    }

    /**
     * Calls listeners in registration order on the thread that ran the request.
     */
    private static void executeCall(RequestResult result) {
        for (TokenRefreshListener listener : listeners) {
            listener.onResult(result);
        }
    }

    public static void addListener(TokenRefreshListener listener) {
        listeners.add(listener);
    }

    private static boolean isTokenExpired(RequestResult result) {
        return result.getResultCode().getCode() == 1102;
    }

    public final <TContent> RequestContentResult<TContent> executeWithJsonParser(JsonParser<TContent> jsonParser) {
        RequestContentResult refreshToken;
        RequestContentResult<TContent> executeWithJsonParser = super.executeWithJsonParser(jsonParser);
        // Only one refresh and one retry are made; if the retry also fails, its result is returned
        // unchanged. The retry is a new call (a call runs once) carrying the refreshed token.
        if (isTokenExpired(executeWithJsonParser)) {
            // The refresh uses the getFresh_token value of the current user token.
            refreshToken = AccountManager.getInstance().refreshToken(AccountManager.getInstance().getUsertoken().getFresh_token());
            if (refreshToken.getResultCode().isSuccess()) {
                return new HttpRequest(RequestFactory.applyAuthHeaders(requestData)).executeWithJsonParser(jsonParser);
            }
            // 1103: the refresh token itself was rejected
            if (refreshToken.getResultCode().getCode() == 1103) {
                executeCall(refreshToken);
                return refreshToken;
            }
        }
        // Reached when the token was not expired or the refresh failed with a code other than
        // 1103.
        refreshToken = executeWithJsonParser;
        return refreshToken;
    }

    public final RequestResult execute() {
        RequestResult refreshToken;
        RequestResult execute2 = super.execute();
        if (isTokenExpired(execute2)) {
            // Same refresh-and-retry sequence as executeWithJsonParser, returning a plain
            // RequestResult.
            refreshToken = AccountManager.getInstance().refreshToken(AccountManager.getInstance().getUsertoken().getFresh_token());
            if (refreshToken.getResultCode().isSuccess()) {
                return new HttpRequest(RequestFactory.applyAuthHeaders(requestData)).execute();
            }
            if (refreshToken.getResultCode().getCode() == 1103) {
                executeCall(refreshToken);
                return refreshToken;
            }
        }
        refreshToken = execute2;
        return refreshToken;
    }

    public interface TokenRefreshListener {
        void onResult(RequestResult requestResult);
    }
}
