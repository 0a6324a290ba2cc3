/*
 * Blocks the calling thread on one OkHttpClient shared by all calls, so it must stay off the main
 * thread. A non-2xx status throws before the file is opened, leaving any existing file of that
 * name as it was.
 */
package ia

import android.content.Context
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

object MediaFileResolver {

    private val client = OkHttpClient()

    /** Fetches [link] into the file [name] in the app's files folder; throws when it can't. */
    @JvmStatic
    fun resolve(context: Context, link: String, name: String, isVideo: Boolean): File {
        val file = File(context.filesDir, name)
        client.newCall(Request.Builder().url(link).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $link")
            file.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
        return file
    }
}
