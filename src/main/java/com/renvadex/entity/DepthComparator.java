package com.renvadex.entity;

import java.util.Comparator;

// Orders actors from top to bottom of the screen.
final class DepthComparator
  implements Comparator
{
  private LevelScreen screen;
  
  DepthComparator(LevelScreen screen)
  {
    this.screen = screen;
  }
  
  @Override
  public final int compare(Object left, Object right)
  {
    Actor first = (Actor)left;
    Actor second = (Actor)right;
    // Greater y sorts first. A tie returns 0.
    return Float.compare(second.position.y, first.position.y);
  }
}
