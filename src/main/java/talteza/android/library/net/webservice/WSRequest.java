/*
 * Collects one SOAP call: the method name, simple string parameters in insertion order, complex
 * KvmSerializable parameters, and optional credentials that take precedence over the config's.
 * WSRequestUtil reads these through the getters and adds all simple parameters to the body first,
 * then the complex ones, whatever order the add calls came in.
 */
package talteza.android.library.net.webservice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.KvmSerializable;

/**
 * 请求实体
 */
public class WSRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String methodName;
	/** 简单属性 */
	private LinkedHashMap<String, String> param;
	/** 复杂属性 */
	private List<KvmSerializable> complexParam;
	
	/** 用户认证信息（如果需要的话，则赋值） */
	private Authorization auth;

	public WSRequest(String methodName) {
		this.methodName = methodName;
		// Insertion order becomes the property order in the SOAP body. Putting an existing key
		// again replaces its value but keeps its first position.
		this.param = new LinkedHashMap<String, String>();
		this.complexParam = new ArrayList<KvmSerializable>();
	}
	
	/**
	 * 网络传输参数非空验证
	 */
	public static String judgeValue(String value) {
		// Both null and the text "null" become the empty string. For example, addParam("id",
		// (Long) null) stores "".
		return value == null || "null".equals(value) ? "" : value;
	}
	
	/**
	 * 添加自定义类型参数
	 */
	public void addComplexParam(KvmSerializable property) {
		complexParam.add(property);
	}
	
	public void addParam(String key, int value) {
		param.put(key, judgeValue(String.valueOf(value)));
	}

	public void addParam(String key, Long value) {
		param.put(key, judgeValue(String.valueOf(value)));
	}

	public void addParam(String key, String value) {
		param.put(key, judgeValue(value));
	}
	
	public Authorization getAuth() {
		return auth;
	}

	public List<KvmSerializable> getComplexParam() {
		// The live list is returned, so changes made through it alter this request.
		return complexParam;
	}

	public String getMethodName() {
		return methodName;
	}
	
	public LinkedHashMap<String, String> getParam() {
		return param;
	}
	
	/**
	 * (如果需要的话，则赋值)
	 */
	public void setAuth(Authorization auth) {
		this.auth = auth;
	}

	public void setParam(LinkedHashMap<String, String> param) {
		// Values in a map set here do not pass through judgeValue.
		this.param = param;
	}

	@Override
	public String toString() {
		return "WSRequest [methodName=" + methodName + ", param=" + param + "]";
	}

	
}
