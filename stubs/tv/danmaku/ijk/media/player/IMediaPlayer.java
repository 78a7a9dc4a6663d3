// Stand-in for the media player SDK's player interface (ijkplayer, the maker's build): only the
// listener types a player view tells of completion, errors, infos and readiness.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, long what, long extra, long arg3, Object arg4);
    }

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }
}
