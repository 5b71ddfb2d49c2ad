/*
 * A request body backed by a slice of a byte array, checked once at construction. The array is
 * kept by reference, not copied, so later changes to it show up in the body that is sent.
 */
package com.britevel.game.common.http.entity;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 字节数据的实体
 *
 */
public class ByteArrayEntity implements IHttpEntity {

    private byte[] data;
    private int offset;
    private int length;
    private String contentType;

    public ByteArrayEntity(final byte[] data){
        // A body given without a content type is labelled as form-urlencoded.
        this(data, "application/x-www-form-urlencoded");
    }

    public ByteArrayEntity(final byte[] data, final String contentType) throws IllegalArgumentException {
        // data.length is read before the delegated null check, so a null array fails here with
        // NullPointerException rather than the IllegalArgumentException below.
        this(data, 0, data.length, contentType);
    }

    public ByteArrayEntity(final byte[] data, final int offset, final int length, final String contentType){
        if(null == data){
            throw new IllegalArgumentException("data may be not null");
        }

        // Example: for a 10-byte array, offset 8 with length 2 passes, while offset 8 with length
        // 3 fails because 11 exceeds 10. The negative-sum test catches int overflow when offset
        // plus length wraps past Integer.MAX_VALUE.
        if(offset < 0 || offset > data.length || length < 0 || (offset + length) < 0 || (offset + length) > data.length){
            throw new IndexOutOfBoundsException( "offset: " + offset + " len: " + length + " data.length: " + data.length );
        }

        this.data        = data;
        this.offset      = offset;
        this.length      = length;
        this.contentType = contentType;
    }

    @Override
    public InputStream getContent() {
        return new ByteArrayInputStream(this.data, this.offset, this.length);
    }

    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public void writeTo(OutputStream output) throws IOException {
        output.write(this.data, this.offset, this.length);
        output.flush();
    }
}
