package com.dorredor.volumebooster.game;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.volumebooster.equalizer.noads.R;

import unnamed.RemoteConfigActivity;

public class DialogGameOver extends RemoteConfigActivity {

	@BindView(R.id.game_over_score)
	TextView mScore;

	@Override
	protected Integer getLayoutId() {
		return R.layout.dialog_game_over;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupViews();
	}

	@Override
	protected void setupViews() {
		mScore.setText(getString(R.string.game_over_score, getIntent().getStringExtra("game_score")));
	}

	@OnClick(R.id.btn_play_again)
	void playAgain() {
		eventLogger.log("GAME_OVER_PLAY_AGAIN");
		setResult(197);
		finish();
	}

	@OnClick(R.id.btn_leave_game)
	void leaveGame() {
		eventLogger.log("GAME_OVER_LEAVE_GAME");
		setResult(198);
		finish();
	}
}
