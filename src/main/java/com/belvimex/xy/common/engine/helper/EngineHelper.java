/*
 * Declares an empty final helper class with no members.
 */
package com.belvimex.xy.common.engine.helper;

public final class EngineHelper {
}
