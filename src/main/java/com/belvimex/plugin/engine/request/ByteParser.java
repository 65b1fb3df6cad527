/*
 * Abstract parser that turns an integer argument and a raw byte array into typed content.
 */
package com.belvimex.plugin.engine.request;

public abstract class ByteParser<TContent> extends BaseParser {
    /**
     * Returns null unless a subclass overrides it.
     */
    TContent getDefault() {
        return null;
    }

    public abstract TContent prase(int i, byte[] bArr) throws Exception;
}
