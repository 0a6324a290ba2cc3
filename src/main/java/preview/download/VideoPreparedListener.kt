/*
 * Looping is set on the player first, then the activity's VideoView starts, so the clip restarts
 * when it ends.
 */
package preview.download

import android.media.MediaPlayer
import com.unspoiledgames.video.live.wallpaper.maker.setvideoaswallpaper.video_wall.activities.PreviewActivity

/** Starts the prepared video, looping. */
class VideoPreparedListener(private val activity: PreviewActivity) : MediaPlayer.OnPreparedListener {

    override fun onPrepared(mediaPlayer: MediaPlayer) {
        mediaPlayer.isLooping = true
        activity.binding.videoView.start()
    }
}
