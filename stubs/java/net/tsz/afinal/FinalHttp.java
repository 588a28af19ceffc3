// Stand-in for afinal's FinalHttp: downloads a URL to a file in the background through an org.apache.http client.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FinalHttp {

	private final HttpClient httpClient = new DefaultHttpClient();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public HttpClient getHttpClient() {
		return httpClient;
	}

	/**
	 * Saves the body of url to target. onStart runs at once; onLoading, then onSuccess or
	 * onFailure, follow on the main thread.
	 */
	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		// This stub's download returns nothing, so a started download cannot be stopped, while
		// afinal's download returns an HttpHandler for that.
		callBack.onStart();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpResponse response = httpClient.execute(new HttpGet(url));
					StatusLine status = response.getStatusLine();
					if (status.getStatusCode() >= 300) {
						throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
					}
					HttpEntity entity = response.getEntity();
					final long count = entity.getContentLength();
					final File file = new File(target);
					InputStream in = entity.getContent();
					OutputStream out = new FileOutputStream(file);
					try {
						byte[] buf = new byte[8192];
						long current = 0;
						int n;
						while ((n = in.read(buf)) != -1) {
							out.write(buf, 0, n);
							current += n;
							final long done = current;
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									callBack.onLoading(count, done);
								}
							});
						}
					} finally {
						out.close();
						in.close();
					}
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(file);
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onFailure(e, e.toString());
						}
					});
				}
			}
		}, "FinalHttp download").start();
	}
}
