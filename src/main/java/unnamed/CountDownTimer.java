package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown like android.os.CountDownTimer that can also be paused and resumed.
 */
public abstract class CountDownTimer {

	private final long millisInFuture;
	private final long interval;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long stopTimeInFuture;
	private long millisLeftWhenPaused;
	private boolean running;
	private boolean paused;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long millisLeft = stopTimeInFuture - SystemClock.elapsedRealtime();
			if (millisLeft <= 0) {
				running = false;
				onFinish();
				return;
			}
			onTick(millisLeft);
			if (running && !paused) {
				handler.postDelayed(this, Math.min(millisLeft, interval));
			}
		}
	};

	public CountDownTimer(long millisInFuture, long interval) {
		this.millisInFuture = millisInFuture;
		this.interval = interval;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	public void start() {
		handler.removeCallbacks(tick);
		running = true;
		paused = false;
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
		handler.post(tick);
	}

	public void cancel() {
		handler.removeCallbacks(tick);
		running = false;
		paused = false;
	}

	public void pause() {
		if (!running || paused) {
			return;
		}
		handler.removeCallbacks(tick);
		millisLeftWhenPaused = stopTimeInFuture - SystemClock.elapsedRealtime();
		paused = true;
	}

	public void resume() {
		if (!running || !paused) {
			return;
		}
		paused = false;
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisLeftWhenPaused;
		handler.post(tick);
	}
}
