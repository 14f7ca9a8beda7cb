/*
 * Base screen that subclasses extend. It holds the game reference, sprite batch and camera they
 * set up; its update, pause and three boolean callbacks do nothing, and the callbacks all return
 * false.
 */
package com.game.screen;

import com.badlogic.gdx.b.a;
import com.badlogic.gdx.f;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.game.app.GameApp;

public class BaseScreen extends f implements a
{
	public GameApp game;
	SpriteBatch batch;
	Rectangle unusedSolver;
	public OrthographicCamera camera;
	
	/**
	 * Subclasses call this at the end of their own update.
	 */
	public void update(final float delta)
	{
	}
	
	@Override
	public boolean a(final float x, final float y)
	{
		return false;
	}
	
	@Override
	public boolean touchDragged(final int x, final int y, final int pointer)
	{
		return false;
	}
	
	public void pause()
	{
	}
	
	@Override
	public boolean b(final int x, final int y, final int pointer)
	{
		return false;
	}
}
