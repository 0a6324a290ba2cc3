/*
 * Maps each WorkInfo update from a download's work to one StorageResult on liveData. RUNNING gives
 * Progress from the "progress" value, and SUCCEEDED gives Success for the "result" path or the
 * outcome of unzipping it. FAILED gives an Error chosen from the "error" and "url_error" flags
 * that DownloadWorkManager sets, so these keys must match the ones the worker writes. One observer
 * serves one download and removes itself from workInfoLiveData once the state is finished, so a
 * download reports at most one final result.
 */
package com.telriro.storagehelper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.work.WorkInfo;

import com.telriro.storagehelper.utils.ErrorType;
import com.telriro.storagehelper.utils.StorageResult;
import com.telriro.storagehelper.utils.ZipUtils;

import java.io.File;

/**
 * Translates work-info updates into StorageResult values on liveData and detaches when the work
 * is finished.
 */
public final class DownloadObserver implements Observer<WorkInfo> {

    final File destDirectory;
    final boolean unzipFile;
    /**
     * May be null: every emit is guarded, so the observer still tracks and detaches without
     * reporting anything.
     */
    final MutableLiveData<StorageResult<File>> liveData;
    /**
     * Must be the LiveData this observer was registered on, or removeObserver does nothing and
     * updates keep arriving.
     */
    final LiveData<WorkInfo> workInfoLiveData;
    final String password;

    /**
     * LiveData calls this on the main thread, where setValue is allowed, so each result reaches
     * liveData's observers before the next update is handled.
     */
    @Override
    public void onChanged(WorkInfo wi) {
        // A null update cannot be interpreted, so it reports UNKNOWN_ERROR and detaches at once.
        if (wi == null) {
            if (liveData != null) {
                liveData.setValue(new StorageResult.Error(ErrorType.UNKNOWN_ERROR));
            }
            workInfoLiveData.removeObserver(this);
            return;
        }
        WorkInfo.State state = wi.getState();
        if (state == WorkInfo.State.RUNNING) {
            // DownloadWorkManager writes this key as an Int percent, and only when it changes.
            Object progressValue = wi.getProgress().getKeyValueMap().get("progress");
            // A missing or non-Integer progress value is reported as 0.
            int progress = progressValue instanceof Integer ? ((Integer) progressValue).intValue() : 0;
            if (liveData != null) {
                liveData.setValue(new StorageResult.Progress(progress));
            }
        } else {
            if (state == WorkInfo.State.SUCCEEDED) {
                String downloadedFile = wi.getOutputData().getString("result");
                // A success without a "result" path is still reported as UNKNOWN_ERROR.
                if (downloadedFile != null) {
                    File file = new File(downloadedFile);
                    // After unzipping, Success holds the destination directory, not the archive.
                    if (unzipFile) {
                        if (liveData != null) {
                            // Extraction runs inside this call, and its StorageResult (Success, or
                            // a ZIP_PASSWORD_ERROR or ZIP_FILE_ERROR as the tests show) is passed
                            // on unchanged.
                            liveData.setValue(ZipUtils.INSTANCE.unzip(new File(downloadedFile), destDirectory, password));
                        }
                    } else {
                        if (liveData != null) {
                            liveData.setValue(new StorageResult.Success(file));
                        }
                    }
                } else {
                    if (liveData != null) {
                        liveData.setValue(new StorageResult.Error(ErrorType.UNKNOWN_ERROR));
                    }
                }
            } else {
                if (state == WorkInfo.State.FAILED) {
                    // "error" is checked before "url_error", so if both are set, a network error
                    // wins. Only the presence of a Boolean counts, not its value.
                    Object hasError = wi.getOutputData().getKeyValueMap().get("error");
                    if (hasError != null && Boolean.class.isAssignableFrom(hasError.getClass())) {
                        if (liveData != null) {
                            liveData.setValue(new StorageResult.Error(ErrorType.NETWORK_CONNECTION_ERROR));
                        }
                    } else {
                        // The worker sets this for an unparsable URL or a non-2xx response, as
                        // opposed to "error" for an IOException.
                        Object isUrlError = wi.getOutputData().getKeyValueMap().get("url_error");
                        if (isUrlError != null && Boolean.class.isAssignableFrom(isUrlError.getClass())) {
                            if (liveData != null) {
                                liveData.setValue(new StorageResult.Error(ErrorType.INVALID_URL_ERROR));
                            }
                        } else {
                            if (liveData != null) {
                                liveData.setValue(new StorageResult.Error(ErrorType.UNKNOWN_ERROR));
                            }
                        }
                    }
                }
            }
        }
        // Other states emit nothing. A finished state other than SUCCEEDED or FAILED detaches
        // without any result.
        if (state.isFinished()) {
            workInfoLiveData.removeObserver(this);
        }
    }

    /**
     * Arguments come in a different order from the fields; destDirectory and password are read
     * only when unzipFile is true.
     */
    public DownloadObserver(MutableLiveData<StorageResult<File>> liveData, boolean unzipFile, File destDirectory, String password,
            LiveData<WorkInfo> workInfoLiveData) {
        this.liveData = liveData;
        this.unzipFile = unzipFile;
        this.destDirectory = destDirectory;
        this.password = password;
        this.workInfoLiveData = workInfoLiveData;
    }
}
