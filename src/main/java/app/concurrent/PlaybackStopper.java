/*
 * Stops the player view's current playback on demand, and does nothing when there is none.
 */
package app.concurrent;

public final class PlaybackStopper implements Stoppable {
    public final PlayerView player;

    public PlaybackStopper(AdWebView view) {
        this.player = view;
    }

    @Override
    public final void stop() {
        PlayerView player = this.player;
        if (player.getPlayback() != null) {
            player.getPlayback().stopPlayback();
        }
    }
}
