/*
 * Lists fixed settings entries taken from resources rather than from data passed in. logo_text
 * gives the labels and the row count, and the logo typed array gives each row's icon at the same
 * index. getView inflates settings_item or reuses a recycled row through its tagged ViewHolder,
 * then sets the label and icon for that position. It shows the Constant.BLOCK_ADS_PRICE text only
 * on the first row.
 */
package live.mertsezgin.com.mobilekran.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Constant;

public class SettingsAdapter extends BaseAdapter {
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public LayoutInflater inflater;
    String[] arraySettings;
    String[] colorArray;
    /**
     * Kept open for the adapter's lifetime so getView can read icon resource ids by position; logo
     * needs at least as many entries as logo_text.
     */
    TypedArray iconArray;
    private Context context;

    public SettingsAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorArray = context.getResources().getStringArray(R.array.colors);
        iconArray = context.getResources().obtainTypedArray(R.array.logo);
        arraySettings = context.getResources().getStringArray(R.array.logo_text);

    }

    @Override
    public int getCount() {
        // The row count follows the labels array, so any logo entries beyond its length are never
        // shown.
        return arraySettings.length;
    }

    @Override
    public Object getItem(int position) {
        return arraySettings[position];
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
            convertView = inflater.inflate(R.layout.settings_item, null);
            holder.txtSettings = (TextView) convertView.findViewById(R.id.txtSettings);
            holder.txtPrice = (TextView) convertView.findViewById(R.id.txtPrice);
            holder.imgLogo = (ImageView) convertView.findViewById(R.id.imgLogo);
            convertView.setTag(holder);

            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();


        } else {
            holder = (ViewHolder) convertView.getTag();
        }



        holder.txtSettings.setText(arraySettings[position]);
        // getResourceId returns the default 0 when the entry at this position is not a resource
        // reference.
        holder.imgLogo.setImageResource(iconArray.getResourceId(position,0));

        // Only the first entry shows a price
        if(position>0){
            // Both branches set visibility because rows are recycled: a first-row view reused
            // further down would otherwise keep showing the price.
            holder.txtPrice.setVisibility(View.GONE);
        }
        else{
            holder.txtPrice.setVisibility(View.VISIBLE);
            // Renders as "2.9 ₺". String.valueOf(2.90) gives "2.9".
            holder.txtPrice.setText(String.valueOf(Constant.BLOCK_ADS_PRICE)+" \u20BA");
        }


        return convertView;
    }

    public static class ViewHolder {
        ImageView imgLogo;
        TextView txtSettings;
        TextView txtPrice;
    }
}
