package com.dorredor.volumebooster.language;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.volumebooster.equalizer.noads.R;

public class LanguageAdapter$LanguageItemViewHolder$$ViewBinder<T extends LanguageAdapter.LanguageItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LanguageItemViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkBox'");
    target.checkBox = finder.castView(view, R.id.checkbox, "field 'checkBox'");
    view = finder.findRequiredView(source, R.id.language_string_representation, "field 'languageString'");
    target.languageString = finder.castView(view, R.id.language_string_representation, "field 'languageString'");
    view = finder.findRequiredView(source, R.id.container, "method 'onItemClick'");
    unbinder.itemContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClick();
      }
    });
    return unbinder;
  }

  protected LanguageItemViewHolderUnbinder<T> createUnbinder(T target) {
    return new LanguageItemViewHolderUnbinder<T>(target);
  }

  public static class LanguageItemViewHolderUnbinder<T extends LanguageAdapter.LanguageItemViewHolder> implements Unbinder {
    private T target;

    View itemContainer;

    protected LanguageItemViewHolderUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      target.checkBox = null;
      target.languageString = null;
      itemContainer.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
