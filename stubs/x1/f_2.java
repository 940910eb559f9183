// Stand-in for the camera library's picture size (x1.f_2, as MinSizeSelector names it): c() width, b() height.
package x1;

public final class f_2 implements Comparable<f_2> {
  private final int width;
  private final int height;

  public f_2(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int c() {
    return width;
  }

  public int b() {
    return height;
  }

  @Override
  public int compareTo(f_2 other) {
    return width * height - other.width * other.height;
  }
}
