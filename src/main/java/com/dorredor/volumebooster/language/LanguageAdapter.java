/*
 * Feeds a fixed list of languages to a RecyclerView, one row per language, with a checkbox marking
 * the selected one. The selection is an index into the list. It starts at the current language's
 * position, which is -1 when that language is absent, and then no row is checked. Each view holder
 * remembers the language it shows. A row click moves the index, has the old and new rows rebound
 * so only one checkbox stays checked, logs the choice and calls the listener.
 */
package com.dorredor.volumebooster.language;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.volumebooster.equalizer.noads.R;

import java.util.List;

import unnamed.EventLogger;
import unnamed.Language;

public class LanguageAdapter extends RecyclerView.Adapter {

	private final List<Language> languages;
	private int selectedIndex;
	private LanguageSelectionListener listener;
	private EventLogger tracker;

	public LanguageAdapter(List<Language> languages, Language currentLanguage,
						   LanguageSelectionListener listener) {
		this.listener = listener;
		this.languages = languages;
		// indexOf returns -1 when the language is missing, which leaves every checkbox unchecked.
		this.selectedIndex = this.languages.indexOf(currentLanguage);
		this.tracker = EventLogger.getInstance();
	}

	public LanguageItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		return new LanguageItemViewHolder(LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_language, parent, false));
	}

	public void bindItemViewHolder(LanguageItemViewHolder holder, int position) {
		// A row is checked only when its position equals selectedIndex.
		holder.bind(languages.get(position), position == selectedIndex);
	}

	@Override
	public int getItemCount() {
		return languages.size();
	}

	/**
	 * The adapter is a raw RecyclerView.Adapter, so it casts here; every holder it gets comes from
	 * createItemViewHolder.
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItemViewHolder((LanguageItemViewHolder)holder, position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createItemViewHolder(parent, viewType);
	}

	interface LanguageSelectionListener {
		void onLanguageSelected(Language language);
	}

	/**
	 * It is a non-static inner class, so its click handler can read and change the adapter's
	 * selectedIndex and list.
	 */
	class LanguageItemViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.checkbox)
		CheckBox checkBox;
		@BindView(R.id.language_string_representation)
		TextView languageString;

		private Language language;

		public LanguageItemViewHolder(View view) {
			super(view);
			// Fills checkBox and languageString and connects the container's click to onItemClick.
			ButterKnife.bind(this, view);
		}

		public void bind(Language language, boolean selected) {
			this.language = language;
			languageString.setText(language.toString());
			checkBox.setChecked(selected);
		}

		@OnClick(R.id.container)
		public void onItemClick() {
			int oldIndex = selectedIndex;
			selectedIndex = languages.indexOf(language);
			tracker.log("CHOOSE_LANGUAGE_CLICK_"+languages.get(selectedIndex));
			// Rebinding the old row unchecks it and rebinding the new row checks it. If both are
			// the same row, it is simply rebound twice.
			notifyItemChanged(oldIndex);
			notifyItemChanged(selectedIndex);
			// The listener is called last, after the list has been updated, because
			// LanguageActivity responds by recreating itself.
			listener.onLanguageSelected(language);
		}
	}
}
