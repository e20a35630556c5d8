/*
 * Draws each Song as a row with "code: title", an optional intro line and a favorite icon that
 * toggles both the song's flag and the stored favorites when tapped. It keeps its own copy of the
 * list, which getCount and getView read, and add and remove update that copy together with the
 * base adapter's storage. Recycled rows keep their child views in a ViewHolder stored as the row's
 * tag.
 */
package com.galdador.karaoke;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SongArrayAdapter extends ArrayAdapter<Song>  {
    private Context context = null;
    private int layoutRow;
    private int layoutNumberTitle;
    private int layoutIntro;
    private int layoutImageFav;
    private int rFavOn;
    private int rFavOff;
    /**
     * A separate list from the caller's, but holding the same Song objects, so favorite flags
     * changed elsewhere show up on the next redraw.
     */
    private List<Song> items;
    private Settings settings;
    private boolean showIntro;
    private boolean isFavoriteList;
    
 
    public SongArrayAdapter(Context context,
        List<Song> items, int layoutRow, int layoutNumberTitle, 
        int layoutIntro, int layoutImageFav,
        int rFavOn, int rFavOff, boolean isFavoriteList) {
        super(context, layoutRow, items);
        
        this.context = context;
        this.layoutRow=layoutRow;
        this.layoutNumberTitle=layoutNumberTitle;
        this.layoutIntro=layoutIntro;
        this.layoutImageFav=layoutImageFav;
        this.rFavOn=rFavOn;
        this.rFavOff=rFavOff;
        this.isFavoriteList = isFavoriteList;
        this.items= new ArrayList<Song>(items);
        this.settings = new Settings(context);
        
        // Read once here, so changing "showintro" only affects adapters created afterwards.
        this.showIntro = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("showintro", true);
    }
    
    /**
     * Removes from both the base storage and items so getCount stays in step.
     */
    @Override
    public void remove(Song object){
      super.remove(object);
      items.remove(object);
    }
    
    @Override
    public void add(Song object){
      super.add(object);
      items.add(object);
    }
 
    @Override
    public int getCount() {
      // Counts from items rather than the base storage.
      return items!=null? items.size() : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View row = convertView;
    	final Song song = items.get(position);
    	ViewHolder holder; 
        
        if(row == null){
	          // The context must be an Activity, because its layout inflater is used.
	          LayoutInflater inflater = ((Activity) context).getLayoutInflater();
	          row = inflater.inflate(layoutRow, parent, false);
	          
	          holder=new ViewHolder();
	          
	          holder.numberTitle = (TextView) row.findViewById(layoutNumberTitle);
	          holder.intro = (TextView) row.findViewById(layoutIntro);
	          holder.imageFav = (ImageView) row.findViewById(layoutImageFav);
	          
	          row.setTag(holder);
        }
        else
        {
            holder=(ViewHolder)row.getTag();
        }
        
        final ViewHolder finalHolder = holder;
        // The listener is attached on every bind because a recycled row may now show a different
        // song; it captures this position's song.
        holder.imageFav.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	// Sets the icon for the new state before the flag flips. For example, when
            	// favorite is false it shows rFavOn, calls addToFavorite, and then favorite
            	// becomes true.
            	finalHolder.imageFav.setImageResource(
          		      (!song.favorite ? rFavOn : rFavOff));
  
                if(song.favorite)
                  settings.removeFromFavorite(song.id); 
                else
                  settings.addToFavorite(song.id);
                  
                song.favorite = !song.favorite;
            }
        });
          

        // Visibility is set in both branches because a recycled row keeps whatever state it had
        // before.
        if(!showIntro)
          holder.intro.setVisibility(View.GONE);
        else
          holder.intro.setVisibility(View.VISIBLE);
        
        holder.numberTitle.setText(song.code + ": " + song.title);
        holder.intro.setText(song.intro);
        holder.imageFav.setImageResource(song.favorite ? rFavOn : rFavOff);
        return row;
    }
    
    static class ViewHolder {
    	protected TextView numberTitle;
        protected TextView intro;
        protected ImageView imageFav;
      }
}
