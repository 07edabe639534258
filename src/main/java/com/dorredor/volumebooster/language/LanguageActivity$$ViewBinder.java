/*
 * Connects LanguageActivity's list, toolbar and title views to its fields. Each view is looked up
 * by a required id and cast to its field's type. The returned unbinder only sets those fields back
 * to null, because no listeners are attached. It clears its target reference afterwards, so a
 * second unbind throws.
 */
package com.dorredor.volumebooster.language;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.volumebooster.equalizer.noads.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    LanguageActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run in the order the fields are declared, and each one must find its view.
    view = finder.findRequiredView(source, R.id.language_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.language_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    return unbinder;
  }

  protected LanguageActivityUnbinder<T> createUnbinder(T target) {
    return new LanguageActivityUnbinder<T>(target);
  }

  public static class LanguageActivityUnbinder<T extends LanguageActivity> implements Unbinder {
    private T target;

    protected LanguageActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Only the activity's references are cleared; the views themselves are left as they are.
     */
    protected void unbindViews(T target) {
      target.recyclerView = null;
      target.toolbar = null;
      target.toolbarTitle = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
