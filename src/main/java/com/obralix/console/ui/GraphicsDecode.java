/*
 * Turns a hyphen-separated string of numeric codes into text by looking up each code in a fixed
 * table of digits and lowercase letters and joining the results.
 */
package com.obralix.console.ui;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class GraphicsDecode {
	
	/**
	 * The table is rebuilt on every call. Tokens are split on hyphens, so empty segments from
	 * doubled or leading hyphens are skipped. A token missing from the table makes get return
	 * null, and StringBuffer.append then adds the text "null" to the output.
	 */
	public static String decodeGraphic(String encodedGraphic){
				
		//create character map table
		Hashtable charMap = new Hashtable();
		charMap.put("1983","0");
		charMap.put("1982","1");
		charMap.put("1981","2");
		charMap.put("1980","3");
		charMap.put("1979","4");
		charMap.put("1978","5");
		charMap.put("1977","6");
		charMap.put("1976","7");
		charMap.put("1975","8");
		charMap.put("1974","9");
		charMap.put("1973","a");
		charMap.put("1972","b");
		charMap.put("1971","c");
		charMap.put("1970","d");
		charMap.put("1969","e");
		charMap.put("1968","f");
		charMap.put("1967","g");
		charMap.put("1966","h");
		charMap.put("1965","i");
		charMap.put("1964","j");
		charMap.put("1963","k");
		charMap.put("1962","l");
		charMap.put("1961","m");
		charMap.put("1960","n");
		charMap.put("1959","o");
		charMap.put("1958","p");
		charMap.put("1957","q");
		charMap.put("1956","r");
		charMap.put("1955","s");
		charMap.put("1954","t");
		charMap.put("1953","u");
		charMap.put("1952","v");
		charMap.put("1951","w");
		charMap.put("1950","x");
		charMap.put("1949","y");
		charMap.put("1948","z");

		StringTokenizer entry = new StringTokenizer(encodedGraphic,"-");
		StringBuffer textContainer = new StringBuffer();
		while(entry.hasMoreTokens()){
			String next = entry.nextToken();
			String decodedChar = (String) charMap.get(next);
			textContainer.append(decodedChar);
		}
		return textContainer.toString();
	}
	
}
