/*
 * Builds download URLs for a storage space and starts downloads whose outcome is reported through
 * a LiveData of StorageResult. download first takes a file name from the URL. It then either
 * answers from a file already in the destination directory, optionally unzipped through ZipUtils,
 * or enqueues a one-time WorkManager job. In the second case it hands the job's WorkInfo LiveData
 * to a DownloadObserver, together with the unzip flag and the password. The URL helpers depend
 * only on the hosting service and space name given to the constructor.
 */
package com.telriro.storagehelper;

import android.app.Application;
import android.os.Build;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.telriro.storagehelper.utils.CrashlyticsUtils;
import com.telriro.storagehelper.utils.ErrorType;
import com.telriro.storagehelper.utils.StorageResult;
import com.telriro.storagehelper.utils.ZipUtils;
import com.telriro.storagehelper.workmanagers.DownloadWorkManager;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class StorageRepository {

    /**
     * Used only to obtain the WorkManager instance in download.
     */
    private final Application application;
    /**
     * hostingService and spaceName together choose the base URL in getBaseUrl.
     */
    private final HostingService hostingService;
    private final String spaceName;

    /**
     * @param downloadUrl DownloadUrl
     * @param destDirectory Destination directory
     * @param unzipFile Unzip or not
     * @param password Password for Unzip
     * @param liveData LiveData for download result
     * @param cache Use a previously downloaded file if present
     */
    public final void download(
            String downloadUrl,
            File destDirectory,
            boolean unzipFile,
            String password,
            MutableLiveData<StorageResult<File>> liveData,
            boolean cache) {
        Intrinsics.checkNotNullParameter(downloadUrl, "downloadUrl");
        Intrinsics.checkNotNullParameter(destDirectory, "destDirectory");

        // The name is everything after the last slash: "a/b/c.zip" gives "c.zip", a URL with no
        // slash is used whole because lastIndexOf returns -1, and a URL ending in a slash gives an
        // empty name.
        String fileName = downloadUrl.length() > 0 ? downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1) : "";
        if (fileName.length() == 0) {
            Log.e("StorageHelper", "Invalid URL: '" + downloadUrl + '\'');
            // Each setValue in this method is skipped when liveData is null, so the error is then
            // only logged.
            if (liveData != null) {
                liveData.setValue(new StorageResult.Error(ErrorType.INVALID_URL_ERROR));
            }
            return;
        }

        // A cache hit finishes synchronously through setValue, which LiveData accepts only on the
        // main thread, and no work is enqueued.
        if (cache) {
            File cachedFile = getCachedFile(destDirectory, fileName);
            if (cachedFile != null) {
                // ZipUtils.unzip deletes the archive when it succeeds, so a later call with cache
                // on will not find it and downloads again.
                if (unzipFile && liveData != null) {
                    liveData.setValue(ZipUtils.INSTANCE.unzip(cachedFile, destDirectory, password));
                } else if (liveData != null) {
                    liveData.setValue(new StorageResult.Success(cachedFile));
                }
                return;
            }
        }

        WorkManager workManager = WorkManager.getInstance(application);

        LinkedHashSet contentUriTriggers = new LinkedHashSet<>();
        NetworkType networkType = NetworkType.CONNECTED;
        // contentUriTriggers is never filled, so the trigger set is empty on every API level and
        // the only real constraint is a connected network.
        Set triggers = Build.VERSION.SDK_INT >= 24 ? CollectionsKt.toSet(contentUriTriggers) : SetsKt.emptySet();
        Constraints constraints = new Constraints(networkType, false, false, false, false, -1L, -1L, triggers);
        // Only the URL and the destination path go to the worker as input data; the unzip flag and
        // the password stay in memory with the observer.
        HashMap inputValues = MapsKt.hashMapOf(TuplesKt.to("url", downloadUrl));
        inputValues.put("dest_directory_path", destDirectory.toString());
        Data inputData = new Data.Builder().putAll(inputValues).build();
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(DownloadWorkManager.class);
        requestBuilder.setConstraints(constraints);
        requestBuilder.setInputData(inputData);
        WorkRequest workRequest = requestBuilder.build();
        workManager.enqueue(Collections.singletonList(workRequest));
        UUID id = workRequest.getId();
        LiveData workInfoLiveData = workManager.getWorkInfoByIdLiveData(id);

        // observeForever binds the observer to no lifecycle, so it keeps receiving work state
        // updates even with no active screen; it too must be called on the main thread.
        DownloadObserver observer = new DownloadObserver(liveData, unzipFile, destDirectory, password, workInfoLiveData);
        workInfoLiveData.observeForever(observer);
    }

    public StorageRepository(Application application, HostingService hostingService, String spaceName) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(hostingService, "hostingService");
        Intrinsics.checkNotNullParameter(spaceName, "spaceName");
        this.application = application;
        this.hostingService = hostingService;
        this.spaceName = spaceName;
    }

    private final File getCachedFile(File destDirectory, String fileName) {
        File file;
        // A blank name, a missing file or a zero-length file all count as a cache miss and yield
        // null.
        if (!StringsKt.isBlank(fileName)) {
            try {
                file = new File(destDirectory, fileName);
                if (!file.exists() || file.length() <= 0) {
                    file = null;
                }
            } catch (Exception e) {
                CrashlyticsUtils.Companion.recordException(e);
                return null;
            }
        } else {
            file = null;
        }
        return file;
    }

    public final String getBaseUrl() {
        // GCS puts the space name in the path and the other service puts it in the host name;
        // neither form ends with a slash, which getDownloadUrl relies on when it adds one before
        // each segment.
        return this.hostingService == HostingService.GCS ? "https://storage.googleapis.com/" + this.spaceName : "https://" + this.spaceName + ".nyc3.cdn.digitaloceanspaces.com";
    }

    public final String getDownloadUrl(String... path) {
        Intrinsics.checkNotNullParameter(path, "path");
        // A single argument that already starts with the base URL is returned unchanged, so a full
        // URL can be passed back in.
        if (path.length == 1 && path[0].startsWith(getBaseUrl())) {
            return path[0];
        }
        StringBuilder builder = new StringBuilder();
        builder.append(getBaseUrl());
        // Each segment gets a leading slash: base B with ("x", "y.zip") becomes "B/x/y.zip", and
        // no segments gives just B.
        for (String segment : path) {
            builder.append("/");
            builder.append(segment);
        }
        return builder.toString();
    }

    public final HostingService getHostingService() {
        return this.hostingService;
    }

    public final String getSpaceName() {
        return this.spaceName;
    }
}
