/*
 * Runs the steps of the play property against a started game. Each step is split on whitespace,
 * and the words after the first are parsed as floats into n at the same index. The first word then
 * picks the TestGame call.
 */
package com.renvadex;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the game as a player would, then plays the steps given in
 * -Dplay, separated by ';': "tap X Y", "drag X1 Y1 X2 Y2", "wait MS", "restart" and "print", with
 * points in the 480 x 800 world. Prints what is on screen at each "print" and at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
	@Test
	public void play() {
		TestGame.start();
		// An unset property gives one empty step, which matches no case, so only the final print
		// runs.
		for (String step : System.getProperty("play", "").split(";")) {
			String[] w = step.trim().split("\\s+");
			float[] n = new float[w.length];
			for (int i = 1; i < w.length; i++) {
				n[i] = Float.parseFloat(w[i]);
			}
			switch (w[0]) {
				case "tap":
					TestGame.tap(n[1], n[2]);
					break;
				case "drag":
					TestGame.down(n[1], n[2]);
					for (int i = 1; i <= 10; i++) {
						TestGame.frames(1);
						// The drag makes ten moves of a tenth each, with a frame before each. For
						// example, drag 0 0 100 0 moves to 10, 20 and so on up to 100.
						TestGame.move(n[1] + (n[3] - n[1]) * i / 10, n[2] + (n[4] - n[2]) * i / 10);
					}
					TestGame.up(n[3], n[4]);
					TestGame.frames(2);
					break;
				case "wait":
					// Milliseconds become 16 ms frames, truncated: wait 40 runs 2 frames, and
					// anything under 16 runs none.
					TestGame.frames((int) (n[1] / 16));
					break;
				case "restart":
					TestGame.restart();
					break;
				case "print":
					print();
					break;
				default:
			}
		}
		print();
	}

	private static void print() {
		System.out.println("screen: " + TestGame.app().currentScreen.getClass().getSimpleName());
		// The set drops repeated names and keeps the order in which they were first seen.
		System.out.println("shows: " + String.join(", ", new LinkedHashSet<String>(SpriteBatch.places)));
	}
}
