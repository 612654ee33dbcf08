// Stands in for xUtils 2's RequestParams (no registry serves xUtils 2): only the body entity GetNetworkData sets.
package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

public class RequestParams {
	private HttpEntity bodyEntity;

	public void setBodyEntity(HttpEntity bodyEntity) {
		this.bodyEntity = bodyEntity;
	}

	public HttpEntity getBodyEntity() {
		return bodyEntity;
	}
}
