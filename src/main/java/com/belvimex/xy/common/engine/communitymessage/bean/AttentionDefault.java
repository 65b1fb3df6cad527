/*
 * Fallback subtype Jackson creates when an attention entry's category is absent or matches no
 * registered name; it adds no fields of its own.
 */
package com.belvimex.xy.common.engine.communitymessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonInclude.Include;

@JsonInclude(Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionDefault extends Attention {

}
