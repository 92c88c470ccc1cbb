/*
 * Fetches an image from a URL on a new background thread, decodes it and hands the bitmap to the
 * main thread to set on the view. Both public entry points go through load and differ only in
 * whether a scale type is applied.
 */
package evtenia.net.mobile.qimooclive.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 图片经代理设置在后台线程加载，主线程显示（centerDisplayByUrl居中裁剪）；加载失败时保留原图
 */
public class ImageLoader {
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static void displayByUrl(Context context, String url, ImageView view) {
		load(url, view, null);
	}

	public static void centerDisplayByUrl(Context context, String url, ImageView view) {
		load(url, view, ImageView.ScaleType.CENTER_CROP);
	}

	private static void load(final String url, final ImageView view, final ImageView.ScaleType scaleType) {
		// An empty URL or a null view starts no thread.
		if (StringUtils.isEmpty(url) || view == null) {
			return;
		}
		new Thread() {
			public void run() {
				try (InputStream in = Proxy.open(new URL(url)).getInputStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						// Views may only be touched on the main thread, hence the post through
						// MAIN.
						MAIN.post(new Runnable() {
							public void run() {
								if (scaleType != null) {
									view.setScaleType(scaleType);
								}
								view.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					LogTracker.traceE("image " + url + ": " + e.getMessage());
				}
			}
		}.start();
	}
}
