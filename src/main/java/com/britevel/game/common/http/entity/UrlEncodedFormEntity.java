/*
 * A form body. HttpUtils.format turns the map into a string using the charset, and that string is
 * sent as an application/x-www-form-urlencoded entity with the charset appended.
 */
package com.britevel.game.common.http.entity;

import com.britevel.game.common.http.utils.HttpUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * URL编码的表单实体
 *
 */
public class UrlEncodedFormEntity extends StringEntity {

	public UrlEncodedFormEntity(Map<String, String> formparams) throws UnsupportedEncodingException {
		this(formparams, "UTF-8");
	}

	public UrlEncodedFormEntity(Map<String, String> formparams, String charset) throws UnsupportedEncodingException {
		super(HttpUtils.format(formparams, charset), "application/x-www-form-urlencoded", charset);
	}
	
}
