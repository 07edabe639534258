package com.dorredor.volumebooster.game;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.volumebooster.equalizer.noads.R;

import java.util.Random;

import unnamed.CountDownTimer;
import unnamed.RemoteConfigActivity;
import unnamed.ScoreDatabase;
import unnamed.ScoreEntry;

public class GameActivity extends RemoteConfigActivity {

	private static final String[] COLORS = {
			"F44336", "B71C1C", "B71C1C", "C2185B", "9C27B0", "673AB7", "3F51B5",
			"2196F3", "B388FF", "03A9F4", "00BCD4", "009688", "4CAF50", "8BC34A",
			"CDDC39", "FFEB3B", "FF9800", "FF5722", "795548", "9E9E9E", "E040FB",
			"607D8B", "EC407A"
	};

	@BindView(R.id.view_game)
	MLinearLayout mGameView;

	@BindView(R.id.game_time_left)
	TextView mTime;

	@BindView(R.id.game_score)
	TextView mTextPoint;

	@BindView(R.id.layout_pause)
	View mLayoutPause;

	@BindView(R.id.btn_close)
	View closeBtn;

	private CountDownTimer timer;
	private String alphaHex;
	private String currentColor;
	private int backgroundResId = 0;
	private int gridSize = 2;
	private Random random = new Random();
	private int targetIndex = 0;
	private LinearLayout currentRow = null;
	private int score = 0;

	private void startLevel(int size) {
		timer.cancel();
		timer.start();

		// The odd tile gets less transparent as the grid grows, so it is harder to spot.
		switch (size) {
			case 2:
				alphaHex = "B3";
				break;
			case 3:
				alphaHex = "BF";
				break;
			case 4:
				alphaHex = "CC";
				break;
			case 5:
				alphaHex = "D9";
				break;
			case 6:
				alphaHex = "E6";
				break;
			default:
				alphaHex = "F2";
				break;
		}
		gridSize = size;
		int tilesCount = size * gridSize;

		targetIndex = random.nextInt(tilesCount);
		currentColor = COLORS[random.nextInt(COLORS.length)];
		mGameView.removeAllViews();
		for(int i = 0; i < tilesCount; i++) {

			if(i % size == 0) {
				currentRow = new LinearLayout(this);
				LinearLayout.LayoutParams fillWidth = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				fillWidth.weight = 1;
				currentRow.setLayoutParams(fillWidth);
				currentRow.setOrientation(LinearLayout.HORIZONTAL);
				currentRow.setWeightSum(size);
				mGameView.addView(currentRow);
			}

			currentRow.addView(createTile(i));
		}
	}

	private View createTile(final int index) {
		ImageView tile = new ImageView(this);
		if(backgroundResId != 0) {
			tile.setBackgroundResource(backgroundResId);
		}
		tile.setScaleType(ImageView.ScaleType.CENTER_CROP);
		LinearLayout.LayoutParams fillLayoutParameters = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		fillLayoutParameters.weight = 1;
		tile.setLayoutParams(fillLayoutParameters);

		tile.setTag(String.valueOf(index));
		tile.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(v.getTag().equals(String.valueOf(targetIndex))) {
					gridSize++;
					if(gridSize > 7) {
						gridSize = 7;
					}

					score++;
					mTextPoint.setText("                  " + String.valueOf(score));

					startLevel(gridSize);
				} else {
					gameOver();
                }
			}
		});
		int padding = 2;
		tile.setPadding(padding, padding, padding, padding);

		int targetColor = targetIndex == index ?
				Color.parseColor("#" + alphaHex + currentColor) :
				Color.parseColor("#" + currentColor);
		tile.setImageDrawable(new ColorDrawable(targetColor));

		return tile;
	}

	private void setupTimer() {
		TypedArray attrs = obtainStyledAttributes(new int[] {R.attr.selectableItemBackground});
		backgroundResId = attrs.getResourceId(0, 0);
		attrs.recycle();

		timer = new CountDownTimer(31000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				mTime.setText("                       " + String.valueOf(((int) millisUntilFinished / 1000)));
				int time = (int) (millisUntilFinished / 1000);
                if(time == 1){
                	gameOver();
				}
			}

			@Override
			public void onFinish() {
			}
		};

		startLevel(gridSize);
	}

	private void gameOver() {
		closeBtn.setVisibility(View.GONE);
		timer.cancel();
		showGameOverDialog();
		if(score != 0) {
			ScoreEntry scoreEntry = new ScoreEntry();
			scoreEntry.timestamp = System.currentTimeMillis();
			scoreEntry.score = score;
			ScoreDatabase.getInstance().insert(scoreEntry);
		}
	}

	@Override
	protected void setupViews() {
	}

	@Override
	protected Integer getLayoutId() {
		return R.layout.activity_game_color;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupTimer();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		eventLogger.log("GAME_SCREEN_ONDESTROY");
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		eventLogger.log("GAME_SCREEN_ONPAUSE");
		super.onPause();
		timer.pause();
		mLayoutPause.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		eventLogger.log("GAME_SCREEN_ONRESUME");
		super.onResume();
	}

	@OnClick(R.id.btn_close)
	void closeGame() {
		eventLogger.log("GAME_SCREEN_CLOSE");
		finish();
	}

	@OnClick(R.id.btn_pause)
	void playGame() {
		eventLogger.log("GAME_SCREEN_PAUSE_GAME");
		mLayoutPause.setVisibility(View.GONE);
		timer.resume();
	}

	public void restartGame() {
		closeBtn.setVisibility(View.VISIBLE);
		score = 0;
		gridSize = 2;
		startLevel(gridSize);
		mTextPoint.setText("                  " + String.valueOf(score));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 999:
				if (resultCode == 197) {
					restartGame();
					mLayoutPause.setVisibility(View.GONE);
				} else if (resultCode == 198) {
					finish();
				}
				break;
			default:
				break;
		}
	}

	private void showGameOverDialog() {
		String point = (String) mTextPoint.getText();
		startActivityForResult(new Intent(this, DialogGameOver.class).putExtra("game_score", point.trim()),999);
	}

	@Override
	public void onBackPressed() {
		eventLogger.log("GAME_SCREEN_CLICK_BACKPRESS");
		super.onBackPressed();
	}
}
