/*
 * Stores and reads one purchase flag in the private "mobilekran" shared preferences file.
 */
package live.mertsezgin.com.mobilekran.model;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {

	private String file_name = "mobilekran";
	Context context;

	public SessionManager(Context mContext) {
		context = mContext;
	}

	public void putPurchase(boolean state) {
		SharedPreferences pref = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("purchase", state);
		// commit writes synchronously, so an isPurchase call made right after sees the new value.
		editor.commit();
	}

	public boolean isPurchase() {
		SharedPreferences pref = context.getSharedPreferences(file_name,
				Context.MODE_PRIVATE);
		// Gives false when no value has been stored yet.
		return pref.getBoolean("purchase", false);
	}
}
