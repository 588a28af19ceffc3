/*
 * Loads pictures into ImageViews through three layers: a static soft-reference memory cache, a
 * file cache under the app cache dir, and a shared pool of download threads. DisplayImage records
 * the key each view last asked for, then checks memory or else queues a PhotoLoader. The loader
 * reads or downloads the file, caches the decoded picture and posts it to the UI thread, where it
 * is shown only if the view still wants that key. DisplayImage must run on the UI thread, since a
 * memory hit is shown at once.
 */
package com.velbevex.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 异步加载网络图片: a picture is taken from the memory cache, else from the file cache, else
 * downloaded in the background, decoded down to about the size asked for and set on the view.
 * An empty URL, "null" or a failed download leaves the view as it is.
 */
public class ImageLoader {
	private static final String TAG = ImageLoader.class.getCanonicalName();

	/**
	 * Gets the decoded picture on the UI thread instead of the view, to set it itself.
	 */
	public interface ImageCallBack {
		/**
		 * Called in place of setImageBitmap. On a memory hit it runs on the thread that called
		 * DisplayImage; otherwise it runs on the UI thread through the handler.
		 */
		public void handleImageCallBack(ImageView iView, Bitmap bm);
	}

	// 内存缓存, shared by every loader; the key is the URL and the size
	private static Map<String, SoftReference<Bitmap>> memoryCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Bitmap>>());
	/**
	 * Static, so every loader shares the same five threads and at most five pictures load at once.
	 * Daemon threads do not hold the process open.
	 */
	private static ExecutorService executorService = Executors.newFixedThreadPool(5,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "ImageLoader");
					t.setDaemon(true);
					return t;
				}
			});
	// 记录每个ImageView最后要显示的地址, so a recycled list row drops an older result
	private Map<ImageView, String> imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());
	private File cacheDir;
	/**
	 * Bound to the main looper, so results posted from the pool run on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
		cacheDir = new File(context.getCacheDir(), "images");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public void DisplayImage(String url, ImageView imageView, int size) {
		DisplayImage(url, imageView, size, null);
	}

	/**
	 * @param size
	 *            the width and height in pixels the picture is decoded down to, at least
	 */
	public void DisplayImage(String url, ImageView imageView, int size,
			ImageCallBack callBack) {
		if (imageView == null) {
			return;
		}
		if (url == null || url.trim().equals("") || url.equals("null")) {
			// a load still running for this view must not land on it any more
			imageViews.remove(imageView);
			return;
		}
		// The size is part of the key, so the same URL asked for at 100 and at 200 is cached
		// twice, decoded at different scales.
		String key = url + "#" + size;
		// Recorded before the cache check, so a load still running for an earlier URL on this view
		// is dropped when it finishes.
		imageViews.put(imageView, key);
		Bitmap bitmap = getFromMemory(key);
		if (bitmap != null) {
			show(imageView, bitmap, callBack);
			return;
		}
		// On a miss the view keeps whatever it showed until the picture arrives; no placeholder is
		// set.
		executorService.submit(new PhotoLoader(url, size, key, imageView, callBack));
	}

	private Bitmap getFromMemory(String key) {
		SoftReference<Bitmap> ref = memoryCache.get(key);
		return ref == null ? null : ref.get();
	}

	private static void show(ImageView imageView, Bitmap bitmap, ImageCallBack callBack) {
		if (callBack != null) {
			callBack.handleImageCallBack(imageView, bitmap);
		} else {
			imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * 先查文件缓存, 没有再下载
	 */
	private Bitmap getBitmap(String url, int size) {
		// The file name is the URL's hash code without the size, so one downloaded file serves
		// every size.
		File f = new File(cacheDir, String.valueOf(url.hashCode()));
		Bitmap b = decodeFile(f, size);
		if (b != null) {
			return b;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			// Any status other than 200 gives null and caches nothing, so the next request tries
			// again.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				conn.disconnect();
				return null;
			}
			InputStream is = conn.getInputStream();
			// Written to a .part file and renamed only after the whole body has arrived, so a
			// cut-off download never sits under the cache name.
			File tmp = new File(cacheDir, f.getName() + ".part");
			OutputStream os = new FileOutputStream(tmp);
			byte[] buffer = new byte[4096];
			int len;
			while ((len = is.read(buffer)) != -1) {
				os.write(buffer, 0, len);
			}
			os.close();
			is.close();
			conn.disconnect();
			tmp.renameTo(f);
			return decodeFile(f, size);
		} catch (Exception e) {
			// Timeouts, malformed URLs and I/O errors land here and give null, leaving the view
			// unchanged.
			Log.d(TAG, "load failed: " + url + " " + e);
			return null;
		}
	}

	/**
	 * 按比例缩小图片: halves the picture while both sides stay at least size, so a 1600x1200
	 * picture asked for at 200 is decoded at 400x300.
	 */
	private static Bitmap decodeFile(File f, int size) {
		if (!f.exists()) {
			return null;
		}
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(f.getPath(), o);
		// A file that does not decode as a picture is deleted, so the next request downloads it
		// afresh.
		if (o.outWidth <= 0 || o.outHeight <= 0) {
			f.delete();
			return null;
		}
		int scale = 1;
		int width = o.outWidth, height = o.outHeight;
		// A size of 0 or less keeps full size. A 300x300 picture asked for at 200 stays at scale
		// 1, since 150 is under 200; the scale is always a power of two.
		while (size > 0 && width / 2 >= size && height / 2 >= size) {
			width /= 2;
			height /= 2;
			scale *= 2;
		}
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		return BitmapFactory.decodeFile(f.getPath(), o2);
	}

	private boolean imageViewReused(ImageView imageView, String key) {
		String tag = imageViews.get(imageView);
		// True both when the view now wants another key and when an empty URL removed its entry.
		return tag == null || !tag.equals(key);
	}

	private class PhotoLoader implements Runnable {
		private String url, key;
		private int size;
		private ImageView imageView;
		private ImageCallBack callBack;

		PhotoLoader(String url, int size, String key, ImageView imageView,
				ImageCallBack callBack) {
			this.url = url;
			this.size = size;
			this.key = key;
			this.imageView = imageView;
			this.callBack = callBack;
		}

		@Override
		public void run() {
			// Checked before downloading, so a row already moved to another picture skips the
			// work.
			if (imageViewReused(imageView, key)) {
				return;
			}
			final Bitmap bmp = getBitmap(url, size);
			if (bmp == null) {
				return;
			}
			// Cached even if the view has moved on, so the next request for this key is a memory
			// hit.
			memoryCache.put(key, new SoftReference<Bitmap>(bmp));
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Checked again on the UI thread, since the view may have been given another
					// URL while this one was downloading.
					if (!imageViewReused(imageView, key)) {
						show(imageView, bmp, callBack);
					}
				}
			});
		}
	}
}
