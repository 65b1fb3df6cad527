/*
 * Marker base class: the Jackson helper only reads types that extend it.
 */
package com.belvimex.plugin.engine.serialize;

/**
 * Jackson序列化集合bean的基类，<br/>
 * 所有序列化的bean必须继承此基类，否则会抛出异常</br>
 */
public class JacksonBeanBase {
	
	public JacksonBeanBase(){
		
	}

}
