/*
 * Runs on a WorkManager background thread, executes the request with one OkHttpClient shared by
 * all instances, and streams the body to disk through ProgressResponseBody, whose callback fires
 * as bytes are read.
 */
package com.telriro.storagehelper.workmanagers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.telriro.storagehelper.utils.CrashlyticsUtils
import com.telriro.storagehelper.utils.ProgressResponseBody
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/**
 * Downloads "url" into "dest_directory_path" under the URL's last path segment, reporting
 * "progress" (percent) and ending with "result" (the file's path), or failing with "error" (network)
 * or "url_error" (a URL that can't be requested, or an HTTP error status).
 */
class DownloadWorkManager(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val url = inputData.getString("url").orEmpty()
        val request = try {
            Request.Builder().url(url).build()
        } catch (e: IllegalArgumentException) {
            return Result.failure(workDataOf("url_error" to true))
        }
        return try {
            // use closes the response on every path, including the early return for a non-2xx
            // status.
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return Result.failure(workDataOf("url_error" to true))
                // Starts at -1 so the first callback, even at 0 percent, is always reported.
                var lastPercent = -1
                // Percent is bytesRead times 100 over contentLength: 8192 of 16384 bytes gives 50,
                // and an unknown or zero length gives 0 throughout.
                val body = ProgressResponseBody(response.body!!) { bytesRead, contentLength, _ ->
                    val percent = if (contentLength > 0) (bytesRead * 100 / contentLength).toInt() else 0
                    if (percent != lastPercent) {
                        lastPercent = percent
                        setProgressAsync(workDataOf("progress" to percent))
                    }
                }
                // The name is the text after the last '/', so a URL ending in files/data.bin saves
                // data.bin.
                val file = File(inputData.getString("dest_directory_path")!!, url.substringAfterLast('/'))
                file.parentFile?.mkdirs()
                file.outputStream().use { body.byteStream().copyTo(it) }
                Result.success(workDataOf("result" to file.absolutePath))
            }
        } catch (e: IOException) {
            // Any IOException, whether from the connection or from writing the file, ends as
            // "error".
            CrashlyticsUtils.recordException(e)
            Result.failure(workDataOf("error" to true))
        }
    }

    private companion object {
        val client = OkHttpClient()
    }
}
