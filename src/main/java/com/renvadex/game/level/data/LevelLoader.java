/*
 * Turns one asset file into a Level. openDecrypted supplies the stream, and each line is split on
 * runs of spaces and sorted by its first word into target, goal, tower entries or a spawn. Tower
 * entries are gathered apart and copied into layout at the end; spawns go straight onto the
 * level's list in file order.
 */
package com.renvadex.game.level.data;

import android.content.Context;

import com.renvadex.TITIRenvaDex;
import com.renvadex.entity.LevelScreen;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

/**
 * Reads levels/KEY.dat from the assets, stored DES-encrypted as TITIRenvaDex.openDecrypted reads
 * it. Plain text, one item a line, words apart by spaces:
 * target N / goal N / tower cannon|frozen|toxic ROW COLUMN... / SECONDS wolf|mummy|vampire TIER LANE
 * (monster lines in time order).
 */
public final class LevelLoader {
	/**
	 * The two empty names pad the list so that indexOf yields the stages 2 to 4 that layout
	 * stores; an unknown name yields -1.
	 */
	private static final List<String> TOWERS = Arrays.asList("", "", "cannon", "frozen", "toxic");
	private static final List<String> MONSTERS = Arrays.asList("wolf", "mummy", "vampire");

	public static Level load(String fileKey, LevelScreen screen, Context context) {
		String name = "levels/" + fileKey + ".dat";
		InputStream in = TITIRenvaDex.openDecrypted(context.getAssets(), name);
		if (in == null) {
			throw new IllegalArgumentException("Level file missing or unreadable: " + name);
		}
		Level level = new Level(screen);
		ArrayList towers = new ArrayList();
		Scanner lines = new Scanner(in, "UTF-8");
		while (lines.hasNextLine()) {
			// Trimming first turns a blank line into a single empty word, which matches no keyword
			// and has length 1, so it is skipped.
			String[] w = lines.nextLine().trim().split(" +");
			if (w[0].equals("target")) {
				level.targetCount = Integer.parseInt(w[1]);
			} else if (w[0].equals("goal")) {
				level.goal.value = Integer.parseInt(w[1]);
			} else if (w[0].equals("tower")) {
				// The first number is the row and every later one a column, so "tower cannon 2 0
				// 3" adds {2, 0, 2} and {2, 3, 2}.
				for (int i = 3; i < w.length; i++) {
					towers.add(new int[]{TOWERS.indexOf(w[1]), Integer.parseInt(w[i]), Integer.parseInt(w[2])});
				}
			} else if (w.length == 4) {
				level.spawns.add(new float[]{Float.parseFloat(w[0]), MONSTERS.indexOf(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])});
			}
		}
		level.layout = (int[][]) towers.toArray(new int[towers.size()][]);
		return level;
	}
}
