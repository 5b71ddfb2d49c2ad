/*
 * A request body that can be read as a stream or written to an output, together with its
 * Content-Type value.
 */
package com.britevel.game.common.http.entity;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * http实体
 *
 */
public interface IHttpEntity {

    public InputStream getContent();

    public String getContentType();

    public void writeTo(OutputStream output) throws IOException;

}
