/*
 * An area picker district: only AreaBase's name and area id, with no list beneath it.
 */
package com.belvimex.xy.common.engine.account.bean;

public class District extends AreaBase {
}
