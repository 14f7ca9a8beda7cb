// Stand-in for the libGDX engine: the 4x4 matrix. Nothing is rendered, so it holds nothing.
package com.badlogic.gdx.math;

/** The type of the camera's projection; carries no values. */
public class Matrix4 {
}
