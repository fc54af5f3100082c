/*
 * Envelope that Gson parses from each server reply: a success flag, a status code, a message and a
 * raw JSON payload that callers convert later.
 */
package com.brarara.beautymakeup.recommend.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BaseResult {

	private boolean success;
	private int statusCode;
	private String message;
	private JsonElement data;

	public boolean isSuccess() {
		return success;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public JsonElement getData() {
		return data;
	}

	/**
	 * Uses a new Gson on each call, and a null data field yields null.
	 */
	public Object getData(Type type) {
		return new Gson().fromJson(data, type);
	}
}
