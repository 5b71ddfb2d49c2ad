/*
 * A request body made from a string. The string is encoded to bytes once, at construction, in the
 * given charset, and the content type carries that charset name.
 */
package com.britevel.game.common.http.entity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 字符串实体
 *
 */
public class StringEntity implements IHttpEntity {

	private byte[] content;
	private String contentType;

	public StringEntity(String content) throws UnsupportedEncodingException {
		this(content, "UTF-8");
	}

	public StringEntity(String content, String charset) throws UnsupportedEncodingException {
		this(content, "text/plain", charset);
	}

	public StringEntity(String content, String contentType, String charset) throws UnsupportedEncodingException {
		super();
		if (content == null) {
			throw new IllegalArgumentException("content may not be null");
		}

        // getBytes throws UnsupportedEncodingException for an unknown charset name, so a bad
        // charset fails here, not at send time.
        this.content     = content.getBytes(charset);
        // Example: a null content type with charset UTF-8 yields "text/plain; charset=UTF-8".
        this.contentType = (contentType != null ? contentType : "text/plain") + "; charset=" + (charset != null ? charset : "UTF-8");
    }

	@Override
	public void writeTo(final OutputStream output) throws IOException {
		output.write(this.content);
		output.flush();
	}

	@Override
    public InputStream getContent() {
        // Each call returns a fresh stream over the same bytes, so the body can be read more than
        // once.
        return new ByteArrayInputStream(this.content);
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public String toString() {
        String result = null;
        try {
            // Always decodes as UTF-8, whatever charset was used to encode the bytes.
            result = new String(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
