// Stand-in for the libGDX engine: Gdx.input. Holds the input processor.
package com.badlogic.gdx;

/** Holds the processor that the game View hands its touches to. */
public class Input {
	private InputProcessor processor;

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}

	/** Catches the back key on a device; nothing to catch here. */
	public void c() {
	}
}
