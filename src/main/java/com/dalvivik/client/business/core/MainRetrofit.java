/*
 * Builds the Retrofit implementation of Dalvivik on an OkHttp client with a 15-second read timeout
 * and a disk cache in "netcache". It points at MainFactory.HOST with basic logging and adds a
 * session cookie to every request.
 */
package com.dalvivik.client.business.core;

import com.dalvivik.client.business.app.DalvivikApplication;
import com.dalvivik.client.business.utils.CommonUtils;
import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

public class MainRetrofit {

	final Dalvivik mService;

	MainRetrofit() {
		OkHttpClient client = new OkHttpClient();

		client.setReadTimeout(15L, TimeUnit.SECONDS);
		Cache cache = new Cache(CommonUtils.getCacheDir("netcache"), 1L);
		client.setCache(cache);
		RestAdapter restAdapter = new RestAdapter.Builder().setClient(new OkClient(client))
				.setEndpoint(MainFactory.HOST).setLogLevel(RestAdapter.LogLevel.BASIC)
				.setRequestInterceptor(new RequestInterceptor() {
					@Override
					public void intercept(RequestFacade request) {
						// Runs for each request, so the session ID is read fresh on every call and
						// a new login takes effect without rebuilding the service that MainFactory
						// keeps.
						String sessionID = DalvivikApplication.getUserInfo().getSessionId(); // 获取保存在本地的SessionID并设置cookie
						request.addHeader("Cookie", "JSESSIONID=" + sessionID);
					}
				}).build();
		mService = restAdapter.create(Dalvivik.class);
	}

	public Dalvivik getService() {
		return mService;
	}
}
