package com.galdador.karaoke;

/**
 * Holds one song row's fields. toString gives code and title in lower case, for example "5012
 * abc".
 */
public class Song {
	public int		id;
	public String   slug;
	public int      type;
	public String   code;
	public String   vol;

	public String   language;
	public String   title;
	public String	intro;
	public String	author;

	public String   unsignTitle;
	public String	unsignIntro;
	public String	unsignAuthor;

	public boolean favorite;	
	  
	@Override
	public String toString() { 
		return (code + " " + title).toLowerCase();
	}
}
