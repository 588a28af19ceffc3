/*
 * Backs an AutoCompleteTextView with a list the adapter only reads. The Filter from getFilter
 * builds a fresh match list from data, and publishResults swaps that list into shown, which
 * getCount, getItem and getView then read. The widget runs the filter as the user types.
 * performFiltering runs on the Filter's worker thread and publishResults on the UI thread, so
 * shown is only ever replaced on the UI thread.
 */
package com.velbevex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for an AutoCompleteTextView: every entry whose text contains what was typed, in the
 * order of the data, at most maxMatch of them (-1 for all).
 */
public class AutoCompleteTextViewAdapter<T> extends BaseAdapter implements Filterable {
	private Context mContext;
	private int resource;
	private List<T> data;
	/**
	 * Starts empty, so the dropdown has no rows until the first filter pass publishes.
	 */
	private List<T> shown = new ArrayList<T>();
	private int maxMatch;
	private Filter filter;

	/**
	 * @param resource
	 *            a row layout whose root is a TextView, such as
	 *            android.R.layout.simple_dropdown_item_1line
	 */
	public AutoCompleteTextViewAdapter(Context context, int resource, List<T> data, int maxMatch) {
		this.mContext = context;
		this.resource = resource;
		this.data = data;
		this.maxMatch = maxMatch;
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public T getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(resource, parent, false);
		}
		((TextView) convertView).setText(String.valueOf(shown.get(position)));
		return convertView;
	}

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new Filter() {
				@Override
				protected FilterResults performFiltering(CharSequence constraint) {
					List<T> matches = new ArrayList<T>();
					// A null or empty constraint yields no matches. Text of only spaces trims to
					// "", which every non-null item contains, so it lists the first maxMatch
					// items.
					if (constraint != null && constraint.length() > 0) {
						String key = constraint.toString().trim();
						// Scans a snapshot of data rather than the list itself. The limit is
						// checked before each item, so maxMatch 0 gives nothing. Matching is
						// case-sensitive: with data 南京, 南通, 北京, typing 南 with maxMatch 1 gives
						// only 南京.
						for (T item : new ArrayList<T>(data)) {
							if (maxMatch >= 0 && matches.size() >= maxMatch) {
								break;
							}
							if (item != null && item.toString().contains(key)) {
								matches.add(item);
							}
						}
					}
					FilterResults results = new FilterResults();
					results.values = matches;
					results.count = matches.size();
					return results;
				}

				@SuppressWarnings("unchecked")
				@Override
				protected void publishResults(CharSequence constraint, FilterResults results) {
					shown = (List<T>) results.values;
					if (results.count > 0) {
						notifyDataSetChanged();
					} else {
						notifyDataSetInvalidated();
					}
				}
			};
		}
		return filter;
	}
}
