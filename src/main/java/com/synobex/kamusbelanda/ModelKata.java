/*
 * Holds one headword and its meaning, set once by the constructor with no setters; the tests cast
 * list adapter items to it to print rows.
 */
package com.synobex.kamusbelanda;

/**
 * 
 * ModelKata menyimpan satu kata beserta artinya,
 * satu baris di daftar hasil query.
 * 
 * */

public class ModelKata {
	private String kata;
	private String arti;
	
	public ModelKata(String kata, String arti) {
		this.kata = kata;
		this.arti = arti;
	}
	
	public String getKata() {
		return kata;
	}
	
	public String getArti() {
		return arti;
	}
}
