package de.cyverix.app.map;

import loading.CompositeLoaderFactory;

import analytics.PlaybackAnalytics;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import datasource.StreamDataSourceFactory;

import de.cyverix.app.common.BaseActivity;
import de.cyverix.app.databinding.ActivityVideoPlayerBinding;

import hls.HlsExtractorProvider;
import hls.HlsSourceFactory;
import hls.HlsStreamSource;

import java.util.ArrayList;
import java.util.HashSet;

import platform.PlatformUtil;

import playback.LibraryModules;
import playback.LoadController;
import playback.PlaybackState;
import playback.PlaybackWorker;
import playback.PlayerCore;
import playback.RendererFactory;
import playback.StreamPlayer;

import selection.StreamTrackSelector;

import source.BaseStreamSource;
import source.StreamSource;

import strings.TextChecks;

/**
 * Fullscreen HLS stream player. A player is built in onResume and released in onPause, and
 * position, window and play state carry across that cycle and across recreation.
 */
public class VideoPlayerActivity extends BaseActivity {
    private final String tag = super.getTag();

    private static final String INTENT_KEY_VIDEO_STREAM_URL = "INTENT_KEY_VIDEO_STREAM_URL";
    private static final String KEY_PLAYBACK_POSITION = VideoPlayerActivity.class.getPackage().getName() + ".PLAYBACK_POSITION";
    private static final String KEY_CURRENT_WINDOW = VideoPlayerActivity.class.getPackage().getName() + ".CURRENT_WINDOW";
    private static final String KEY_PLAY_WHEN_READY = VideoPlayerActivity.class.getPackage().getName() + ".PLAY_WHEN_READY";

    private ActivityVideoPlayerBinding binding;
    private StreamPlayer player;
    private String streamUrl;

