/*
 * Wraps an OkHttp response body so that every read from its source reports cumulative progress to
 * a listener, while content type and length pass straight through.
 */
package com.telriro.storagehelper.utils;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

  private BufferedSource bufferedSource;

  private final ResponseBody responseBody;

  private final ProgressListener progressListener;

  public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
   this.responseBody = responseBody;
   this.progressListener = progressListener;
  }

  @Override
  public MediaType contentType() {
   return responseBody.contentType();
  }

  @Override
  public BufferedSource source() {
   // The wrapped source is built once and cached, so all reads share one byte counter.
   if (bufferedSource == null) {
    bufferedSource = Okio.buffer(source(responseBody.source()));
   }
   return bufferedSource;
  }

  private Source source(Source source) {
   return new ForwardingSource(source) {
    long totalBytesRead = 0L;
    @Override
    public long read(Buffer sink, long byteCount) throws IOException {
     long bytesRead = super.read(sink, byteCount);
     // The end-of-stream value -1 is not added, so the total stays a true byte count, and that
     // final read passes done as true; contentLength is passed on as the body reports it, which is
     // -1 when unknown.
     totalBytesRead += bytesRead != -1 ? bytesRead : 0;
     if (progressListener != null) {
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
