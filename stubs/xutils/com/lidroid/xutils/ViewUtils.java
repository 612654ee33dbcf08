// Stands in for xUtils 2's ViewUtils (no registry serves xUtils 2): inject(Activity) sets the @ContentView layout
// and fills the @ViewInject fields by findViewById.
package com.lidroid.xutils;

import android.app.Activity;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {
	public static void inject(Activity activity) {
		ContentView content = activity.getClass().getAnnotation(ContentView.class);
		if (content != null) {
			activity.setContentView(content.value());
		}
		for (Field field : activity.getClass().getDeclaredFields()) {
			ViewInject inject = field.getAnnotation(ViewInject.class);
			if (inject != null) {
				field.setAccessible(true);
				try {
					field.set(activity, activity.findViewById(inject.value()));
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
