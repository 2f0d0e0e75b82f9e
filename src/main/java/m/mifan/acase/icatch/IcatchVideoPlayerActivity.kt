/*
 * Full-screen player for one camera video, opened through open with its path in the "path" extra.
 * IcatchVideoView does the playback and calls back through the Event methods. Those methods only
 * mirror its state into the loading indicator, play and pause buttons, seek bar and time labels.
 * Each view property calls findViewById on every access, so the properties can be used only after
 * setContentView in onCreate.
 */
package m.mifan.acase.icatch

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obtafen.coreManager.R

class IcatchVideoPlayerActivity : AppCompatActivity(), IcatchVideoView.Event {

    companion object {
        /**
         * JvmStatic lets Java callers call open without going through Companion.
         */
        @JvmStatic
        fun open(context: Context, path: String) {
            val intent = Intent(context, IcatchVideoPlayerActivity::class.java)
            intent.putExtra("path", path)
            context.startActivity(intent)
        }
    }

    private val viewLoading get() = findViewById<ProgressBar>(R.id.viewLoading)
    private val viewCacheValue get() = findViewById<TextView>(R.id.viewCacheValue)
    private val viewPlayButton get() = findViewById<ImageView>(R.id.viewPlayButton)
    private val viewPauseButton get() = findViewById<ImageView>(R.id.viewPauseButton)
    private val viewSeekBar get() = findViewById<SeekBar>(R.id.viewSeekBar)
    private val viewProgress get() = findViewById<TextView>(R.id.viewProgress)
    private val viewDuration get() = findViewById<TextView>(R.id.viewDuration)
    private val viewSurface get() = findViewById<IcatchVideoView>(R.id.viewSurface)
    private val viewTitle get() = findViewById<TextView>(R.id.viewTitle)
    private val viewActionClose get() = findViewById<ImageButton>(R.id.viewActionClose)

    override fun onLoadingEvent(loading: Boolean) {
        viewLoading.visibility = if (loading) View.VISIBLE else View.GONE
        // The percentage text set by onLoading is visible only while loading.
        viewCacheValue.visibility = if (loading) View.VISIBLE else View.GONE
    }

    override fun onLoading(loading: Int) {
        viewCacheValue.text = "$loading%"
    }

    override fun onPlayStart(resume: Boolean) {
        viewPlayButton.visibility = View.GONE
        viewPauseButton.visibility = View.VISIBLE
    }

    override fun onPlayStop() {
        viewPlayButton.visibility = View.VISIBLE
        viewPauseButton.visibility = View.GONE
    }

    override fun onPlayPause() {
        // Pausing and stopping leave the buttons in the same state, with play showing.
        viewPlayButton.visibility = View.VISIBLE
        viewPauseButton.visibility = View.GONE
    }

    override fun onPlayProgressMax(max: Int) {
        viewSeekBar.max = max
    }

    override fun onPlayProgressChange(progress: Int) {
        viewSeekBar.progress = progress
    }

    override fun onPlayCacheProgressChange(progress: Int) {
        // Secondary progress uses the same scale as the max set by onPlayProgressMax.
        viewSeekBar.secondaryProgress = progress
    }

    override fun onPlayTimeChange(progress: String, duration: String) {
        viewProgress.text = progress
        viewDuration.text = duration
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = Color.BLACK
        setContentView(R.layout.activity_icatch_video_player)

        // Without an intent the activity closes before it touches the player.
        intent ?: run {
            finish()
            return
        }

        val path = intent.getStringExtra("path")

        // init receives this activity, which implements the view's Event callbacks.
        viewSurface.init(this)
        // The title shows what setVideoPath returns, and stays empty when the path extra is
        // missing.
        viewTitle.text = path?.let { viewSurface.setVideoPath(it) }

        viewActionClose.setOnClickListener {
            finish()
        }

        viewPlayButton.setOnClickListener {
            viewSurface.play()
        }

        viewPauseButton.setOnClickListener {
            viewSurface.pause()
        }

        viewSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The time text follows the slider; the video seeks once the slider is let go.
                viewProgress.text = viewSurface.formatProgress(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Seeking uses the slider's value, in the units set by onPlayProgressMax.
                seekBar?.let { viewSurface.seekTo(it.progress) }
            }
        })
    }
}
