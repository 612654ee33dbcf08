// Stands in for xUtils 2's BitmapUtils (no registry serves xUtils 2): the config/display calls the app makes,
// handed on to Universal Image Loader.
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class BitmapUtils {
	private int loadingImage, failedImage;
	private boolean diskCache = true, memoryCache = true;

	public BitmapUtils(Context context) {
		// Unlike xUtils 2, which loads and caches bitmaps itself, this stub uses Universal Image
		// Loader's shared instance and gives it a default configuration on first use.
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		}
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		failedImage = resId;
	}

	public void configDiskCacheEnabled(boolean enabled) {
		diskCache = enabled;
	}

	public void configMemoryCacheEnabled(boolean enabled) {
		memoryCache = enabled;
	}

	public void display(ImageView view, String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(loadingImage)
				.showImageOnFail(failedImage).cacheOnDisk(diskCache).cacheInMemory(memoryCache).build();
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
