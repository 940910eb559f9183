// Stand-in for the camera library's aspect ratio (x1.a_2, as MinSizeSelector names it).
package x1;

public final class a_2 {
  private final int x;
  private final int y;

  public a_2(int x, int y) {
    this.x = x;
    this.y = y;
  }
}
