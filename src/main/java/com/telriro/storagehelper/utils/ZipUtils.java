/*
 * Extracts a zip archive into a directory with zip4j and turns the outcome into a StorageResult,
 * deleting the archive once extraction succeeds. Extraction runs on zip4j's own thread, but unzip
 * blocks its caller until the progress monitor reports it done, so the call returns only with a
 * final result.
 */
package com.telriro.storagehelper.utils;

import android.util.Log;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

import net.lingala.zip4j.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.progress.ProgressMonitor;

public final class ZipUtils {

    /**
     * Stateless singleton reached through INSTANCE; the constructor is private.
     */
    public static final ZipUtils INSTANCE = new ZipUtils();

    public final StorageResult<File> unzip(File zipFile, File destDirectory, String password) {
        Intrinsics.checkNotNullParameter(zipFile, "zipFile");
        Intrinsics.checkNotNullParameter(destDirectory, "destDirectory");

        try {
            ZipFile zipFileInstance = new ZipFile(zipFile);
            ProgressMonitor progressMonitor = zipFileInstance.getProgressMonitor();
            // A password is applied only to encrypted archives; an encrypted archive with a null
            // password reaches extraction without one.
            if (zipFileInstance.isEncrypted() && password != null) {
                zipFileInstance.setPassword(password.toCharArray());
            }
            zipFileInstance.setRunInThread(true);
            zipFileInstance.extractAll(destDirectory.toString());
            // Wait until the background extraction has finished
            do {
                Thread.yield(); // a call in the loop makes each pass read the monitor state anew
            } while (progressMonitor.getState() != ProgressMonitor.State.READY);
            // Any failure reported by the background thread maps to ZIP_PASSWORD_ERROR, whatever
            // its cause.
            if (progressMonitor.getResult() == ProgressMonitor.Result.ERROR) {
                progressMonitor.getException().printStackTrace();
                return new StorageResult.Error(ErrorType.ZIP_PASSWORD_ERROR);
            }
            zipFile.delete();
            // The result is the destination directory, not the deleted archive.
            return new StorageResult.Success(destDirectory);
        } catch (ZipException zipException) {
            String message;
            String localizedMessage = zipException.getLocalizedMessage();
            if (localizedMessage != null) {
                message = localizedMessage;
            } else {
                message = "Invalid Zip File.";
            }
            Log.e("StorageHelper", message);
            CrashlyticsUtils.Companion.recordException(zipException);

            // Exceptions thrown before or while extraction starts are split by type: a wrong
            // password gives ZIP_PASSWORD_ERROR and anything else gives ZIP_FILE_ERROR.
            if (zipException.getType() == ZipException.Type.WRONG_PASSWORD) {
                return new StorageResult.Error(ErrorType.ZIP_PASSWORD_ERROR);
            } else {
                return new StorageResult.Error(ErrorType.ZIP_FILE_ERROR);
            }
        }
    }

    private ZipUtils() {}
}
