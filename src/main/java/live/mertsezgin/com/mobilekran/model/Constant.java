/*
 * Shared numeric codes plus app-wide flags, some final and some mutable static state.
 */
package live.mertsezgin.com.mobilekran.model;

public class Constant {

	public final static int CHANNELS = 1;
	public final static int CHANNELS_TOCATEGORY = 2;
	public final static int DB_VERSION = 3;

	public static int ADMOB = 0;
	public static boolean IS_ADBLOCK = false;
	public static final double BLOCK_ADS_PRICE = 2.90;

	public static long DAYOF = 0;
}
