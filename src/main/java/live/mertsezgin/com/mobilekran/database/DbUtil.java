/*
 * Reads and writes the Visited table of the SQLite database that the given Helper opens, and maps
 * its rows to Channel objects. Each method opens its own database handle and closes it before
 * returning, so calls need no set order and no connection is held between them.
 */
package live.mertsezgin.com.mobilekran.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import live.mertsezgin.com.mobilekran.model.Channel;

public class DbUtil {
    private Helper helper;
    public DbUtil(Helper help){
        helper=help;
    }

    /**
     * Returns only rows whose count is above 3, so a channel needs a fourth recorded visit to
     * appear. With counts 3, 4 and 7 the list holds the last two rows, and an empty table gives an
     * empty list.
     */
    public ArrayList<Channel> getMostlyVisited() {
        ArrayList<Channel> myChannel = new ArrayList<>();
        String selectQuery = "SELECT id,tv_name,count,logo,channel_stream FROM Visited where count>3";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, new String[]{});
        while (cur.moveToNext()) {
            Channel channel = new Channel();
            channel.setChannelId(Integer.valueOf(cur.getString(0)));
            channel.setChannelName(cur.getString(1));
            channel.setViewCount(cur.getString(2));
            channel.setChannelLogoUrl(cur.getString(3));
            channel.setChannelStreamUrl(cur.getString(4));
            myChannel.add(channel);
        }
        cur.close();
        db.close();
        return myChannel;
    }

    /**
     * Looks up an exact tv_name match and fills only id, name and count from the first row found.
     * Logo and stream stay unset, and the result is null when no row matches.
     */
    public Channel getVisitedChannel(String channelName) {
        Channel channel=null;
        String selectQuery = "SELECT id,tv_name,count FROM Visited WHERE tv_name=?";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cur = db.rawQuery(selectQuery, new String[]{channelName});
        if (cur.moveToFirst()) {
             channel = new Channel();
            channel.setChannelId(Integer.valueOf(cur.getString(0)));
            channel.setChannelName(cur.getString(1));
            channel.setViewCount(cur.getString(2));
        }
        cur.close();
        db.close();
        return channel;
    }

    /**
     * Every new row starts at count 1. The method returns false when insert reports -1.
     */
    public boolean saveChannel(Channel channel){
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("tv_name", channel.getChannelName());
        vals.put("count", 1);
        vals.put("logo", channel.getChannelLogoUrl());
        vals.put("channel_stream", channel.getChannelStreamUrl());
        long r= db.insert("Visited",null,vals);
        db.close();
        return r!=-1;
    }

    public boolean updateCount(int count, int id){
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("count", count);
        long r= db.update("Visited",vals, "id='" + id + "'", null);
        db.close();
        // update returns the number of changed rows, so true means the row was there.
        return r>0;
    }

    public boolean clear(){
        SQLiteDatabase db=helper.getWritableDatabase();
        // Removes every row whose id is not negative. Returns true only if at least one row was
        // deleted.
        int i= db.delete("Visited","id >=0",new String[]{});
        db.close();
        return i!=0;
    }
}
