/*
 * Builds the home screen: a toolbar used as the action bar, and a FragmentTabHost whose four tabs
 * each put one fragment into the mainContent container. The tab tags kanal, ulke_kategori, en_cok
 * and ayarlar are the keys that setCurrentTabByTag callers switch by, so renaming a tag breaks
 * those callers.
 */
package live.mertsezgin.com.mobilekran;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import live.mertsezgin.com.mobilekran.fragments.ChannelFragment;
import live.mertsezgin.com.mobilekran.fragments.MostlyVisitedFragment;
import live.mertsezgin.com.mobilekran.fragments.SettingsFragment;
import live.mertsezgin.com.mobilekran.fragments.TabHostFragment;

/*
    Uygulamanin giris ekrani: kanallar, ulkeler ve kategoriler, en cok izlenenler ve ayarlar
  */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The toolbar is the action bar, so ChannelFragment's search menu shows in it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbarMain));

        FragmentTabHost mTabHost = (FragmentTabHost) findViewById(R.id.tabHostMain);
        // setup must run before any addTab. It ties the host to this activity's fragment manager
        // and names the container whose fragment is replaced when the tab changes.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.mainContent);
        // The first tab added is the one shown when the activity starts.
        mTabHost.addTab(mTabHost.newTabSpec("kanal").setIndicator(getString(R.string.channels_string)),
                ChannelFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("ulke_kategori").setIndicator(getString(R.string.countries_categories_string)),
                TabHostFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("en_cok").setIndicator(getString(R.string.mostly_string)),
                MostlyVisitedFragment.class, null);
        mTabHost.addTab(mTabHost.newTabSpec("ayarlar").setIndicator(getString(R.string.settings_string)),
                SettingsFragment.class, null);
    }
}
