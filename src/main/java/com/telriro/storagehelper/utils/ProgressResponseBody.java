package com.telriro.storagehelper.utils;

import java.io.IOException;

import kg.d0_2;
import kg.u_2;

import xg.b_2;
import xg.e_2;
import xg.h_2;
import xg.m_2;
import xg.y_2;

/**
 * Wraps a response body so each read reports cumulative bytes to the listener.
 */
public class ProgressResponseBody extends d0_2 {

  private e_2 bufferedSource;

  private final d0_2 responseBody;

  private final ProgressListener progressListener;

  public ProgressResponseBody(d0_2 responseBody, ProgressListener progressListener) {
   this.responseBody = responseBody;
   this.progressListener = progressListener;
  }

  @Override
  public u_2 contentType() {
   return responseBody.contentType();
  }

  @Override
  public e_2 source() {
   // The wrapped source is built once and cached, so repeated calls share one stream and one byte
   // counter.
   if (bufferedSource == null) {
    bufferedSource = m_2.b(source(responseBody.source()));
   }
   return bufferedSource;
  }

  private y_2 source(y_2 source) {
   return new h_2(source) {
    long totalBytesRead = 0L;
    @Override
    public long read(b_2 sink, long byteCount) throws IOException {
     long bytesRead = super.read(sink, byteCount);
     // The -1 returned at end of stream is not added to the total. That read is the one that
     // passes done = true.
     totalBytesRead += bytesRead != -1 ? bytesRead : 0;
     if (progressListener != null) {
       // contentLength is passed through unchanged, so it is -1 when the length is unknown.
       progressListener.update(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
     }
     return bytesRead;
    }
   };
  }

  @Override
  public long contentLength() {
   return responseBody.contentLength();
  }

  public static interface ProgressListener {
   void update(long bytesRead, long contentLength, boolean done);
  }
}
