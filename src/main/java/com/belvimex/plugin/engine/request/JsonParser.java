/*
 * Abstract parser whose prase method maps an integer and a response string to a Jackson
 * TypeReference rather than straight to content.
 */
package com.belvimex.plugin.engine.request;

import com.fasterxml.jackson.core.type.TypeReference;

public abstract class JsonParser<TContent> extends BaseParser {
    TContent getDefault() {
        return null;
    }

    public abstract TypeReference prase(int i, String str) throws Exception;
}
