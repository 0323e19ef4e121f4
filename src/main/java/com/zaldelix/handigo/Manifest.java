/*
 * Holds the C2D_MESSAGE permission name as a string constant in a nested class.
 */
package com.zaldelix.handigo;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zaldelix.theracha.permission.C2D_MESSAGE";
  }
}
