/*
 * Sends form-encoded POST requests through the xUtils HTTP client and hands the server's reply to
 * a caller's XCallBack. Each postNoToken overload copies the map into body parameters and posts.
 * On a non-empty reply it parses four JSON fields and passes them to onSuccessResponse, which runs
 * the callback on the main thread. The overloads differ only in what surrounds the request: one
 * ends a pull-to-refresh list's refresh, one shows a blocking progress dialog, and one does
 * neither.
 */
package com.ellator.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class Xutils {

	/**
	 * volatile so that the double-checked lock in getInstance publishes a fully built instance to
	 * other threads.
	 */
	private static volatile Xutils instance;
	private Handler handler;

	private Xutils() {
		// Bound to the main Looper, so anything posted through it runs on the UI thread, whichever
		// thread the reply arrives on.
		handler = new Handler(Looper.getMainLooper());
	}

	public static Xutils getInstance() {
		if (instance == null) {
			// 加入线程锁
			synchronized (Xutils.class) {
				// Checked again inside the lock because another thread may have created the
				// instance between the first check and taking the lock.
				if (instance == null) {
					instance = new Xutils();
				}
			}
		}
		return instance;
	}

	/**
	 * 请求回调
	 */
	public interface XCallBack {

		/**
		 * The values come from the reply's IsSucess, message, data and total fields. A missing int
		 * field arrives as 0 and a missing string as null.
		 */
		void onResponse(int isSucess, String message, String data, int total);
	}

	/**
	 * Post 不带token请求，结束后完成列表刷新
	 *
	 * @param listview
	 * @param url
	 * @param maps
	 * @param callback
	 */
	public void postNoToken(final PullToRefreshListView listview, String url, Map<String, String> maps, final XCallBack callback) {
		RequestParams params = new RequestParams(url);
		// A null or empty map sends the request with no body parameters.
		if (maps != null && !maps.isEmpty()) {
			for (Map.Entry<String, String> entry : maps.entrySet()) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		Timber.d(params.toString());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Timber.d("" + result);
				if (!TextUtils.isEmpty(result)) {
					// The reply is parsed once per field. A reply that is non-empty but not a JSON
					// object throws here, so onSuccessResponse is not reached.
					int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
					String message = JSON.parseObject(result).getString("message");
					String data = JSON.parseObject(result).getString("data");
					int total = JSON.parseObject(result).getIntValue("total");
					onSuccessResponse(IsSucess, message, data, total, callback);
				}
				// The list is made visible and its refresh is ended one second later. onFinished
				// repeats the same steps.
				if (listview != null) {
					listview.setVisibility(View.VISIBLE);
					listview.postDelayed(new Runnable() {
						@Override
						public void run() {
							listview.onRefreshComplete();
						}
					}, 1000);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
                // A toast is shown on failure, but the callback is not invoked, so the caller gets
                // no reply for a failed request.
                CustomToast.showToast("");
				if (listview != null) {
					listview.setVisibility(View.VISIBLE);
					listview.postDelayed(new Runnable() {
						@Override
						public void run() {
							listview.onRefreshComplete();
						}
					}, 1000);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (listview != null) {
					listview.setVisibility(View.VISIBLE);
					listview.postDelayed(new Runnable() {
						@Override
						public void run() {
							listview.onRefreshComplete();
						}
					}, 1000);
				}
			}

			@Override
			public void onFinished() {
				if (listview != null) {
					listview.setVisibility(View.VISIBLE);
					listview.postDelayed(new Runnable() {
						@Override
						public void run() {
							listview.onRefreshComplete();
						}
					}, 1000);
				}
			}
		});
	}

	/**
	 * Post 不带token请求
	 *
	 * @param url
	 * @param maps
	 * @param callback
	 */
	public void postNoToken(String url, Map<String, String> maps, final XCallBack callback) {
		RequestParams params = new RequestParams(url);
		if (maps != null && !maps.isEmpty()) {
			for (Map.Entry<String, String> entry : maps.entrySet()) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		Timber.d(params.toString());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Timber.d("" + result);
				// Only a non-empty reply reaches the callback. An empty one is dropped silently,
				// as are errors and cancellation below.
				if (!TextUtils.isEmpty(result)) {
					int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
					String message = JSON.parseObject(result).getString("message");
					String data = JSON.parseObject(result).getString("data");
					int total = JSON.parseObject(result).getIntValue("total");
					onSuccessResponse(IsSucess, message, data, total, callback);
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
                CustomToast.showToast("");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/**
	 * Post 不带token请求，请求期间显示进度框
	 *
	 * @param context
	 * @param url
	 * @param maps
	 * @param callback
	 */
	public void postNoToken(Context context, String url, Map<String, String> maps, final XCallBack callback) {
		// setCancelable(false) stops the user from closing the dialog, so it stays until one of
		// the callbacks below dismisses it.
		final ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("");
		dialog.setCancelable(false);
		dialog.show();
		RequestParams params = new RequestParams(url);
		if (maps != null && !maps.isEmpty()) {
			for (Map.Entry<String, String> entry : maps.entrySet()) {
				params.addBodyParameter(entry.getKey(), entry.getValue());
			}
		}
		Timber.d(params.toString());
		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				Timber.d("" + result);
				if (!TextUtils.isEmpty(result)) {
					int IsSucess = JSON.parseObject(result).getIntValue("IsSucess");
					String message = JSON.parseObject(result).getString("message");
					String data = JSON.parseObject(result).getString("data");
					int total = JSON.parseObject(result).getIntValue("total");
					onSuccessResponse(IsSucess, message, data, total, callback);
				}
				// Each callback checks isShowing before dismiss, so the later calls do nothing
				// once the first has closed the dialog.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Timber.d("Error:" + ex.toString());
                CustomToast.showToast("");
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}

			@Override
			public void onFinished() {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	/**
	 * POST请求回调，切换到主线程执行
	 *
	 * @param IsSucess
	 * @param message
	 * @param data
	 * @param total
	 * @param callBack
	 */
	private void onSuccessResponse(final int IsSucess, final String message, final String data, final int total, final XCallBack callBack) {
		// Posting to the main-thread handler makes onResponse run after this method returns and on
		// the UI thread, so the callback may touch views. A null callback is allowed, and the
		// parsed reply is then discarded.
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (callBack != null) {
					callBack.onResponse(IsSucess, message, data, total);
				}
			}
		});
	}

}
