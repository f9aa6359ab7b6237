/*
 * Shows one row per Country with a flag, a name, a channel count and a button that opens
 * ChannelsActivity for that country. getView inflates country_item or reuses a recycled row
 * through its tagged ViewHolder. It resolves the flag from a drawable named after the country's
 * flag path and falls back to no_image_found when no such drawable exists. It also attaches a new
 * click listener that passes the country's id, its name and the Constant.CHANNELS type as intent
 * extras.
 */
package live.mertsezgin.com.mobilekran.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import live.mertsezgin.com.mobilekran.ChannelsActivity;
import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.model.Constant;
import live.mertsezgin.com.mobilekran.model.Country;

public class CountryAdapter extends BaseAdapter {
	public LayoutInflater inflater;
	Context context;
    List<Country> listCountry;

	public CountryAdapter(Context context, List<Country> countries) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        listCountry=countries;
	}

	@Override
	public int getCount() {
        return listCountry.size();
	}

	@Override
	public Object getItem(int position) {
        return listCountry.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.country_item, null);
            holder.imgFlag = (ImageView) convertView.findViewById(R.id.imageView);
            holder.txtChannelCount = (TextView) convertView.findViewById(R.id.txtCategoryChannelCount);
            holder.txtCountryName = (TextView) convertView.findViewById(R.id.txtChannelNameCategory);
            holder.btn = (Button) convertView.findViewById(R.id.btnViewChannels);

            convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}


        final Country c = listCountry.get(position);


        // Flag drawable name is the flag path without its file extension
        String file= "";
        // indexOf must be above 0, so a path with no dot or one that starts with a dot leaves file
        // empty; e.g. "tr.png" gives "tr".
        if(c.getFlagPath().indexOf(".")>0){
            file =c.getFlagPath().substring(0,c.getFlagPath().indexOf("."));}
        int resID = context.getResources().getIdentifier(file , "drawable", context.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, so the fallback image covers
        // flags that have no matching drawable.
        if(resID>0){holder.imgFlag.setImageResource(resID);}
        else {holder.imgFlag.setImageResource(R.drawable.no_image_found);}

        // A new listener is set on every bind, so a recycled button always opens the country now
        // at this position, captured through the final c.
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, ChannelsActivity.class);
                i.putExtra("cid",c.getCountryID());
                i.putExtra("country_name",c.getCountryName());
                i.putExtra("type", Constant.CHANNELS);
                context.startActivity(i);
            }
        });

        // e.g. a count of 12 shows as 12, a space, then the channel string resource.
        holder.txtChannelCount.setText(c.getChannelCount()+" "+context.getResources().getString(R.string.channel));
        holder.txtCountryName.setText(c.getCountryName());


		return convertView;
	}


	public static class ViewHolder {
        ImageView imgFlag;
        TextView txtChannelCount;
        TextView txtCountryName;
        Button btn;
	}
}
