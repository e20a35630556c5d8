/*
 * Shows a list of strings, one per row, by giving ArrayAdapter a row layout and the id of the text
 * view inside it.
 */
package com.galdador.karaoke;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class LetterArrayAdapter extends ArrayAdapter<String> {

	public LetterArrayAdapter(Context context, List<String> items, int layoutRow, int layoutLetter) {
		super(context, layoutRow, layoutLetter, items);
	}
}
