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
    // Greater y sorts first. A tie returns -1, never 0.
    return first.position.y < second.position.y ? 1 : -1;
  }
}
