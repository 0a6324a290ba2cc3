/*
 * Models the outcome of a storage operation as one of three subclasses: an Error carrying an
 * ErrorType, a Progress carrying an int, or a Success carrying data of type T, each held in a
 * mutable field.
 */
package com.telriro.storagehelper.utils;

import kotlin.jvm.internal.Intrinsics;

/**
 * download and ZipUtils.unzip post these; a Success holds the cached file, or the extraction
 * directory after unzipping.
 */
public abstract class StorageResult<T> {

    public static final class Error<T> extends StorageResult<T> {
        private ErrorType errorType;

        public Error(ErrorType errorType) {
            super();
            Intrinsics.checkNotNullParameter(errorType, "errorType");
            this.errorType = errorType;
        }

        public final ErrorType getErrorType() {
            return this.errorType;
        }

        public final void setErrorType(ErrorType errorType) {
            Intrinsics.checkNotNullParameter(errorType, "<set-?>");
            this.errorType = errorType;
        }
    }

    public static final class Progress<T> extends StorageResult<T> {
        private int progress;

        /**
         * The value is stored as given, with no range check.
         */
        public Progress(int progress) {
            super();
            this.progress = progress;
        }

        public final int getProgress() {
            return this.progress;
        }

        public final void setProgress(int progress) {
            this.progress = progress;
        }
    }

    public static final class Success<T> extends StorageResult<T> {
        private T data;

        public Success(T data) {
            super();
            this.data = data;
        }

        public final T getData() {
            return this.data;
        }

        public final void setData(T data) {
            this.data = data;
        }
    }
}