    private long playbackPosition;
    private int currentWindow = 0;
    /**
     * Null means no saved state, which initializePlayer treats as play when ready.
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
        // A blank or missing URL builds no player, so later calls skip their release work.
        if (TextChecks.isNotBlank(streamUrl)) {
            Log.d(tag, String.format("InitializePlayer for streamUrl: '%s'", streamUrl));

            // Any failure while setting up only logs. The view then stays without a player, or
            // with one that has no source.
            try {
                RendererFactory renderersFactory = new RendererFactory(this);
                StreamTrackSelector trackSelector = new StreamTrackSelector();
                LoadController eLoadControl = new LoadController();
                player = new StreamPlayer(renderersFactory, trackSelector, eLoadControl);
                binding.playerView.setPlayer(player);
                player.setPlayWhenReady(playWhenReady != null ? playWhenReady : true);
                // The seek comes before the source is attached so playback resumes at the saved
                // window and position.
                player.seekTo(currentWindow, playbackPosition);

                BaseStreamSource hlsMediaSource = buildHlsMediaSource(Uri.parse(streamUrl));

                // Attach the new source, keeping the current position and state
                StreamSource previousSource = player.mediaSource;
                // Moves the analytics listener from any previous source to the new one and reports
                // each tracked period as released. The loop walks a copy because releasing changes
                // the period list.
                if (previousSource != hlsMediaSource) {
                    PlaybackAnalytics analytics = player.analytics;
                    if (previousSource != null) {
                        previousSource.removeEventListener(analytics);
                        for (PlaybackAnalytics.PeriodInfo periodInfo : new ArrayList<>(analytics.periodTracker.periods)) {
                            analytics.onPeriodReleased(periodInfo.windowIndex, periodInfo.periodId);
                        }
                    }
                    hlsMediaSource.addEventListener(player.eventHandler, analytics);
                    player.mediaSource = hlsMediaSource;
                }
                // This prepares the core by hand: it clears the old error, masks the position with
                // the current values, and builds a buffering state (2) before the prepare message
                // reaches the playback thread.
                PlayerCore core = player.core;
                core.playbackError = null;
                core.maskingWindowIndex = core.getCurrentWindowIndex();
                core.maskingPeriodIndex = core.shouldMaskPosition() ? core.maskingPeriodIndex : core.playbackInfo.periodId.periodIndex;
                core.maskingWindowPositionMs = core.getCurrentPosition();
                PlaybackState state = core.playbackInfo;
                PlaybackState bufferingState = new PlaybackState(state.timeline, state.manifest, state.periodId,
                        state.startPositionUs, state.contentPositionUs, 2, false, state.trackGroups, state.trackSelectorResult);
                // The pending flag and ack count must be set before the message is sent, so the
                // playback thread's reply is matched to this request.
                core.hasPendingPrepare = true;
                core.pendingOperationAcks++;
                ((Handler) core.internalPlayer.handlerWrapper.handler).obtainMessage(0, 0, 0, hlsMediaSource).sendToTarget();
                core.updatePlaybackInfo(bufferingState, false, 4, 1, false);
            } catch (Exception e) {
                Log.w(tag, "Could not prepare Player: " + e.getMessage(), e);
            }
        } else {
            Log.w(tag, "StreamUrl is blank");
        }
    }

    private HlsStreamSource buildHlsMediaSource(Uri uri) {
        StreamDataSourceFactory eDataSourceFactory = new StreamDataSourceFactory();

        HlsSourceFactory eBandwidthMeter = new HlsSourceFactory(eDataSourceFactory);

        HlsExtractorProvider extractorsFactory = HlsExtractorProvider.DEFAULT;
        CompositeLoaderFactory compositeSequenceableLoaderFactory = new CompositeLoaderFactory();
        // Passed to HlsStreamSource as given; its meaning is set by that class.
        int eIntPint = 3;
        HlsPlaylistParser eHlsPlaylistParserFactory = new HlsPlaylistParser();

        HlsStreamSource hlsMediaSource = new HlsStreamSource(uri, eBandwidthMeter, extractorsFactory, compositeSequenceableLoaderFactory, eIntPint, eHlsPlaylistParserFactory);
        return hlsMediaSource;
    }

    private void releasePlayer() {
        if (player != null) {
            // Saved before release so the next initializePlayer or onSaveInstanceState can restore
            // them.
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            playWhenReady = player.core.playWhenReady;

            // Release the player core and wait until its playback thread has stopped
            PlayerCore core = player.core;
            StringBuilder builder = new StringBuilder("Release ")
                    .append(Integer.toHexString(System.identityHashCode(core))).append(" [ExoPlayerLib/2.8.0] [")
                    .append(PlatformUtil.deviceDebugInfo).append("] [");
            HashSet<String> registeredModules = LibraryModules.modules;
            String modulesDescription;
            synchronized (LibraryModules.class) {
                modulesDescription = LibraryModules.modulesDescription;
            }
            Log.i("ExoPlayerImpl", builder.append(modulesDescription).append("]").toString());
            PlaybackWorker internalPlayer = core.internalPlayer;
            // Sends the release message (7) and blocks until the playback thread sets released.
            // Interrupts are held back and re-set afterwards so the wait always finishes and the
            // interrupt status is kept.
            synchronized (internalPlayer) {
                if (!internalPlayer.released) {
                    internalPlayer.handlerWrapper.sendEmptyMessage(7);
                    boolean wasInterrupted = false;
                    while (!internalPlayer.released) {
                        try {
                            internalPlayer.wait();
                        } catch (InterruptedException e) {
                            wasInterrupted = true;
                        }
                    }
                    if (wasInterrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            // Drops any callbacks still queued so none reach the released core.
            core.eventHandler.removeCallbacksAndMessages(null);

            player.removeSurfaceCallbacks();
            Surface surface = player.surface;
            if (surface != null) {
                // Only a surface the player created itself is released; a surface from outside is
                // only detached.
                if (player.ownsSurface) {
                    surface.release();
                }
                player.surface = null;
            }
            StreamSource source = player.mediaSource;
            if (source != null) {
                source.removeEventListener(player.analytics);
            }

            // Clearing the player makes a second releasePlayer call, from onBackPressed and then
            // onPause, do nothing.
            player = null;
            binding.playerView.setPlayer(null);
        }
    }

    @Override
    public void onBackPressed() {
        // Releases before finishing so the blocking shutdown happens here and not later during
        // teardown.
        releasePlayer();
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityVideoPlayerBinding.inflate(getLayoutInflater());
        View root = binding.getRoot();
        setContentView(root);

        if (getIntent().getExtras() != null) {
            streamUrl = getIntent().getExtras().getString(INTENT_KEY_VIDEO_STREAM_URL);
        }

        // In landscape the controls auto-hide after 1 second. In portrait they stay up and don't
        // hide on touch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideSystemUi();
            binding.playerView.setControllerShowTimeoutMs(1000);
            PlayerControlView controller = binding.playerView.controller;
            if (controller != null)
                controller.hide();
        } else {
            binding.playerView.setControllerShowTimeoutMs(Integer.MAX_VALUE);
            binding.playerView.showController(binding.playerView.shouldShowControllerIndefinitely());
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
        // A saved URL wins over the intent's value only when it isn't blank.
        String openStreamUrl = outState.getString(INTENT_KEY_VIDEO_STREAM_URL);
        if (TextChecks.isNotBlank(openStreamUrl))
            streamUrl = openStreamUrl;

        playbackPosition = outState.getLong(KEY_PLAYBACK_POSITION, 0L);
        currentWindow = outState.getInt(KEY_CURRENT_WINDOW, 0);
        // A missing key gives null, which keeps the play when ready default.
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
        if (TextChecks.isNotBlank(streamUrl))
            outState.putString(INTENT_KEY_VIDEO_STREAM_URL, streamUrl);

        outState.putLong(KEY_PLAYBACK_POSITION, playbackPosition);
        outState.putInt(KEY_CURRENT_WINDOW, currentWindow);
        // Null is saved as true, matching the default used in initializePlayer.
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady != null ? playWhenReady : true);
        super.onSaveInstanceState(outState);
    }
}
