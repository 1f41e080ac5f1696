/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package system.vn.com.rewhats;

public final class Manifest {
  public final static class permission {
    public final static java.lang.String C2D_MESSAGE=
      "system.vn.com.rewhats.permission.C2D_MESSAGE";
  }
}
