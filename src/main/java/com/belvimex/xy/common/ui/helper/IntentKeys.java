/*
 * Holds three package-private instance string keys, readable only through an IntentKeys instance.
 */
package com.belvimex.xy.common.ui.helper;

/**
 * 意图相关的字符串键
 */
public final class IntentKeys {

    final String marketPnameKey = "marketPname";
    final String uriKey = "uri";
    final String actionKey = "action";

}
