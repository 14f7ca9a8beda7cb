/*
 * Keeps all game progress in static fields and mirrors it to one private SharedPreferences file.
 * init must run first to open the file. load and loadCoins fill the fields, save writes them all
 * back with one commit, and addCoins commits coins at once. Arrays are stored as digit strings,
 * comma-separated numbers, or 0/1 strings for booleans, and load expects the sizes fixed in the
 * static block.
 */
package com.renvadex.save;

import android.app.Activity;
import android.content.SharedPreferences;

import com.renvadex.game.modes.endless.EndlessScore;

public final class SaveData { //luu game
	public static int coinNum;
	public static int endlessMaxScore;
	public static int endlessScore;
	public static int[] hints;
	public static boolean musicOn;
	public static int[][] bestScores;
	public static int[] packageProp;
	public static int selectedProp;
	public static int[] weaponPower;
	public static int[] weaponLevel;
	public static int selectedWeapon;
	public static int[] unlockLevels;
	public static int wave;
	/**
	 * Null until init runs; every other method reads it.
	 */
	private static SharedPreferences prefs;
	public static int[][] stars;
	public static boolean[] stateScene;
	public static boolean soundOn;
	public static boolean[] helpButtons;
	public static boolean[] propLocked;
	public static int[] propNum;
	public static int starNum;
	public static boolean purchased; 

	static {
		// load writes into these fixed sizes, so a stored string with more entries than an array
		// holds throws ArrayIndexOutOfBoundsException.
		stateScene = new boolean[4];
		unlockLevels = new int[3];
		stars = new int[3][16];
		bestScores = new int[3][16];
		packageProp = new int[4];
		propLocked = new boolean[5];
		propNum = new int[5];
		weaponPower = new int[5];
		weaponLevel = new int[5];
		hints = new int[19];
		helpButtons = new boolean[4];
	}

	public static void load() {
		// Each star is one digit, and each row of 16 ends with a comma. Commas are skipped and pos
		// counts digits only, so the 18th digit gives pos 17, which lands in stars[1][1].
		String sb = prefs.getString("star",
				"0000000000000000,0000000000000000,0000000000000000,");
		int pos = -1;
		for (int i = 0; i < sb.length(); i++) {
			if (sb.charAt(i) == ',')
				continue;
			pos++;
			stars[pos / 16][pos % 16] = sb.charAt(i) - '0';
		}

		// Each saved entry holds the scores of all worlds up to and including its own.
		for (int i = 0; i < bestScores.length; i++) {
			sb = prefs.getString("bestScore" + i, "0");
			// The default 0 means nothing was saved for this world, so its row is zeroed.
			if (sb.equals("0")) {
				for (int j = 0; j < bestScores[i].length; j++) {
					bestScores[i][j] = 0;
				}
				continue;
			}
			String[] b = sb.split(",");
			for (int j = 0; j < bestScores[i].length; j++) {
				// Example: world 1 reads bestScore1, which holds 32 values, and takes indices 16
				// to 31.
				bestScores[i][j] = Integer.parseInt(b[i * 16 + j]);
			}
		}

		sb = prefs.getString("stateScene", "1000");
		for (int i = 0; i < sb.length(); i++) {
			stateScene[i] = sb.charAt(i) == '1';
		}
		// save writes a trailing comma, which split drops, so "1,0,0," parses as three values.
		String[] a = prefs.getString("unLockSmallLevel", "1,0,0").split(",");
		for (int i = 0; i < unlockLevels.length; i++) {
			unlockLevels[i] = Integer.parseInt(a[i]);
		}
		selectedProp = prefs.getInt("selectedPropId", 1);
		sb = prefs.getString("packageProp", "0000");

		for (int i = 0; i < sb.length(); i++) {
			packageProp[i] = sb.charAt(i) - '0';
		}

		starNum = prefs.getInt("starNum", 0);

		sb = prefs.getString("propLockedInfo", "11111");
		for (int i = 0; i < sb.length(); i++) {
			// Any character other than '0' sets the flag, and the default sets all five.
			propLocked[i] = sb.charAt(i) != '0';
		}
		a = prefs.getString("propNum", "0,0,0,0,0").split(",");
		// Loops over the parsed count, so a shorter list leaves the remaining entries as they
		// were.
		for (int i = 0; i < a.length; i++) {
			propNum[i] = Integer.parseInt(a[i]);
		}
		selectedWeapon = prefs.getInt("selectedWeaponId", 1);
		sb = prefs.getString("weaponPower", "12122");
		for (int i = 0; i < sb.length(); i++) {
			weaponPower[i] = sb.charAt(i) - '0';
		}
		sb = prefs.getString("weaponLevel", "11111");
		for (int i = 0; i < sb.length(); i++) {
			weaponLevel[i] = sb.charAt(i) - '0';
		}

		musicOn = prefs.getBoolean("music", true);
		soundOn = prefs.getBoolean("sound", true);
		sb = prefs.getString("hintDisplay", "0000000000000000000");
		// Loops over all 19 hints, so the stored string must have at least 19 characters or charAt
		// throws.
		for (int i = 0; i < hints.length; i++) {
			hints[i] = sb.charAt(i) - '0';
		}
		wave = prefs.getInt("wave", 1);
		endlessMaxScore = prefs.getInt("endlessModelMaxScore", 0);
		endlessScore = prefs.getInt("endlessModelScore", 0);
		sb = prefs.getString("helpBtn", "1111");
		for (int i = 0; i < sb.length(); i++) {
			helpButtons[i] = sb.charAt(i) == '1';
		}

	}

