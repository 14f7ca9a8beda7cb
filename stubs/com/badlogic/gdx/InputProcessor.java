// Stand-in for the libGDX engine: the input processor that receives the game View's touches.
package com.badlogic.gdx;

/** Finger down, drag and up, in view pixels (x right, y down). */
public interface InputProcessor {
	/**
	 * libGDX's InputProcessor also declares key, mouseMoved and scrolled callbacks.
	 */
	boolean touchDown(int x, int y, int pointer, int button);

	boolean touchDragged(int x, int y, int pointer);

	boolean touchUp(int x, int y, int pointer, int button);
}
