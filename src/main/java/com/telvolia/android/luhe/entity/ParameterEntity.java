/*
 * Holds one key/value pair and renders it through toString as the text of a JSON member.
 */
package com.telvolia.android.luhe.entity;

public class ParameterEntity {
	private String parameterKey;
	private String parameValue;

	public ParameterEntity(String parameterKey, String parameValue) {
		super();
		this.parameterKey = parameterKey;
		this.parameValue = parameValue;
	}

	public String getParameterKey() {
		return parameterKey;
	}

	public void setParameterKey(String parameterKey) {
		this.parameterKey = parameterKey;
	}

	public String getParameValue() {
		return parameValue;
	}

	public void setParameValue(String parameValue) {
		this.parameValue = parameValue;
	}

	@Override
	public String toString() {
		// array values are emitted unquoted
		if (parameValue != null && parameValue.startsWith("[")) {
			// Example: key ids with value [1,2] gives "ids":[1,2].
			return "\"" + parameterKey + "\":" + parameValue;
		} else {
			// Example: key name with value abc gives "name":"abc". A null value gives
			// "name":"null", because the null check routes it to this branch.
			return "\"" + parameterKey + "\":\"" + parameValue + "\"";
		}
		
	}
}
