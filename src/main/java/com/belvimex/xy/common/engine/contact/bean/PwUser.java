/*
 * Contact-package user bean that adds nothing to PwUserBase except its Jackson settings: unknown
 * keys are skipped and nulls are omitted.
 */
package com.belvimex.xy.common.engine.contact.bean;

import com.belvimex.xy.common.engine.account.bean.PwUserBase;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class PwUser extends PwUserBase{
	
}
