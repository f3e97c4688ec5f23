package com.draneren.block.resource.mcpe;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Stand-in for the media engine, which is not rebuilt here: a Player that keeps its state,
 * listeners, play-when-ready and position, and hands messages to their handlers, but plays
 * nothing.
 */
final class PlayerImpl implements Player {
    static final int STATE_IDLE = 1;
    static final int STATE_READY = 4;

    private final CopyOnWriteArraySet<EventListener> listeners = new CopyOnWriteArraySet<>();
    private int playbackState = STATE_IDLE;
    private boolean playWhenReady;
    private long positionMs;

    /**
     * All three arguments are ignored, where the real engine sizes its renderers and buffering
     * thresholds from them.
     */
    PlayerImpl(int sourceCount, int minBufferMs, int minRebufferMs) {
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * The renderers are ignored and the state jumps straight to ready, where the real engine
     * passes through preparing and buffering on its playback thread.
     */
    @Override
    public void prepare(Renderer... source) {
        setState(STATE_READY);
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public long getDuration() {
        return -1;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    /**
     * onPlayWhenReadyCommitted fires at once here, where the real engine sends it only after its
     * playback thread takes the change.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        for (EventListener listener : listeners) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
            listener.onPlayWhenReadyCommitted();
        }
    }

    @Override
    public void seekTo(long positionMs) {
        this.positionMs = positionMs;
    }

    /**
     * Runs the handler at once on the caller's thread, where the real engine delivers it on its
     * playback thread.
     */
    @Override
    public void sendMessage(MessageHandler handler, int what, Object obj) {
        try {
            handler.handleMessage(what, obj);
        } catch (PlayerException e) {
            for (EventListener listener : listeners) listener.onPlayerError(e);
        }
    }

    @Override
    public void stop() {
        setState(STATE_IDLE);
    }

    private void setState(int state) {
        playbackState = state;
        for (EventListener listener : listeners) listener.onPlayerStateChanged(playWhenReady, state);
    }
}
