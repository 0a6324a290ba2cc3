/*
 * Resolves one item's link to a local file through MediaFileResolver on the caller's dispatcher,
 * then switches to the main thread to update the UI. On success it runs DownloadCompleteUpdater,
 * and any exception routes to DownloadFailureNotifier instead.
 */
package preview.download

import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity
import ga.DownloadItem
import ia.MediaFileResolver
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PreviewDownloadTask(
    private val activity: PreviewActivity,
    private val item: DownloadItem
) {

    suspend fun run() {
        try {
            val file = MediaFileResolver.resolve(
                activity,
                item.link,
                item.name,
                item.isVideo
            )

            // After this, later reads of the item's link see the local path rather than the
            // original link.
            item.link = file.absolutePath

            withContext(Dispatchers.Main) {
                DownloadCompleteUpdater(activity, item, file).update()
            }

        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                DownloadFailureNotifier(activity).show()
            }
        }
    }
}
