package com.galdador.karaoke;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each song's code and title. A separate copy of the list is kept in items and updated
 * alongside the adapter's own list.
 */
public class FavoriteArrayAdapter extends ArrayAdapter<Song> {
	private List<Song> items;
	private int layoutRow;
	private int layoutCode;
	private int layoutTitle;
	private Context context;

	public FavoriteArrayAdapter(Context context, List<Song> objects, int id, int idCode, int idTitle) {
		super(context, id, objects);
		this.context = context;
		this.layoutRow = id;
		this.layoutCode = idCode;
		this.layoutTitle = idTitle;
		// items is its own copy, so add and remove below must update it as well as the list held
		// by the adapter.
		this.items = new ArrayList<Song>(objects);
	}
	
	@Override
	public void remove(Song object) {
		super.remove(object);
		items.remove(object);
	}
	
	@Override
	public void add(Song object) {
		super.add(object);
		items.add(object);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assign the view we are converting to a local variable
		View v = convertView;

		ViewHolder holder;
		// First check to see if the view is null. if so, we have to inflate it.
		// to inflate it basically means to render, or show, the view.
		if (v == null) {
			// context must be an Activity, or this cast throws.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			v = inflater.inflate(layoutRow, parent, false);
			 // configure view holder
	        holder = new ViewHolder();
	        holder.code = (TextView) v.findViewById(layoutCode);
	        holder.title = (TextView) v.findViewById(layoutTitle);
			v.setTag(holder);
		} else {
			// Recycled rows reuse the holder stored in their tag, which avoids another
			// findViewById.
			holder = (ViewHolder) v.getTag();
		}

		// Items are ready to be displayed
		Song song = getItem(position);
		holder.code.setText(song.code);
		holder.title.setText(song.title);

		return v;
	}

	static class ViewHolder {
        protected TextView code;
        protected TextView title;
    }	
}
