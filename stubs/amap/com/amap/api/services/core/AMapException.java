// Stands in for the AMap search SDK's AMapException (no registry serves that SDK): ToastUtil.showerror only
// throws it with a message and shows getMessage().
package com.amap.api.services.core;

public class AMapException extends Exception {
	public AMapException(String message) {
		super(message);
	}
}
