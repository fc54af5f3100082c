/*
 * Reads text files from the recommend server. Paths resolve relative to AppConfig.recommendServer
 * and are read whole as UTF-8. request does this on a new thread, parses the body into a
 * BaseResult and passes it to the callback.
 */
package com.brarara.beautymakeup.recommend.utils;

import com.brarara.beautymakeup.recommend.entity.BaseResult;
import com.brarara.common.AppConfig;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

public class RequestHelper implements Runnable {

	final String path;
	final ResultCallback callback;

	RequestHelper(String path, ResultCallback callback) {
		this.path = path;
		this.callback = callback;
	}

	public static void request(String path, ResultCallback callback) {
		new Thread(new RequestHelper(path, callback)).start();
	}

	public static InputStream open(String path) throws IOException {
		return new URL(new URL(AppConfig.recommendServer), path).openStream();
	}

	public static String get(String path) throws IOException {
		try (Scanner scanner = new Scanner(open(path), "UTF-8")) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// stream as one token; an empty body throws NoSuchElementException.
			return scanner.useDelimiter("\\A").next();
		}
	}

	@Override
	public void run() {
		BaseResult result = null;
		try {
			result = new Gson().fromJson(get(path), BaseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Always called, on the worker thread, with null after any network or parse error.
		callback.onResult(result);
	}
}
