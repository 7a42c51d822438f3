/*
 * Overrides getCount, getItem and getFilter so the adapter reads from its own matches list instead
 * of ArrayAdapter's internal copy. Filtering runs on a worker thread as Filter does, and builds a
 * new list each pass. publishResults then swaps that list in on the UI thread and refreshes the
 * dropdown.
 */
package com.lorlavia.apollo.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ArrayAdapter;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Suggestions for the search boxes. Unlike a plain ArrayAdapter, which matches the typed text only
 * at the start of words, it offers every suggestion that contains the typed text, ignoring case.
 * The given list is only read, never changed.
 */
public class searchSuggestions_Adapter extends ArrayAdapter<String> {

    private final List<String> suggestions;
    private List<String> matches;

    public searchSuggestions_Adapter(Context context, int resource, int textViewResourceId, List<String> suggestions) {
        super(context, resource, textViewResourceId, suggestions);
        this.suggestions = suggestions;
        // Until the first filter pass, every suggestion is offered.
        this.matches = suggestions;
    }

    @Override
    public int getCount() {
        return matches.size();
    }

    @Override
    public String getItem(int position) {
        return matches.get(position);
    }

    @NonNull
    @Override
    public Filter getFilter() {
        // A new Filter is created on each call.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null constraint becomes "", which every suggestion contains, so cleared text
                // offers all of them. Locale.ROOT keeps the case folding the same on any device
                // language; for example "Card" matches "Cardiology" and "pericardial".
                String typed = constraint == null ? "" : constraint.toString().toLowerCase(Locale.ROOT);
                List<String> found = new ArrayList<>();
                for (String suggestion : suggestions) {
                    if (suggestion.toLowerCase(Locale.ROOT).contains(typed)) {
                        found.add(suggestion);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // results.values holds the ArrayList built in performFiltering, so the unchecked
                // cast holds.
                matches = (List<String>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
