/*
 * Plays an HLS stream whose URL arrives in the launching intent, inside a player view. The player
 * lives only between onResume, which builds and prepares it, and onPause, which releases it after
 * copying its position, window index and play flag into fields. Those fields also go into the
 * saved instance state and come back in onRestoreInstanceState, which runs before onResume, so a
 * recreated activity resumes at the same point. The orientation found in onCreate decides whether
 * the controls hide quickly or stay visible.
 */
package de.cyverix.app.map;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultCompositeSequenceableLoaderFactory;
import com.google.android.exoplayer2.source.hls.DefaultHlsDataSourceFactory;
import com.google.android.exoplayer2.source.hls.HlsExtractorFactory;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.databinding.ActivityVideoPlayerBinding;

import org.apache.commons.lang3.StringUtils;

public class VideoPlayerActivity extends BaseActivity {
    /**
     * Read once when the instance is built and used as the log tag.
     */
    private final String tag = super.getTag();

    private static final String INTENT_KEY_VIDEO_STREAM_URL = "INTENT_KEY_VIDEO_STREAM_URL";
    /**
     * The three state keys are prefixed with the package name, while the URL is saved under the
     * same key used for the intent extra.
     */
    private static final String KEY_PLAYBACK_POSITION = VideoPlayerActivity.class.getPackage().getName() + ".PLAYBACK_POSITION";
    private static final String KEY_CURRENT_WINDOW = VideoPlayerActivity.class.getPackage().getName() + ".CURRENT_WINDOW";
    private static final String KEY_PLAY_WHEN_READY = VideoPlayerActivity.class.getPackage().getName() + ".PLAY_WHEN_READY";

    private ActivityVideoPlayerBinding binding;
    private ExoPlayer player;
    private String streamUrl;

    private long playbackPosition;
    private int currentWindow = 0;
    /**
     * Null means no state has been captured yet, and both initializePlayer and onSaveInstanceState
     * then treat it as true.
     */
    private Boolean playWhenReady = null;

    /**
     * Hides system bars, used to switch into fullscreen mode
     */
    @SuppressLint("InlinedApi")
    private void hideSystemUi() {
        binding.playerView.setSystemUiVisibility(PlayerView.SYSTEM_UI_FLAG_LOW_PROFILE
                | PlayerView.SYSTEM_UI_FLAG_FULLSCREEN
                | PlayerView.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | PlayerView.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | PlayerView.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | PlayerView.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    private void initializePlayer() {
        // A null or blank URL leaves player null, so the later releasePlayer call does nothing.
        if (StringUtils.isNotBlank(streamUrl)) {
            Log.d(tag, String.format("InitializePlayer for streamUrl: '%s'", streamUrl));

            try {
                DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
                DefaultTrackSelector trackSelector = new DefaultTrackSelector(this);
                DefaultLoadControl loadControl = new DefaultLoadControl();
                player = new ExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build();
                binding.playerView.setPlayer(player);
                player.setPlayWhenReady(playWhenReady != null ? playWhenReady : true);
                // Seeking before the source is attached restores the point captured by the last
                // releasePlayer; on first start this is window 0 at position 0.
                player.seekTo(currentWindow, playbackPosition);

                BaseMediaSource hlsMediaSource = buildHlsMediaSource(Uri.parse(streamUrl));

                // Attach the new source, keeping the current position and state
                player.setMediaSource(hlsMediaSource, false);
                player.prepare();
            } catch (Exception e) {
                // If a later step throws, player may already be built and attached to the view,
                // and releasePlayer will still release it.
                Log.w(tag, "Could not prepare Player: " + e.getMessage(), e);
            }
        } else {
            Log.w(tag, "StreamUrl is blank");
        }
    }

    private HlsMediaSource buildHlsMediaSource(Uri uri) {
        // Media is fetched through the library's default HTTP data source, and the other factories
        // are library defaults set explicitly.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();

        DefaultHlsDataSourceFactory hlsDataSourceFactory = new DefaultHlsDataSourceFactory(dataSourceFactory);

        HlsExtractorFactory extractorsFactory = HlsExtractorFactory.DEFAULT;
        DefaultCompositeSequenceableLoaderFactory compositeSequenceableLoaderFactory = new DefaultCompositeSequenceableLoaderFactory();
        // The minimum retry count of a failed load, as the load error policy takes it.
        int minimumLoadableRetryCount = 3;
        DefaultHlsPlaylistParserFactory playlistParserFactory = new DefaultHlsPlaylistParserFactory();

        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(hlsDataSourceFactory).setExtractorFactory(extractorsFactory).setCompositeSequenceableLoaderFactory(compositeSequenceableLoaderFactory)
                .setLoadErrorHandlingPolicy(new DefaultLoadErrorHandlingPolicy(minimumLoadableRetryCount)).setPlaylistParserFactory(playlistParserFactory).createMediaSource(MediaItem.fromUri(uri));
        return hlsMediaSource;
    }

    private void releasePlayer() {
        if (player != null) {
            // These values must be read before release, because the next initializePlayer and
            // onSaveInstanceState use them.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.getPlayWhenReady();

            // Release the player core and wait until its playback thread has stopped
            player.release();

            // Clearing the field makes a second call a no-op, as happens when onBackPressed
            // releases the player and onPause then runs.
            player = null;
            binding.playerView.setPlayer(null);
        }
    }

    @Override
    public void onBackPressed() {
        releasePlayer();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        // Without extras, streamUrl stays null unless onRestoreInstanceState supplies one.
        if (getIntent().getExtras() != null) {
            streamUrl = getIntent().getExtras().getString(INTENT_KEY_VIDEO_STREAM_URL);
        }

        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
            // In landscape the controls hide one second after showing; in portrait a timeout of
            // Integer.MAX_VALUE and no hide-on-touch keep them on screen.
            binding.playerView.setControllerShowTimeoutMs(1000);
            binding.playerView.hideController();
        } else {
            binding.playerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
            binding.playerView.showController();
            binding.playerView.setControllerHideOnTouch(false);
        }

        binding.playerView.setShutterBackgroundColor(Color.BLACK);
        binding.playerView.requestFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onRestoreInstanceState(Bundle outState) {
        String openStreamUrl = outState.getString(INTENT_KEY_VIDEO_STREAM_URL);
        // Only a non-blank saved URL replaces the one read from the intent.
        if (StringUtils.isNotBlank(openStreamUrl))
            streamUrl = openStreamUrl;

        playbackPosition = outState.getLong(KEY_PLAYBACK_POSITION, 0L);
        currentWindow = outState.getInt(KEY_CURRENT_WINDOW, 0);
        // An absent key gives null, which initializePlayer turns into playing when ready.
        playWhenReady = outState.containsKey(KEY_PLAY_WHEN_READY) ? outState.getBoolean(KEY_PLAY_WHEN_READY) : null;

        super.onRestoreInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        initializePlayer();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (StringUtils.isNotBlank(streamUrl))
            outState.putString(INTENT_KEY_VIDEO_STREAM_URL, streamUrl);

        // These values come from the fields set by the last releasePlayer, not from a live player.
        outState.putLong(KEY_PLAYBACK_POSITION, playbackPosition);
        outState.putInt(KEY_CURRENT_WINDOW, currentWindow);
        // A null flag is stored as true, matching the default used in initializePlayer.
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady != null ? playWhenReady : true);
        super.onSaveInstanceState(outState);
    }
}
