package me.alvenex;

public final class R {
  private R() {
    // utility class
  }

  public static final class anim {
    private anim() {
      // utility class
    }

    public static final int record_focus = 0x7f010091;
  }

  public static final class string {
    private string() {
      // utility class
    }

    public static final int app_name = 0x7f1300be;
  }
}
