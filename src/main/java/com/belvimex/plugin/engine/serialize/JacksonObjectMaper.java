/*
 * Wraps one Jackson ObjectMapper to read and write JSON for JacksonBeanBase subclasses, running
 * CheckUtil.validateAnnotations on each bean class involved. Single-object reads check the target
 * class before parsing, list reads check each element after parsing, and writes validate before
 * serializing. An IOException during a read is printed and the method returns null.
 */
package com.belvimex.plugin.engine.serialize;

import com.belvimex.plugin.engine.util.CheckUtil;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.List;

/**
 * 基于Jackson的序列化工具，只处理继承JacksonBeanBase的bean
 */
public class JacksonObjectMaper extends JacksonBeanBase {
	ObjectMapper objectMapper = new ObjectMapper();
	
	public <T>T readValue(String json, Class<T> tClass) throws Exception {
		T value =null;
		try {
			
			// The class check comes before parsing. A non-subclass raises a plain Exception that
			// none of the catch clauses below match, so it reaches the caller.
			if (JacksonBeanBase.class.isAssignableFrom(tClass)) {
				CheckUtil.validateAnnotations(tClass);
				value = objectMapper
						.readValue(json, tClass);
			}else{
				throw new Exception("tClass is not belong JacksonBeanBase");
			}

		} catch (IOException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public <T>List<T> readValue(String json, TypeReference<List<T>> tTypeReference) throws Exception {
		List<T> value = null;
		try {
			value = objectMapper.readValue(json,
					tTypeReference);
			// Elements are checked only after the whole list is parsed. The first element that is
			// not a JacksonBeanBase aborts the call with an Exception. Validation runs once per
			// element, so a class that appears several times is validated several times.
			for (T t : value) {
				if(t instanceof JacksonBeanBase){
	
				}else{
					throw new Exception("tClass is not belong JacksonBeanBase");
				}
				CheckUtil.validateAnnotations(t.getClass());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}
	
	public String writeValueAsString(JacksonBeanBase jacksonBeanBase) throws Exception {
		CheckUtil.validateAnnotations(jacksonBeanBase.getClass());
		return objectMapper.writeValueAsString(jacksonBeanBase);
	}
	public String writeValueAsString(List<? extends JacksonBeanBase> value) throws Exception {
		// Validation is skipped when CheckUtil.isNotEmptyList reports the list as empty, but the
		// list is serialized either way.
		if (CheckUtil.isNotEmptyList(value)) {
			for (JacksonBeanBase jacksonBeanBase : value) {
				CheckUtil.validateAnnotations(jacksonBeanBase.getClass());
			}
		}
		return objectMapper.writeValueAsString(value);
	}

}
