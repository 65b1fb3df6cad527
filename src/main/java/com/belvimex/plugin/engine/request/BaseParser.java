/*
 * Empty common base type that ByteParser and JsonParser both extend.
 */
package com.belvimex.plugin.engine.request;

public abstract class BaseParser {
}
