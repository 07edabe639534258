package com.dorredor.volumebooster.game;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.volumebooster.equalizer.noads.R;

public class DialogGameOver$$ViewBinder<T extends DialogGameOver> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    DialogGameOverUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.game_over_score, "field 'mScore'");
    target.mScore = finder.castView(view, R.id.game_over_score, "field 'mScore'");
    view = finder.findRequiredView(source, R.id.btn_play_again, "method 'playAgain'");
    unbinder.playAgainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playAgain();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_leave_game, "method 'leaveGame'");
    unbinder.leaveGameButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leaveGame();
      }
    });
    return unbinder;
  }

  protected DialogGameOverUnbinder<T> createUnbinder(T target) {
    return new DialogGameOverUnbinder<T>(target);
  }

  public static class DialogGameOverUnbinder<T extends DialogGameOver> implements Unbinder {
    private T target;

    View playAgainButton;

    View leaveGameButton;

    protected DialogGameOverUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.mScore = null;
      playAgainButton.setOnClickListener(null);
      leaveGameButton.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
