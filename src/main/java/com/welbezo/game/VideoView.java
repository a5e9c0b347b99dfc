/*
 * Once setVideo has created, prepared and started the player, the SurfaceHolder callbacks attach
 * the view's surface to it, or detach it, as the surface appears and goes. Because of this,
 * playback can begin before any surface exists. Play ends in one of two ways: stop for a skip, or
 * MediaPlayer's completion callback for a full play. Both go through finish, which releases the
 * player and nulls it, so every other method falls back to doing nothing. pause and resume hand
 * the position out and back in, so the caller keeps it between the two calls.
 */
package com.welbezo.game;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Plays one asset video with MediaPlayer on its surface once that exists; when it ends, played
 * through or skipped, the listener is told and sgcard.handler gets Movie_Overed (arg1 0 when
 * skipped).
 */
public class VideoView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnCompletionListener {

	public interface OnFinishListener {
		void onVideoFinish();
	}

	/**
	 * Null before setVideo and after finish; each method checks it before touching the player.
	 */
	private MediaPlayer m_oPlayer = null;
	private OnFinishListener m_oListener = null;
	private int m_nOffsetX = 0;
	private int m_nOffsetY = 0;

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void setOnFinishListener ( OnFinishListener listener ) {
		m_oListener = listener;
	}

	public void setOffset ( int x, int y ) {
		m_nOffsetX = x;
		m_nOffsetY = y;
	}

	/**
	 * Prepares synchronously, so it blocks until the player is ready and then starts at once; an
	 * IOException from setDataSource or prepare reaches the caller.
	 */
	public void setVideo ( AssetFileDescriptor afd ) throws IOException {
		m_oPlayer = new MediaPlayer();
		m_oPlayer.setOnCompletionListener(this);
		m_oPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
		// MediaPlayer allows the descriptor to be closed as soon as setDataSource returns.
		afd.close();
		m_oPlayer.prepare();
		m_oPlayer.start();
	}

	public void stop () {
		finish(true);
	}

	public int getPosition () {
		return m_oPlayer != null ? m_oPlayer.getCurrentPosition() : 0;
	}

	/**
	 * Returns the position whether or not the player was playing, and 0 once finished, so the
	 * caller can hand it back to resume.
	 */
	public int pause () {
		if ( m_oPlayer != null && m_oPlayer.isPlaying() ) {
			m_oPlayer.pause();
		}
		return getPosition();
	}

	/**
	 * Seeking before start makes play go on from the saved position rather than from where the
	 * player stopped.
	 */
	public void resume ( int position ) {
		if ( m_oPlayer != null ) {
			m_oPlayer.seekTo(position);
			m_oPlayer.start();
		}
	}

	@Override
	public void onCompletion ( MediaPlayer mp ) {
		finish(false);
	}

	/**
	 * The null check makes a second end a no-op, for example stop after completion, so the
	 * listener and the message fire only once.
	 */
	private void finish ( boolean skipped ) {
		if ( m_oPlayer == null ) {
			return;
		}
		m_oPlayer.release();
		m_oPlayer = null;
		if ( m_oListener != null ) {
			m_oListener.onVideoFinish();
		}
		Message msg = new Message();
		msg.what = sgcard.Movie_Overed;
		msg.arg1 = skipped ? 0 : 1;
		sgcard.handler.sendMessage(msg);
	}

	@Override
	public void surfaceCreated ( SurfaceHolder holder ) {
		if ( m_oPlayer != null ) {
			m_oPlayer.setDisplay(holder);
		}
	}

	@Override
	public void surfaceChanged ( SurfaceHolder holder, int format, int width, int height ) {
	}

	@Override
	public void surfaceDestroyed ( SurfaceHolder holder ) {
		// Detaching keeps the player from drawing to a surface that no longer exists;
		// surfaceCreated attaches it again.
		if ( m_oPlayer != null ) {
			m_oPlayer.setDisplay(null);
		}
	}
}
