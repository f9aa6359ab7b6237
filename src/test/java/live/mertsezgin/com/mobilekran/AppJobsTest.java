/*
 * Drives the real activities under Robolectric against the stub ContentServer, one test per
 * user-facing job. The jobs are switching tabs, the channel grid with search and tap, the country
 * and category lists, per-country or per-category channel grids, the preview screen, the player's
 * visit counting, the most-visited tab, the settings rows and the purchase flag. Network answers
 * arrive on Volley's threads, so tests poll with waitFor, which sleeps and advances the main
 * looper until a condition holds. Plays write to the same visited.db that the app's fragments and
 * the visits helper read, so counts within a test depend on the plays before them.
 */
package live.mertsezgin.com.mobilekran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentTabHost;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.sun.net.httpserver.HttpServer;

import contentserver.ContentServer;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import live.mertsezgin.com.mobilekran.adapter.CategoryAdapter;
import live.mertsezgin.com.mobilekran.database.DbUtil;
import live.mertsezgin.com.mobilekran.database.Helper;
import live.mertsezgin.com.mobilekran.model.Category;
import live.mertsezgin.com.mobilekran.model.Channel;
import live.mertsezgin.com.mobilekran.model.MediaItem;
import live.mertsezgin.com.mobilekran.model.SessionManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** One test a job, each started the way the app starts it, against the stub content server. */
@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    /**
     * Started once for the whole class and shared by every test.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // The port that root_url names.
        server = ContentServer.start(18080, Paths.get("stubs/server/data"));
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 50 ms, about ten seconds in all; the loop ends as soon as the
        // condition holds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Volley hands decoded images on after a short delay, so the looper's clock moves too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // Fails the test if the condition never became true within the rounds.
        assertTrue(condition.getAsBoolean());
    }

    private static MainActivity startApp(String tab) {
        // setup drives the activity through create, start and resume, so the tab host and its
        // first fragment exist.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((FragmentTabHost) activity.findViewById(R.id.tabHostMain)).setCurrentTabByTag(tab);
        // Idling runs the pending fragment transaction, so the chosen tab's fragment is attached
        // before the activity is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Activity play(String name, String url) {
        // Builds the extras the player reads: id 5, logo dokumente.png and view_count 31 are
        // fixed, and only the name and stream URL vary.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullScreenVideoPlayerActivity.class)
                .putExtra("name", name).putExtra("logo", "dokumente.png").putExtra("channel_url", url)
                .putExtra("id", 5).putExtra("view_count", 31);
        return Robolectric.buildActivity(FullScreenVideoPlayerActivity.class, intent).setup().get();
    }

    private static DbUtil visits() {
        // Opens the same visited.db file the app writes, so assertions see the player's stored
        // counts.
        return new DbUtil(new Helper(RuntimeEnvironment.getApplication(), "visited.db", null, 3));
    }

    private static void tap(RecyclerView grid, int child) {
        View row = grid.getChildAt(child);
        // Centre of the row in the grid's coordinates, since getLeft and getTop are relative to
        // the parent.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and then an up 10 ms later at one point are seen by the GestureDetector as a
        // single tap, which RecyclerTouchListener reports as a click on that row.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void startShowsEverySection() {
        MainActivity activity = startApp("kanal");
        FragmentTabHost tabs = activity.findViewById(R.id.tabHostMain);
        String[] tags = {"kanal", "ulke_kategori", "en_cok", "ayarlar"};
        String[] fragments = {"ChannelFragment", "TabHostFragment", "MostlyVisitedFragment", "SettingsFragment"};
        // For each tag: switch tabs, let the transaction run, then check that mainContent holds
        // the fragment class that tab names.
        for (int i = 0; i < tags.length; i++) {
            tabs.setCurrentTabByTag(tags[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], activity.getSupportFragmentManager().findFragmentById(R.id.mainContent)
                    .getClass().getSimpleName());
        }
    }

    @Test
    public void allChannelsLoadIntoGridAndSearchFiltersAndTapOpensPreview() throws Exception {
        MainActivity activity = startApp("kanal");
        RecyclerView grid = activity.findViewById(R.id.channelList);
        // The data holds six channels; the wait lasts until the adapter is set and all six rows
        // are laid out.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 6);
        // The grid shows two columns.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Spor Kanalı", ((TextView) grid.getChildAt(1).findViewById(R.id.txtChannelName)).getText().toString());
        // Logos load through the shared ImageLoader, so the drawable appears only after Volley
        // delivers the bitmap.
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.imgChannelLogo)).getDrawable() != null);

        // The search field is the action view of the toolbar menu's action_search item.
        SearchView search = (SearchView) ((Toolbar) activity.findViewById(R.id.toolbarMain)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // Filtering ignores case and applies at once, with no idle: NEWS keeps one channel and an
        // empty query brings back all six.
        search.setQuery("NEWS", false);
        assertEquals(1, grid.getAdapter().getItemCount());
        search.setQuery("", false);
        assertEquals(6, grid.getAdapter().getItemCount());
        search.setQuery("news", false);
        // Idle so the filtered list is laid out before the tap lands on row 0.
        shadowOf(Looper.getMainLooper()).idle();

        // Row 0 of the filtered grid is London News, id 6, so the started intent shows that
        // positions follow the filtered list rather than the full one.
        tap(grid, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("London News", preview.getStringExtra("name"));
        assertEquals(6, preview.getIntExtra("id", -1));
        assertEquals("london_news.png", preview.getStringExtra("logo"));
        assertEquals("http://localhost:18080/live/london_news.m3u8", preview.getStringExtra("channel_url"));
    }

    @Test
    public void countriesShowFlagCountAndNameAndOpenTheirChannels() throws Exception {
        MainActivity activity = startApp("ulke_kategori");
        ListView list = activity.findViewById(R.id.listView);
        // The data holds three countries.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View turkey = list.getAdapter().getView(0, null, list);
        // Türkiye's flag is a bundled drawable resource, while the United Kingdom row falls back
        // to no_image_found.
        assertEquals(R.drawable.tr, shadowOf(((ImageView) turkey.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        // The count is shown with a word after the number: 3 becomes "3 channels".
        assertEquals("3 channels", ((TextView) turkey.findViewById(R.id.txtCategoryChannelCount)).getText().toString());
        assertEquals("Türkiye", ((TextView) turkey.findViewById(R.id.txtChannelNameCategory)).getText().toString());
        View uk = list.getAdapter().getView(2, null, list);
        assertEquals(R.drawable.no_image_found, shadowOf(((ImageView) uk.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());

        // The button inside row 1 (Deutschland), not the row itself, opens that country's
        // channels.
        list.getAdapter().getView(1, null, list).findViewById(R.id.btnViewChannels).performClick();
        Intent channels = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelsActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals(2, channels.getIntExtra("cid", -1));
        assertEquals("Deutschland", channels.getStringExtra("country_name"));
        // type 1 marks a list chosen by country, with the id in cid.
        assertEquals(1, channels.getIntExtra("type", -1));
    }

    @Test
    public void categoriesShowSwatchEnglishNameAndCountAndOpenTheirChannels() throws Exception {
        MainActivity activity = startApp("ulke_kategori");
        ((FragmentTabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag("kategori");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lstCategory);
        // The data holds five categories.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View music = list.getAdapter().getView(2, null, list);
        // The server sends Müzik; in the default test locale the row shows the English name Music.
        assertEquals("Music", ((TextView) music.findViewById(R.id.txtCategoryName)).getText().toString());
        // The category count shows as the bare number, with no word after it.
        assertEquals("1", ((TextView) music.findViewById(R.id.txtCategoryKindCount)).getText().toString());
        // The swatch colour is chosen by row position from the colors array, so row 2 takes
        // colors[2].
        assertEquals(Color.parseColor(activity.getResources().getStringArray(R.array.colors)[2]),
                ((ColorDrawable) music.findViewById(R.id.txtColor).getBackground()).getColor());

        // A click on the row opens the channels with kid 3, type 2, and the shown name passed in
        // country_name.
        list.performItemClick(music, 2, 0);
        Intent channels = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChannelsActivity.class.getName(), channels.getComponent().getClassName());
        assertEquals(3, channels.getIntExtra("kid", -1));
        assertEquals("Music", channels.getStringExtra("country_name"));
        assertEquals(2, channels.getIntExtra("type", -1));

        // In a Turkish locale the name shows as the server sent it.
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            View row = new CategoryAdapter(activity, Collections.singletonList((Category) list.getAdapter().getItem(2)))
                    .getView(0, null, list);
            assertEquals("Müzik", ((TextView) row.findViewById(R.id.txtCategoryName)).getText().toString());
        } finally {
            // Restores the locale so later code does not run in Turkish.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void channelsOfCountryOrCategoryLoadAndOpenPreviewAndUpCloses() throws Exception {
        // A country list is requested with cid, a display name and type 1.
        Intent byCountry = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)
                .putExtra("cid", 1).putExtra("country_name", "Türkiye").putExtra("type", 1);
        ChannelsActivity activity = Robolectric.buildActivity(ChannelsActivity.class, byCountry).setup().get();
        // The action bar title is the country_name extra.
        assertEquals("Türkiye", activity.getSupportActionBar().getTitle());
        RecyclerView grid = activity.findViewById(R.id.listChannels);
        // Türkiye has three channels in the data.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        tap(grid, 2);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(WatchPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("Müzik Türk", preview.getStringExtra("name"));
        assertEquals(3, preview.getIntExtra("id", -1));
        // Up in the action bar finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());

        // Only kid and type 2 are given here, with no display name.
        Intent byCategory = new Intent(RuntimeEnvironment.getApplication(), ChannelsActivity.class)
                .putExtra("kid", 5).putExtra("type", 2);
        RecyclerView categoryGrid = Robolectric.buildActivity(ChannelsActivity.class, byCategory).setup().get()
                .findViewById(R.id.listChannels);
        // Category 5 has one channel, checked through the adapter's item count.
        waitFor(() -> categoryGrid.getAdapter() != null && categoryGrid.getAdapter().getItemCount() == 1);

        // An unknown id answers an error: it is logged and the grid stays empty.
        Intent unknown = new Intent(byCountry).putExtra("cid", 99);
        RecyclerView emptyGrid = Robolectric.buildActivity(ChannelsActivity.class, unknown).setup().get()
                .findViewById(R.id.listChannels);
        // The error reply is logged under the tag HomeFragment with a message containing 99.
        waitFor(() -> ShadowLog.getLogsForTag("HomeFragment").stream().anyMatch(l -> l.msg.contains("99")));
        // An error reply leaves the grid with no adapter.
        assertNull(emptyGrid.getAdapter());
    }

    @Test
    public void previewShowsChannelPicksQualityAndPlaysWithViewCount() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchPreviewActivity.class)
                .putExtra("name", "Kinder Welt").putExtra("logo", "kinder_welt.png")
                .putExtra("channel_url", "http://localhost:18080/live/kinder_welt.m3u8").putExtra("id", 4);
        WatchPreviewActivity activity = Robolectric.buildActivity(WatchPreviewActivity.class, intent).setup().get();
        assertEquals("Kinder Welt", ((TextView) activity.findViewById(R.id.txtChannelNameWatch)).getText().toString());
        waitFor(() -> ((ImageView) activity.findViewById(R.id.imgChannelLogoWatch)).getDrawable() != null);

        TextView hd = activity.findViewById(R.id.txtHd), normal = activity.findViewById(R.id.txtNormal),
                low = activity.findViewById(R.id.txtLow);
        // Clicking normal and then low leaves only low selected: the chosen quality is black and
        // the others are gray.
        normal.performClick();
        low.performClick();
        assertEquals(Color.BLACK, low.getCurrentTextColor());
        assertEquals(Color.GRAY, normal.getCurrentTextColor());
        assertEquals(Color.GRAY, hd.getCurrentTextColor());

        // The server counts this preview as one view more than its data's 12.
        Intent[] player = new Intent[1];
        // Each round clicks play and takes the intent it started. The loop stops once view_count
        // is non-zero, meaning the server's count had arrived before that click.
        waitFor(() -> {
            activity.findViewById(R.id.imgPlay).performClick();
            player[0] = shadowOf(activity).getNextStartedActivity();
            return player[0].getIntExtra("view_count", 0) != 0;
        });
        assertEquals(FullScreenVideoPlayerActivity.class.getName(), player[0].getComponent().getClassName());
        assertEquals(13, player[0].getIntExtra("view_count", 0));
        // The low choice is passed on as quality 2.
        assertEquals(2, player[0].getIntExtra("quality", -1));
        assertEquals("kinder_welt.png", player[0].getStringExtra("logo"));
        assertEquals("http://localhost:18080/live/kinder_welt.m3u8", player[0].getStringExtra("channel_url"));
        assertEquals(4, player[0].getIntExtra("id", -1));
    }

    @Test
    public void playerPlaysStreamShowsTitleAndViewersAndCountsVisits() {
        String url = "http://localhost:18080/live/dokumente.m3u8";
        Activity activity = play("Dokumente", url);
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(url, video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals("Dokumente", ((TextView) activity.findViewById(R.id.txtTitle)).getText().toString());
        // The album line shows the intent's viewer count, 31, after a Turkish label.
        assertEquals("izleyen sayısı: 31", ((TextView) activity.findViewById(R.id.txtAlbum)).getText().toString());
        Channel channel = new Channel("Dokumente", url, "31");
        channel.setChannelLogoUrl("dokumente.png");
        // A MediaItem built directly gives the channel logo as its artwork URL.
        assertEquals("dokumente.png", new MediaItem(channel, false).getArtworkUrl());
        // A first play stores count 1, not the intent's 31, and a second play raises it to 2.
        assertEquals("1", visits().getVisitedChannel("Dokumente").getViewCount());
        play("Dokumente", url);
        assertEquals("2", visits().getVisitedChannel("Dokumente").getViewCount());
    }

    @Test
    public void mostVisitedShowsChannelsPlayedMoreThanThreeTimesAndTapPlays() {
        // Four plays of Dokumente and three of Kinder Welt: only counts above three are listed, so
        // the grid holds one entry.
        for (int i = 0; i < 4; i++) {
            play("Dokumente", "http://localhost:18080/live/dokumente.m3u8");
        }
        for (int i = 0; i < 3; i++) {
            play("Kinder Welt", "http://localhost:18080/live/kinder_welt.m3u8");
        }
        MainActivity activity = startApp("en_cok");
        AdapterView<?> grid = activity.findViewById(R.id.gridView2);
        assertEquals(1, grid.getAdapter().getCount());
        // A tap opens the player with the stored name, logo and stream URL.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullScreenVideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("Dokumente", player.getStringExtra("name"));
        assertEquals("dokumente.png", player.getStringExtra("logo"));
        assertEquals("http://localhost:18080/live/dokumente.m3u8", player.getStringExtra("channel_url"));
    }

    @Test
    public void settingsShowPriceOnFirstRowAndSecondRowClearsHistory() {
        // One play puts a row in Visited, so the first clear has something to remove.
        play("Dokumente", "http://localhost:18080/live/dokumente.m3u8");
        MainActivity activity = startApp("ayarlar");
        ListView list = (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.mainContent).getView();
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list), second = list.getAdapter().getView(1, null, list);
        // The first row shows the price text.
        assertEquals("2.9 \u20BA", ((TextView) first.findViewById(R.id.txtPrice)).getText().toString());
        // The second row hides its price view entirely.
        assertEquals(View.GONE, second.findViewById(R.id.txtPrice).getVisibility());
        assertEquals(R.drawable.ic_clear_history,
                shadowOf(((ImageView) second.findViewById(R.id.imgLogo)).getDrawable()).getCreatedFromResId());

        // Row 0 does nothing, so no toast has been shown.
        list.performItemClick(first, 0, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        // The first clear removes the Dokumente row and says so; a second clear finds nothing and
        // shows the empty message.
        list.performItemClick(second, 1, 0);
        assertEquals("Visit history cleared", ShadowToast.getTextOfLatestToast());
        assertNull(visits().getVisitedChannel("Dokumente"));
        list.performItemClick(second, 1, 0);
        assertEquals("No visit history to clear", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void purchaseFlagIsKeptInPreferences() {
        // A fresh store reports not purchased. The flag set through one SessionManager is seen by
        // a new one, so it is kept in preferences rather than in the instance.
        assertEquals(false, new SessionManager(RuntimeEnvironment.getApplication()).isPurchase());
        new SessionManager(RuntimeEnvironment.getApplication()).putPurchase(true);
        assertEquals(true, new SessionManager(RuntimeEnvironment.getApplication()).isPurchase());
    }
}
