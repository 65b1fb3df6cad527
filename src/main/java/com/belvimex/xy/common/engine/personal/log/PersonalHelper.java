/*
 * Final class with no declared members, so it holds no state or behaviour.
 */
package com.belvimex.xy.common.engine.personal.log;

public final class PersonalHelper {
}
