// Stand-in for an unknown obfuscated SDK (com.c.a.a): its hook called when the main menu pauses. Does nothing.
package com.c.a;

public final class a {
	private a() {
	}

	public static void f() {
	}
}
