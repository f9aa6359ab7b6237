/*
 * Plays one channel's stream full screen from the extras the starting screen put in its intent,
 * then records the visit in the Visited table through DbUtil. The extras become a Channel, which
 * MediaItem wraps to supply the title, album text and stream URL, and playback starts at once. A
 * first play of a channel name inserts a row, and each later play raises that row's stored count
 * by one.
 */
package live.mertsezgin.com.mobilekran;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import live.mertsezgin.com.mobilekran.database.DbUtil;
import live.mertsezgin.com.mobilekran.database.Helper;
import live.mertsezgin.com.mobilekran.model.Channel;
import live.mertsezgin.com.mobilekran.model.Constant;
import live.mertsezgin.com.mobilekran.model.MediaItem;

/*
    Secilen kanali tam ekran oynatir ve ziyareti Visited tablosuna kaydeder
  */
public class FullScreenVideoPlayerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_player);
        // Hides the status bar so the video has the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //Onceki Activity den gelen kanal bilgilerini aliyoruz
        Channel channel = new Channel(getIntent().getStringExtra("name"), getIntent().getStringExtra("channel_url"),
                String.valueOf(getIntent().getIntExtra("view_count", 0)));
        channel.setChannelLogoUrl(getIntent().getStringExtra("logo"));
        // A missing id extra becomes -1.
        channel.setChannelId(getIntent().getIntExtra("id", -1));

        MediaItem item = new MediaItem(channel, false);
        ((TextView) findViewById(R.id.txtTitle)).setText(item.getTitle());
        ((TextView) findViewById(R.id.txtAlbum)).setText(item.getAlbum());
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(item.getMediaUrl()));
        videoView.start();

        //Ziyaret sayisi: ilk ziyaret kaydedilir, sonrakiler bir artirilir
        DbUtil dbUtil = new DbUtil(new Helper(this, "visited.db", null, Constant.DB_VERSION));
        // The lookup is by channel name, not by the intent's id.
        Channel visited = dbUtil.getVisitedChannel(channel.getChannelName());
        if (visited == null) {
            dbUtil.saveChannel(channel);
        } else {
            // The stored count is kept as text, so it is parsed before the increment; for example,
            // a stored "1" is written back as 2 on the row's own saved id.
            dbUtil.updateCount(Integer.parseInt(visited.getViewCount()) + 1, visited.getChannelId());
        }
    }
}
