/*
 * Renders each ModelKata of the search results as a row holding the word and its merged meanings.
 * getView inflates R.layout.row only when the list passes no recycled row, and stores that row's
 * two TextViews in a ViewHolder tag so recycled rows skip findViewById.
 */
package com.synobex.kamusbelanda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Query result adapter, menerima array dari kata-kata
 * yang tersimpan di class ModelKata
 * 
 * */

public class QueryResultAdapter extends ArrayAdapter<ModelKata> {
	private Context context;
	/**
	 * Same list given to the superclass; getView reads rows from it by position.
	 */
	private ArrayList<ModelKata> objects;
	
	static class ViewHolder {
		TextView kata;
		TextView arti;
	}
	
	public QueryResultAdapter(Context context, ArrayList<ModelKata> objects) {
		super(context, R.layout.row, objects);
		this.context = context;
		this.objects = objects;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View rowView = convertView;
		
		if ( rowView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflating with the parent but without attaching gives the row the list's layout
			// params, while the ListView adds it itself.
			rowView = inflater.inflate(R.layout.row, parent, false);
			
			
			viewHolder = new ViewHolder();
			viewHolder.kata = (TextView) rowView.findViewById(R.id.row_text_kata);
			viewHolder.arti = (TextView) rowView.findViewById(R.id.row_text_arti);
			
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) rowView.getTag();
		}
		
		
		ModelKata kata = objects.get(position);
		if ( kata != null) {
			viewHolder.kata.setText(kata.getKata());
			viewHolder.arti.setText(kata.getArti());
		}
		
		return rowView;
	}
}
