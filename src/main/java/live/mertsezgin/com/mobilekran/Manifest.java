/*
 * Holds the app's custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package live.mertsezgin.com.mobilekran;

/*
    Constant manifest dosyası
  */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "live.mertsezgin.com.mobilekran.permission.C2D_MESSAGE";
    }
}
