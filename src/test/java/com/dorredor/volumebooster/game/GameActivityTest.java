package com.dorredor.volumebooster.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityThread;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.volumebooster.equalizer.noads.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ScoreDatabase;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	private ActivityController<GameActivity> controller;
	private GameActivity game;

	@Before
	public void startGame() {
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		game = controller.get();
		// Robolectric records starts on the shadow of the instrumentation the runtime's wrapper hands on to.
		ActivityThread thread = (ActivityThread) RuntimeEnvironment.getActivityThread();
		ReflectionHelpers.setField(thread, "mInstrumentation",
				ReflectionHelpers.getField(thread.getInstrumentation(), "instrumentation"));
	}

	private List<View> tiles() {
		List<View> tiles = new ArrayList<>();
		for (int r = 0; r < game.mGameView.getChildCount(); r++) {
			ViewGroup row = (ViewGroup) game.mGameView.getChildAt(r);
			for (int c = 0; c < row.getChildCount(); c++) {
				tiles.add(row.getChildAt(c));
			}
		}
		return tiles;
	}

	private static boolean lighter(View tile) {
		return Color.alpha(((ColorDrawable) ((ImageView) tile).getDrawable()).getColor()) < 255;
	}

	private View tile(boolean lighter) {
		for (View tile : tiles()) {
			if (lighter(tile) == lighter) {
				return tile;
			}
		}
		throw new AssertionError("no such tile");
	}

	private void assertGrid(int size) {
		assertEquals(size, game.mGameView.getChildCount());
		assertEquals(size * size, tiles().size());
		int lighter = 0;
		for (View tile : tiles()) {
			if (lighter(tile)) {
				lighter++;
			}
		}
		assertEquals(1, lighter);
	}

	private static String text(TextView view) {
		return view.getText().toString().trim();
	}

	// Ticks fall on whole seconds from the start: idle to half-seconds to stay off them.
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	// The bound buttons debounce: a click is taken again once the main looper has run.
	private static void click(View button) {
		button.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Intent loseWithScore(int score) {
		for (int i = 0; i < score; i++) {
			tile(true).performClick();
		}
		tile(false).performClick();
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(DialogGameOver.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(999, started.requestCode);
		return started.intent;
	}

	private static int savedScores(String where) {
		Cursor cursor = ScoreDatabase.getInstance().getReadableDatabase()
				.rawQuery("SELECT timestamp FROM scores WHERE " + where, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	@Test
	public void tappingTheLighterTileScoresAndDealsABiggerGrid() {
		assertGrid(2);
		assertEquals("0", text(game.mTextPoint));
		assertEquals("30", text(game.mTime));
		int[] sizes = {3, 4, 5, 6, 7, 7};
		for (int i = 0; i < sizes.length; i++) {
			tile(true).performClick();
			assertEquals(String.valueOf(i + 1), text(game.mTextPoint));
			assertGrid(sizes[i]);
		}
		assertNull(shadowOf(game).getNextStartedActivityForResult());
	}

	@Test
	public void tappingAnotherTileEndsTheRoundAndSavesTheScore() {
		long before = System.currentTimeMillis();
		Intent dialog = loseWithScore(2);
		assertEquals("2", dialog.getStringExtra("game_score"));
		assertEquals(View.GONE, game.closeBtn.getVisibility());
		assertEquals(1, savedScores("score = 2 AND timestamp >= " + before));
	}

	@Test
	public void countdownReachingOneEndsTheRoundWithoutSavingZero() {
		idle(28500);
		assertEquals("2", text(game.mTime));
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		idle(1000);
		assertEquals("1", text(game.mTime));
		ShadowActivity.IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals("0", started.intent.getStringExtra("game_score"));
		idle(5000);
		assertEquals("1", text(game.mTime));
		assertEquals(0, savedScores("score = 0"));
	}

	@Test
	public void playAgainDealsAFreshRound() {
		Intent request = loseWithScore(1);
		DialogGameOver dialog = Robolectric.buildActivity(DialogGameOver.class, request).setup().get();
		assertEquals(dialog.getString(R.string.game_over_score, "1"), text(dialog.mScore));
		click(dialog.findViewById(R.id.btn_play_again));
		assertEquals(197, shadowOf(dialog).getResultCode());
		assertTrue(dialog.isFinishing());

		shadowOf(game).receiveResult(request, 197, null);
		assertGrid(2);
		assertEquals("0", text(game.mTextPoint));
		assertEquals(View.VISIBLE, game.closeBtn.getVisibility());
		assertEquals(View.GONE, game.mLayoutPause.getVisibility());
	}

	@Test
	public void leaveClosesTheGame() {
		Intent request = loseWithScore(0);
		DialogGameOver dialog = Robolectric.buildActivity(DialogGameOver.class, request).setup().get();
		click(dialog.findViewById(R.id.btn_leave_game));
		assertEquals(198, shadowOf(dialog).getResultCode());
		assertTrue(dialog.isFinishing());

		shadowOf(game).receiveResult(request, 198, null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void closeButtonClosesTheGame() {
		click(game.closeBtn);
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingPausesTheCountdownUntilPlayIsTapped() {
		idle(5500);
		int shown = Integer.parseInt(text(game.mTime));
		controller.pause();
		assertEquals(View.VISIBLE, game.mLayoutPause.getVisibility());
		idle(10000);
		controller.resume();
		idle(10000);
		assertEquals(String.valueOf(shown), text(game.mTime));

		click(game.findViewById(R.id.btn_pause));
		assertEquals(View.GONE, game.mLayoutPause.getVisibility());
		idle(1500);
		assertEquals(String.valueOf(shown - 1), text(game.mTime));
	}
}
