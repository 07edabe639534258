/*
 * Lists every Language value with the current one checked, and applies the one the user picks.
 * onCreate runs setupViews for the toolbar and then setupRecyclerView for the list. The adapter
 * calls onLanguageSelected, which saves the choice, updates the resources' locale, shows a toast
 * and recreates the activity so it rebuilds with the new strings.
 */
package com.dorredor.volumebooster.language;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.volumebooster.equalizer.noads.R;

import java.util.Arrays;

import unnamed.Language;
import unnamed.LanguageManager;
import unnamed.RemoteConfigActivity;

public class LanguageActivity extends RemoteConfigActivity implements LanguageAdapter.LanguageSelectionListener {

	@BindView(R.id.language_list)
	RecyclerView recyclerView;

	@BindView(R.id.toolbar)
	Toolbar toolbar;

	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_language;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupScreen();
	}

	private void setupScreen() {
		setupViews();
		setupRecyclerView();
	}

	private void setupRecyclerView() {
		// Rows follow the enum's declaration order, and the adapter checks the row whose index
		// matches the current language.
		LanguageAdapter adapter = new LanguageAdapter(
				Arrays.asList(Language.values()), LanguageManager.getCurrentLanguage(), this);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(adapter);
		// The language list never changes size while the screen is open.
		recyclerView.setHasFixedSize(true);
	}

	@Override
	protected void setupViews() {
		setSupportActionBar(toolbar);
		toolbarTitle.setText(getString(R.string.setting_language));

		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar can return null, so the home button is set up only when an action
		// bar exists.
		if(actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeButtonEnabled(true);
			actionBar.setHomeAsUpIndicator(R.drawable.ic_back);
		}
	}

	@Override
	public void onLanguageSelected(Language language) {
		LanguageManager.setLanguage(language);
		LanguageManager.applyLocale(getResources(), language.getLocale());
		showToast(getString(R.string.refresh_after_change_language));
		// Recreating the activity reloads its layout and strings under the locale set just above.
		recreate();
	}
}