	public static void addCoins(int coin) {
		// Commits coinNum and purchased at once instead of waiting for save, so a granted reward
		// is stored when this returns.
		coinNum += coin;
		purchased = true;
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("coinNum", coinNum);
		editor.putBoolean("purchase", purchased);
		editor.commit();
	}

	public static void init(Activity activity) {
		// Opens the file named fileName in private mode; this must run before load, save, addCoins
		// or loadCoins.
		prefs = activity.getSharedPreferences("fileName",
				Activity.MODE_PRIVATE);
	}

	public static void save() {
		SharedPreferences.Editor editor = SaveData.prefs.edit();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < stars.length; i++) {
			for (int j = 0; j < stars[i].length; j++) {
				// Each value is written as its decimal digits, while load reads one character per
				// star.
				sb.append(stars[i][j]);
			}
			sb.append(',');
		}
		editor.putString("star", sb.toString());
		sb = new StringBuffer();
		// sb is not cleared between worlds, so bestScore0 gets 16 values, bestScore1 32 and
		// bestScore2 48, matching the i * 16 + j offset in load.
		for (int i = 0; i < bestScores.length; i++) {
			for (int j = 0; j < bestScores[i].length; j++) {
				sb.append(bestScores[i][j]);
				sb.append(',');
			}
			editor.putString("bestScore" + i, sb.toString());
			System.out.println("diem " + sb.toString());
		}
		sb = new StringBuffer();
		for (int i = 0; i < stateScene.length; i++) {
			if (stateScene[i])
				sb.append(1);
			else
				sb.append(0);
		}
		editor.putString("stateScene", sb.toString());

		sb = new StringBuffer();
		for (int i = 0; i < unlockLevels.length; i++) {
			sb.append(unlockLevels[i]);
			sb.append(",");
		}
		editor.putString("unLockSmallLevel", sb.toString());

		editor.putInt("selectedPropId", selectedProp);

		sb = new StringBuffer();
		for (int i = 0; i < packageProp.length; i++) {
			sb.append(packageProp[i]);
		}
		editor.putString("packageProp", sb.toString());
		editor.putInt("coinNum", coinNum);
		editor.putInt("starNum", starNum);

		sb = new StringBuffer();
		for (int i = 0; i < propLocked.length; i++) {
			if (propLocked[i])
				sb.append(1);
			else
				sb.append(0);
		}
		editor.putString("propLockedInfo", sb.toString());

		sb = new StringBuffer();
		for (int i = 0; i < propNum.length; i++) {
			sb.append(propNum[i]);
			sb.append(',');
		}
		editor.putString("propNum", sb.toString());

		editor.putInt("selectedWeaponId", selectedWeapon);

		sb = new StringBuffer();
		for (int i = 0; i < weaponPower.length; i++) {
			sb.append(weaponPower[i]);
		}
		editor.putString("weaponPower", sb.toString());

		sb = new StringBuffer();
		for (int i = 0; i < weaponLevel.length; i++) {
			sb.append(weaponLevel[i]);
		}
		editor.putString("weaponLevel", sb.toString());

		editor.putBoolean("music", musicOn);
		editor.putBoolean("sound", soundOn);

		sb = new StringBuffer();
		for (int i = 0; i < hints.length; i++) {
			sb.append(hints[i]);
		}
		editor.putString("hintDisplay", sb.toString());

		editor.putInt("wave", wave);
		editor.putInt("endlessModelMaxScore", endlessMaxScore);
		// The session score is added to the total and then zeroed, so a second save does not count
		// it twice.
		endlessScore += EndlessScore.sessionScore;
		editor.putInt("endlessModelScore", endlessScore);
		EndlessScore.sessionScore = 0;
		editor.putBoolean("purchase", purchased);

		sb = new StringBuffer();
		for (int i = 0; i < helpButtons.length; i++) {
			if (helpButtons[i])
				sb.append(1);
			else
				sb.append(0);
		}
		editor.putString("helpBtn", sb.toString());
		editor.commit();
	}

	public static void loadCoins() {
		// A first run starts with 5 coins. onCreate calls this after load, so the starNum read
		// here replaces the one read in load.
		coinNum = prefs.getInt("coinNum", 5);
		starNum = prefs.getInt("starNum", 0);
		purchased = prefs.getBoolean("purchase", false);
	}
}
