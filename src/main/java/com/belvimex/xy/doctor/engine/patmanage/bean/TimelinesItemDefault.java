/*
 * An empty TimesLinesBase subclass that TimelinesItem falls back to when an entry's type is
 * missing or unrecognised.
 */
package com.belvimex.xy.doctor.engine.patmanage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class TimelinesItemDefault extends TimesLinesBase {
}
