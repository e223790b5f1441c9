/*
 * Keeps one shared Universal Image Loader instance and configures it, either lazily on first
 * request or explicitly through the public reInit overloads. The lazy default uses memory and disk
 * caching, three threads, and a 5 s connect and 20 s read timeout. All methods synchronize on the
 * class, so initialization, lookup and destroy never interleave.
 */
package gioi.developer.mylib.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class UtilLibImageLoader {
	/**
	 * Null until the first reInit; after that it holds the library's singleton.
	 */
	static ImageLoader imageLoader = null;

	private static synchronized void reInit(Context context) {
		imageLoader = ImageLoader.getInstance();
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).build();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPoolSize(3)
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 20 * 1000))
				.defaultDisplayImageOptions(defaultOptions).build();
		imageLoader.init(config);
	}

	public static synchronized void reInit(Context context, DisplayImageOptions defaultOptions) {
		imageLoader = ImageLoader.getInstance();
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.threadPoolSize(3)
				.imageDownloader(	new BaseImageDownloader(context, 5 * 1000, 20 * 1000))
				.defaultDisplayImageOptions(defaultOptions).build();
		imageLoader.init(config);
	}

	public static synchronized void reInit(DisplayImageOptions defaultOptions, ImageLoaderConfiguration config) {
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(config);
	}
	
	/**
	 * Does nothing if no reInit or getImageLoader has run yet; the field keeps the instance, so a
	 * later getImageLoader re-initializes it when isInited reports false.
	 */
	public static synchronized void destroy()
	{
		if (imageLoader != null)
			imageLoader.destroy();
	}

	/**
	 * Applies the default setup only when the field is null or the instance is not inited, so a
	 * configuration set earlier through a public reInit is kept.
	 */
	public static synchronized ImageLoader getImageLoader(Context context) {
		if (imageLoader != null) {
			if (!imageLoader.isInited())
				reInit(context);
		} else {
			reInit(context);
		}
		return imageLoader;
	}

}
