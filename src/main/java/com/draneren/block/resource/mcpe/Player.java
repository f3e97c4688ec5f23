package com.draneren.block.resource.mcpe;

/**
 * Plays media from the sources passed to {@link #prepare}.
 */
public interface Player {

    /**
     * Returns the player's current playback state.
     *
     * @return The state.
     */
    int getPlaybackState();
    /**
     * A listener for events relating to the {@link Player}.
     */
    interface EventListener {

        /**
         * Called when the value returned from either {@link Player#getPlayWhenReady()} or
         * {@link Player#getPlaybackState()} changes.
         *
         * @param playWhenReady Whether playback will proceed when ready.
         * @param playbackState The state of playback.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /**
         * Called when an error occurs.
         *
         * @param error The error.
         */
        void onPlayerError(PlayerException error);

        /**
         * Called when the play-when-ready setting has been committed.
         */
        void onPlayWhenReadyCommitted();

    }

    /**
     * A handler for messages delivered to {@link Player}.
     */
    interface MessageHandler {

        /**
         * Handles a message delivered to the player.
         *
         * @param what The message integer provided by the sender.
         * @param obj The message provided by the sender. May be null.
         * @throws PlayerException If an error occurred whilst handling the message.
         */
        void handleMessage(int what, Object obj) throws PlayerException;

    }

    /**
     * Registers a listener to receive events from the player.
     *
     * @param listener The listener to register.
     */
    void addListener(EventListener listener);

    /**
     * Unregister an added listener.
     *
     * @param listener The listener to unregister.
     */
    void removeListener(EventListener listener);

    /**
     * Prepares the player with the given sources.
     *
     * @param source The sources.
     */
    void prepare(Renderer... source);

    /**
     * Returns whether the player should be playing when {@link #getPlaybackState()} is ready.
     *
     * @return Whether the player should be playing when the state is ready.
     */
    boolean getPlayWhenReady();

    /**
     * Returns the duration of the current media.
     */
    long getDuration();

    /**
     * Returns the current playback position.
     */
    long getCurrentPosition();

    /**
     * Sets whether the player should be playing when {@link #getPlaybackState()} is ready.
     *
     * @param playWhenReady Whether the player should be playing when the state is ready.
     */
    void setPlayWhenReady(boolean playWhenReady);

    /**
     * Seeks to a position.
     *
     * @param positionMs The seek position.
     */
    void seekTo(long positionMs);

    /**
     * Sends a message to a target handler.
     *
     * @param handler The target handler that will receive the message.
     * @param what An integer that can be used to identify the message to the handler.
     * @param obj The payload to deliver to the handler.
     */
    void sendMessage(MessageHandler handler, int what, Object obj);

    /**
     * Stops the player.
     */
    void stop();


    /**
     * A factory to create a {@link Player}.
     */
    final class PlayerFactory {

        /**
         * Creates a new instance.
         *
         * @param sourceCount The number of sources the player is created for.
         * @return A {@link Player} instance.
         */
        public static Player createPlayer(int sourceCount) {
            // Every player from this factory gets the fixed values 2500 and 5000. Callers choose
            // only the source count.
            return new PlayerImpl(sourceCount, 2500, 5000);
        }

    }

}
