/*
 * Jackson bean with no members of its own; it reuses everything from PwEyEventsAppBase.
 */
package com.belvimex.xy.common.engine.events.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class EventsApp extends PwEyEventsAppBase
{

}
