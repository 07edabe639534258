/*
 * Connects GameActivity's layout to its fields and click handlers, and returns an unbinder that
 * undoes all of it. Each view is looked up by id and is required, and the result is cast to the
 * field's type. The close and pause buttons get debounced click listeners that call closeGame and
 * playGame. The unbinder keeps its own references to those two buttons so it can detach their
 * listeners. Unbinding works only once.
 */
package com.dorredor.volumebooster.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.volumebooster.equalizer.noads.R;

public class GameActivity$$ViewBinder<T extends GameActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the clickable views can be stored on it as they are found.
    GameActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_game, "field 'mGameView'");
    target.mGameView = finder.castView(view, R.id.view_game, "field 'mGameView'");
    view = finder.findRequiredView(source, R.id.game_time_left, "field 'mTime'");
    target.mTime = finder.castView(view, R.id.game_time_left, "field 'mTime'");
    view = finder.findRequiredView(source, R.id.game_score, "field 'mTextPoint'");
    target.mTextPoint = finder.castView(view, R.id.game_score, "field 'mTextPoint'");
    view = finder.findRequiredView(source, R.id.layout_pause, "field 'mLayoutPause'");
    target.mLayoutPause = view;
    // The close button is both a field and a click target, so it is kept twice: on the activity
    // and on the unbinder.
    view = finder.findRequiredView(source, R.id.btn_close, "field 'closeBtn' and method 'closeGame'");
    target.closeBtn = view;
    unbinder.closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeGame();
      }
    });
    // The pause button has no field on the activity, so the unbinder's reference is the only way
    // to clear its listener later.
    view = finder.findRequiredView(source, R.id.btn_pause, "method 'playGame'");
    unbinder.pauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playGame();
      }
    });
    return unbinder;
  }

  protected GameActivityUnbinder<T> createUnbinder(T target) {
    return new GameActivityUnbinder<T>(target);
  }

  public static class GameActivityUnbinder<T extends GameActivity> implements Unbinder {
    private T target;

    View closeButton;

    View pauseButton;

    protected GameActivityUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mGameView = null;
      target.mTime = null;
      target.mTextPoint = null;
      target.mLayoutPause = null;
      closeButton.setOnClickListener(null);
      target.closeBtn = null;
      pauseButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // unbind sets target to null when it finishes, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
