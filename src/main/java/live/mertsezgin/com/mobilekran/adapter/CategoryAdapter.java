/*
 * Feeds a list view with one row per Category, each showing a color swatch, the category name and
 * its count. The constructor reads the colors array and the device language once. getView inflates
 * a new row or reuses a recycled one, picks the swatch color by row position, and shows the stored
 * name when the language is Turkish. For any other language, categoryLanguage finds the name in
 * the kinds array and swaps in the entry at the same index of kinds_en.
 */
package live.mertsezgin.com.mobilekran.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.List;
import java.util.Locale;

import live.mertsezgin.com.mobilekran.R;
import live.mertsezgin.com.mobilekran.model.AppController;
import live.mertsezgin.com.mobilekran.model.Category;

public class CategoryAdapter extends BaseAdapter {
    String language;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    public LayoutInflater inflater;
    private Context context;
    private List<Category> categoryList;
    /**
     * Color strings indexed by row position; each must be in a form Color.parseColor accepts, or
     * parsing throws IllegalArgumentException.
     */
    String[] colorArray;

    public CategoryAdapter(Context context, List<Category> listCategory) {
        this.context = context;
        categoryList = listCategory;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        colorArray = context.getResources().getStringArray(R.array.colors);
        // Language code read once here, so rows keep the language that was current when this
        // adapter was built.
        language = Locale.getDefault().getLanguage();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // child views are cached in a ViewHolder stored as the view's tag; a recycled row gets its
        // holder back from the tag without calling findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.category_item, null);
            holder.txtColor = (TextView) convertView.findViewById(R.id.txtColor);
            holder.txtCategoryName = (TextView) convertView.findViewById(R.id.txtCategoryName);
            holder.txtCategoryKind = (TextView) convertView.findViewById(R.id.txtCategoryKindCount);
            convertView.setTag(holder);

            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();


        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Category c = categoryList.get(position);


        // Row position picks the color, e.g. position 2 uses colorArray[2], so the colors array
        // needs at least as many entries as there are categories.
        holder.txtColor.setBackgroundColor(Color.parseColor(colorArray[position]));

        if (language.equals("tr")) {
            holder.txtCategoryName.setText(c.getCategoryName());
        } else {
            // The name is trimmed first because categoryLanguage compares with exact equals, so
            // surrounding spaces would miss the match.
            String name = categoryLanguage(c.getCategoryName().trim());
            holder.txtCategoryName.setText(name);
        }
        holder.txtCategoryKind.setText(String.valueOf(c.getCategoryCount()));

        return convertView;
    }

    // Maps a Turkish category name to its English counterpart; unknown names are returned unchanged
    private String categoryLanguage(String categoryName) {
        String[] kindArrays = context.getResources().getStringArray(R.array.kinds);
        String[] kindArraysEn = context.getResources().getStringArray(R.array.kinds_en);

        // The first exact match wins and its index selects the English entry, so kinds and
        // kinds_en must stay in the same order.
        for (int i = 0; i < kindArrays.length; i++) {
            if (kindArrays[i].equals(categoryName)) {
                categoryName = kindArraysEn[i];
                break;
            }
        }
        return categoryName;
    }

    /**
     * Caches a row's child views, found once per inflated row.
     */
    public static class ViewHolder {
        NetworkImageView imgFlag;
        TextView txtColor;
        TextView txtCategoryName;
        TextView txtCategoryKind;
    }
}
